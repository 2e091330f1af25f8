/*
 * One special-topic entry with counts, signature and image fields, exposing its type and url
 * through AdvLinkable so link handling can open it.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.main.module.link.AdvLinkable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 专题条目
 * 
 * 
 */
public class SpecialTopicBean extends BaseBean implements AdvLinkable {
    public String id;

    /** 标题 */
    public String name;

    public String isTop;

    /** 回复量 */
    public String replyCount;

    /** 访问量 */
    public String visitCount;

    /** 签名 */
    public String sign;

    public String img_url;

    /**
     * hide has no default here, unlike the "-1" set in the ad and post beans.
     */
    public String hide;

    public String type;

    public String url;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
