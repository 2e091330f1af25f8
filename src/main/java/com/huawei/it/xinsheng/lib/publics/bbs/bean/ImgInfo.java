/*
 * Holds an image's height and width as strings, passing each value through VOUtil.get both when it
 * is stored and when it is read.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ImgInfo extends BaseBean {
    private String height;
    private String width;

    public String getHeight() {
        return VOUtil.get(height);
    }

    public void setHeight(String height) {
        this.height = VOUtil.get(height);
    }

    public String getWidth() {
        return VOUtil.get(width);
    }

    public void setWidth(String width) {
        this.width = VOUtil.get(width);
    }
}
