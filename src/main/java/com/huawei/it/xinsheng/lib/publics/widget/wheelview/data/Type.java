package com.huawei.it.xinsheng.lib.publics.widget.wheelview.data;

/**
 * How many wheels a picker shows: all five, or the first one to four.
 */
public enum Type {
    ALL, COLUMN_ONE, COLUMN_TWO, COLUMN_THREE, COLUMN_FOUR
}
