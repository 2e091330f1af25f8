/*
 * One category row of the video index: a category id and name plus two item slots, each set
 * through its setter or field and null until then.
 */
package com.huawei.it.xinsheng.video.model.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MainVideoData extends BaseBean {

    public String cateId;
    public String cateName;

    public MainVideoItemData itemData1;
    public MainVideoItemData itemData2;

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setItemData1(MainVideoItemData itemData1) {
        this.itemData1 = itemData1;
    }

    public void setItemData2(MainVideoItemData itemData2) {
        this.itemData2 = itemData2;
    }


}
