package com.huawei.it.xinsheng.lib.publics.widget.wheelview.config;

import android.graphics.Color;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;

/**
 * The picker's defaults, which a new PickerConfig starts from. The labels can be changed for the
 * app's language through INSTANCE.
 */
public final class DefaultConfig {
    public static final DefaultConfig INSTANCE = new DefaultConfig();

    public static Type TYPE = Type.ALL;
    public static int COLOR = 0xFFE60012;
    public static int TOOLBAR_TV_COLOR = Color.WHITE;
    public static int TV_NORMAL_COLOR = 0xFF999999;
    public static int TV_SELECTOR_COLOR = 0xFF404040;
    public static int TV_SIZE = 12;
    public static boolean CYCLIC = true;
    public static String CANCEL = "Cancel";
    public static String SURE = "OK";
    public static String TITLE = "";
    public static String YEAR = "";
    public static String MONTH = "";
    public static String DAY = "";
    public static String HOUR = "";
    public static String MINUTE = "";

    private DefaultConfig() {
    }

    public void setCANCEL(String cancel) {
        CANCEL = cancel;
    }

    public void setSURE(String sure) {
        SURE = sure;
    }

    public void setTITLE(String title) {
        TITLE = title;
    }

    public void setYEAR(String year) {
        YEAR = year;
    }

    public void setMONTH(String month) {
        MONTH = month;
    }

    public void setDAY(String day) {
        DAY = day;
    }

    public void setHOUR(String hour) {
        HOUR = hour;
    }

    public void setMINUTE(String minute) {
        MINUTE = minute;
    }
}
