/*
 * Data holder for one top label entry; every field is a string, including the isLive flag.
 */
package com.huawei.it.xinsheng.video.model.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MainTopAbLabel extends BaseBean {

    public String title;
    public String littlePreImg;
    public String isLive;
    public String infoId;
}
