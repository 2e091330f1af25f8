/*
 * Hosts a single ShowWebFragment that shows an H5 page. The static start and getIntent helpers put
 * the URL, font-zoom flag, h5Url and pre-init flag into the intent. The large content string goes
 * to the fragment through a static setter instead. initViewData reads the extras back, adds the
 * fragment under a fixed tag or reuses one the FragmentManager restored, and shows it. Back
 * presses go to the fragment, and onPause/onResume record and reapply a screenshot flag through
 * WebUtil.mScreenShotMap.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;
import com.huawei.mobile.idesk.SDK;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import app.utils.AndroidUtils;
import z.td.component.utils.Logger2;

/**
 * 展示h5网页的Activity类
 */
public class ShowWebActivity extends AppBaseActivity {

    private static final String TAG = "ShowWebActivity";
    /**
     * 展示H5页面的Fragment
     */
    private ShowWebFragment showWebFragment;
    /**
     * h5页面的url地址
     */
    private String mUrl;
    /**
     * Time of the last onPause, used as the key into WebUtil.mScreenShotMap; it stays 0 until the
     * first pause, so an onResume before any pause skips the restore.
     */
    private long mScreenShotKey;

    /**
     * 获取启动ShowWebActivity的intent对象
     *
     * @param context 上下文环境
     * @param url     url地址
     * @return intent
     */
    public static Intent getIntent(Context context, String url) {
        // Defaults: font-size zoom on, empty h5Url and content, no pre-init.
        return getIntent(context, url, true, "", "", false);
    }

    /**
     * 启动ShowWebActivity方法
     *
     * @param context 上下文环境
     * @param url     url地址
     */
    public static void start(Context context, String url) {
        context.startActivity(getIntent(context, url));
    }

    public static Intent getIntent(Context context, String url, String h5Url, String content) {
        return getIntent(context, url, true, h5Url, content, false);
    }

    public static void start(Context context, String url, boolean zoomToChangeFontSize) {
        context.startActivity(getIntent(context, url, zoomToChangeFontSize, "", "", false));
    }

    /**
     * 获取启动ShowWebActivity的intent对象
     *
     * @param context                 上下文环境
     * @param url                     url地址
     * @return intent
     */
    private static Intent getIntent(Context context, String url, boolean zoomToChangeFontSize, String h5Url,
                                    String content, boolean keyIsPreInit) {
        // Every public builder and start method ends here.
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("zoomToChangeFontSize", zoomToChangeFontSize);
        intent.putExtra("h5Url", h5Url);
        intent.putExtra("keyIsPreInit", keyIsPreInit);
        // The content does not travel in the intent; it is stored statically on ShowWebFragment,
        // so each call, including those passing an empty string, overwrites what an earlier call
        // set.
        ShowWebFragment.setLargeContent(content);
        return intent;
    }

    public static void start(Context context, String url, String h5Url, String content) {
        context.startActivity(getIntent(context, url, true, h5Url, content, false));
    }

    public static void startPreInit(Context context, String url, boolean keyIsPreInit) {
        context.startActivity(getIntent(context, url, true, "", "", keyIsPreInit));
    }

    @Override
    public void finish() {
        super.finish();
        // URLs containing reportPage, applyDelPage, deletePage or activityEnrollment leave with
        // slide_out_down and no enter animation; other pages keep the default transition.
        if ((mUrl != null) && ((mUrl.contains("reportPage")) || mUrl.contains("applyDelPage")
                || mUrl.contains("deletePage") || mUrl.contains("activityEnrollment"))) {
            overridePendingTransition(0, z.td.R.anim.slide_out_down);
        }
    }

    /**
     * 获取xml布局id
     *
     * @return xml布局id
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.common_xs_emptylayout_framelayout;
    }

    /**
     * 初始化View
     *
     * @param savedInstanceState 保存的Bundle对象
     */
    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);

        if (swipeBackLayout != null) {
            swipeBackLayout.setOnlyEdgeEnableGesture(false);
            swipeBackLayout.setShowWebviewActivity(true);
        }
    }

    /**
     * 显示View数据
     */
    @Override
    public void initViewData() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fg = fragmentManager.beginTransaction();

        // After recreation the FragmentManager restores the fragment, so it is looked up by tag
        // before a new one is created, which avoids adding a second copy.
        showWebFragment = (ShowWebFragment) fragmentManager.findFragmentByTag("ShowWebFragment");

        final String url = getBundleValues("url", "");
        final String h5Url = getBundleValues("h5Url", "");
        // title, hideOpView, detail and draftBean are never set by this class's builders, so they
        // keep their defaults unless another caller supplies them.
        final String title = getBundleValues("title", "");
        final boolean hideOpView = getBundleValues("hideOpView", false);
        final boolean zoomToChangeFontSize = getBundleValues("zoomToChangeFontSize", true);
        final boolean keyIsPreInit = getBundleValues("keyIsPreInit", false);
        final String detail = getBundleValues("detail", ""); // 详情

        DraftBean draftBean =
                getBundleValues("draftBean", null);

        if (showWebFragment == null) {

            showWebFragment =
                    ShowWebFragment.newInstance(url, title, "", hideOpView, zoomToChangeFontSize,
                            draftBean, h5Url, detail, keyIsPreInit);
            fg.add(R.id.fl_contain, showWebFragment, "ShowWebFragment");
        }
        fg.show(showWebFragment);
        showWebFragment.setUserVisibleHint(true);
        fg.commit();
        if (XsPage.DELETE_MASK.match(url)) {
            setIsFinishLeft(false);
        }
        // Stored for finish(), which picks the exit animation from it.
        mUrl = url;
    }

    /**
     * 是否设置标题栏
     *
     * @return boolean
     */
    @Override
    public boolean isShowActionBar() {
        return false;
    }

    /**
     * 是否添加左右padding
     *
     * @return boolean
     */
    @Override
    public boolean isPaddingLR() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.CardDayTheme);
        // Paired with AndroidBug5497Workaround.onDestroy() in onDestroy.
        AndroidBug5497Workaround.assistActivity(this);
        MLog.p(TAG, "onCreate end: ");
    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        AndroidUtils.enabled = true;
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(ShowWebActivity.class); // 忽略自动采集
    }


    /**
     * super is not called, so closing the activity is left entirely to the fragment.
     */
    @Override
    public void onBackPressed() {
        // 处理 web页面 返回事件
        showWebFragment.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.p(TAG, "onStart end: ");
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "ShowWebActivity onDestroy:");
        AndroidBug5497Workaround.onDestroy();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Each pause records ShowWebFragment.isIsNoCopy() under a fresh timestamp key, then passes
        // false to SDK.setScreenShot while the activity is paused.
        mScreenShotKey = System.currentTimeMillis();

        WebUtil.mScreenShotMap.put(mScreenShotKey, ShowWebFragment.isIsNoCopy());

        SDK.setScreenShot(this, false);
        MLog.p(TAG, "onPause mShow: " + this.isShow());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the flag recorded under the last pause's timestamp.
        if (mScreenShotKey > 0) {
            SDK.setScreenShot(this, WebUtil.mScreenShotMap.get(mScreenShotKey));
        }
    }
}
