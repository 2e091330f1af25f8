/*
 * Data holder for one video item; every field is a string, and isOpen reads "-1" until it is set.
 */
package com.huawei.it.xinsheng.video.model.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class MainVideoItemData extends BaseBean {

    public String smallImgId;
    public String title;
    public String watchNum;
    public String cmtNum;
    public String infoId;
    public String isOpen = "-1";

}
