package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import java.util.regex.Pattern;

/**
 * Patterns that links are checked against before they are opened.
 */
public enum RegExp {
    EMAIL("^mailto:[a-zA-Z0-9_.+\\-]+@([a-zA-Z0-9\\-]+\\.)+[a-zA-Z]{2,}.*$");

    private final Pattern pattern;

    RegExp(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    public boolean match(String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
