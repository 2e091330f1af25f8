/*
 * Provides the shared base for the app's screens. onCreate runs a fixed sequence of subclass
 * hooks. The class also manages a custom action-bar title bar, a window-level tint overlay, fling
 * gestures and a local broadcast that switches display mode. The overlay visibility flag is
 * static, so every screen built on this class shares it, and onResume re-adds the overlay when
 * another screen's hideOverlay has cleared that flag. Teardown runs from both finish and
 * onDestroy, and repeating it is a no-op because the receiver and overlay view are nulled once
 * released.
 */
package com.huawei.it.xinsheng.main.base;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.callback.GestureCallback;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import z.td.component.view.FocusedTextView;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.request.handle.IXSResponHandleImpl;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.skin.SkinManager;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * @Description 所有Activity的基类，封装Activity的一些基本操作
 */
public abstract class BaseActivity extends FragmentActivity {

    /** 当前页面标题内容 */
    public FocusedTextView titleView;

    /** 当前页面左按钮 */
    protected Button leftButton;

    /** 当前页面右按钮 */
    public Button rightButton;

    /**
     * Like the other title-bar views, this stays null unless initTitleBar inflates the default
     * title_bar layout, which setRightTwoClickListener relies on.
     */
    public Button rightTwoButton ;

    /**
     * Bound only from the default title_bar layout; setRightThreeClickListener needs it non-null.
     */
    public Button rightThreeButton ;

    /** 当前页面左边的文字 */
    protected TextView leftTextView;

    /** 当前页面右边的文字 */
    protected TextView rightTextView;

    /** 蒙版视图 */
    private View overlayView = null;

    /** 本页面是否使用基类蒙版 */
    private boolean overlayUsed;

    /** 蒙版视图可见标志 */
    private static boolean overlayShown = false;

    /**
     * Null until initGestureDetector runs in onCreate; dispatchTouchEvent checks for null, so
     * earlier events go straight to the view tree.
     */
    private GestureDetector gestureDetector = null;

    /** 页面是否支持右滑返回 */
    private boolean swipeBackEnabled = true;

    /**
     * Root of the default title bar, whose background applyTitleBarTheme sets from the skin.
     */
    protected ViewGroup actionBarLayout;

    /**
     * Fetched before anything in onCreate themes views, because applyTitleBarTheme reads skin ids
     * through it during initTitleBar.
     */
    protected SkinManager skinManager = null;
    
    /**
     * Set after a double tap reaches the gesture callback and cleared by the next single tap up,
     * so it reflects only the latest tap pattern.
     */
    private boolean doubleTapped = false;
    
    /**
     * Set in onDestroy and cleared in onResume; isFinishedFlag exposes it.
     */
    private boolean finished = false;

    /**
     * Starts as a DefaultGestureCallback for this activity; double-tap handling and horizontal
     * swipes both check it for null.
     */
    private GestureCallback gestureCallback = new DefaultGestureCallback(this);

    /**
     * Order matters: the title bar is bound before initLayout and initListeners so subclasses can
     * use titleView and the buttons there, and updateOverlay runs last, which also marks the
     * overlay as used for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        skinManager = SkinManager.getInstance();
        super.onCreate(savedInstanceState);
        // Paired with removeActivityFromStack in onDestroy.
        XinshengApp.getInstance().addActivityToStack(this);
        applyLocale();
        registerDisplayModeReceiver();
        initContent(savedInstanceState);
        initTitleBar();
        initGestureDetector();
        initLayout();
        initViewsExtra();
        initListeners();
        updateOverlay(isNightMode());
    }

    /**
     * The listener below reads this activity's swipe settings and callback on every fling.
     */
    protected void initGestureDetector() {
        gestureDetector = new GestureDetector(getBaseContext(), new GestureListener());
    }

    /**
     * 初始化时调用.
     * 
     * @param mBundle
     */
    protected abstract void initContent(final Bundle mBundle);

    /**
     * 初始化结束后调用. 事件处理相关 View监听器等初始化,
     */
    protected abstract void initListeners();

    /**
     * 初始化Activity的布局方式
     */
    protected abstract void initLayout();

    /**
     * 即是否双击过，是一个过度动作。
     * 
     * @return
     */
    public boolean isDoubleTapped() {
        return doubleTapped;
    }

    /**
     * 用户手势下滑时的回调
     */
    protected void onSwipeDown() {

    }

    /**
     * 是否支持垂直方向上的手势控制<br>
     * (onSwipeDown())
     * 
     * @return
     */
    protected boolean isVerticalFlingEnabled() {
        // Returning false stops onFling from hiding the keyboard and calling onSwipeDown.
        return true;
    }

    /**
     * 滑动结束之前的回调
     */
    protected void onBeforeSwipeFinish() {

    }

    /**
     * 返回按钮按下之后的回调
     */
    protected void onBackPressedAfter() {

    }

    /**
     * 应用语言设置
     */
    protected void applyLocale() {
        // Defaults to Locale.CHINA; LocaleUtils.setLocale is called only when the current locale
        // differs from the target, so a matching screen changes nothing.
        if (shouldUseEnglish()) {
            if (!Locale.ENGLISH.equals(LocaleUtils.getLocale(this))) {
                LocaleUtils.setLocale(this, Locale.ENGLISH);
            }
        } else {
            if (!Locale.CHINA.equals(LocaleUtils.getLocale(this))) {
                LocaleUtils.setLocale(this, Locale.CHINA);
            }
        }
    }

    /**
     * Subclasses return true to make applyLocale switch this screen to Locale.ENGLISH.
     */
    protected boolean shouldUseEnglish() {
        return false;
    }

    private IXSResponseHandle responseHandler;

    /**
     * The common error handling of the older request layer (XSRequestDao), made on first use.
     */
    public IXSResponseHandle getResponseHandler() {
        // Created with this activity on the first call and reused afterwards.
        if (responseHandler == null) {
            responseHandler = new IXSResponHandleImpl(this);
        }
        return responseHandler;
    }

    public void showToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 当前显示模式，返回false时显示蒙版
     * 
     * @return
     */
    public boolean isNightMode() {
        // Returns ToastUtil.isDayMode; callers pass it on, where true means no overlay and the
        // header_bg skin set in applyTitleBarTheme.
        return ToastUtil.isDayMode(this.getApplicationContext());
    }

    /**
     * 更新蒙版显示状态
     */
    protected void updateOverlay(boolean noverlay) {
        // Marking the overlay as used lets onResume restore it. A false argument adds the overlay
        // only if the shared flag says none is shown, and true removes it only if one is, so
        // calling updateOverlay(false) twice still adds a single view.
        overlayUsed = true;
        if (!noverlay && !overlayShown) {
            showOverlay();
        } else {
            if (noverlay && overlayShown) {
                hideOverlay();
            }
        }
    }

    /**
     * 显示蒙版
     */
    protected void showOverlay() {
        // A full-screen toast-type window that takes neither focus nor touches, so it tints the
        // screen while input still reaches the activity beneath.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;

        // The tint view is reused while it exists; a successful hideOverlay drops it, so the next
        // show builds a new one.
        if (overlayView == null) {
            overlayView = new View(this);
            overlayView.setBackgroundColor(0x30000000);
        }

        // Errors from addView are printed and swallowed; overlayShown then stays false, so a later
        // onResume or updateOverlay tries again.
        try {
            WindowManager mWindowManager = (WindowManager) (this.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE));
            if (mWindowManager != null) {
                mWindowManager.addView(overlayView, params);
                overlayShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏蒙版
     */
    protected void hideOverlay() {
        // Only a successful removeView clears the view and the shared flag; after an exception
        // both keep their values.
        if (overlayView != null) {
            try {
                WindowManager mWindowManager = (WindowManager) (this.getApplicationContext()
                        .getSystemService(Context.WINDOW_SERVICE));
                if (mWindowManager != null) {
                    mWindowManager.removeView(overlayView);
                    overlayView = null;
                    overlayShown = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置标题栏
     */
    protected void initTitleBar() {
        // Without an action bar nothing is set up and every title-bar field stays null; a zero
        // layout id or hasTitleBar returning false hides the action bar instead of installing a
        // custom view.
        if (getActionBarSafe()!=null) {
            if (getTitleBarLayout()!=0 && hasTitleBar()) {
                getActionBarSafe().setDisplayShowCustomEnabled(hasTitleBar());
                getActionBarSafe().setDisplayShowHomeEnabled(false);
                getActionBarSafe().setDisplayShowTitleEnabled(false);
                View titleBar = getLayoutInflater().inflate(getTitleBarLayout(), null);
                getActionBarSafe().setCustomView(titleBar);
                // Only the default layout has its views bound to fields; for other layouts
                // applyTitleBarTheme in this class changes nothing, since it checks the same
                // layout id.
                if (getTitleBarLayout()==R.layout.title_bar) {
                    actionBarLayout= (ViewGroup)titleBar.findViewById(R.id.action_bar_rl);
                    titleView = (FocusedTextView) titleBar.findViewById(R.id.tvw_title);
                    leftButton = (Button) titleBar.findViewById(R.id.btn_left);
                    rightButton = (Button) titleBar.findViewById(R.id.btn_right);
                    rightTwoButton = (Button) titleBar.findViewById(R.id.btn_right_two);
                    rightThreeButton = (Button) titleBar.findViewById(R.id.btn_right_three);
                    leftTextView = (TextView) titleBar.findViewById(R.id.tv_left);
                    rightTextView = (TextView) titleBar.findViewById(R.id.tv_right);
                    applyTitleBarTheme(isNightMode());
                } else {
                    applyTitleBarTheme(isNightMode());
                }
            } else {
                if (getActionBarSafe()!=null) {
                    getActionBarSafe().hide();
                }
            }
        }
    }

    /**
     * 标题栏的layout，默认R.layout.title_bar
     * @return
     */
    protected int getTitleBarLayout() {
        return R.layout.title_bar;
    }

    /**
     * 是否需要标题栏，默认true
     * @return
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * 设置标题栏主题样式
     * @param isNightMode
     */
    protected void applyTitleBarTheme(boolean isNightMode) {
        // Skips theming when the action bar is missing or hidden, as happens after initTitleBar
        // hides it.
        if (getActionBar()==null || !getActionBar().isShowing()) {
            return;
        }
        if (getTitleBarLayout()==R.layout.title_bar) {
            // True selects header_bg, title_center_color and title_button_back_selector; false
            // selects the night drawables and night_dark_black text, which is the case
            // DisplayModeReceiver produces for the extra value "1".
            if (isNightMode) {
                actionBarLayout.setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
                titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
                leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            } else {
                actionBarLayout.setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
                titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
                leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            }
        }
    } 

    /**
     * 设置标题
     * 
     * @param title
     */
    public void setTitleText(String title) {
        // titleView is bound only with the default title bar, so this needs that layout and an
        // action bar.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    /**
     * 设置标题
     * 
     * @param titleRes
     */
    protected void setTitleRes(int titleRes) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleRes);
    }

    /**
     * 设置左按钮点击事件，listener为空时使用默认的返回监听
     */
    public void setLeftClickListener(View.OnClickListener listener) {
        // A null listener installs BackClickListener for this activity, so the button acts as
        // back.
        leftButton.setVisibility(View.VISIBLE);
        if (listener == null) {
            leftButton.setOnClickListener(new BackClickListener(this));
        } else {
            leftButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置右边的Text点击事件
     */
    public void setRightTextClickListener(View.OnClickListener listener) {
        // Also makes the view visible, so setting a listener is enough to show it.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setOnClickListener(listener);
    }

    /**
     * 设置左边的Text点击事件
     */
    public void setLeftTextClickListener(View.OnClickListener listener) {
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setOnClickListener(listener);
    }

    /**
     * 设置右按钮
     * 
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }

    protected void setRightTwoClickListener(View.OnClickListener listener) {
        rightTwoButton.setVisibility(View.VISIBLE);
        rightTwoButton.setOnClickListener(listener);
    }

    protected void setRightThreeClickListener(View.OnClickListener listener) {
        rightThreeButton.setVisibility(View.VISIBLE);
        rightThreeButton.setOnClickListener(listener);
    }

    /**
     * 找到相应ID的对象.
     * 
     * @param id
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is unchecked: a wrong target type shows up as ClassCastException where the
        // caller assigns the result.
        return (V) findViewById(id);
    }

    /**
     * 初始化View额外的操作
     */
    protected void initViewsExtra() {

    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        // Reset because onDestroy sets it, so the flag is false whenever the screen is resumed.
        this.finished=false;
        // Shows the overlay again when the activity that held it has gone. Only the base overlay
        // is redone, not a subclass's own updateOverlay.
        if (overlayUsed && !isNightMode() && !overlayShown) {
            showOverlay();
        }
        // The tracker is told before super.onResume, and onPause mirrors this before
        // super.onPause.
        HwaTracker.getInstance().onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        HwaTracker.getInstance().onPause(this);
        super.onPause();
    }

    /**
     * Only requests a collection; System.gc does not guarantee one runs.
     */
    private void collectGarbage() {
        System.gc();
    }

    /** {@inheritDoc} */
    @Override
    public void onBackPressed() {
        // onBackPressedAfter runs after the default back handling, which normally finishes the
        // activity.
        super.onBackPressed();
        onBackPressedAfter();
    }

    /** {@inheritDoc} */
    @Override
    protected void onStop() {
        // Glide's in-memory image cache is cleared on every stop, not only when the screen is
        // finishing.
        Glide.get((Context) this).clearMemory();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The receiver may already be gone if finish ran first; the null check in
        // unregisterDisplayModeReceiver makes the repeat a no-op.
        unregisterDisplayModeReceiver();
        XinshengApp.getInstance().removeActivityFromStack(this);
        hideOverlay();
        this.finished=true;
        // Drops input-method references to this activity's views before super.onDestroy.
        clearInputMethodViews(this);
        
        super.onDestroy();
    }
    
    public boolean isFinishedFlag() {
        return finished;
    }

    @Override
    public void finish() {
        unregisterDisplayModeReceiver();
        // Hides the keyboard for the focused view, then removes the overlay and requests a
        // collection before the default finish.
        ToastUtil.hideSoftInput(getApplicationContext(), getCurrentFocus());
        hideOverlay();
        collectGarbage();
        super.finish();
    }

    /** {@inheritDoc} */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Starts true, so an event the detector consumes, or one whose handling throws, is
        // reported as handled.
        boolean isDispatched = true;
        try {
            // When the detector returns true, as after a double tap with a callback or an accepted
            // horizontal swipe, the view tree never sees the event.
            if (gestureDetector == null || !gestureDetector.onTouchEvent(e)) {
                isDispatched = super.dispatchTouchEvent(e);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return isDispatched;
    }

    /**
     * @return ActionBar.GetCustomView()
     */
    public View getCustomTitleView() {
        // Needs an action bar, because getActionBarSafe returns getActionBar directly.
        return getActionBarSafe().getCustomView();
    }

    public void setGestureCallback(GestureCallback gestureCallback) {
        this.gestureCallback = gestureCallback;
    }

    /**
     * 设置是否支持右滑返回功能
     * 
     * @param swipeBackEnabled
     *            是否支持
     */
    public void setSwipeBackEnabled(boolean swipeBackEnabled) {
        // Read by onFling on each fling, so a change applies from the next gesture.
        this.swipeBackEnabled = swipeBackEnabled;
    }

    /**
     * 页面是否支持右滑返回功能
     * 
     * @return
     */
    public boolean isSwipeBackEnabled() {
        return this.swipeBackEnabled;
    }

    /**
     * 页面是否支持左滑功能
     * 
     * @return
     */
    public boolean isSwipeForwardEnabled() {
        return false;
    }

    /**
     * 显示模式改变时更新蒙版与标题栏
     * 
     * @param isDay
     */
    public void onDisplayModeChanged(boolean isDay) {
        // One flag drives both: true removes the overlay and picks the header_bg skin, false adds
        // the overlay and picks the night resources.
        updateOverlay(isDay);
        applyTitleBarTheme(isDay);
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Any single tap ends the double-tapped state.
            doubleTapped = false;
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // With a callback the double tap is consumed by returning true; without one the
            // default listener's result is used.
            boolean isDoubleTapped = true;
            if (null != gestureCallback) {
                gestureCallback.onDoubleTap();
                doubleTapped=true;
            } else {
                isDoubleTapped = super.onDoubleTap(e);
            }
            return isDoubleTapped;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, float velocityY) {
            boolean isFling = true;
            // A horizontal swipe needs a callback that allows it, one direction enabled,
            // horizontal travel greater than vertical, and at least 133 dp of horizontal travel.
            // At density 2 the threshold is 266 px, so a drag from x=500 to x=900 (400 px) passes.
            if (null != gestureCallback && gestureCallback.canSwipe()
                    && (isSwipeBackEnabled() || isSwipeForwardEnabled()) && e1 != null && e2 != null
                    && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())
                    && Math.abs(e1.getX() - e2.getX()) >= ToastUtil.dip2px(getApplicationContext(), 133.0F)) {
                // A negative start-minus-end means the finger moved right; in the example 500 -
                // 900 = -400, so the screen finishes with the right push animations.
                if ((e1.getX() - e2.getX() < 0) && isSwipeBackEnabled()) {
                    // 滑动后退
                    onBeforeSwipeFinish();
                    finish();
                    overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
                    return isFling;
                }
                // The finger moved left; isSwipeForwardEnabled returns false here, so only
                // subclasses that override it reach this branch.
                if ((e1.getX() - e2.getX() > 0) && isSwipeForwardEnabled()) {
                    // 滑动前进
                    onBeforeSwipeFinish();
                    finish();
                    overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);
                    return isFling;
                }
            }
            // Measured in raw pixels, not dp: start y must exceed end y by at least 120, so a drag
            // from y=800 to y=650 (150) qualifies and 800 to 700 (100) does not. Vertical travel
            // must also exceed horizontal, so this never overlaps the horizontal test.
            if (isVerticalFlingEnabled() && e1 != null && e2 != null
                    && Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())
                    && (e1.getY() - e2.getY()) >= 120) {
                ToastUtil.hideSoftInput(getApplicationContext(), getCurrentFocus());
                onSwipeDown();
            }
            // The default listener returns false, so vertical flings and horizontal ones that did
            // not finish the screen leave the event to the views.
            isFling = super.onFling(e1, e2, velocityX, velocityY);
            return isFling;
        }
    }

    // ------------------------------>显示模式更改监听<----------------------------------
    private void registerDisplayModeReceiver() {
        // The guard keeps one receiver per activity; it is registered with LocalBroadcastManager,
        // so only broadcasts sent inside this app reach it.
        if (displayModeReceiver == null) {
            displayModeReceiver = new DisplayModeReceiver();
            IntentFilter filter = new IntentFilter("com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment");
            LocalBroadcastManager.getInstance(this).registerReceiver(displayModeReceiver, filter);
        }
    }

    /**
     * Nulling the field after unregistering lets both finish and onDestroy call this while
     * unregistering only once.
     */
    private void unregisterDisplayModeReceiver() {
        if (displayModeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(displayModeReceiver);
            displayModeReceiver = null;
        }
    }

    private DisplayModeReceiver displayModeReceiver;

    private class DisplayModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An extra of "1" yields onDisplayModeChanged(false), which adds the overlay; any
            // other value, or no extra, yields true.
            String operation = intent.getStringExtra("dis_mode");
            onDisplayModeChanged(!"1".equals(operation));
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the resources' configuration to Configuration defaults, so settings
        // such as the user's font scale are replaced each time resources are read.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public ActionBar getActionBarSafe() {
        return getActionBar();
    }

    /**
     * 清除InputMethodManager中引用当前Context的View，避免内存泄漏
     * @param context 当前Context
     */
    public void clearInputMethodViews(Context context) {
        // A null context does nothing.
        if (context!=null) {
            InputMethodManager mInputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager!=null) {
                // For each named private field, a View whose context is the given one is set to
                // null; a field that is missing or cannot be read is skipped by the empty catch,
                // and the loop moves on to the next name.
                String[] curFields=new String[]{"mCurRootView","mLastSrvView","mNextServedView","mServedView"};
                for (String filedName : curFields) {
                    try {
                        Field f = mInputMethodManager.getClass().getDeclaredField(filedName);
                        if (!f.isAccessible()) {
                            f.setAccessible(true);
                        }
                        Object obj_get = f.get(mInputMethodManager);
                        if (obj_get != null && obj_get instanceof View && ((View) obj_get).getContext()==context) {
                            f.set(mInputMethodManager, null);//置空，破坏掉path to gc节点
                        }
                    } catch (Throwable t) {
                    }
                }
            }
        }
    }
}
