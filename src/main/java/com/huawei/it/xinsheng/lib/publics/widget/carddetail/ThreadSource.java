package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

public enum ThreadSource {
    /**
     * 未知
     **/
    UNKNOWN("-1"),
    /**
     * 小组
     **/
    GROUP("0"),
    /**
     * 论坛
     **/
    FORUM("1"),
    /**
     * 同步帖
     **/
    SYNC("2");
    public String value;

    ThreadSource(String value) {
        this.value = value;
    }

    /**
     * Never returns SYNC or UNKNOWN.
     */
    public static ThreadSource parse(boolean isGroup) {
        if (isGroup) {
            return GROUP;
        }
        return FORUM;
    }

    /**
     * Only "1" yields SYNC. Anything else, null included, yields GROUP. This mapping differs from
     * the constants' own value strings.
     */
    public static ThreadSource parse(String source) {
        if ("1".equals(source)) {
            return SYNC;
        }
        return GROUP;
    }

    /**
     * A sync type names a group card unless it is "1" (null included), the way parse reads it.
     */
    public static boolean isGroup(String syncType) {
        return parse(syncType) == GROUP;
    }

    public boolean match(String v) {
        return value.equals(v);
    }

    /**
     * Compares decimal text, so match(-1) is true for UNKNOWN.
     */
    public boolean match(int v) {
        return value.equals(String.valueOf(v));
    }
}
