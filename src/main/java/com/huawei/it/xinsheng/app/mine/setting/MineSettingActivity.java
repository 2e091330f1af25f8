/*
 * Settings screen that shows and edits the user's nickname, image-loading mode, font size,
 * day/night mode, admin and back-refresh switches, cache size and app version, and handles logout.
 * The platform lifecycle drives it: onCreate reads picMode, userType and the day/night value
 * first, then the init callbacks bind views, apply colours, fill in values and attach listeners.
 * Each row click goes through onClick to a helper, which usually opens a dialog whose confirm
 * callback does the work. Slow work reports back through messageHandler or an SDK callback. Both
 * paths update the shared text views and the versionInfo, hasNewVersion and isVersionChecking
 * fields.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.FontSizeSettingDialog;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;
import com.huawei.it.xinsheng.stub.AppConfigs;

import app.listener.OnChangeListener;
import app.cleanup.CacheCleaner;
import app.utils.AndroidUtils;
import toast.ToastUtils;
import z.td.component.utils.Logger2;

import z.td.component.constant.Broadcast;

import tracker.EventTracker;

/**
 * <p>the class of MineSetting, use to setting this app</p>
 *
 * @see  AppBaseActivity
 */
public class MineSettingActivity extends AppBaseActivity implements View.OnClickListener, OnChangeListener {

    private View scrollView;
    /**
     * Row containers; most are given a click listener and a selector background, and the three
     * privacy rows only get click listeners.
     */
    private LinearLayout nicknameLayout, showPicLayout, textSizeLayout, nightDayLayout, backRefreshLayout,
            personalDataLayout, thirdPartyLayout, thirdPartySdkLayout,
            aboutLayout, userModeLayout, clearCacheLayout, versionLayout;
    /**
     * Row label views, numbered to match the tv_set_N ids that bindViews looks up; applyTheme
     * recolours them.
     */
    private TextView item1Text, item2Text, item3Text, item4Text, item5Text, item9Text, item10Text, item11Text, item12Text, item15Text;
    private TextView logoutButton;
    private SlipButton dayNightSlide, adminSlide, backRefreshSlide;
    /**
     * Dividers matched to h_set_line_N ids; line14Divider is hidden along with the day/night row
     * when the H5 home page is enabled.
     */
    private View line1Divider, line2Divider, line3Divider, line4Divider, line6Divider, line9Divider, line10Divider, line11Divider, line12Divider, line14Divider;
    private TextView nicknameText, picStatusText, textSizeText, cacheText, versionText;
    /**
     * Read once in onCreate and never refreshed: 1 lets the nickname row open NickListActivity, 0
     * makes logout skip the confirm dialog.
     */
    private int userType;
    /**
     * Stays null until a version check succeeds; showDialog and jumpToAppUpdateAndFinish
     * dereference it, so they must only run after that.
     */
    private VersionInfoBean versionInfo = null;
    /**
     * "1" means the day/night switch is on and "0" means off. onCreate and onResume derive it from
     * getDayOrNight() (day gives "0").
     */
    private String dayNightValue = null;
    /**
     * Holds the SingleDialog position: 0 never load, 1 always load, anything else Wi-Fi only. It
     * is read once in onCreate and is not updated by the dialog.
     */
    private int picMode = 0;
    /**
     * Set once a check finds a download URL; applyTheme checks it so a later theme pass does not
     * overwrite the red "New" label.
     */
    private boolean hasNewVersion = false;
    /**
     * True while a version request is in flight; a manual check is dropped while it is set, and
     * both callbacks clear it.
     */
    private boolean isVersionChecking = false;

    /**
     * Created without an explicit Looper, so it runs on the thread that builds the activity (the
     * main thread) and may touch views directly. It is also passed to CacheCleaner and used by
     * doLogout for its delayed post.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message codes: 0 and 1 bracket cache clearing, 4 and 2/3 bracket a version check, 6
            // with 7/8 a log upload; 500 and 10 end loading with an error toast. Any other code is
            // ignored.
            switch (msg.what) {
                case 2:
                    endLoading();
                    showPrompt(getResources().getString(R.string.version_no_need_update));
                    break;

                case 3:
                    endLoading();
                    showDialog();
                    break;
                case 4:
                    startLoading(R.string.version_loading);
                    break;

                case 0:
                    startLoading(R.string.clearing_cache);
                    break;

                case 1:
                    endLoading();
                    ToastUtils.showToast(R.string.clear_cache_done);
                    // Reread the size after clearing so the cache row shows the new, smaller
                    // value.
                    refreshCacheSize();
                    break;

                case 500:
                    endLoading();
                    ToastUtils.showToast(R.string.no_connection_prompt);
                    break;

                case 6:
                    startLoading(R.string.uploading_log);
                    break;

                case 7:
                    endLoading();
                    ToastUtils.showToast(R.string.upload_log_done);
                    break;

                case 8:
                    endLoading();
                    ToastUtils.showToast(R.string.upload_log_failed);
                    break;

                case 10:
                    endLoading();
                    ToastUtils.showToast(R.string.upload_pack_failed);
                    break;
            }
        }
    };


    /**
     * Builds the update prompt by putting the new version name between two string resources. It
     * needs versionInfo to be set.
     */
    private void showDialog() {
        String sb = getResources()
                .getString(R.string.version_update_part_1)
                + versionInfo.versionName
                + getResources()
                .getString(R.string.version_update_part_2);

        QueryDialog.Companion.show(this, sb, new QueryDialog.OnQueryListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Only the confirm button acts; cancelling leaves the screen as it is, with the
                // red "New" label still shown.
                jumpToAppUpdateAndFinish();
            }
        });
    }


    /**
     * isAutoCheck is true for the silent check from initViewData and false for a tap on the
     * version row. Only a manual check shows a prompt or dialog, and only a manual check is
     * suppressed while another request is pending.
     */
    private void checkVersion(final boolean isAutoCheck) {
        // An auto check passes this guard even while a request is running, so two requests can
        // overlap. The one that finishes later overwrites versionInfo.
        if (isVersionChecking && !isAutoCheck) {
            return;
        }
        isVersionChecking = true;
        // The installed version code is sent as a decimal string, e.g. code 120 becomes "120".
        Lark.checkObreVoAppVersion(AppConfigs.getAppAlias(), AndroidUtils.getVersionCode() + "", "3", "zh", new WeLinkAppCallback() {
            @Override
            public void onSuccess(WeLinkAppVersion r) {
                versionInfo = new VersionInfoBean();
                versionInfo.downloadServer = r.result.updateUrl;
                versionInfo.appName = "心声社区";
                versionInfo.content = r.result.tipZH;
                versionInfo.versionName = r.result.newVer;
                versionInfo.id = 1;
                // Cleared before the isFinishing() exit so a closed screen never leaves the flag
                // stuck for a later instance.
                isVersionChecking = false;
                if (isFinishing()) {
                    return;
                }
                // A null update URL is treated as "already current": the row shows the
                // latest-version text in the normal detail colour.
                if (versionInfo.downloadServer == null) {
                    versionText.setText(R.string.lastest_version);
                    versionText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));
                    if (!isAutoCheck) {
                        showPrompt(getResources().getString(R.string.version_no_need_update));
                    }
                } else {
                    versionText.setText("New");
                    versionText.setTextColor(Color.RED);
                    // Set before the dialog so applyTheme keeps the red colour even if the theme
                    // is reapplied later.
                    hasNewVersion = true;
                    if (!isAutoCheck) {
                        showDialog();
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure only clears the flag and logs; the version row keeps whatever text it
                // had, and no prompt is shown, even for a manual check.
                isVersionChecking = false;
                Logger2.error("--checkObreVoAppVersion--", "---onFailure message-----" + msg);
            }
        });
    }

    /**
     * The 0 and versionInfo are passed through to the update screen; the current activity is then
     * finished through AppPublicsManager.
     */
    private void jumpToAppUpdateAndFinish() {
        // 跳转到app升级界面
        ActivitySkipUtils.appUpdateSkip(MineSettingActivity.this, 0, versionInfo);
        AppPublicsManager.get().finishActivity();
    }

    /**
     * 正常登录状态的退出登录
     */
    private void confirmLogout() {
        QueryDialog.Companion.show(this, R.string.confirm_log_out_this_account, new QueryDialog.OnQueryListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Playback is released before logout starts, so audio does not keep playing once
                // the user's data is reset.
                AudioPlayerManager.releasePlayer(MineSettingActivity.this);
                doLogout();
            }
        });
    }

    /**
     * Waits 50 ms on messageHandler, then calls UserInfo.doSomeOnLogout. When it completes, the
     * callback records the logout, resets the tracker identity and cookie, opens the login screen
     * and finishes this activity.
     */
    private void doLogout() {
        //延时50毫秒执行退出登录
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //用户登录信息初始化
                UserInfo.doSomeOnLogout(MineSettingActivity.this, false, new Runnable() {
                    @Override
                    public void run() {
                        EventTracker.onEvent(MineSettingActivity.this, "AndroidLogout", "AndroidLogout", true);
                        // Runs after the logout reset, so the tracker gets whatever id UserInfo
                        // reports once the user is logged out.
                        UemTracker.setUserId(UserInfo.getUniqueId());
                        //重置SSOCookie
                        UemTracker.setSSOCookie("");
                        ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(MineSettingActivity.this, false, false);
                        //退出登录之后，要finish当前的activity
                        AppPublicsManager.get().finishActivity();
                    }
                });
            }
        }, 50);
    }

    /**
     * Binds only the label and divider views; initContentView calls it first so applyTheme can
     * recolour them.
     */
    private void bindViews() {
        item1Text = (TextView) findViewById(R.id.tv_set_1);
        item2Text = (TextView) findViewById(R.id.tv_set_2);
        item3Text = (TextView) findViewById(R.id.tv_set_3);
        item4Text = (TextView) findViewById(R.id.tv_set_4);
        item5Text = (TextView) findViewById(R.id.tv_set_5);
        item9Text = (TextView) findViewById(R.id.tv_set_9);
        item10Text = (TextView) findViewById(R.id.tv_set_10);
        item11Text = (TextView) findViewById(R.id.tv_set_11);
        item12Text = (TextView) findViewById(R.id.tv_set_12);
        item15Text = (TextView) findViewById(R.id.tv_set_15);

        line1Divider = findViewById(R.id.h_set_line_1);
        line2Divider = findViewById(R.id.h_set_line_2);
        line3Divider = findViewById(R.id.h_set_line_3);
        line4Divider = findViewById(R.id.h_set_line_4);
        line6Divider = findViewById(R.id.h_set_line_6);
        line9Divider = findViewById(R.id.h_set_line_9);
        line10Divider = findViewById(R.id.h_set_line_10);
        line11Divider = findViewById(R.id.h_set_line_11);
        line12Divider = findViewById(R.id.h_set_line_12);
        line14Divider = findViewById(R.id.h_set_line_14);
    }

    private void refreshCacheSize() {
        String strInfo = "%s";
        // The "%s" format passes the readable size string through unchanged, e.g. "12.5MB" stays
        // "12.5MB".
        cacheText.setText(String.format(strInfo, CacheCleaner.getReadableCacheSize(mContext)));
    }

    /**
     * 确定是否清除缓存
     */
    private void confirmClearCache() {
        QueryDialog.Companion.show(this, R.string.clear_cache_content, new QueryDialog.OnQueryListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Clearing runs in the background and reports through messageHandler codes 0 and
                // 1. Code 1 refreshes the size label, so the label is not updated here.
                new CacheCleaner(MineSettingActivity.this, messageHandler).clearInBackground();
                //重新获取配置信息
                ConfigInfoManager.Companion.reqConfigInfo(MineSettingActivity.this).execute();
            }
        });
    }

    private void showPicModeDialog() {
        // Option order gives positions 0 never, 1 always, 2 Wi-Fi only, matching the picMode
        // switch in initViewData; the current stored mode is preselected.
        new SingleDialog(this).setOptions(
                R.string.never_load, R.string.always_load, R.string.only_wifi_load)
                .setSelect(ModeInfo.getPicMode())
                .setOnSelectListener(new SingleDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String text) {
                        // The label and stored mode change at once, but the picMode field keeps
                        // its old value.
                        picStatusText.setText(text);
                        // 设置显示模式
                        ModeInfo.setPicMode(pos);
                    }
                }).show();
    }

    private void showFontSizeDialog() {
        FontSizeSettingDialog.SubmitListener submitListener = new FontSizeSettingDialog.SubmitListener() {
            @Override
            public void onSubmit(int fontSize) {
                // The submitted size argument is not used; the preview "A" is resized from
                // whatever FontMode reports after the dialog has saved its choice.
                textSizeText.setTextSize(FontMode.getFontMode().getTextFontSize());
            }
        };
        FontSizeSettingDialog can = new FontSizeSettingDialog(this, submitListener);
        can.show();
    }

    /**
     * Offline taps show the no-connection toast and never reach checkVersion, so isVersionChecking
     * is not set.
     */
    private void checkVersionWithNetwork() {
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        checkVersion(false);
    }

    private void onLogoutClick() {
        //点击退出登录后，首先清空Gid
        UserInfo.setUserGid(null);
        // userType 0 goes straight to the login screen with no confirm dialog and no doLogout.
        // Other types must confirm first.
        if (userType == 0) {
            AppPublicsManager.get().finishActivity();
            finish();
            ActivitySkipUtils.customerLoginSkipVisitorNotBack(MineSettingActivity.this);
        } else {
            confirmLogout();
        }
    }

    private void onNicknameClick() {
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }
        // Any type other than 1 is sent to the visitor login screen instead of the nickname list.
        if (userType != 1) {
            ActivitySkipUtils.customerLoginSkipVisitor(MineSettingActivity.this);
        } else {
            startActivity(new Intent(this, NickListActivity.class));
        }
    }


    private void showPrompt(String msg) {
        PromptDialog.Companion.show(this, msg);
    }

    /**
     * Applies one fixed colour set (white background, black labels, standard dividers and
     * selectors) whatever day/night flag the base passes in.
     */
    private void applyTheme() {
        scrollView.setBackgroundResource(R.color.white);
        // Once a new version has been found the red "New" colour is kept; otherwise the version
        // text gets the normal detail colour.
        if (!hasNewVersion) {
            versionText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));
        }
        textSizeText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));
        picStatusText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));
        cacheText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));
        nicknameText.setTextColor(getResources().getColor(R.color.setting_item_detail_text_color));

        item1Text.setTextColor(getResources().getColor(R.color.black));
        item2Text.setTextColor(getResources().getColor(R.color.black));
        item3Text.setTextColor(getResources().getColor(R.color.black));
        item4Text.setTextColor(getResources().getColor(R.color.black));
        item5Text.setTextColor(getResources().getColor(R.color.black));
        item9Text.setTextColor(getResources().getColor(R.color.black));
        item10Text.setTextColor(getResources().getColor(R.color.black));
        item11Text.setTextColor(getResources().getColor(R.color.black));
        item12Text.setTextColor(getResources().getColor(R.color.black));
        item15Text.setTextColor(getResources().getColor(R.color.black));

        line1Divider.setBackgroundResource(R.color.mine_bg);
        line2Divider.setBackgroundResource(R.color.list_subline_color);
        line3Divider.setBackgroundResource(R.color.list_subline_color);
        line4Divider.setBackgroundResource(R.color.list_subline_color);
        line6Divider.setBackgroundResource(R.color.mine_bg);
        line9Divider.setBackgroundResource(R.color.mine_bg);
        line10Divider.setBackgroundResource(R.color.list_subline_color);
        line11Divider.setBackgroundResource(R.color.list_subline_color);
        line12Divider.setBackgroundResource(R.color.list_subline_color);
        line14Divider.setBackgroundResource(R.color.list_subline_color);

        nicknameLayout.setBackgroundResource(R.drawable.listview_selector);
        textSizeLayout.setBackgroundResource(R.drawable.listview_selector);
        clearCacheLayout.setBackgroundResource(R.drawable.listview_selector);
        aboutLayout.setBackgroundResource(R.drawable.listview_selector);
        userModeLayout.setBackgroundResource(R.drawable.listview_selector);
        versionLayout.setBackgroundResource(R.drawable.listview_selector);
        showPicLayout.setBackgroundResource(R.drawable.listview_selector);
        nightDayLayout.setBackgroundResource(R.drawable.listview_selector);
        backRefreshLayout.setBackgroundResource(R.drawable.listview_selector);
    }

    //////////////////////////////////Android API////////////////////////////////////

    @Override
    public int getContentLayoutId() {
        return R.layout.act_set_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        // Calls the base first, then overrides the title and wires the back button with a null
        // argument.
        super.initActionBarView(day);
        setTitle(R.string.common_setting);
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        // bindViews has to run here, before initDayOrNight's applyTheme uses the label and divider
        // fields.
        bindViews();
        // 背景
        scrollView = findViewById(R.id.sc_set);
        // 定位布局
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_set_nickname);
        showPicLayout = (LinearLayout) findViewById(R.id.ll_set_showpic);
        textSizeLayout = (LinearLayout) findViewById(R.id.ll_set_textsize);
        nightDayLayout = (LinearLayout) findViewById(R.id.ll_set_night_day);
        aboutLayout = (LinearLayout) findViewById(R.id.ll_set_about);
        personalDataLayout = (LinearLayout) findViewById(R.id.ll_personal_data_collect);
        thirdPartyLayout = (LinearLayout) findViewById(R.id.ll_third_party);
        thirdPartySdkLayout = (LinearLayout) findViewById(R.id.ll_third_part_sdk);
        // 用户模式布局
        userModeLayout = (LinearLayout) findViewById(R.id.user_mode);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_set_clear);
        versionLayout = (LinearLayout) findViewById(R.id.ll_set_version);
        backRefreshLayout = (LinearLayout) findViewById(R.id.ll_set_back_refresh);

        logoutButton = (TextView) findViewById(R.id.ll_set_dropout);
        // The logout button's text defaults to the layout value; visitors see the login label
        // instead.
        logoutButton.setBackgroundResource(R.drawable.login_button_selector_orange);
        //退出登录按钮显示不同的状态
        if (UserInfo.isVisitor()) {
            logoutButton.setText("登录");
        }
        // 滑块开关
        dayNightSlide = (SlipButton) findViewById(R.id.daynight_slide);
        adminSlide = (SlipButton) findViewById(R.id.admin_slide);
        backRefreshSlide = (SlipButton) findViewById(R.id.back_refresh_slide);
        // 创建对象
        nicknameText = (TextView) findViewById(R.id.tv_set_nickname);
        picStatusText = (TextView) findViewById(R.id.tv_set_picstatus);
        textSizeText = (TextView) findViewById(R.id.tv_set_whicksize);
        cacheText = (TextView) findViewById(R.id.tv_cache);
        versionText = (TextView) findViewById(R.id.tv_set_whichversion);
        //设置管理员按钮状态
        adminSlide.setChangeState(UserInfo.getOpenAdminSwitch());
        //设置回到首页是否刷新按钮状态
        backRefreshSlide.setChangeState(SettingInfo.getBackRefresh());


        //开启新的主页后，昼夜模式需隐藏
        if (ConfigInfoManager.Companion.isOpenHomePageH5()) {
            nightDayLayout.setVisibility(View.GONE);
            line14Divider.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDayOrNight(boolean isDayMode) {
        // The isDayMode value only reaches the base class; applyTheme ignores it.
        super.initDayOrNight(isDayMode);
        applyTheme();
    }

    @Override
    public void initViewData() {
        // Same nickname rule as onResume: only userType 1 shows the masked nickname.
        if (userType != 1) {
            nicknameText.setText(getString(R.string.visitor));
        } else {
            nicknameText.setText(NickInfo.getMaskName());
        }
        textSizeText.setText("A");
        // The row shows a literal "A" drawn at the current font size, not a size name.
        textSizeText.setTextSize(FontMode.getFontMode().getTextFontSize());

        switch (picMode) {
            case 1:
                picStatusText.setText(getString(R.string.always_load));
                break;
            case 0:
                picStatusText.setText(getString(R.string.never_load));
                break;
            default:
                picStatusText.setText(getString(R.string.only_wifi_load));
                break;
        }
        refreshCacheSize();
        // A silent check at setup updates the version label without dialogs. Its result also sets
        // hasNewVersion for later manual taps.
        checkVersion(true);
    }

    @Override
    public void initViewListener() {
        nicknameLayout.setOnClickListener(this);
        showPicLayout.setOnClickListener(this);
        textSizeLayout.setOnClickListener(this);
        nightDayLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        userModeLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        backRefreshLayout.setOnClickListener(this);

        // Each switch change is saved at once; there is no confirm or undo step.
        adminSlide.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
                UserInfo.putOpenAdminSwitch(checkState);
            }
        });

        backRefreshSlide.setOnChangedListener(new OnChangeListener() {
            @Override
            public void onChanged(boolean checkState) {
                SettingInfo.setBackRefresh(checkState);
            }
        });

        // The day/night switch goes to this activity's onChanged, which onResume detaches and
        // re-attaches while syncing the switch.
        dayNightSlide.setOnChangedListener(this);
        thirdPartySdkLayout.setOnClickListener(this);
        thirdPartyLayout.setOnClickListener(this);
        personalDataLayout.setOnClickListener(this);
    }

    @Override
    public void onChanged(boolean checked) {
        // Switch on gives "1": skin mode 2 and display mode 1. Off gives "0": skin mode 1 and
        // display mode 0. The string is then broadcast under the "dis_mode" key.
        dayNightValue = checked ? "1" : "0";
        ModeInfo.setPaperSkinMode(dayNightValue.equals("1") ? 2 : 1);
        ModeInfo.setDisMode(Integer.parseInt(dayNightValue));
        Broadcast.DAY_NIGHT.send("dis_mode", dayNightValue);
    }

    @Override
    public void onClick(View v) {
        // The tap is tracked before dispatch, so every click is recorded, including ids that match
        // no branch.
        UemTracker.trackEvent(v);
        int id = v.getId();
        // Stays empty for unmatched ids, so the log line then ends with an empty tag.
        String clickTag = "";
        if (id == R.id.ll_set_nickname) {
            clickTag = "ll_set_nickname";
            onNicknameClick();
        } else if (id == R.id.ll_set_clear) {
            clickTag = "ll_set_clear";
            confirmClearCache();
        } else if (id == R.id.ll_set_about) {
            startActivity(new Intent(this, AboutUsActivity.class));
            clickTag = "ll_set_about";
        } else if (id == R.id.user_mode) {
            ActivitySkipUtils.userModeActivitySkip(this, 2);
            clickTag = "user_mode";
        } else if (id == R.id.ll_set_version) {
            clickTag = "ll_set_version";
            checkVersionWithNetwork();
        } else if (id == R.id.ll_set_showpic) {
            clickTag = "ll_set_showpic";
            showPicModeDialog();
        } else if (id == R.id.btn_left) {
            clickTag = "btn_left";
            onBackPressed();
        } else if (id == R.id.ll_set_dropout) {
            clickTag = "ll_set_dropout";
            onLogoutClick();
        } else if (id == R.id.ll_set_textsize) {
            clickTag = "ll_set_textsize";
            showFontSizeDialog();
        } else if (id == R.id.ll_personal_data_collect) {
            clickTag = "ll_personal_data_collect";
            ShowWebActivity.start(this, ConfigInfoManager.Companion.getPersonalDataUrl());
        } else if (id == R.id.ll_third_party) {
            clickTag = "ll_third_party";
            ShowWebActivity.start(this, ConfigInfoManager.Companion.getThirdPartyUrl());
        } else if (id == R.id.ll_third_part_sdk) {
            clickTag = "ll_third_part_sdk";
            ShowWebActivity.start(this, ConfigInfoManager.Companion.getThirdPartySdkUrl());
        }
        Logger2.info(TAG, "View onClick: " + clickTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These values are read before super.onCreate, so picMode and userType are already set
        // when initViewData reads them.
        picMode = ModeInfo.getPicMode();
        userType = UserInfo.getUserType();

        // Day mode maps to "0" and night mode to "1", matching the switch's off/on meaning in
        // onChanged.
        if (getDayOrNight()) {
            dayNightValue = "0";
        } else {
            dayNightValue = "1";
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        // Refreshed on every resume so a nickname changed in NickListActivity shows on return;
        // userType itself is not re-read.
        if (userType != 1) {
            nicknameText.setText(getString(R.string.visitor));
        } else {
            nicknameText.setText(NickInfo.getMaskName());
        }
        if (getDayOrNight()) {
            dayNightValue = "0";
        } else {
            dayNightValue = "1";
        }
        // 设置开关状态时暂时移除监听，设置完成后再重新添加
        dayNightSlide.setOnChangedListener(null);
        if ("1".equals(dayNightValue)) {
            dayNightSlide.setChangeState(true);
        } else {
            dayNightSlide.setChangeState(false);
        }
        dayNightSlide.setOnChangedListener(this);
        // The base onResume runs last, after the nickname and switch have been synced.
        super.onResume();
    }

}
