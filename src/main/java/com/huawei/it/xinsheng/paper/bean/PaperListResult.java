/*
 * Serializable list entry for one article in which every field is a string with a default value,
 * so a fresh instance has no null fields: infoId starts as "-100", isOpen as "1", type as "0", and
 * the rest as empty strings.
 */
package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

public class PaperListResult implements Serializable {

    private static final long serialVersionUID = -565072191789988446L;
    /**文章id*/
    public String infoId = "-100";
    /**标题*/
    public String title = "";
    /**简介*/
    public String summary = "";
    /**图片url*/
    public String imgUrl = "";
    /**点击量*/
    public String clickNum = "";
    /**评论数*/
    public String commentNum = "";
    /**顶数*/
    public String dingNum = "";
    /**是否打开，1：是，0：否*/
    public String isOpen = "1";
    /**标志生成时间*/
    public String ctime = "";
    /**广告类型*/
    public String type = "0";
}
