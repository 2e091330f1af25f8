/*
 * Abstract fragment base that builds its view in onCreateView, either by reusing a pooled root
 * view keyed by getCacheTag or by calling initContentView, and wraps it in a FrameLayout that can
 * take screen padding. Data loading is lazy: initViewData runs once per view, either straight away
 * in onCreateView when the fragment is visible or in preview, or later in setUserVisibleHint once
 * the view exists, and the isInitView and isInitData flags are reset in onDestroyView. A receiver
 * for day/night and font-size broadcasts is registered in onActivityCreated and removed in
 * onDestroyView. Both broadcasts lead to onDisModeChange, which updates the status bar and calls
 * initDayOrNight. The class also manages a reusable progress dialog, forwards activity results to
 * child fragments and injects ARouter parameters in onCreate.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.List;

import app.utils.ReflectUtil;
import app.utils.ResourceUtils;
import app.utils.StringUtils2;
import app.utils.ScrollUtils;

import hint.HintDispatcher;

import app.component.base.BaseActivity;
import app.component.base.BaseFragment;
import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

import memcache.ViewPoolCache;

public abstract class AppBaseFragment extends BaseFragment {
    /**
     * Simple name of the runtime subclass, so log tags name the concrete fragment.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Called when no pooled view is used; the returned view becomes rootView and is placed inside
     * contentContainer.
     */
    public abstract View initContentView(Bundle bundle);

    public Activity getActivityZ() {
        return getActivity();
    }

    public int getCacheCount() {
        // Passed to ViewPoolCache.putView when a pooled root view is reused.
        return 3;
    }

    /**
     * 配合getCacheTag，从缓存取得根布局时调用
     */
    public void initContentViewByCache(Bundle savedInstanceState, View rootView) {
    }

    public void initDayOrNight(boolean isDay, boolean isNotify) {
    }

    public void initViewData() {
    }

    public void initViewListener() {
    }

    public boolean isPreview() {
        return false;
    }

    /**
     * An empty tag turns off view pooling in both onCreateView and onDetach.
     */
    public String getCacheTag() {
        return "";
    }

    /**
     * Returns 0 while the fragment is not added, because getResources needs an attached host.
     */
    public int getColorZ(int colorId) {
        if (isAdded()) {
            return getResources().getColor(colorId);
        }
        return 0;
    }

    public boolean getDayOrNight() {
        return true;
    }

    public String getStringZ(int resId) {
        if (isAdded()) {
            // Resolves through the activity via toString(int), so it is only reached while added;
            // otherwise the method returns "".
            return toString(resId);
        }
        return "";
    }

    public boolean getIsFinishLeft() {
        // Assumes the fragment is attached to a BaseActivity; a detached fragment or another host
        // type makes this fail.
        BaseActivity baseActivity = (BaseActivity) getActivity();
        return baseActivity.getIsFinishLeft();
    }

    public void setIsFinishLeft(boolean isFinishLeft) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        baseActivity.setIsFinishLeft(isFinishLeft);
    }

    /**
     * Updates the status bar first, then calls initDayOrNight with isNotify true, which sets it
     * apart from the initial (true, false) call in onCreateView.
     */
    public final void onDisModeChange(boolean isBright) {
        doInitSysStatusBar(isBright);
        initDayOrNight(isBright, true);
    }

    public String toString(int resId) {
        return ResourceUtils.getString(getActivity(), resId);
    }

    public View inflate(int resource) {
        return ResourceUtils.inflate(getActivity(), resource);
    }

    public <T> T getArgumentValues(String key, T defaultValue) {
        // Unchecked cast: the caller's T is not verified here, so a stored value of another type
        // only fails where the result is used.
        return (T) StringUtils2.getArgumentValue(getArguments(), key, defaultValue);
    }

    public boolean isTabFragment() {
        return false;
    }

    /**
     * Created by the first startLoading and then reused; onDestroy closes it through endLoading.
     */
    private ProgressDialog progressDialog;

    public void startLoading(int resId) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(getContext());
        }

        // The message is set on every call, so one dialog can show different texts.
        progressDialog.setMessage(this.toString(resId));
        DialogUtil.showDialogSafe(progressDialog);
    }

    public void startLoading() {

        startLoading(R.string.loading);
    }

    public void endLoading() {

        DialogUtil.closeDialogSafe(progressDialog);
    }

    /**
     * 初始化栏切换状态栏颜色
     * @param isBright
     */
    private void doInitSysStatusBar(boolean isBright) {
        // Only recolours the bar when isInitBar allows it; the status bar is always set to white,
        // and isBright is passed on to StatusBarUtil.
        if (isInitBar(isBright)) {
            StatusBarUtil.setColor(mContext, ResourceUtils.getColor(R.color.white), isBright);
        }
    }

    /**
     * Empty step that runs after each initViewData call.
     */
    private void doRestoreHierarchyState() {
    }

    /**
     * Wrapper returned from onCreateView; padding and background are applied to it, not to
     * rootView.
     */
    private FrameLayout contentContainer;
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * initContentView、initViewListener、initViewData
     * 顺序执行。
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String cacheTag = this.getCacheTag();
        contentContainer = new FrameLayout(mContext);

        // Pooling path: if the pool has a view for the tag, the subclass rebinds it through
        // initContentViewByCache and it is put back with a limit of getCacheCount (3 by default);
        // an empty pool falls back to initContentView.
        if (!TextUtils.isEmpty(cacheTag)) {
            rootView = ViewPoolCache.getInstance().getView(cacheTag);
            if (rootView != null) {
                initContentViewByCache(savedInstanceState, rootView);
                ViewPoolCache.getInstance().putView(cacheTag, getCacheCount(), rootView);
            } else {
                rootView = initContentView(savedInstanceState);
            }
        } else {
            rootView = initContentView(savedInstanceState);
        }

        contentContainer.addView(rootView);
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
            // Light grey background only goes with the padding case.
            contentContainer.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        // The first theme pass always assumes day mode and isNotify false.
        initDayOrNight(true, false);
        this.initViewListener();
        Logger2.debug("oncreate ----");
        // Loads now only if visible or previewing; otherwise setUserVisibleHint loads the data
        // when the fragment becomes visible.
        if (getUserVisibleHint() || isPreview()) {
            this.isInitData = true;
            this.initViewData();
            doRestoreHierarchyState();
        }

        // Set last, so setUserVisibleHint treats the view as built only after onCreateView has
        // finished its work.
        this.isInitView = true;
        return contentContainer;

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // The receiver goes with the view, and resetting both flags makes a re-created view load
        // its data again.
        unRegisterReceiver();
        this.isInitView = false;
        this.isInitData = false;
    }

    @Override
    public void onDestroy() {

        // Closes the progress dialog before the base fragment is destroyed.
        endLoading();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // A pooled root view is detached from its parent and removed from the pool, so it is not
        // handed out again while still attached.
        if (!TextUtils.isEmpty(getCacheTag())) {
            ScrollUtils.removeFromParents(rootView);
            ViewPoolCache.getInstance().removeView(getCacheTag(), rootView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPaddingLR()) {
            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        // Writes a static flag shared through AppBaseActivity, asks ScreenManager to recompute,
        // and then reapplies padding if it is used.
        AppBaseActivity.isMultiWindowMode = isInMultiWindowMode;
        ScreenManager.resetScreen();
        if (isPaddingLR()) {

            ScreenManager.setPaddingLR(contentContainer);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        initRegisterReceiver();
    }

    private void initRegisterReceiver() {
        // The null check stops a second registration if onActivityCreated runs again before
        // onDestroyView.
        if (receiver == null) {
            receiver = new BroadcastDismode();
            Broadcast.registerReceiver(receiver, Broadcast.DAY_NIGHT, Broadcast.CHANGE_FONT_SIZE);
        }
    }

    private void unRegisterReceiver() {
        BroadcastDismode receiver = this.receiver;
        if (receiver != null) {
            Broadcast.unregisterReceiver(receiver);
            this.receiver = null;
        }
    }

    private BroadcastDismode receiver;

    public class BroadcastDismode extends BroadcastReceiver {

        private BroadcastDismode() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Broadcasts arriving while the fragment is not added are ignored.
            if (!AppBaseFragment.this.isAdded()) {
                return;
            }

            Broadcast channel = Broadcast.parse(intent.getAction());
            if (channel != null) {
                switch (channel) {
                    case DAY_NIGHT:
                        String dis_mode = intent.getStringExtra("dis_mode");
                        // A dis_mode of "1" gives isBright false; any other value, including a
                        // missing extra, gives true.
                        AppBaseFragment.this.onDisModeChange("1".equals(dis_mode) == false);
                        // Applied on every day/night broadcast, whether or not isPaddingLR is
                        // true.
                        contentContainer.setBackgroundColor(ResourceUtils.getColor(R.color.white_dark));
                        break;
                    case CHANGE_FONT_SIZE:
                        // A font-size change reapplies the current mode taken from ModeInfo.isDay.
                        AppBaseFragment.this.onDisModeChange(ModeInfo.isDay());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Each child fragment receives the same result arguments.
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment frag : fragments) {
                frag.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // ARouter参数注入
        ARouter.getInstance().inject(this);
    }

    private boolean isInitBar(boolean isBright) {

        // Recolours only when the fragment is visible and added, the subclass opts in through
        // isChangeSysStatusBar, and initSysStatusBar returns false.
        return getUserVisibleHint() && isAdded() && isChangeSysStatusBar() && !initSysStatusBar(isBright);
    }

    public boolean isChangeSysStatusBar() {
        return false;
    }

    /**
     * Subclasses return true when they set the bar themselves, which skips the default setColor.
     */
    public boolean initSysStatusBar(boolean isBright) {
        return false; //默认自动设置
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleHint) {

        super.setUserVisibleHint(isVisibleHint);
        HintDispatcher.dispatch(isVisibleHint,this);
        try {

            // Writes the hint field and the saved-state key through reflection; any failure is
            // only logged and the rest of the method still runs.
            ReflectUtil.setFieldValue(this, "mUserVisibleHint", isVisibleHint);
            Bundle savedState = (Bundle) ReflectUtil.getFieldValue(this, "mSavedFragmentState");
            if (savedState != null) {

                savedState.putBoolean("android:user_visible_hint", isVisibleHint);
            }
        } catch (Throwable t) {

            Logger2.error(TAG, "setUserVisibleHint exception:" + t.getMessage());
        }

        if (getUserVisibleHint()) {//可见就判断是否初始化了view
            // Lazy load: runs once per view (onDestroyView resets the flags), and only after the
            // view is built while the fragment is still added.
            if (isInitView && !isInitData) {//初始化了view就加载数据
                Logger2.debug("start  loaddata ---- " + System.currentTimeMillis());
                if (isAdded()) {
                    this.isInitData = true;
                    this.initViewData();
                    doRestoreHierarchyState();

                }
            }
        }
        // Refreshes the status bar on every visibility change, using getDayOrNight, which is true
        // by default.
        doInitSysStatusBar(getDayOrNight());
        Logger2.debug("setUserVisibleHint ----" + isVisibleHint);
    }

    /**
     * Both flags are reset in onDestroyView; isInitView becomes true at the end of onCreateView,
     * and isInitData marks that initViewData has run for the current view.
     */
    private boolean isInitData = false;
    private boolean isInitView = false;

    public void backPressed() {
        Logger2.warn("规则","An empty method in an abstract class should be abstract instead");
    }

    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * Subclasses return true to get ScreenManager padding and the grey background on
     * contentContainer, which is reapplied on configuration and multi-window changes.
     */
    public boolean isPaddingLR() {

        return false;
    }

}
