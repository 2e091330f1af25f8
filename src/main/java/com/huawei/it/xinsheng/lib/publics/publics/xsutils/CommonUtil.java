/*
 * Colors every case-insensitive, literal occurrence of a search string inside a piece of text.
 * makeHighlightSpannable wraps the content in a SpannableString and hands it to execHighlight.
 * execHighlight builds a quoted pattern, asks getStartAndEnd for each match's offsets and sets one
 * ForegroundColorSpan per match. Offsets travel between the two methods as decimal strings under
 * the keys "start" and "edn".
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.utils.Logger2;

public class CommonUtil {
    private static final String TAG = CommonUtil.class.getSimpleName();
    private static final String START = "start";
    private static final String END = "edn";

    public CommonUtil() {
    }

    /**
     * Offsets are found in text but applied to spannable, so both must hold the same characters.
     * Any exception, such as an offset past the end, is only logged, and spans set before it stay.
     * A null highlightTxt adds nothing.
     */
    public static void execHighlight(String highlightTxt, CharSequence text, Spannable spannable, int color) {
        try {
            if (highlightTxt != null) {
                // 2 = Pattern.CASE_INSENSITIVE，忽略大小写匹配
                Pattern pattern = Pattern.compile(Pattern.quote(highlightTxt), 2);
                ArrayList<Map<String, String>> list = getStartAndEnd(pattern, text);
                Iterator<Map<String, String>> iterator = list.iterator();

                while (iterator.hasNext()) {
                    Map<String, String> map = iterator.next();
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                    // For hint "ab" in "xAbyab" the spans cover 1..3 and 4..6. EXCLUSIVE_INCLUSIVE
                    // means text typed right after a match also takes its color.
                    spannable.setSpan(colorSpan, Integer.parseInt(map.get("start")), Integer.parseInt(map.get("edn")), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "heightLight---Exception---" + e.getMessage());
        }

    }

    public static ArrayList<Map<String, String>> getStartAndEnd(Pattern pattern, CharSequence inputStr) {
        ArrayList<Map<String, String>> list = new ArrayList(0);
        Matcher matcher = pattern.matcher(inputStr);

        // Matches never overlap, because each find resumes at the previous match's end.
        while (matcher.find()) {
            Map<String, String> map = new HashMap(0);
            map.put("start", "" + matcher.start());
            map.put("edn", "" + matcher.end());
            list.add(map);
        }

        return list;
    }

    public static SpannableString makeHighlightSpannable(String hint, CharSequence content) {
        // Null or empty content returns an empty SpannableString without any search.
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        } else {
            SpannableString spannableString = new SpannableString(content);
            execHighlight(hint, content, spannableString, Color.parseColor("#fa8c00"));
            return spannableString;
        }
    }
}
