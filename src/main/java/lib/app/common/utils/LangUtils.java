package lib.app.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.it.xinsheng.lib.publics.publics.config.LangMode;

import java.util.Locale;

import app.utils.AndroidUtils;

/**
 * Applies the language chosen in the settings (LangMode) to the app's resources.
 */
public final class LangUtils {

    private LangUtils() {
    }

    /** Chinese, English, or the system's language when the setting follows it. */
    public static void applyLanguage(Context context) {
        LangMode mode = LangMode.get();
        Locale locale;
        if (mode == LangMode.ENGLISH) {
            locale = Locale.ENGLISH;
        } else if (mode == LangMode.FOLLOW) {
            locale = Resources.getSystem().getConfiguration().locale;
        } else {
            locale = Locale.CHINESE;
        }
        AndroidUtils.setLocale(context, locale);
    }

    public static String getPackageName(Context context) {
        return AndroidUtils.getPackageName2(context);
    }
}
