/*
 * Gives each listed feature a one-time display flag, kept in the SharedPreferences file named
 * feature and keyed by the enum's string, either globally or per user.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.SharedPreferences;

public enum Feature {
    VER304_POST_CARD("post_card"),
    VER304_CHILD_APP("child_app"),
    INVITE_FRIEND("invite_friend"),
    LOG_UPLOAD("log_upload"),
    MINE_POP("mine_pop"),
    MORE_POP("more_pop"),
    CREATE_NICK("create_nick");

    private String feature;

    Feature(String feature) {
        this.feature = feature;
    }

    /**
     * 获取是否已经显示过，并标记为已显示
     */
    public boolean hasDisplayed() {
        // Reads before writing, so the first call returns false and each later call returns true;
        // calling it marks the feature as shown.
        boolean displayed = SpUtils.getBoolean(getSp(), feature, false);
        SpUtils.putBoolean(getSp(), feature, true);
        return displayed;
    }

    private static SharedPreferences sp;

    private static final String FILENAME = "feature";

    private static SharedPreferences getSp() {
        if (sp == null) {
            sp = SpUtils.getSp(FILENAME);
        }
        return sp;
    }

    /**
     * The per-user key is the feature string followed by the id, e.g. mine_pop and 42 give
     * mine_pop42, which is separate from the key hasDisplayed uses.
     */
    public void setDisplayed(String userId) {
        SpUtils.putBoolean(getSp(), this.feature + userId, true);
    }

    public boolean getDisplayed(String userId) {
        return SpUtils.getBoolean(getSp(), this.feature + userId, false);
    }

}
