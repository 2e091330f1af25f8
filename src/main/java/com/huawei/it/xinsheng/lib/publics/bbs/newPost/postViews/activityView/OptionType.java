/*
 * Lists the kinds of form option and maps each to a row icon and to the upper-case name stored as
 * the option's data type.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import com.huawei.it.xinsheng.lib.publics.R;

public enum OptionType
{
    NAME,
    EMPLOYEE_NUMBER,
    TEXT,
    RADIO_BUTTON,
    CHECKBOX,
    NUMBER,
    DATE;

    /**
     * The five text-like kinds share the text icon; RADIO_BUTTON and CHECKBOX get their own. Every
     * constant is covered, so the 0 default is not reached.
     */
    public int getDrawableId()
    {
        switch (this)
        {
            case NAME:
            case EMPLOYEE_NUMBER:
            case TEXT:
            case NUMBER:
            case DATE:
                return R.drawable.icon_activity_text;
            case RADIO_BUTTON:
                return R.drawable.icon_activity_single;
            case CHECKBOX:
                return R.drawable.icon_activity_multiple;
            default:
                return 0;
        }
    }

    /**
     * Each constant returns its own name, matching name(); OptionItemView.getValue stores this
     * string as the data type.
     */
    public String toString()
    {
        switch (this)
        {
            case NAME:
                return "NAME";
            case EMPLOYEE_NUMBER:
                return "EMPLOYEE_NUMBER";
            case TEXT:
                return "TEXT";
            case RADIO_BUTTON:
                return "RADIO_BUTTON";
            case CHECKBOX:
                return "CHECKBOX";
            case NUMBER:
                return "NUMBER";
            case DATE:
                return "DATE";
            default:
                return "text";
        }
    }
}
