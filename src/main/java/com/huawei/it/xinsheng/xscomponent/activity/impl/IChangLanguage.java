/*
 * Lets an activity switch language: getLanguage returns a code that is compared with CHANISE or
 * ENGLISH, and changeLanguage receives the matching Locale.
 */
package com.huawei.it.xinsheng.xscomponent.activity.impl;

import java.util.Locale;

public interface IChangLanguage {
    
    public static final String CHANISE = "lang_ch";
    
    public static final String ENGLISH = "lang_en";
    
    public void changeLanguage(Locale language);
    
    public String getLanguage();
}
