package com.huawei.safebrowser.view.menu;

import android.content.Context;

/**
 * The "new download" mark on the menu: saved in preferences; the listener hears when it is shown.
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
     * 1 sets the mark, 0 clears it.
     */
    public static void saveTips(Context context, int tips) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY, tips).apply();
    }

    /**
     * Tells the listener that the mark was set, so the menu button shows it.
     */
    public static void addTipsView() {
        if (tipsListener != null) {
            tipsListener.onAdd();
        }
    }
}
