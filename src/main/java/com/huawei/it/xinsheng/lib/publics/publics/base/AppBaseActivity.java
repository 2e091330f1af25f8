/*
 * A base screen that places each subclass's layout inside a shared frame and manages an optional
 * action bar holder and an optional bottom bar holder around it. It also keeps both in step with
 * day/night and font-size changes. getContentViewInternal wraps the subclass view, and
 * setContentView then builds the bar holders into containers it finds by id. onCreatePre registers
 * the broadcast receiver and pushes the activity onto AppPublicsManager's stack, and onDestroy
 * undoes both. The static fields are shared by every instance: the top activity, the landscape and
 * multi-window flags, and the debug-overlay flag. Most public setters simply forward to
 * xsActionBarHolder.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.core.view.ViewConfigurationCompat;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.WindowManagerUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.AppDebugInfoHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsBottomBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Set;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.ReflectUtil;
import app.utils.ResourceUtils;
import app.utils.ScrollUtils;
import app.utils.SoftKeyboardUtil;
import app.utils.StringUtils2;

import app.component.base.BaseActivity;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public abstract class AppBaseActivity extends BaseActivity implements IAppModeChangeable, Animator.AnimatorListener {

    public static final boolean IS_OPEN_SUB_SWITCH = false;
    /**
     * Leading character that marks an intent category as a redirect target; unwrapIntent returns
     * the rest of such a category.
     */
    private static final char REDIRECT_FLAG = '>';
    /**
     * Overwritten by every onResume, so it points at the most recently resumed instance of any
     * subclass.
     */
    private static AppBaseActivity topActivity;
    /**
     * Null means not yet known. The first onCreate seeds it from the current configuration, and
     * onConfigurationChanged keeps it updated for portrait and landscape only.
     */
    public static volatile Boolean isLandScape = null;
    /**
     * Fallback for isMultiWindowMode(Context) when the context is not an activity; refreshed by
     * onCreate and onMultiWindowModeChanged.
     */
    protected static boolean isMultiWindowMode = false;
    /**
     * Process-wide, so the debug overlay is added at most once, whichever instance succeeds first.
     */
    private static boolean isAddDebugInfoView = false;
    private View contentView;
    private FrameLayout contentContainer;
    private XsBottomBarHolder xsBottomBarHolder;
    private XsActionBarHolder xsActionBarHolder;
    private ProgressDialog progressDialog;
    /**
     * True from onStart/onResume until onPause/onStop; while false, SET_TITLE broadcasts are
     * ignored.
     */
    private boolean mShow = true;
    /**
     * Set by this activity's own animator callbacks while the bottom bar is sliding; onResume does
     * not start another slide while it is true.
     */
    private boolean isStartAni = false;

    /**
     * -1 marks the touch slop as not yet read; dispatchTouchEvent fills it on first use.
     */
    private int scaledPagingTouchSlop = -1;
    /**
     * Position of the last ACTION_DOWN, used to measure the direction and size of the following
     * move.
     */
    private float downX;
    private float downY;

    /**
     * Registered in onCreatePre and set to null once unregistered, so unRegisterReceiver does
     * nothing on a second call.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Broadcast broadcast = Broadcast.parse(intent.getAction());
            if (broadcast != null) {
                if (broadcast == Broadcast.CHANGE_FONT_SIZE) {
                    // A font size change reruns the full mode refresh, which reapplies the status
                    // bar, the content background and the action bar styling.
                    onDisModeChange(getDayOrNight());

                } else if (broadcast == Broadcast.SET_TITLE) {

                    // Only a visible activity takes the new title, so activities lower in the
                    // stack keep theirs; the same title is also reported as a screen view.
                    if (isShow()) {
                        String title = intent.getStringExtra("title");
                        AppBaseActivity.this.setTitle(title);
                        trackViewScreen(title);
                    }
                }
            }
        }
    };

    /**
     * Like the other plain forwarders here, this needs xsActionBarHolder. That holder exists only
     * after setContentView and only when isShowActionBar returns true; before then the call throws
     * NullPointerException.
     */
    public void setLeftText(int left_id) {
        xsActionBarHolder.setLeftTvText(left_id);
    }

    public void setRightBtn3Text(int left_id) {
        xsActionBarHolder.setRightBtn3Text(left_id);
    }

    public void setRightBtnClickable(boolean clickable) {
        xsActionBarHolder.setRightBtnClickable(clickable);
    }

    public void setRightTvClickable(boolean clickable) {
        xsActionBarHolder.setRightTvClickable(clickable);
    }

    public TextView getTitleView() {
        return xsActionBarHolder.getTitleView();
    }


    /**
     * The holder is null-checked, so before the action bar exists only the window title changes.
     */
    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (xsActionBarHolder != null) {
            xsActionBarHolder.setTitle(titleId);
        }
    }

    public void setTitleTextColor(boolean day) {
        xsActionBarHolder.setTitleTextColor(day);
    }

    public ProgressDialog startLoading() {
        return startLoading(R.string.loading);
    }


    public void setLeftText(String left_id) {
        xsActionBarHolder.setLeftTvText(left_id);
    }

    public void setRightBtn3Text(String left_id) {
        xsActionBarHolder.setRightBtn3Text(left_id);
    }

    public void setTitleTextColor(int resId) {
        xsActionBarHolder.setTitleTextColor(resId);
    }


    /**
     * One dialog is created lazily and reused for the life of the activity. Each call replaces its
     * message, and endLoading closes it.
     */
    public ProgressDialog startLoading(int resId) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(this);
        }
        progressDialog.setMessage(toString(resId));
        DialogUtil.showDialogSafe(progressDialog);
        return progressDialog;
    }

    /**
     * An overload of the framework's setTitle(CharSequence) that String arguments resolve to. It
     * also hands the title to AudioPlayerManager as the section name.
     */
    public void setTitle(String title) {
        super.setTitle(title);
        if (xsActionBarHolder != null) {
            xsActionBarHolder.setTitle(title);
        }
        AudioPlayerManager.setSectionName(title);
    }

    /**
     * Gate for the hide-on-scroll bottom bar logic in dispatchTouchEvent; while it returns true,
     * the bar's position follows only isStartAnimation.
     */
    private boolean canNotScroll() {
        return true;
    }

    /**
     * When a subclass allows status bar changes but initSysStatusBar reports it did nothing (the
     * default), a white navigation and status bar is applied, passing the current day flag on to
     * StatusBarUtil.
     */
    private void doInitSysStatusBar(boolean day) {
        if (isChangeSysStatusBar()) {
            boolean initState = initSysStatusBar(day);
            if (!initState) {
                StatusBarUtil.setWindowMode(this, 3);
                StatusBarUtil.setNavigationColor(this, 0xFFFFFFFF);
                StatusBarUtil.setColor(mContext, Color.parseColor("#ffffff"), day);
            }
        }
    }

    /**
     * Null until some instance has passed through onResume.
     */
    public static AppBaseActivity getTopActivity() {
        return topActivity;
    }

    /**
     * Requires an intent. The bar is shown when the subclass asks for it, or when the intent's
     * isOpenMiniAppSkip extra is true and the config enables the app bottom bar. For example, an
     * extra of true with the config off and isShowBottomBar false gives no bar.
     */
    private void initBottomBar() {
        Intent intent = getIntent();
        boolean isStartMiniApp = intent != null && intent.getBooleanExtra("isOpenMiniAppSkip", false);
        boolean needSkipMiniApp = isStartMiniApp && ConfigInfoManager.Companion.isOpenAppBottomBar();
        if (intent != null && (needSkipMiniApp || isShowBottomBar())) {
            FrameLayout fl_contain_bottombar = (FrameLayout) findViewById(R.id.fl_contain_bottombar);
            xsBottomBarHolder = new XsBottomBarHolder(this);
            xsBottomBarHolder.addSelf2View(fl_contain_bottombar);
            ScreenManager.setPaddingLR((ViewGroup) xsBottomBarHolder.getRadioGroup());
        }
    }

    /**
     * Listens only for title and font-size broadcasts; these are the two cases the receiver
     * handles.
     */
    private void initRegisterReceiver() {
        Broadcast.registerReceiver(receiver, Broadcast.SET_TITLE, Broadcast.CHANGE_FONT_SIZE);
    }

    /**
     * Prefers the live state of the activity behind the context and falls back to the last
     * recorded static value.
     */
    public static boolean isMultiWindowMode(Context context) {
        Activity aty = AppBaseActivity.valueOf(context);
        if (aty == null) {
            return isMultiWindowMode;
        }
        return aty.isInMultiWindowMode();
    }

    /**
     * Decides whether the fixed-bar path in dispatchTouchEvent slides the bottom bar back into
     * view on every touch.
     */
    private boolean isStartAnimation() {
        return false;
    }

    /**
     * Routes a completed swipe-back gesture to the gestureFinishActivity hook; nothing is attached
     * when no swipe-back layout exists.
     */
    private void setSwipeFinishListener() {
        if (swipeBackLayout != null) {
            swipeBackLayout.setOnFinishListener(new SwipeBackLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    gestureFinishActivity();
                }
            });
        }
    }

    public static void setTopActivity(AppBaseActivity aty) {
        AppBaseActivity.topActivity = aty;
    }

    /**
     * Runs only when the float-button config and system logging are both on, only while the
     * overlay has not yet been added, and only in the activity whose simple class name is
     * MainActivity2. The view is added through the application, placed top-right 130 dp down and
     * made draggable. If adding fails or throws, the flag stays false, so the next resume tries
     * again.
     */
    private void showDebugInfoWindows() {
        if (ConfigInfoManager.Companion.isOpenFloatButton() && AppConfigs.isSysLog && !isAddDebugInfoView) {
            if (getClass().getSimpleName().equals("MainActivity2")) {
                final BoxBaseHolder appDebugInfoHolder = new AppDebugInfoHolder(this);
                try {
                    WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 2007, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
                    wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
                    wmParams.y = ResourceUtils.dpToPx(130);
                    boolean isSuccess = WindowManagerUtil.addViewToAppWindow(getApplication(), appDebugInfoHolder.getRootView(), wmParams);
                    if (isSuccess) {
                        WindowManagerUtil.setMoveAble(getApplication(), appDebugInfoHolder.getRootView(), true, null);
                        isAddDebugInfoView = true;
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "showDebugInfoWindows exception:" + e.getMessage());
                }
            }
        }
    }

    /**
     * A move larger than the slop picks the direction: down shows the bar at translationY 0, up
     * slides it down by its own height. With a slop of 16 and downY of 500, an eventY of 520 shows
     * it (20 > 16), 480 hides it (-20 < -16), and 490 does nothing.
     */
    private void startAnimation(float eventY) {
        if (eventY - downY > scaledPagingTouchSlop) {//下滑
            xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(AppBaseActivity.this).start();
        } else if (eventY - downY < -scaledPagingTouchSlop) { //上滑
            xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(xsBottomBarHolder.getRootView().getHeight()).setListener(AppBaseActivity.this).start();
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Returns the first category that starts with REDIRECT_FLAG, without that flag, or null when
     * there are no categories or none match.
     */
    private static String unwrapIntent(Intent intent) {
        Set<String> set = intent.getCategories();
        if (set == null) {
            return null;
        }
        for (String category : set) {
            if (category.charAt(0) == REDIRECT_FLAG) {
                return category.substring(1);
            }
        }
        return null;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an AppBaseActivity appears. An
     * application context or a non-wrapper context yields null.
     */
    public static AppBaseActivity valueOf(Context context) {
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof AppBaseActivity) {
                return (AppBaseActivity) context;
            }
        }
        return null;
    }

    /**
     * A back key press first tries to collapse the audio player; if that happens the event is
     * consumed, so the screen stays open.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean playerCollapsed = XsAudioPlayerHolder.performtoggleNoExpand();
            if (playerCollapsed) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The event always reaches the view tree first, and its result is returned unchanged; the
     * bottom bar handling only reacts to it afterwards. An IllegalArgumentException from
     * dispatching is logged and the method returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        try {
            ret = super.dispatchTouchEvent(ev);
            if (canNotScroll()) {
                if (isStartAnimation()) {
                    xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(this).start();
                }
                return ret;
            }
            if (scaledPagingTouchSlop == -1) {
                scaledPagingTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(this));
            }
            int[] xsBottomView = new int[2];
            xsBottomBarHolder.getRootView().getLocationOnScreen(xsBottomView);
            // Touches lower than the bar's top edge on screen are left alone, so touching the bar
            // itself does not move it.
            if (ev.getY() > xsBottomView[1]) {
                return ret;
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                    // Mostly horizontal gestures are ignored. For example, dx 40 against dy 10 is
                    // taken as a sideways swipe, not a scroll.
                    if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                        return ret;
                    }
                    startAnimation(ev.getY());
                    break;
            }
        } catch (IllegalArgumentException e) {
            DiskLogUtils.write(TAG, "Exception:" + e);
        }
        return ret;
    }

    /**
     * Copies the AssetManager from the Resources of ThreadUtils.getContext() into the given
     * Resources by reflection. The read tries the mAssets field on Resources, then on its
     * mResourcesImpl, then a superclass field made accessible. The write tries the same fields in
     * the same order. Every failure either returns early or is logged, so the method never throws.
     */
    public void doHookkResource25(Resources resources) {
        Object originContext = ThreadUtils.getContext().getResources();
        Object originAssets;
        try {
            originAssets = ReflectUtil.getFieldValue(originContext, "mAssets");
        } catch (Throwable e) {
            try {
                originContext = ReflectUtil.getFieldValue(originContext, "mResourcesImpl");
            } catch (Throwable e1) {
                originContext = null;
            }
            if (originContext == null) {
                return;
            }
            try {
                originAssets = ReflectUtil.getFieldValue(originContext, "mAssets");
            } catch (Throwable e1) {
                try {
                    final Field implAssets = originContext.getClass().getSuperclass().getDeclaredField("mAssets");
                    AccessController.doPrivileged(new PrivilegedAction<Void>() {
                        @Override
                        public Void run() {
                            implAssets.setAccessible(true);
                            return null;
                        }
                    });
                    originAssets = implAssets.get(originContext);
                } catch (Throwable e2) {
                    Logger2.error(TAG, "doHookkResource25 exception1:" + e2.getMessage());
                    originAssets = null;
                }
            }
        }
        // Nothing could be read, so the target Resources is left untouched.
        if (originAssets == null) {
            return;
        }
        try {
            ReflectUtil.setFieldValue(resources, "mAssets", originAssets);
        } catch (Throwable e) {
            try {
                Object impl = ReflectUtil.getFieldValue(resources, "mResourcesImpl");
                try {
                    ReflectUtil.setFieldValue(impl, "mAssets", originAssets);
                } catch (java.lang.NoSuchFieldException e2) {
                    final Field implAssets = impl.getClass().getSuperclass().getDeclaredField("mAssets");
                    AccessController.doPrivileged(new PrivilegedAction<Void>() {
                        @Override
                        public Void run() {
                            implAssets.setAccessible(true);
                            return null;
                        }
                    });
                    implAssets.set(impl, originAssets);
                }
            } catch (Throwable e1) {
                Logger2.error(TAG, "doHookkResource25 exception2:" + e1.getMessage());
            }
        }
    }

    public void endLoading() {
        DialogUtil.closeDialogSafe(progressDialog);
    }

    /**
     * The soft keyboard is hidden through the decor view after the finish request, so it does not
     * stay up over the next screen.
     */
    @Override
    public void finish() {
        super.finish();
        SoftKeyboardUtil.hideSoftKeyboard(this, getWindow().getDecorView());
    }

    /**
     * Empty hook that subclasses override; called when a swipe-back gesture finishes the screen.
     */
    public void gestureFinishActivity() {

    }

    public View getActionBarView() {
        return findViewById(R.id.fl_contain_actionbar);
    }

    /**
     * T is inferred from defValue and the cast is unchecked, so a stored value of another type
     * fails with ClassCastException only where the caller uses it.
     */
    public <T> T getBundleValues(String key, T defValue) {
        return (T) StringUtils2.getArgumentValue(getIntent().getExtras(), key, defValue);
    }

    /**
     * Return 0 to supply the content through getContentLayoutView instead.
     */
    public abstract int getContentLayoutId();

    public View getContentLayoutView() {
        return null;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * A non-zero layout id takes priority over getContentLayoutView. The result is placed in the
     * shared frame, which gets side padding and the white_dark background when isPaddingLR is true
     * (the default).
     */
    @Override
    public final View getContentViewInternal() {
        if (getContentLayoutId() != 0) {
            contentView = inflate(getContentLayoutId());
        } else {
            contentView = getContentLayoutView();
        }
        View view = inflate(R.layout.activity_content_base);
        contentContainer = (FrameLayout) view.findViewById(R.id.fl_contain_content);
        contentContainer.addView(contentView);
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
            contentContainer.setBackgroundColor(ResourceUtils.getColor(R.color.white_dark));
        }
        return view;
    }

    public boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    public XsBottomBarHolder getXsBottomBarHolder() {
        return xsBottomBarHolder;
    }

    public View inflate(int resid) {
        return ResourceUtils.inflate(this, resid);
    }

    /**
     * A new holder is built each time this runs, including from recreateActivity, and is styled
     * for the current day or night mode right away.
     */
    public void initActionBar() {
        if (isShowActionBar()) {
            FrameLayout fl_contain_actionbar = (FrameLayout) findViewById(R.id.fl_contain_actionbar);
            xsActionBarHolder = new XsActionBarHolder(this);
            xsActionBarHolder.addSelf2View(fl_contain_actionbar);
            initActionBarView(getDayOrNight());
        }
    }

    public void initActionBarView(boolean day) {
        if (isShowActionBar()) {
            xsActionBarHolder.initActionBarView(day);
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {

    }

    /**
     * Requires contentView, so it must run after getContentViewInternal; subclasses extend this to
     * restyle their own views.
     */
    public void initDayOrNight(boolean day) {
        contentView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        if (xsBottomBarHolder != null) {
            xsBottomBarHolder.initDayOrNight();
        }

    }

    /**
     * Return true when the subclass has styled the status bar itself; false makes
     * doInitSysStatusBar apply the white default.
     */
    public boolean initSysStatusBar(boolean day) {
        return false;
    }

    public boolean isChangeSysStatusBar() {
        return true;
    }

    public boolean isLoading() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public boolean isPaddingLR() {
        return true;
    }

    public boolean isShow() {
        return mShow;
    }

    public boolean isShowActionBar() {
        return true;
    }

    public boolean isShowBottomBar() {
        return false;
    }

    /**
     * A null listener installs a default one that runs the normalFinishActivity hook and then
     * finishes the activity.
     */
    public void listenBackBtn(View.OnClickListener listener) {
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.debug(TAG, "View onClick: xsActionBarHolder listenBackBtn");
                    normalFinishActivity();
                    finish();
                }
            };
        }
        xsActionBarHolder.listenBackBtn(listener);
    }

    public void listenLeftTv(View.OnClickListener listener) {
        xsActionBarHolder.listenLeftTv(listener);
    }

    public void listenRightBtn(View.OnClickListener listener) {
        xsActionBarHolder.listenRightBtn(listener);
    }

    public void listenRightBtn2(View.OnClickListener listener) {
        xsActionBarHolder.listenRightBtn2(listener);
    }

    public void listenRightBtn3(View.OnClickListener listener) {
        xsActionBarHolder.listenRightBtn3(listener);

    }


    public void listenRightTv(View.OnClickListener listener) {
        xsActionBarHolder.listenRightTv(listener);
    }

    /**
     * Empty hook run on a normal exit: back press or the default back button.
     */
    public void normalFinishActivity() {


    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    /**
     * Together with onAnimationStart, this keeps isStartAni true only while a bottom bar slide is
     * running.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        isStartAni = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        isStartAni = true;
    }

    /**
     * The framework's back handling runs first, then the hook.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        normalFinishActivity();
    }

    /**
     * On fold devices where orientation changes are not allowed, the orientation is locked again
     * and the screen metrics are re-initialised. The static landscape flag follows the new
     * orientation and padding is reapplied. The screen is reset only if the activity is not
     * finishing, and the asset copy runs after super has handled the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ScreenManager.isFoldGL() && !ScreenManager.isAllowChangeOrientation()) {
            setOrientation(ScreenManager.isFoldGLPhoneG(this) ? 2 : 1);
        }
        if (ScreenManager.isFoldGLPhoneG(this)) {
            ScreenManager.init(this, true);
        }

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                Logger2.info("AppBaseActivity", "ORIENTATION_PORTRAIT");
                isLandScape = false;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                Logger2.info("AppBaseActivity", "ORIENTATION_LANDSCAPE");
                isLandScape = true;
                break;
        }
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
        if (!AppBaseActivity.this.isFinishing()) {
            ScreenManager.resetScreen();
        }
        super.onConfigurationChanged(newConfig);
        doHookkResource25(this.getResources());
    }

    /**
     * Both statics are set before super.onCreate, so they are already current when the base
     * class's creation steps run; isLandScape is only seeded once per process (2 is
     * Configuration.ORIENTATION_LANDSCAPE).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isLandScape == null) {
            isLandScape = 2 == getResources().getConfiguration().orientation;
        }
        isMultiWindowMode = isInMultiWindowMode();

        super.onCreate(savedInstanceState);
    }

    /**
     * Theme colors are applied after the content exists, since initDayOrNight needs contentView.
     */
    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        initDayOrNight(getDayOrNight());
        setSwipeFinishListener();
        FontMode.setDefaultSystemFontSize(this);
    }

    /**
     * Edge-to-edge and screen metrics are set up before any content is built. The activity joins
     * the shared stack and registers its receiver here, and onDestroy reverses both.
     */
    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        ScreenManager.init(this, false);

        setOrientation(ScreenManager.isPad(this) ? 2 : 1);
        UrlManager.initUrl();
        AndroidUtils.setChineseLocale(this);
        AppPublicsManager.get().addActivityToStack(this);
        initRegisterReceiver();
    }

    /**
     * The loading dialog is closed first so its window is not left on a destroyed activity. Then
     * the activity leaves the stack, drops its receiver and recycles both bar holders.
     */
    @Override
    public void onDestroy() {
        endLoading();
        AppPublicsManager.get().removeActivityFromStack(this);
        unRegisterReceiver();
        if (xsActionBarHolder != null) {
            xsActionBarHolder.onRecycle();
        }
        if (xsBottomBarHolder != null) {
            xsBottomBarHolder.onRecycle();
        }
        super.onDestroy();
    }

    /**
     * Status bar, content and action bar are restyled in that order for the given mode.
     */
    @Override
    public void onDisModeChange(boolean day) {
        doInitSysStatusBar(day);
        initDayOrNight(day);
        initActionBarView(day);
    }

    /**
     * Updates the shared flag, recomputes the screen state and reapplies the side padding for the
     * new window size.
     */
    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        isMultiWindowMode = isInMultiWindowMode;
        Logger2.info("AppBaseActivity", "isMultiWindowMode: " + isMultiWindowMode);
        ScreenManager.resetScreen();
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    /**
     * Clearing mShow makes this activity ignore SET_TITLE broadcasts while it is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        mShow = false;
        AudioPlayerManager.detach(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XsPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The activity becomes the top activity before super.onResume. If the content is not fully
     * visible and no slide is running, the bottom bar is slid back into view. The status bar is
     * reapplied on every resume.
     */
    @Override
    public void onResume() {
        AppBaseActivity.setTopActivity(this);
        super.onResume();
        AudioPlayerManager.attach(this);
        showDebugInfoWindows();
        mShow = true;
        if (xsBottomBarHolder != null && !isStartAni && getContentView() != null) {
            if (ScrollUtils.getVisibilityState(getContentView()) != View.VISIBLE) {
                xsBottomBarHolder.getRootView().animate().setDuration(333).translationY(0).setListener(AppBaseActivity.this).start();
            }
        }
        doInitSysStatusBar(getDayOrNight());
    }

    @Override
    public void onStart() {
        super.onStart();
        mShow = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mShow = false;
        isFinishing();
    }

    /**
     * Re-runs the view setup steps on the existing activity without a framework recreate.
     * initContentView is empty here unless a subclass overrides it.
     */
    public void recreateActivity() {
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    public void setBackBtnBg(int redId) {
        xsActionBarHolder.setBackBtnBg(redId);
    }

    public void setBackBtnMargin(int left, int top, int right, int bottom) {
        xsActionBarHolder.setBackBtnMargin(left, top, right, bottom);
    }

    public void setBackBtnWidthAndHeight(int dpWidth, int dpHieght) {
        xsActionBarHolder.setBackBtnWidthAndHeight(dpWidth, dpHieght);
    }

    public void setBackgroundColor(int resId) {
        xsActionBarHolder.setBackgroundColor(resId);
    }

    /**
     * The bar holders are built after super.setContentView so that findViewById can reach their
     * container views; only this View overload does this.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initActionBar();
        initBottomBar();
    }

    public void setLeftTextColor(int id) {
        xsActionBarHolder.setLeftTvTextColor(id);
    }

    public void setLeftTextSize(float id) {
        xsActionBarHolder.setLeftTvTextSize(id);
    }

    public void setLeftTvSingleLine() {
        xsActionBarHolder.setLeftTvSingleLine();
    }

    public void setOrientation(int requestedOrientation) {
        ScreenManager.setOrientation(this, requestedOrientation);
    }

    public void setRightBtn2Bg(int drawableId) {
        xsActionBarHolder.setRightBtn2Bg(drawableId);
    }

    public void setRightBtn2BgTransparent() {
        xsActionBarHolder.setRightBtn2BgTransparent();
    }

    public void setRightBtn2Text(int drawableId) {
        xsActionBarHolder.setRightBtn2Text(drawableId);
    }

    public void setRightBtn2TextSize(int drawableId) {
        xsActionBarHolder.setRightBtn2TextSize(drawableId);
    }

    public void setRightBtn2Width() {
        xsActionBarHolder.setRightBtn2Width();
    }

    public void setRightBtn3Bg(int drawableId) {
        xsActionBarHolder.setRightBtn3Bg(drawableId);
    }

    public void setRightBtn3TextSize(int textSize) {
        xsActionBarHolder.setRightBtn3TextSize(textSize);
    }

    public void setRightBtnBg(int drawableId) {
        xsActionBarHolder.setRightBtnBg(drawableId);
    }

    public void setRightBtnSize(int width, int height) {
        xsActionBarHolder.setRightBtnSize(width, height);
    }


    public void setRightText(int strId) {
        xsActionBarHolder.setRightTvText(strId);
    }

    public void setRightTextColor(int color) {
        xsActionBarHolder.setRightTvTextColor(color);
    }

    public void setRightTvBgTransparent() {
        xsActionBarHolder.setRightTvBgTransparent();
    }

    public void setRightTvWidth() {
        xsActionBarHolder.setRightTvWidth();
    }

    public void setTitleIcon(Drawable drawableId) {
        xsActionBarHolder.setTitleIcon(drawableId);
    }

    public void showDivider(boolean show) {
        xsActionBarHolder.showDivider(show);
    }

    public void showLeftTv(boolean show) {
        xsActionBarHolder.showLeftTv(show);
    }

    public void showRightBtn(boolean show) {
        xsActionBarHolder.showRightBtn(show);
    }

    public void showRightBtn2(boolean show) {
        xsActionBarHolder.showRightBtn2(show);
    }

    public void showRightTv(boolean show) {
        xsActionBarHolder.showRightTv(show);
    }

    /**
     * Overload of Object.toString that resolves a string resource through ResourceUtils.
     */
    public String toString(int resId) {
        return ResourceUtils.getString(this, resId);
    }

    public void trackViewScreen(String title) {
        SensorsHelper.Companion.trackViewScreen(title);
    }

}
