/*
 * Hosts four tab fragments (headline, find, special, mine) that stay added to fl_contain and are
 * switched by hide and show. On a fresh start setupInitialFragment shows the index fragment at
 * once, creates the other three hidden 133 ms later, and then applies any tag_id from the launch
 * intent. On restore, initContentView reuses the fragments the FragmentManager restored by tag and
 * creates any that are missing. Broadcasts, tag_id intents and new intents all lead to switchTab,
 * which updates the shared currentFragment that onSaveInstanceState stores. The back key refreshes
 * the current tab's feed when the setting allows it, then asks for a second press within 2000 ms
 * before exiting.
 */
package com.huawei.it.xinsheng.app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.ObrevoLoginListener;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ARouterHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsExternalIntentHelper;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsBottomBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.LinkedHashMap;
import java.util.Map;

import home.HomeHelper;
import app.android.ThreadUtils;
import toast.ToastUtils;
import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class MainActivity2 extends AppBaseActivity {

    public FragmentManager fragmentManager; // 碎片管理器
    /**
     * Insertion order makes every loop visit index, find, special, mine in that order; a value
     * stays null until its fragment is created.
     */
    public Map<String, AppBaseFragment> fragments = new LinkedHashMap<>(4);
    public AppBaseFragment currentFragment = null;  // 当前显示的碎片
    /**
     * Zero means no earlier press is waiting for a confirming second press.
     */
    public long lastBackPressTime; // 最后一次按下返回键的时间戳，防误触
    public BroadcastReceiver broadcastReceiver;
    public ObrevoLoginListener loginListener = new ObrevoLoginListener() {
        @Override
        public void onSuccess(String userId, String token) {

            // On a successful login the user id is handed to SsoLoginManager.executeFailListener.
            SsoLoginManager.executeFailListener(userId);
        }
    };

    public MainActivity2() {
        // 初始化默认的碎片集合
        this.fragments.put("index_fragment", null);
        this.fragments.put("find_fragment", null);
        this.fragments.put("special_fragment", null);
        this.fragments.put("mine_fragment", null);
        this.currentFragment = null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    public boolean isShowBottomBar() {
        return true;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        HistoryType.init();
        Logger2.info("preSetUp", "MainActivity2 initContentView: ");
        this.fragmentManager = this.getSupportFragmentManager();
        // 主按钮组中选中默认的按钮
        getXsBottomBarHolder().chechRadioById(R.id.rb_mainz_index);
        getXsBottomBarHolder().setIsprimaryXsBottomHolder(true);
        if (null == savedInstanceState) {
            setupInitialFragment(fragmentManager);
        } else {
            // 还原已保存的碎片
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Each tag either reuses the fragment restored under that tag or gets a new one added;
            // every tab except index is hidden.
            for (Map.Entry entry : fragments.entrySet()) {
                String key = (String) entry.getKey();
                AppBaseFragment fragment = (AppBaseFragment) this.fragmentManager.findFragmentByTag(key);
                if (null == fragment) {
                    fragment = (AppBaseFragment) createFragment(key);
                    ft.add(R.id.fl_contain, fragment, key);
                    // 添加到历史堆栈
                    ft.addToBackStack(null);
                }
                fragments.put(key, fragment);
                fragment.setUserVisibleHint(false);
                if (!"index_fragment".equals(key)) {
                    ft.hide(fragment);
                }
            }

            // The tag comes from onSaveInstanceState; if it is missing or unknown, the index
            // fragment is shown instead.
            String mainFragment = savedInstanceState.getString("mainFragment");
            currentFragment = fragments.get(mainFragment);
            if (currentFragment == null) {
                currentFragment = fragments.get("index_fragment");
            }
            ft.show(currentFragment);
            // commitAllowingStateLoss lets the commit run even after state is saved; it is skipped
            // while the activity is being destroyed.
            if (!isPerformOnDestroy()) {
                ft.commitAllowingStateLoss();
            }
            currentFragment.setUserVisibleHint(true);
            // A tag_id extra on the launching intent can select another tab right after the
            // restore.
            handleTagIntent(getIntent());
        }
    }

    @Override
    public void initViewData() {
        Logger2.debug("--Login--", "MainActivity2 doSomeOnHome");
        HomeHelper.doSomeOnHome(this);
    }

    @Override
    public boolean isChangeSysStatusBar() {
        return false;
    }

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    @Override
    public void initViewListener() {
        loginListener.registerReceiver();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Broadcast.parse turns the action into an enum constant; only the three actions
                // registered below reach this switch.
                switch (Broadcast.parse(intent.getAction())) {
                    case SET_HEADLINE_BUTTON_STATUS:
                        if (intent.getBooleanExtra("isRefresh", false)) {
                            HomeHelper.refreshHeadlineButton(MainActivity2.this);
                        }
                        break;
                    case MODULE_SETTING:
                        replaceIndexFragment();
                        break;
                    case MODULE_SWITCH:
                        // tag_id holds a bottom-bar radio button id; the default of 0 matches no
                        // tab, so switchTab returns without doing anything.
                        switchTab(intent.getIntExtra("tag_id", 0));
                        break;
                    default:
                        break;
                }
            }
        };
        Broadcast.registerReceiver(
                broadcastReceiver,
                Broadcast.SET_HEADLINE_BUTTON_STATUS,
                Broadcast.MODULE_SETTING,
                Broadcast.MODULE_SWITCH
        );
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean isUseFinishLeft() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ScreenManager.setPaddingLR((ViewGroup) getXsBottomBarHolder().getRadioGroup());//横竖屏时底部导航栏边距设置
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and passes true only when there is no saved state, meaning a
        // fresh start.
        UserInfo.doSomeOnAppStart(this, savedInstanceState == null);
        super.onCreate(savedInstanceState);
        ConfigInfoManager.Companion.reqConfigInfo(this).execute();
        MLog.p("MainActivity2", "onCreate end: ");
    }

    @Override
    public void onCreatePre(Bundle savedInstanceState) {
        super.onCreatePre(savedInstanceState);
        // Leaves this activity out of Sensors Data's automatic activity tracking.
        SensorsDataAPI.sharedInstance().ignoreAutoTrackActivity(MainActivity2.class);
    }

    @Override
    public void onDestroy() {
        AppInfoManager.clear();
        //注销单点登录的广播
        loginListener.unregisterReceiver();
        Broadcast.unregisterReceiver(broadcastReceiver);
        // shouldExitAll is set only by a confirmed double press in handleBackExit, and then closes
        // every activity tracked by AppPublicsManager.
        if (shouldExitAll) {
            AppPublicsManager.get().exitAllActivity();
        }
        fragments.remove("index_fragment");
        fragments.remove("find_fragment");
        fragments.remove("special_fragment");
        fragments.remove("mine_fragment");
        this.fragments.clear();
        // With the map set to null, the delayed runnable in setupInitialFragment returns early if
        // it fires after destruction.
        this.fragments = null;
        fragmentManager = null;
        currentFragment = null;
        XsAudioPlayerHolder.hidePlayerView(this);//关闭app时，关闭播放器

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the special tab in any non-portrait orientation, the fragment handles back itself
            // and the exit check does not run.
            if (currentFragment.getTag().equals("special_fragment")) {
                int configuration = getResources().getConfiguration().orientation;
                if (configuration != Configuration.ORIENTATION_PORTRAIT) {
                    currentFragment.backPressed();
                } else {
                    refreshCurrentFragment();
                    handleBackExit();
                }
            } else {
                refreshCurrentFragment();
                handleBackExit();
            }
            // The back key is always consumed here, so the base class never finishes the activity
            // by itself.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Chinese locale is applied again before external skips and tab extras are handled.
        AndroidUtils.setChineseLocale(this);
        if (intent == null) {
            return;
        }
        XsExternalIntentHelper.handleExternalSkip(this);
        handleTagIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initContentView reads this tag back to decide which restored fragment to show.
        outState.putString("mainFragment", currentFragment.getTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        MLog.p("MainActivity2", "onStart end: ");
    }

    public final void refreshCurrentFragment() {
        // When back-refresh is turned off in settings, nothing is broadcast; a null tag becomes "
        // " because a string switch on null throws.
        if (!SettingInfo.getBackRefresh()) return;
        switch (currentFragment.getTag() == null ? " " : currentFragment.getTag()) {
            case "index_fragment":
                //刷新头条信息流
                Broadcast.REFRESH_HEADLINE.send();
                break;
            case "find_fragment":
                //刷新发现信息流
                Broadcast.REFRESH_FIND.send();
                break;
            case "special_fragment":
                //刷新专题信息流
                Broadcast.REFRESH_SPECIAL.send();
                break;
            default:
                break;
        }
    }

    /**
     * 根据标识创建对应的Fragment
     *
     * @param homeFragment 碎片的标识
     * @return 创建的碎片
     */
    public final AppBaseFragment createFragment(String homeFragment) {
        AppBaseFragment fragment;
        // Tags map to fragments: index to the main HeadlineFragment, find to a web page at the
        // configured find URL, special to the video list, mine to XsMineFragment. Unknown tags get
        // the publics HeadlineFragment.
        switch (homeFragment) {
            case "index_fragment":
                fragment = (AppBaseFragment) ARouterHelper.getFragment(this, "main", "HeadlineFragment", "", null);
                break;
            case "find_fragment":
                fragment = ShowWebFragment.newInstance(ConfigInfoManager.Companion.getFindUrl(), ResourceUtils.getString(R.string.hot_list), "", false, true, null, "", "", true);
                break;
            case "special_fragment":
                fragment = (AppBaseFragment) ARouterHelper.getFragment(this, "video", "MainTabVideoListOutFragment", "", null);
                break;
            case "mine_fragment":
                fragment=(AppBaseFragment) ARouterHelper.getFragment(this,"mine","XsMineFragment", "", null);
                break;
            default:
                fragment = (AppBaseFragment) ARouterHelper.getFragment(this, "publics", "HeadlineFragment", "", null);
        }
        return fragment;
    }

    /**
     * 初始化碎片
     *
     * @param manager 碎片管理器
     */
    public final void setupInitialFragment(FragmentManager manager) {
        // 生成一个碎片管理器的事务（用于添加、删除或替换碎片）

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Only the index fragment is built at once, so the first screen appears without waiting
        // for the other tabs.
        this.currentFragment = createFragment("index_fragment");
        fragments.put("index_fragment", currentFragment);
        fragmentTransaction.add(R.id.fl_contain, this.currentFragment, "index_fragment");
        // 添加到历史堆栈
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.show(this.currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
        // The visibility hint is set 53 ms later, after the commit has had time to run; the null
        // check covers currentFragment being cleared in onDestroy.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != currentFragment) {
                    currentFragment.setUserVisibleHint(true);
                }
            }
        }, 53L);
        // 延迟创建其余的碎片
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == fragments) return;
                fragmentManager = MainActivity2.this.getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                for (Map.Entry entry : fragments.entrySet()) {
                    String key = (String) entry.getKey();
                    if ("index_fragment".equals(key)) continue;
                    AppBaseFragment fragment = createFragment(key);
                    if (fragment == null) continue;
                    fragments.put(key, fragment);
                    fragment.setUserVisibleHint(false);
                    ft.add(R.id.fl_contain, fragment, key);
                    ft.addToBackStack(null);
                    ft.hide(fragment);
                }
                if (!isPerformOnDestroy()) {
                    ft.commitAllowingStateLoss();
                }
                // tag_id is handled only after the other tabs exist, because switchTab returns
                // when the target fragment is still null.
                handleTagIntent(getIntent());
            }
        }, 133L);
    }

    /**
     * 退出
     */
    public boolean shouldExitAll = false;

    public final void handleBackExit() {
        long now = System.currentTimeMillis();
        // Example: first press with lastBackPressTime 0 fails the check, shows the toast and
        // stores now; a press 1500 ms later passes (1500 ≤ 2000) and exits; a press 3000 ms later
        // resets the time and shows the toast again.
        if (now - lastBackPressTime <= 2000L) {
            shouldExitAll = true;
            DiskLogUtils.deleteLog();
            finish();
        } else {
            lastBackPressTime = 0;
        }

        if (lastBackPressTime == 0) {
            ToastUtils.showToast(getString(R.string.click_again_exit_app));
            lastBackPressTime = now;
        }
    }

    /**
     * 功能描述：切换首页fragment
     */
    public final void replaceIndexFragment() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AppBaseFragment fragmentNew = createFragment("index_fragment");
        // The old index fragment is replaced by a new one under the same tag, and the new one
        // becomes currentFragment whatever tab was showing.
        ft.remove(fragments.get("index_fragment")).add(R.id.fl_contain, fragmentNew, "index_fragment");
        // 添加到历史堆栈
        ft.addToBackStack(null);
        ft.show(fragmentNew);
        if (!isPerformOnDestroy()) {
            ft.commitAllowingStateLoss();
        }
        fragments.put("index_fragment", fragmentNew);
        currentFragment = fragmentNew;
    }

    /**
     * 切换碎片
     *
     * @param fragmentTag 底部按钮的id
     * @desc 切换碎片
     */
    public void switchTab(int fragmentTag) {
        String tag2 = "";

        // Radio button ids map to tags, and only the index tab sets ThreadActivity's home-page
        // flag; an unknown id leaves tag2 empty and returns.
        if (fragmentTag == R.id.rb_mainz_index) {
            ThreadActivity.setHomePage(true);
            tag2 = "index_fragment";
        } else if (fragmentTag == R.id.rb_mainz_find) {
            ThreadActivity.setHomePage(false);
            tag2 = "find_fragment";
        } else if (fragmentTag == R.id.rb_mainz_special) {
            ThreadActivity.setHomePage(false);
            tag2 = "special_fragment";
        } else if (fragmentTag == R.id.rb_mainz_me) {
            ThreadActivity.setHomePage(false);
            tag2 = "mine_fragment";
        }

        if (TextUtils.isEmpty(tag2) || tag2.equals(this.currentFragment.getTag())) {
            return;
        }
        // The target tab is stored as temp data before the check that its fragment exists.
        AppPublicsManager.get().addTempData("current_tab", tag2);
        AppBaseFragment fragment = fragments.get(tag2);
        if (null == fragment) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(this.currentFragment);
        // 留一份引用，当隐藏掉某页面时
        this.currentFragment.setUserVisibleHint(false);
        this.currentFragment = fragment;
        try {
            this.currentFragment.setUserVisibleHint(true);
            ft.show(this.currentFragment);
            if (!isPerformOnDestroy()) {
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "switchContent exception:" + e.getMessage());
        }
    }

    public final void handleTagIntent(Intent intent) {
        int tagId = intent.getIntExtra("tag_id", 0);
        // Zero means the intent asks for no tab; otherwise the bottom bar radio is checked to
        // match, even if switchTab returned early.
        if (tagId != 0) {
            switchTab(tagId);
            XsBottomBarHolder bottomBarHolder = getXsBottomBarHolder();
            if (bottomBarHolder != null) {
                bottomBarHolder.chechRadioById(tagId);
            }
        }
    }
}
