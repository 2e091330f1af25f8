package com.huawei.it.xinsheng.video.model.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * One category row carrying two items; both start null until assigned.
 */
public class MainVideoData extends BaseBean {

    public String cateId;
    public String cateName;

    public MainVideoItemData itemData1;
    public MainVideoItemData itemData2;


}
