/*
 * Builds a settings screen with two rows: a font entry that opens a font page through the browser
 * API, and an auto-clear-cookie switch whose state is read from and written to the setting API
 * under one key. onCreate sets up the title bar, both rows and the switch listener. onResume then
 * reapplies the stored font size to both rows each time the screen comes back, so it relies on
 * onCreate having already found them.
 */
package com.huawei.safebrowser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.api.BrowserSDK;
import com.huawei.safebrowser.utils.Utils;
import com.huawei.safebrowser.view.SimpleItem;
import com.huawei.safebrowser.view.SimpleSwitchItem;
import com.huawei.safebrowser.view.TitlebarView;
import com.huawei.safebrowser.view.menu.MenuSwith;

public class SettingActivity extends Activity {

    TitlebarView mTitleView = null;
    SimpleItem mFontItem = null;
    SimpleSwitchItem mAotuCookieItem = null;
    private static final String COOKIE_KEY = "auto_clear_cookie";
    private static final int COOKIE_SWITCH_OFF = -1;
    private static final int COOKIE_SWITCH_ON = 1;
    private static final String COOKIE_SWITCH_DESC = "自动清除Cookies开关状态";
    private static final String COOKIE_SWITCH_KEY_DESC = "自动清除Cookies开关";
    /**
     * Holds the activity itself so the anonymous switch listener can pass it as the Context
     * argument when saving.
     */
    private Context context = this;
    private LinearLayout autoClearLy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep the default orientation.
        if (!Utils.isPad(this)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Utils.initStatusBar(this);
        BrowserSDK.MDMApi().disableScreenShot(this);
        setContentView(R.layout.browser_setting_activity);
        mTitleView = findViewById(R.id.settting_title);
        mTitleView.setTitle(getString(R.string.browser_setting_title_setting));
        mTitleView.setLeftIcon(R.drawable.common_arrow_left_line_white);
        mTitleView.setOnTitleBarClickEvent(new TitlebarView.OnTitleBarClickEvent() {
            @Override
            public void onLeftClick(View view) {
                // The left arrow closes the screen; the other title-bar callbacks do nothing.
                finish();
            }

            @Override
            public void onRightClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMoreClick(View view) {

            }
        });
        mFontItem = findViewById(R.id.item_font);
        mFontItem.setTitleStr(getResources().getString(R.string.browser_setting_font_item));
        mFontItem.setRightIcon(getDrawable(R.mipmap.browser_right_arrow));
        mFontItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrowserSDK.api().openUri("ui://obrevo.me/font");
            }
        });
        MenuSwith menuSwith = MenuSwith.getDefaultMenuSwitch();
        mAotuCookieItem = findViewById(R.id.item_cookie);
        autoClearLy = findViewById(R.id.auto_clear_cookie_switch);

        // The cookie row is shown only when the default menu switch enables it; the switch below
        // is still set up even while the row is hidden.
        if(menuSwith.auto_clear_cookie_enable){
            autoClearLy.setVisibility(View.VISIBLE);
        }else{
            autoClearLy.setVisibility(View.GONE);
        }
        mAotuCookieItem.setTitleStr(getResources().getString(R.string.browser_auto_clear_cookie));
        // Only the stored OFF value (-1) unchecks the switch; any other value, such as 1 or
        // whatever the API returns for a key never written, shows it as on.
        if (BrowserSDK.getSettingAPI().getSettingSwitch(this, COOKIE_KEY) == COOKIE_SWITCH_OFF) {
            mAotuCookieItem.setChecked(false);
        } else {
            mAotuCookieItem.setChecked(true);
        }
        mAotuCookieItem.setSwitchStatusChanged(new SimpleSwitchItem.OnSwitchChangedListener() {
            @Override
            public void onChangeListener(boolean checked) {
                // Each toggle is saved at once: checked writes 1 and unchecked writes -1, together
                // with the key's display name and description.
                if(checked){
                    BrowserSDK.getSettingAPI().setSettingSwitch(COOKIE_KEY, COOKIE_SWITCH_ON, context, COOKIE_SWITCH_KEY_DESC, COOKIE_SWITCH_DESC);
                }else{
                    BrowserSDK.getSettingAPI().setSettingSwitch(COOKIE_KEY, COOKIE_SWITCH_OFF, context, COOKIE_SWITCH_KEY_DESC, COOKIE_SWITCH_DESC);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A returned size of 0 leaves both rows at their layout text size; any other value is
        // queried again and applied to each row, so a change made on the font page shows on
        // return.
        if(BrowserSDK.getFontAPI().getFontSize(3) != 0){
            mFontItem.setTitleTextSize(BrowserSDK.getFontAPI().getFontSize(3));
            mAotuCookieItem.setTitleTextSize(BrowserSDK.getFontAPI().getFontSize(3));
        }
    }
}
