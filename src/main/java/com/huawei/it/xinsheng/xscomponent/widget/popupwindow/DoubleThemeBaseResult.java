/*
 * Holds one group of themes: an identifier and name, its list of BaseThemeResult entries, and a
 * checked flag for selection.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import java.util.ArrayList;
import java.util.List;

public class DoubleThemeBaseResult {
    public String getsFid() {
        return sFid;
    }

    public void setsFid(String sFid) {
        this.sFid = sFid;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public List<BaseThemeResult> getSendThemeResults() {
        return sendThemeResults;
    }

    public void setSendThemeResults(List<BaseThemeResult> sendThemeResults) {
        this.sendThemeResults = sendThemeResults;
    }

    private String sFid;
    private String sName;
    /**
     * Starts as an empty list, so a new instance returns a non-null list until the setter replaces
     * it, possibly with null.
     */
    private List<BaseThemeResult> sendThemeResults = new ArrayList<BaseThemeResult>();


    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

}
