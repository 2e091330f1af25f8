package com.huawei.it.xinsheng.video.model.bean;

import z.td.component.bean.base.BaseBean;

/**
 * Plain data holder; every field, isLive included, is kept as a String.
 */
public class MainTopAbLabel extends BaseBean {

    public String title;
    public String littlePreImg;
    public String isLive;
    public String infoId;
}
