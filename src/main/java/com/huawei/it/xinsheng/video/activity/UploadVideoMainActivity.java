/*
 * Shows two switchable lists in one frame, a select list and an upload list, under a two-sided tab
 * bar. onCreate decides which list is in front from the saved state and an app-wide flag.
 * initContent then creates the fragments, or finds them again after recreation, and hides one of
 * them. After that, tab taps and local broadcasts both go through switchFragment, which swaps the
 * visible fragment. currentFragment, foregroundTag and isTabSwitching are the shared state. The
 * receiver registered in setupListeners is unregistered in onDestroy.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.video.Fragment.SelectListFragment;
import com.huawei.it.xinsheng.video.Fragment.UploadListFragment;
import com.huawei.it.xinsheng.video.ui.SwitchTabLayout;

/**
 * 视频上传管理界面，包括上传视频和已上传视频两个列表
 */
public class UploadVideoMainActivity extends BaseActivity implements OnClickListener {
    /**
     * The fragment shown now. Its tag is saved in onSaveInstanceState and compared against
     * incoming tags in switchFragment.
     */
    private BaseFragment currentFragment = null;
    private SelectListFragment selectFragment;
    private UploadListFragment uploadFragment;
    private Button backButton;
    private BroadcastReceiver tabReceiver;
    SwitchTabLayout tabLayout;
    private View rootView;
    private FrameLayout contentFrame;
    /**
     * Tag of the list to show first. It defaults to the select list and is read by initContent.
     */
    private String foregroundTag = "select_list_fragment";
    /**
     * When true, switchFragment goes ahead even if the tag is the current one, and it refreshes
     * the upload list. Every path through switchFragment resets it to false.
     */
    Boolean isTabSwitching = false;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On a fresh start the default tag is kept. On recreation, a set app-wide flag forces the
        // upload list; otherwise the saved tag is used, falling back to the select list.
        if (savedInstanceState != null) {
            if (XinshengApp.getInstance().featureEnabled) {
                foregroundTag = "upload_list_fragment";
            } else {
                foregroundTag = savedInstanceState.getString("oldForegroundTag", "select_list_fragment");
            }
        }
        // The flag is cleared on every creation, so it affects at most one recreation.
        XinshengApp.getInstance().featureEnabled = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /**
         * 保存当前的Fragment的类型
         */
        outState.putString("oldForegroundTag", currentFragment.getTag());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initContent(Bundle savedInstance) {
        setContentView(R.layout.upload_video_main_activity);
        bindViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fresh start adds both fragments to the same container under fixed tags. On recreation
        // the fragment manager has restored them, so they are looked up by those same tags instead
        // of being added twice.
        if (savedInstance == null) {
            selectFragment = new SelectListFragment();
            uploadFragment = new UploadListFragment();
            fragmentTransaction.add(R.id.upload_main_content_fl, selectFragment, "select_list_fragment");
            fragmentTransaction.add(R.id.upload_main_content_fl, uploadFragment, "upload_list_fragment");
        } else {
            selectFragment = (SelectListFragment) fragmentManager.findFragmentByTag("select_list_fragment");
            uploadFragment = (UploadListFragment) fragmentManager.findFragmentByTag("upload_list_fragment");
        }
        // Only the exact upload tag selects the right tab. Any other value, including the default,
        // shows the select list.
        if ("upload_list_fragment".equals(foregroundTag)) {
            currentFragment = uploadFragment;
            fragmentTransaction.hide(selectFragment);
            // tabLayout is assigned by bindViews above, which must run first.
            tabLayout.setState(SwitchTabLayout.SwitchTabState.RIGHT);
        } else {
            currentFragment = selectFragment;
            fragmentTransaction.hide(uploadFragment);
            tabLayout.setState(SwitchTabLayout.SwitchTabState.LEFT);
        }
        fragmentTransaction.show(currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 初始化界面控件
     */
    private void bindViews() {
        rootView = findViewById(R.id.upload_video_main_root);
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.rly_title_bar);
        backButton = (Button) findViewById(R.id.btn_back);
        tabLayout = (SwitchTabLayout) findViewById(R.id.ly_switch_tab);
        contentFrame = (FrameLayout) findViewById(R.id.upload_main_content_fl);
    }

    @Override
    protected void initLayout() {
        tabLayout.setTabTexts(getString(R.string.video_upload), getString(R.string.my_upload));
    }

    @Override
    protected void initListeners() {
        setupListeners();
    }

    /**
     * 设置点击与切换监听，并注册切换Fragment的本地广播
     */
    private void setupListeners() {
        backButton.setOnClickListener(this);
        tabLayout.setOnSwitchListener(new TabSelectListener(this));
        tabReceiver = new FragmentSwitchReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(tabReceiver, new IntentFilter("action_reciever_change_fragment"));
    }

    /**
     * Swaps the visible fragment to the one for fragmentTag. For example, a broadcast carrying the
     * current tag with isTabSwitching false returns early. With isTabSwitching true, the same tag
     * still hides and shows that fragment, and the upload list refreshes.
     */
    protected void switchFragment(String fragmentTag) {
        if (TextUtils.isEmpty(fragmentTag) || (!isTabSwitching && fragmentTag.equals(currentFragment.getTag()))) {
            isTabSwitching = false;
            return;
        }
        // Tags other than the two known ones map to null and end the switch.
        BaseFragment newFragment = findFragmentByTag(fragmentTag);
        if (newFragment == null) {
            isTabSwitching = false;
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(currentFragment);
        fragmentTransaction.show(newFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // currentFragment is updated only after the transaction is committed, so later calls
        // compare against the newly shown fragment.
        currentFragment = newFragment;
        if (isTabSwitching && "upload_list_fragment".equals(fragmentTag)) {
            ((UploadListFragment) newFragment).refreshList();
        }
        isTabSwitching = false;
    }

    /**
     * Maps only the two fixed tags to the held fragments. An empty or unknown tag returns null.
     */
    private BaseFragment findFragmentByTag(String fragmentTag) {
        BaseFragment fragment = null;
        if (TextUtils.isEmpty(fragmentTag)) {
            return fragment;
        }
        if (fragmentTag.equals("select_list_fragment")) {
            fragment = selectFragment;
        } else if (fragmentTag.equals("upload_list_fragment")) {
            fragment = uploadFragment;
        }
        return fragment;
    }

    @Override
    protected void updateOverlay(boolean isDayMode) {
        super.updateOverlay(isDayMode);

        // Day and night modes choose different skin selectors for the back button.
        if (isDayMode) {
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
        } else {
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                // The event is logged after finish(). Clicks on other views are ignored.
                HwaTracker.getInstance().onEvent(R.id.upmain_vu_tok, R.string.cfinish_eve, "1");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where setupListeners never ran. Clearing the field keeps
        // a second call from unregistering again.
        if (tabReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(tabReceiver);
            tabReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onBeforeSwipeFinish(){
        super.onBeforeSwipeFinish();
        // Swipe finishes log a different event string than button or back-key finishes.
        HwaTracker.getInstance().onEvent(R.id.upmain_vu_tok, R.string.sfinish_eve, "1");
    }

    @Override
    protected void onBackPressedAfter(){
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.upmain_vu_tok, R.string.cfinish_eve, "1");
    }
    
}
