/*
 * Stand-in for the light-guide library's record of shown guides (package com.example.leadpage), which
 * no registry serves: a guide page, once shown, is kept as shown in the app's preferences.
 */
package com.example.leadpage.show.util;

import android.content.Context;

public final class LeadPageUtil {
    private static final String PREFS = "leadpage";

    private LeadPageUtil() {
    }

    public static boolean hasShown(Context context, int pageId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("shown_" + pageId, false);
    }

    public static void setShown(Context context, int pageId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("shown_" + pageId, true).apply();
    }
}
