package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomTextFilter implements InputFilter {
    private static final int MAX_LENGTH = 20;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A 25-char insert becomes its first 20 chars plus "…".
        return source.length() > MAX_LENGTH ? source.subSequence(0, MAX_LENGTH) + "…" : source;
    }
}
