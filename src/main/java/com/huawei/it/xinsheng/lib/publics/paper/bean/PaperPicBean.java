package com.huawei.it.xinsheng.lib.publics.paper.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * A newspaper picture page as the paper web page hands it over for sharing.
 */
public class PaperPicBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    public String title;
    public String summary;
    public String newspaperShareUrl;
    public String shareImgUrl;
    public String sortId;
    public String cateId;
    public String pageId;
    public String infoId;
}
