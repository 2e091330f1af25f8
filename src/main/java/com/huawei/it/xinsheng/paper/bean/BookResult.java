/*
 * Adds one cover image URL field to the inherited theme result data, read and written through a
 * plain getter and setter.
 */
package com.huawei.it.xinsheng.paper.bean;

import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

public class BookResult extends BaseThemeResult {
    private static final long serialVersionUID = 7855744866623781094L;
    protected String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
