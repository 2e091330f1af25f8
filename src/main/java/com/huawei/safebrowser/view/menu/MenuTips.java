package com.huawei.safebrowser.view.menu;

import android.content.Context;

/**
 * The "new download" mark on the menu: saved in preferences, and the listener hears when it is
 * set.
 */
public class MenuTips {
    private static final String PREFS = "safebrowser_menu_tips";
    private static final String KEY = "download_tips";
    private static TipsListener tipsListener;

    public interface TipsListener {
        void onAdd();
    }

    public static void setAddTipsListener(TipsListener listener) {
        tipsListener = listener;
    }

    public static boolean isHasTips(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY, 0) == 1;
    }

    /**
     * 1 sets the mark and tells the listener, 0 clears it.
     */
    public static void saveTips(Context context, int tips) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, tips).apply();
        if (tips == 1 && tipsListener != null) {
            tipsListener.onAdd();
        }
    }
}
