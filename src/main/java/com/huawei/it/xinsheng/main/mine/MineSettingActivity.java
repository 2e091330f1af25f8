/*
 * A settings screen that loads the user's stored settings in onCreate, fills in each row's label
 * in initLayout, and sends every row tap through one onClick switch to a dialog, another screen or
 * the login flow. The base class calls updateOverlay, which paints either day or night colours
 * over the views bound by initLayout and bindLabelViews. The night/day switch goes through
 * onToggleChanged, which saves the mode, sends a local broadcast and records a tracking event.
 * onResume reads the nickname, gesture setting and display mode again, and sets the switch while
 * its listener is detached. Update checks go through ChannelUpdateHelper with an
 * UpdateCheckCallback, and showClearCacheDialog and startUpdateDownload both read updateInfo, so
 * it must be assigned before either is called.
 */
package com.huawei.it.xinsheng.main.mine;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.mine.setting.NickListActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.AboutUsActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.FeedBackNewActivity;
import com.huawei.it.xinsheng.bbs.activity.setting.SuggestionListActivity;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;
import com.huawei.it.xinsheng.bbs.util.DeviceStorageHelper;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.download.MulThreadDownloader;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.main.util.AppInfo;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.UpdateInfo;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.ClearCacheDialog;
import com.huawei.it.xinsheng.ui.CrashLogUploadDialog;
import com.huawei.it.xinsheng.ui.MessageDialog;
import com.huawei.it.xinsheng.ui.PictureModeDialog;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.ui.WordSizeDialog;

import java.io.File;

public class MineSettingActivity extends BaseActivity implements
        View.OnClickListener, OnToggleChangeListener {
    /**
     * Root view of the content layout; its background is swapped between the night colour and
     * white by the two theme methods.
     */
    private View rootView;
    private TextView wordSizeText;
    private TextView pictureModeText;
    private TextView nicknameText;
    private TextView gestureModeText;
    /**
     * Stays null until something assigns it; showClearCacheDialog and startUpdateDownload call
     * methods on it without a null check.
     */
    UpdateInfo updateInfo = null;
    /**
     * Version label on the update row; both theme methods leave its colour untouched while
     * updateTextHidden is true.
     */
    TextView updateText;
    private LinearLayout nickManagerLayout;
    private LinearLayout deviceManagerLayout;
    private LinearLayout wordLayout;
    private LinearLayout gestureLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout uploadLogLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout aboutLayout;
    private LinearLayout updateLayout;
    private LinearLayout pictureLayout;
    private LinearLayout adminLayout;
    protected UploadProgressDialog uploadProgressDialog;
    private SlipButton nightDaySlip;
    private Button accountButton;
    private LinearLayout guideLayout;
    private View divider2;
    private View divider3;
    private View divider4;
    private View adminDivider;
    private SlipButton adminSlip;
    private LinearLayout bgLayout1;
    private LinearLayout bgLayout2;
    private LinearLayout bgLayout3;
    /**
     * Read from preferences in onCreate with default 0. The nickname and feedback rows treat only
     * 1 as a signed-in user, while the account button treats only 0 as needing login.
     */
    private int userType;
    private SharedPreferences userPrefs;

    /**
     * Holds the "my_gescode" entry, which onCreate and onResume both read to set the gesture row
     * label.
     */
    private SharedPreferences settingPrefs;

    /*
     * 0 日间模式 1 夜间模式
     */
    private String displayMode = null;
    /**
     * Channel id from the app's manifest meta-data, passed to every update check.
     */
    private int channelId;
    private final int fixedCount = 8;

    private TextView labelText1;
    private TextView labelText2;
    private TextView labelText3;
    private TextView labelText4;
    private TextView labelText5;
    private TextView labelText6;
    private TextView labelText7;
    private TextView labelText8;
    private TextView labelText9;
    private TextView labelText10;
    private TextView labelText11;
    private TextView adminNameText;
    private TextView deviceText;
    private TextView deviceValueText;
    private View deviceDivider;
    private View divider1;
    private View divider5;
    private View divider6;
    private View divider7;
    private View divider8;
    private View divider9;
    private View divider10;
    private View divider11;
    private View divider12;
    private View divider13;
    private View divider14;
    // 手势密码的修改
    private String gestureCode = "0";
    /**
     * Stays -1 until onCreate. initLayout maps 0 and 2 to their own labels and sends any other
     * value, including -1, to the middle label.
     */
    private int textSizeLevel = -1;
    /**
     * Read in onCreate; initLayout maps 1 and 0 to their own labels and any other value to the
     * third label.
     */
    private int pictureLoadMode = 0;
    /**
     * When true, both theme methods skip recolouring updateText.
     */
    boolean updateTextHidden = false;

    /**
     * Created once per activity instance and handed to the clear-cache and crash-log upload
     * dialogs.
     */
    private Handler messageHandler;

    /**
     * Passed to the word-size and picture-mode dialogs so they can write the chosen option back
     * into this screen's two value labels.
     */
    public class SettingTextCallback {
        public void setWordSizeLabel(String label) {
            wordSizeText.setText(label);
        }

        public void setPictureModeLabel(String label) {
            pictureModeText.setText(label);
        }

    }

    /**
     * The handler exists before onCreate runs, so the dialogs built in onClick always receive a
     * non-null handler.
     */
    public MineSettingActivity() {
        messageHandler = new SettingsMessageHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initLayout reads userType, gestureCode, textSizeLevel and pictureLoadMode, so all of
        // them are loaded here before super.onCreate.
        userPrefs = getSharedPreferences("com.huawei.user", MODE_APPEND);
        settingPrefs = getSharedPreferences("com.huawei.setting", MODE_APPEND);
        // Integer.valueOf throws NumberFormatException if the stored string is not a whole number,
        // and that would stop onCreate.
        textSizeLevel = Integer.valueOf(ToastUtil.getTextSizeLevel(this));
        pictureLoadMode = Integer.valueOf(ToastUtil.getPictureLoadMode(this));
        userType = userPrefs.getInt("userType", 0);
        // Here night mode gives "0" and day gives "1". onResume uses the same mapping, while
        // onToggleChanged maps night to "1".
        displayMode = isNightMode() ? "0" : "1";
        // 手势密码的修改
        gestureCode = settingPrefs.getString("my_gescode", "0");
        // Read once per activity instance and reused by every later checkForUpdate call.
        channelId = AppInfo.getMetaInt(this, AppConfig.CHANNEL_ID);

        super.onCreate(savedInstanceState);
        // Records a page-show tracking event after the base class has finished its own onCreate
        // work.
        HwaTracker.getInstance().onPageShow(R.id.set_u_tok);
    }

    /**
     * Calls the base styling first and then sets the title, so the title text here is the one
     * shown after the base class has set up the title bar.
     */
    @Override
    protected void applyTitleBarTheme(boolean isNight) {
        super.applyTitleBarTheme(isNight);
        setTitleText("设置");
        setLeftClickListener(null);
    }

    /**
     * Runs after setContentView, because findViewById only finds views once content is set.
     * bindLabelViews must run before the userType branch, since it assigns
     * nicknameText and divider4.
     */
    @Override
    protected void initLayout() {
        rootView = findViewById(R.id.root);
        nickManagerLayout = (LinearLayout) findViewById(R.id.mine_nick_manager);
        adminLayout = (LinearLayout) findViewById(R.id.admin_ll);

        adminSlip = (SlipButton) findViewById(R.id.admin_slip);
        adminDivider = findViewById(R.id.line_admin);
        deviceManagerLayout = (LinearLayout) findViewById(R.id.mine_device_manager);
        wordLayout = (LinearLayout) findViewById(R.id.mine_word);
        gestureLayout = (LinearLayout) findViewById(R.id.mine_gsture);
        clearCacheLayout = (LinearLayout) findViewById(R.id.mine_clear_cache);
        uploadLogLayout = (LinearLayout) findViewById(R.id.mine_upload_log);
        feedbackLayout = (LinearLayout) findViewById(R.id.mine_feedback);
        aboutLayout = (LinearLayout) findViewById(R.id.mine_about);
        updateLayout = (LinearLayout) findViewById(R.id.mine_update);
        pictureLayout = (LinearLayout) findViewById(R.id.mine_picture);
        guideLayout = (LinearLayout) findViewById(R.id.mine_guide);
        accountButton = (Button) findViewById(R.id.mine_acount);
        // The account button's background comes from the skin manager's drawable for the given
        // name, not from a fixed resource.
        accountButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
        // This binds the label TextViews, dividers and background layouts
        // that the branches below and both theme methods use.
        bindLabelViews();
        // Three bitmaps are loaded: the on state, the off state and the slider head.
        nightDaySlip = (SlipButton) findViewById(R.id.mine_night_day_slip);
        nightDaySlip.loadBitmaps(R.drawable.board_setting_on_post, R.drawable.board_setting_off_post,
                R.drawable.board_setting_head);
        // Both branches hide the gesture row and its divider; only the nickname text differs
        // between visitor and signed-in user.
        if (userType != 1) {
            nicknameText.setText(getString(R.string.nickname_visitor));
            // 游客模式下把手势密码锁项隐藏
            gestureLayout.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        } else {
            nicknameText.setText(UserSession.getNickName(this));
            gestureLayout.setVisibility(View.GONE);
            divider4.setVisibility(View.GONE);
        }
        // The string "0" gives the closed label, and any other stored value, including an empty
        // one, gives the open label.
        if (gestureCode.equals("0")) {
            gestureModeText.setText("关闭");
        } else {
            gestureModeText.setText("开启");
        }
        // For example, a level of 1 or the default -1 falls through to the medium label.
        if (textSizeLevel == 0) {
            wordSizeText.setText("小");
        } else if (textSizeLevel == 2) {
            wordSizeText.setText("大");
        } else {
            wordSizeText.setText("中");
        }
        // A stored mode of 2 or any other value besides 0 and 1 shows the Wi-Fi-only label.
        if (pictureLoadMode == 1) {
            pictureModeText.setText(getString(R.string.always_load));
        } else if (pictureLoadMode == 0) {
            pictureModeText.setText(getString(R.string.never_load));
        } else {
            pictureModeText.setText(getString(R.string.only_wifi_load));
        }
        // A silent check runs each time the screen is built; a tap on the update row calls the
        // same method with false.
        checkForUpdate(true);
        // Admin管理员功能，仅admin显示
        if (userPrefs.getBoolean("isAdmin", false)) {
            // Users who are not admins keep whatever visibility the layout declares for the admin
            // row and its divider.
            adminLayout.setVisibility(View.VISIBLE);
            adminDivider.setVisibility(View.VISIBLE);
            // The switch starts from the admin flag stored in the user session.
            adminSlip.setChecked(UserSession.getAdminFlag(this));
        }

    }

    /**
     * Fills the bound-device value. If the user's userId + "self_defin"
     * entry is "1", the custom device name wins. Otherwise the stored value is used, falling back
     * to AppConfig.
     */
    private void showDeviceValue() {
        // The user id serves as the storage key for the stored device value and, with "self_defin"
        // appended, for the custom-name flag.
        String userId = UserSession.getUserId(this);
        String selfDefined = DeviceStorageHelper.getStoredValue(this, userId + "self_defin");
        // The isEmpty check plus equals is the same as testing for exactly "1"; null or empty
        // falls to the stored-value branch.
        if (!TextUtils.isEmpty(selfDefined) && selfDefined.equals("1")) {
            deviceValueText.setText(UserSession.getSelfDefinedDeviceName(this, userId));
        } else {
            // An empty stored value falls back to AppConfig under the same user id.
            String value = DeviceStorageHelper.getStoredValue(this, userId);
            if (TextUtils.isEmpty(value)) {
                value = AppConfig.getConfigValue(this, userId);
            }
            // The stored marker string is swapped for a display text before it is shown.
            if (value.equals("[*no_show*]")) {
                value = "不显示";
            }
            // Only login status 1 shows the value, trimmed of surrounding whitespace; any other
            // status clears the label.
            if (deviceValueText != null && UserSession.getLoginStatus(this) == 1) {
                deviceValueText.setText(value.trim());
            } else {
                deviceValueText.setText("");
            }
        }
    }

    /**
     * Each field comes from findViewById on the current content view. An id missing from the
     * chosen layout leaves its field null, and the theme methods would then throw when they reach
     * it.
     */
    private void bindLabelViews() {
        wordSizeText = (TextView) findViewById(R.id.mine_word_size);
        pictureModeText = (TextView) findViewById(R.id.mine_picture_mode);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        gestureModeText = (TextView) findViewById(R.id.tv_mine_gsture_mode);
        updateText = (TextView) findViewById(R.id.tv_update);
        deviceText = (TextView) findViewById(R.id.tv_device);
        labelText1 = (TextView) findViewById(R.id.tv_1);
        labelText2 = (TextView) findViewById(R.id.tv_2);
        labelText3 = (TextView) findViewById(R.id.tv_3);
        labelText4 = (TextView) findViewById(R.id.tv_4);
        labelText5 = (TextView) findViewById(R.id.tv_5);
        labelText6 = (TextView) findViewById(R.id.tv_6);
        labelText7 = (TextView) findViewById(R.id.tv_7);
        labelText8 = (TextView) findViewById(R.id.tv_8);
        labelText9 = (TextView) findViewById(R.id.tv_9);
        labelText10 = (TextView) findViewById(R.id.tv_10);
        labelText11 = (TextView) findViewById(R.id.tv_11);
        adminNameText = (TextView) findViewById(R.id.admin_name_tv);
        deviceValueText = (TextView) findViewById(R.id.tv_device_value);
        deviceDivider = findViewById(R.id.line_device);
        divider1 = findViewById(R.id.line1);
        divider2 = findViewById(R.id.line2);
        divider3 = findViewById(R.id.line3);
        divider4 = findViewById(R.id.line4);
        divider5 = findViewById(R.id.line5);
        divider6 = findViewById(R.id.line6);
        divider7 = findViewById(R.id.line7);
        divider8 = findViewById(R.id.line8);
        divider9 = findViewById(R.id.line9);
        divider10 = findViewById(R.id.line10);
        divider11 = findViewById(R.id.line11);
        divider12 = findViewById(R.id.line12);
        divider13 = findViewById(R.id.line13);
        divider14 = findViewById(R.id.line14);
        bgLayout1 = (LinearLayout) findViewById(R.id.laybg1);
        bgLayout2 = (LinearLayout) findViewById(R.id.laybg2);
        bgLayout3 = (LinearLayout) findViewById(R.id.laybg3);
    }

    /**
     * This paints the night colours on every row, divider and background. It is
     * the counterpart of applyDayTheme and must touch the same set of views, or a row keeps the
     * previous theme's colour.
     */
    private void applyNightTheme() {
        rootView.setBackgroundResource(R.color.night);
        // The update label keeps whatever colour it has while updateTextHidden is set.
        if (!updateTextHidden) {
            updateText.setTextColor(getResources().getColor(R.color.night_dark_black));
        }
        wordSizeText.setTextColor(getResources().getColor(R.color.night_dark_black));
        pictureModeText.setTextColor(getResources().getColor(R.color.night_dark_black));
        nicknameText.setTextColor(getResources().getColor(R.color.night_dark_black));
        gestureModeText.setTextColor(getResources().getColor(R.color.night_dark_black));
        deviceText.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText1.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText2.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText3.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText4.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText5.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText6.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText7.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText8.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText9.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText10.setTextColor(getResources().getColor(R.color.night_dark_black));
        labelText11.setTextColor(getResources().getColor(R.color.night_dark_black));
        adminNameText.setTextColor(getResources().getColor(R.color.night_dark_black));
        deviceValueText.setTextColor(getResources().getColor(R.color.night_dark_black));

        // Night dividers use a drawable background, while applyDayTheme gives the same dividers a
        // plain colour resource.
        deviceDivider.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        adminDivider.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider1.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider2.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider3.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider4.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider5.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider6.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider7.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider8.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider9.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider10.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider11.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider12.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider13.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        divider14.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);

        // The three section backgrounds switch between mine_bg_night here and mine_bg in the day
        // theme.
        bgLayout1.setBackgroundResource(R.color.mine_bg_night);
        bgLayout2.setBackgroundResource(R.color.mine_bg_night);
        bgLayout3.setBackgroundResource(R.color.mine_bg_night);

        // Each tappable row gets a selector background so it still shows a pressed state in night
        // mode. The account button and the two switches are not restyled.
        nickManagerLayout.setBackgroundResource(R.drawable.night_listview_selector);
        deviceManagerLayout.setBackgroundResource(R.drawable.night_listview_selector);
        wordLayout.setBackgroundResource(R.drawable.night_listview_selector);
        gestureLayout.setBackgroundResource(R.drawable.night_listview_selector);
        clearCacheLayout.setBackgroundResource(R.drawable.night_listview_selector);
        uploadLogLayout.setBackgroundResource(R.drawable.night_listview_selector);
        feedbackLayout.setBackgroundResource(R.drawable.night_listview_selector);
        aboutLayout.setBackgroundResource(R.drawable.night_listview_selector);
        updateLayout.setBackgroundResource(R.drawable.night_listview_selector);
        pictureLayout.setBackgroundResource(R.drawable.night_listview_selector);
        guideLayout.setBackgroundResource(R.drawable.night_listview_selector);

    }

    /**
     * Day counterpart of applyNightTheme. A view added to one method needs the
     * matching line in the other.
     */
    private void applyDayTheme() {
        // Same view order as applyNightTheme, which makes it easier to check that both methods
        // cover the same views.
        rootView.setBackgroundResource(R.color.white);
        if (!updateTextHidden) {
            updateText.setTextColor(getResources().getColor(R.color.black));
        }
        wordSizeText.setTextColor(getResources().getColor(R.color.black));
        pictureModeText.setTextColor(getResources().getColor(R.color.black));
        nicknameText.setTextColor(getResources().getColor(R.color.black));
        gestureModeText.setTextColor(getResources().getColor(R.color.black));
        deviceText.setTextColor(getResources().getColor(R.color.black));
        labelText1.setTextColor(getResources().getColor(R.color.black));
        labelText2.setTextColor(getResources().getColor(R.color.black));
        labelText3.setTextColor(getResources().getColor(R.color.black));
        labelText4.setTextColor(getResources().getColor(R.color.black));
        labelText5.setTextColor(getResources().getColor(R.color.black));
        labelText6.setTextColor(getResources().getColor(R.color.black));
        labelText7.setTextColor(getResources().getColor(R.color.black));
        labelText8.setTextColor(getResources().getColor(R.color.black));
        labelText9.setTextColor(getResources().getColor(R.color.black));
        labelText10.setTextColor(getResources().getColor(R.color.black));
        labelText11.setTextColor(getResources().getColor(R.color.black));
        adminNameText.setTextColor(getResources().getColor(R.color.black));
        deviceValueText.setTextColor(getResources().getColor(R.color.black));
        // In day mode the device and admin dividers use a colour resource, not the night drawable.
        deviceDivider.setBackgroundResource(R.color.list_subline_color);
        adminDivider.setBackgroundResource(R.color.list_subline_color);

        divider1.setBackgroundResource(R.color.list_subline_color);
        divider2.setBackgroundResource(R.color.list_subline_color);
        divider3.setBackgroundResource(R.color.list_subline_color);
        divider4.setBackgroundResource(R.color.list_subline_color);
        divider5.setBackgroundResource(R.color.list_subline_color);
        divider6.setBackgroundResource(R.color.list_subline_color);
        divider7.setBackgroundResource(R.color.list_subline_color);
        divider8.setBackgroundResource(R.color.list_subline_color);
        divider9.setBackgroundResource(R.color.list_subline_color);
        divider10.setBackgroundResource(R.color.list_subline_color);
        divider11.setBackgroundResource(R.color.list_subline_color);
        divider12.setBackgroundResource(R.color.list_subline_color);
        divider13.setBackgroundResource(R.color.list_subline_color);
        divider14.setBackgroundResource(R.color.list_subline_color);

        bgLayout1.setBackgroundResource(R.color.mine_bg);
        bgLayout2.setBackgroundResource(R.color.mine_bg);
        bgLayout3.setBackgroundResource(R.color.mine_bg);

        // Day selectors for the same eleven rows that applyNightTheme styles.
        nickManagerLayout.setBackgroundResource(R.drawable.listview_selector);
        deviceManagerLayout.setBackgroundResource(R.drawable.listview_selector);
        wordLayout.setBackgroundResource(R.drawable.listview_selector);
        gestureLayout.setBackgroundResource(R.drawable.listview_selector);
        clearCacheLayout.setBackgroundResource(R.drawable.listview_selector);
        uploadLogLayout.setBackgroundResource(R.drawable.listview_selector);
        feedbackLayout.setBackgroundResource(R.drawable.listview_selector);
        aboutLayout.setBackgroundResource(R.drawable.listview_selector);
        updateLayout.setBackgroundResource(R.drawable.listview_selector);
        pictureLayout.setBackgroundResource(R.drawable.listview_selector);
        guideLayout.setBackgroundResource(R.drawable.listview_selector);
    }

    // 添加事件
    @Override
    protected void initListeners() {
        // Every row listener is this activity, so onClick tells the rows apart by view id.
        nickManagerLayout.setOnClickListener(this);
        wordLayout.setOnClickListener(this);
        gestureLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        uploadLogLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        pictureLayout.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        // Changes to the night/day switch arrive at onToggleChanged; onResume detaches this
        // listener for a moment while it sets the switch.
        nightDaySlip.setOnChangedListener(this);
        accountButton.setOnClickListener(this);
        // The upload progress dialog is built here once and kept in a protected field.
        uploadProgressDialog = ToastUtil.createUploadDialog(this, 1);
        // Registers the ViewReadyCallback with the base class, passing this activity.
        setGestureCallback(new ViewReadyCallback(this));
        deviceManagerLayout.setOnClickListener(this);
        // The admin switch has its own listener object, not this activity.
        adminSlip.setOnChangedListener(new AdminSwitchListener(this));
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Picks one of two layouts from the current mode. Both layouts must define every id bound
        // in initLayout and bindLabelViews.
        int layoutId = isNightMode() ? R.layout.mine_new_setting_layout : R.layout.mine_new_setting_layout_night;
        // The chosen layout becomes the content view, which initLayout and bindLabelViews then
        // search by id.
        setContentView(layoutId);

    }

    // 实现onClick方法
    @Override
    public void onClick(View v) {
        // Every case ends with break or return, so at most one action runs per tap.
        int viewId = v.getId();
        switch (viewId) {
        // The left title-bar button behaves like the system back key.
        case R.id.btn_left: {
            onBackPressed();
            break;
        }
        case R.id.mine_nick_manager: {
            // With no network a toast is shown and the method returns before any login or
            // navigation happens.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtil.showToast(R.string.no_connection_prompt);
                return;
            }
            // Any userType other than 1 is sent to login instead of the nickname list.
            if (userType != 1) {
                LoginNavigator.navigateToLogin(this);
            } else {
                startActivity(new Intent(this, NickListActivity.class));
                // 动画效果
                this.overridePendingTransition(R.anim.left_push_in, R.anim.left_push_out);
                // The tracking event is sent only for signed-in users who reach the nickname list.
                HwaTracker.getInstance().onEvent(R.id.nickm_us_tok, R.string.click_eve, "null");
            }
            break;
        }
        // 图片加载
        case R.id.mine_picture: {
            // The dialog gets a fresh callback so it can update pictureModeText, and displayMode
            // to choose its styling.
            new PictureModeDialog(this, new SettingTextCallback(), displayMode).show();
            break;
        }
        // 字号设置
        case R.id.mine_word: {
            new WordSizeDialog(this, new SettingTextCallback(), displayMode).show();
            break;
        }
        case R.id.mine_device_manager: {
            // Only login status 0 sends the user to login; every other status opens the device
            // screen.
            if (UserSession.getLoginStatus(this) == 0) {
                LoginNavigator.navigateToLogin(this);
            } else {
                // 点击跳轉到“綁定設備管理”
                Intent intent = new Intent(this, DeviceOriginActivity.class);
                startActivity(intent);
            }
            break;
        }
        // 引导页加载
        case R.id.mine_guide: {
            // 调出引导页
            Intent intent = new Intent(MineSettingActivity.this, GuideActivity.class);
            // The extra "fromWhere" is set to 0 for the GuideActivity started from this screen.
            intent.putExtra("fromWhere", 0);
            startActivity(intent);
            break;
        }

            // 意见反馈
        case R.id.mine_feedback: {
            // Feedback also needs a network connection, and returns early with a toast when there
            // is none.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtil.showToast(R.string.no_connection_prompt);
                return;
            }
            // A visitor gets the new-feedback form; a user with userType 1 gets the list of
            // earlier suggestions.
            if (userType != 1) {
                Intent suggestion = new Intent(MineSettingActivity.this, FeedBackNewActivity.class);
                startActivity(suggestion);
            } else {
                Intent suggestionList = new Intent(MineSettingActivity.this, SuggestionListActivity.class);
                startActivity(suggestionList);
            }
            break;
        }

        // 关于
        case R.id.mine_about: {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
            break;
        }

        // 清除缓存
        case R.id.mine_clear_cache: {
            // The dialog gets the shared handler and the current display mode.
            ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this, messageHandler, displayMode);
            clearCacheDialog.show();
            break;
        }

        // 上传崩溃日志
        case R.id.mine_upload_log: {
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtil.showToast(R.string.no_connection_prompt);
                return;
            }
            // The upload dialog opens only if hasCrashLog finds a matching file; otherwise a
            // message dialog says there is no log.
            if (hasCrashLog()) {
                CrashLogUploadDialog clearCacheDialog = new CrashLogUploadDialog(this, messageHandler, displayMode);
                clearCacheDialog.show();
            } else {
                showMessageDialog(getResources().getString(R.string.upload_no_log));
            }
            break;
        }

        case R.id.mine_update: {
            // With no network the update check is skipped and a toast is shown.
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                ToastUtil.showToast(R.string.no_connection_prompt);
                return;
            }
            // A non-silent check, unlike the silent one started from initLayout.
            checkForUpdate(false);
            break;
        }

        case R.id.mine_acount: {
            // Only userType 0 goes to login; every other value opens the exit confirmation dialog.
            if (userType == 0) {
                LoginNavigator.navigateToLogin(this);
            } else {
                // 退出帐号
                final Dialog exitDialog = new Dialog(this, R.style.MyBackDialog);// 创建自定义样式dialog
                // The night layout is picked when displayMode is "1".
                if ("1".equals(displayMode)) {
                    exitDialog.setContentView(R.layout.dialog_exit_back_night);
                } else {
                    exitDialog.setContentView(R.layout.dialog_exit_back);
                }
                // The window settings and button listeners are applied after setContentView,
                // because bindDialogButtons looks the buttons up inside that content.
                setDialogWindowLayout(exitDialog);
                bindDialogButtons(exitDialog);
                exitDialog.setCanceledOnTouchOutside(true); // 设置点击dialog外的区域关闭dialog
                exitDialog.show();
            }
            // The tracking event fires on both branches, whether login or the exit dialog was
            // shown.
            HwaTracker.getInstance().onEvent(R.id.out_us_tok, R.string.out_eve, "0");
            break;
        }
        default:
            break;
        }
    }

    /**
     * Looks only at the top level of one fixed folder. It returns false when the folder is missing
     * or listFiles gives null, and stops at the first match.
     */
    private boolean hasCrashLog() {
        boolean hasLog = false;
        File folder = new File("/mnt/sdcard/xinsheng/CrashLog");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        continue; // skip subdirectories
                    }
                    String filename = files[i].getName();
                    // For example, "crash_a_log.doc" matches, while "crash_a_log.txt" or
                    // "a_crash_log.doc" does not.
                    if (filename.startsWith("crash_") && filename.endsWith("_log.doc")) {
                        hasLog = true;
                        break;
                    }
                }
            }
        }
        return hasLog;
    }

    /**
     * Sends the channel id, user key and a callback that carries isSilence. The callback's
     * behaviour is not defined in this class.
     */
    private void checkForUpdate(boolean isSilence) {
        String userKey = UserSession.getUserKey(MineSettingActivity.this);
        ChannelUpdateHelper.checkUpdate(this, channelId, 4, userKey, "心声社区",
                new UpdateCheckCallback(this, isSilence));
    }

    /**
     * Puts the dialog at the bottom of the screen and makes it as wide as the display.
     */
    private void setDialogWindowLayout(Dialog exitDialog) {
        Window dialogWindow = exitDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        // The width is the display width in pixels, taken from the current display metrics.
        wl.width = this.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(wl);
    }

    /**
     * Both buttons share one DialogButtonListener instance built for this activity.
     */
    private void bindDialogButtons(Dialog exitDialog) {
        Button exitButton = (Button) exitDialog.findViewById(R.id.btn1);
        Button cancelButton = (Button) exitDialog.findViewById(R.id.btn3);
        DialogButtonListener listener = new DialogButtonListener(this);
        exitButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);
    }

    /**
     * Integer.parseInt turns displayMode "0" or "1" into the int style value that MessageDialog
     * expects.
     */
    private void showMessageDialog(String message) {
        MessageDialog exitDialog = new MessageDialog(this, Integer.parseInt(displayMode));
        exitDialog.show();
        // The message is set after show, on the dialog that is already showing.
        exitDialog.setMessage(message);
    }

    /**
     * Builds a version-update prompt from the clear-cache dialog layouts, styled for night when
     * displayMode is "1".
     */
    final void showClearCacheDialog() {
        final Dialog dialog = new Dialog(this, R.style.setting_dialog_style);
        // 修改显示样式
        if ("1".equals(displayMode)) {
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView content = (TextView) dialog.findViewById(R.id.clear_cache_content);
        // The text is the two string resources with updateInfo's version between them, so
        // updateInfo must be non-null here.
        content.setText(getResources().getString(R.string.version_update_part_1) + updateInfo.getVersion()
                + getResources().getString(R.string.version_update_part_2));
        Button clearButton = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        // The confirm button gets a listener bound only to this activity; the cancel listener also
        // gets the dialog so it can act on it.
        clearButton.setOnClickListener(new ClearCacheConfirmListener(this));
        Button cancelButtom = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        cancelButtom.setOnClickListener(new ClearCacheCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Copies the force flag, download URL and version from updateInfo into the downloader's intent
     * extras.
     */
    final void startUpdateDownload() {
        Intent intent = new Intent(MineSettingActivity.this, MulThreadDownloader.class);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_IS_FORCE_UPDATE", updateInfo.isForceUpdate());
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL", updateInfo.getUpdateUrl());
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION", updateInfo.getVersion());
        // The downloader is started before finishAllActivities, so its start request is made
        // before this screen is finished.
        startActivity(intent);
        // 开始下载更新后退出应用
        XinshengApp.getInstance().finishAllActivities();
    }

    /**
     * No request codes are handled here; every result goes to the base class unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Switch on gives "1" and off gives "0". For "1" the setting with key "5" is saved as 2 and
     * key "2" as 1; for "0" they are saved as 1 and 0.
     */
    @Override
    public void onToggleChanged(boolean isNightMode) {
        displayMode = isNightMode ? "1" : "0";
        ToastUtil.saveSetting(this, "5", displayMode.equals("1") ? 2 : 1);
        ToastUtil.saveSetting(this, "2", Integer.valueOf(displayMode));
        // 发送广播
        Intent intent = new Intent("com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment");
        // Receivers registered for this action read the new mode from the "dis_mode" extra.
        intent.putExtra("dis_mode", displayMode);
        // Sent through LocalBroadcastManager, so it reaches only receivers in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // The tracking event carries the new displayMode string as its value.
        HwaTracker.getInstance().onEvent(R.id.dismodel_us_tok, R.string.schange_eve, displayMode);
    }

    /**
     * The base overlay is updated first, then every bound view is recoloured for the chosen theme.
     */
    @Override
    protected void updateOverlay(boolean isDay) {
        super.updateOverlay(isDay);
        if (isDay) {
            applyDayTheme();
        } else {
            applyNightTheme();
        }
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, because the nickname list or the login screen may have changed the
        // nickname while this screen was paused.
        if (userType != 1) {
            // 游客
            nicknameText.setText(getString(R.string.nickname_visitor));
        } else {
            // Signed-in users see the session nickname each time this screen comes back to the
            // front.
            nicknameText.setText(UserSession.getNickName(this));
        }
        // 手势密码的修改
        gestureCode = settingPrefs.getString("my_gescode", "0");
        // 显示模式
        displayMode = isNightMode() ? "0" : "1";
        // Same mapping as in initLayout: "0" gives the closed label and anything else the open
        // label.
        if (gestureCode.equals("0")) {
            gestureModeText.setText("关闭");
        } else {
            gestureModeText.setText("开启");
        }

        // 更新开关状态时不触发回调
        nightDaySlip.setOnChangedListener(null);
        // displayMode "1" turns the switch on and any other value turns it off.
        if ("1".equals(displayMode)) {
            nightDaySlip.setChecked(true);
        } else {
            nightDaySlip.setChecked(false);
        }
        // Reattached only after setChecked. A listener present during the programmatic update
        // would call onToggleChanged, which saves the settings again, sends the broadcast
        // and records a tracking event.
        nightDaySlip.setOnChangedListener(this);
        // The device value is read again on every resume.
        showDeviceValue();
        // The activity's own fields are refreshed before super.onResume runs.
        super.onResume();
    }

    /**
     * Only delegates to the base class; nothing held by this activity is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
