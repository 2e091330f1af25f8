/*
 * Resolves the UI language code from two preference keys in the "mjet_preferences" store. A
 * non-empty "system_lanuage" value wins as stored; otherwise "system2_lanuage" is read and
 * narrowed to "zh" or "en". isChinese compares the result with "zh" ignoring case.
 */
package com.huawei.it.w3m.core.utility;

import android.text.TextUtils;

import com.huawei.it.w3m.core.log.LogTool;

import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = LanguageUtils.class.getSimpleName();

    public static String getLanguage() {
        String preLanguage = PreferenceUtils.getString("mjet_preferences", "system_lanuage", "");
        String result;
        if(TextUtils.isEmpty(preLanguage)){
            LogTool.debug(TAG, "[method:getLanguage] get language from preference is null, so get it from system language.");
            String secondaryLanguage = getSecondaryLanguage();
            // Example: a secondary value of "fr" or "" becomes "en", while "ZH" passes through as
            // "ZH" because the check ignores case.
            result = normalizeLanguage(secondaryLanguage);
        } else {
            // 保存的语言不为空时
            result = preLanguage;
        }

        return result;
    }

    /**
     * 从偏好设置读取第二语言
     */
    public static String getSecondaryLanguage(){
        return PreferenceUtils.getString("mjet_preferences", "system2_lanuage", "");
    }

    private static String normalizeLanguage(String language){
        if(TextUtils.isEmpty(language)){
            language = Locale.ENGLISH.getLanguage();
        }
        if(!language.equalsIgnoreCase("zh") && !language.equalsIgnoreCase("en")){
            language = Locale.ENGLISH.getLanguage();
        }
        return language;
    }

    public static boolean isChinese() {
        return "zh".equalsIgnoreCase(getLanguage());
    }

}
