/*
 * Five font-size steps, stored as an int from 0 to 4 in the "com.huawei.setting" preferences, each
 * mapped to fixed sizes for titles, body text, lists, the top nav and a two-row layout.
 * getFontMode reads the stored int and maps unknown values to STANDARD. notify stores a new
 * in-range value and sends the CHANGE_FONT_SIZE broadcast that listen and unListen register
 * receivers for. increase and decrease only compute a neighbouring value and leave the range check
 * to notify. upgrade is a one-time migration guarded by a stored flag.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

import z.td.component.constant.Broadcast;

public enum FontMode {
    STANDARD(0), BIG(1), LARGE(2), VERY_LARGE(3), HUGE(4);
    private int value;
    private static final String FONT_MODE = "FONT_MODE";
    private static final String HAS_UPGRADED = "has_upgraded";

    @Override
    public String toString() {
        // Every step except STANDARD returns the word_big label; STANDARD returns word_middle.
        switch (this) {
            case BIG:
                return ResourceUtils.getString(R.string.word_big);
            case LARGE:
                return ResourceUtils.getString(R.string.word_big);
            case VERY_LARGE:
                return ResourceUtils.getString(R.string.word_big);
            case HUGE:
                return ResourceUtils.getString(R.string.word_big);
            default:
                return ResourceUtils.getString(R.string.word_middle);
        }
    }

    FontMode(int value) {
        this.value = value;
    }

    public void save() {
        SpUtils.putInt("com.huawei.setting", FONT_MODE, value);
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the enum's own valueOf(String) by taking an int; any value outside 1 to 4, for
     * example -1 or 7, comes back as STANDARD.
     */
    private static FontMode valueOf(int fontSize) {
        switch (fontSize) {
            case 1:
                return BIG;
            case 2:
                return LARGE;
            case 3:
                return VERY_LARGE;
            case 4:
                return HUGE;
            case 0:
            default:
                return STANDARD;
        }
    }

    public static FontMode getFontMode() {
        int fontSize = getFontSize();
        return valueOf(fontSize);
    }

    public static int getFontSize() {
        return SpUtils.getInt("com.huawei.setting", FONT_MODE, 0);
    } // 获取字体size

    public static void listen(BroadcastReceiver broadcastReceiver) {
        Broadcast.CHANGE_FONT_SIZE.registerReceiver(broadcastReceiver);   //注冊广播
    }

    public static void unListen(BroadcastReceiver broadcastReceiver) {
        Broadcast.unregisterReceiver(broadcastReceiver);
    }

    public static void notify(int value) {
        // A step outside 0 to 4 is dropped with no store and no broadcast: increase() at HUGE
        // returns 5, which stops here.
        if (value < STANDARD.value || value > HUGE.value) return;
        setFontSize(value);
        Broadcast.CHANGE_FONT_SIZE.send();
    }

    /**
     * The body runs only once per install and only when the version code is above 4120201; a
     * stored LARGE (2) is moved to HUGE (4), and the flag is set even when nothing moved, so the
     * check never runs again.
     */
    public static void upgrade() {
        if (SpUtils.getBoolean("com.huawei.setting", HAS_UPGRADED, false)
                || AndroidUtils.getVersionCode() <= 4120201) return;

        if (LARGE.value == getFontSize()) {
            HUGE.save();
        }
        SpUtils.putBoolean("com.huawei.setting", HAS_UPGRADED, true);
    }

    public static void setDefaultSystemFontSize(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Resets the system font scale to 1 so that scale does not multiply the sizes this enum
        // hands out; updateConfiguration applies the changed object.
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Stores the value without a range check or a broadcast; notify is the path that does both.
     */
    public static void setFontSize(int fontSize) {
        SpUtils.putInt("com.huawei.setting", FONT_MODE, fontSize);
    }

    public int getDoubleDeckFontSize() {
        switch (this) {
            case BIG:
                return 16;
            case LARGE:
                return 18;
            case VERY_LARGE:
                return 21;
            case HUGE:
                return 24;
            default:
                return 14;
        }

    }

    public int getListFontSize() {
        switch (this) {
            case BIG:
            case LARGE:
            case VERY_LARGE:
            case HUGE:
                return 21;
            default:
                return 17;
        }
    }

    public int getTextFontSize() {
        switch (this) {
            case BIG:
                return 18;
            case LARGE:
                return 20;
            case VERY_LARGE:
                return 23;
            case HUGE:
                return 26;
            default:
                return 16;
        }
    }

    public int getTitleFontSize() {
        switch (this) {
            case BIG:
                return 22;
            case LARGE:
                return 24;
            case VERY_LARGE:
                return 27;
            case HUGE:
                return 30;
            default:
                return 20;
        }
    }

    public int getTopNavFontSize() {
        switch (this) {
            case BIG:
            case LARGE:
            case VERY_LARGE:
            case HUGE:
                return 20;
            default:
                return 17;
        }
    }

    /** The value one step bigger than the stored one; notify ignores it past HUGE. */
    public static int increase() {
        return getFontMode().value + 1;
    }

    /** The value one step smaller than the stored one; notify ignores it below STANDARD. */
    public static int decrease() {
        return getFontMode().value - 1;
    }

    /** The WebView text zoom (percent) that matches the text size, 100 for STANDARD. */
    public int getWebViewSize() {
        // Integer division truncates: HUGE gives 26 * 100 / 16 = 162 and BIG gives 18 * 100 / 16 =
        // 112.
        return getTextFontSize() * 100 / STANDARD.getTextFontSize();
    }
}
