/*
 * Caps text typed into a field at 20 characters, cutting an oversized insert short and marking the
 * cut with an ellipsis.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class CustomTextFilter implements InputFilter {
    private static final int MAX_LENGTH = 20;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A 25-char insert into an empty field becomes its first 20 chars plus "…".
        int keep = MAX_LENGTH - (dest.length() - (dend - dstart));
        // keep is the room left once the replaced span, dend minus dstart, is removed from dest.
        if (end - start <= keep) {
            return source;
        }
        // Returning an empty string rejects the insert when the field is already full.
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep) + "…";
    }
}
