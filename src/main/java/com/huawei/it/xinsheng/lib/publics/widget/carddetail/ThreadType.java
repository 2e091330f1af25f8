/*
 * Names a post's thread kind by its string value and gives a Chinese display label through
 * toString.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

public enum ThreadType {
    UNKNOWN(""),//未知
    NORMAL("normal"),
    REPLY("reply"),
    DEBATE("debate"),
    POLL("poll"),
    ACTIVITY("activity");
    public String value;

    ThreadType(String type) {
        value = type;
    }

    /**
     * A null or unrecognised string gives UNKNOWN.
     */
    public static ThreadType parse(String type) {
        if (null == type) {
            return UNKNOWN;
        }
        switch (type) {
            case "activity":
                return ACTIVITY;
            case "debate":
                return DEBATE;
            case "normal":
                return NORMAL;
            case "poll":
                return POLL;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Only activity and poll threads count as special cards.
     */
    public boolean isSpecialCard() {
        switch (this) {
            case ACTIVITY:
            case POLL:
                return true;
            case DEBATE:
            case NORMAL:
            default:
                return false;
        }
    }

    /**
     * An exact, case-sensitive compare; UNKNOWN matches only the empty string, and null matches
     * nothing.
     */
    public boolean match(String type) {
        return value.equals(type);
    }

    /**
     * UNKNOWN and REPLY are labelled as normal posts.
     */
    @Override
    public String toString() {
        switch (this) {
            case ACTIVITY:
                return "活动贴";
            case DEBATE:
                return "辩论帖";
            case POLL:
                return "投票贴";
            case NORMAL:
            default:
                return "普通帖";
        }
    }
}
