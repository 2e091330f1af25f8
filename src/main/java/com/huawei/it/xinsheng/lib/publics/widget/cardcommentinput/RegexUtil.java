/*
 * Compiles a regex on each call and hands every match, with its text and start and exclusive end
 * offsets, to the listener in text order.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil  {
    
    
    public static interface MatcherRegexGroupsListener{
        void onMathcerItem(String key, int start, int end);
    }

    public static void matcherRegexGroups(String regex, CharSequence str, MatcherRegexGroupsListener listener){
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);

        while (matcher.find()) {
            listener.onMathcerItem(matcher.group(), matcher.start(), matcher.end());
        }
    }
}
