package framework.base.core.util;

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
}
