package framework.base.core.util;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import app.utils.StringUtils2;

/** Text helpers for what screens send and show. */
public abstract class StringUtils {

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * User text made safe to send inside HTML content: markup characters become entities and line
     * breaks become br tags.
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '\n': sb.append("<br/>"); break;
                case '\r': break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A count as shown on screen: 10000 and more in units of ten thousand ("1万"). */
    public static String formatText(String number) {
        return StringUtils2.formatNumber2Wan(number);
    }

    /**
     * An input filter that keeps out characters beyond the Basic Multilingual Plane (emoji and the
     * like), which the forum's text storage does not take; all other input passes unchanged.
     */
    public static InputFilter createFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                boolean plain = true;
                for (int i = start; i < end; i++) {
                    if (Character.isSurrogate(source.charAt(i))) {
                        plain = false;
                        break;
                    }
                }
                if (plain) {
                    return null;
                }
                SpannableStringBuilder kept = new SpannableStringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isSurrogate(c)) {
                        kept.append(c);
                    }
                }
                return kept;
            }
        };
    }
}
