/*
 * Plain data for one image in an expandable reply: its thread ids, flags and image URL as given.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

public class ReplyExpandleImageBean {
    public int type;
    public String hide;
    public String topicType;
    public String syncType;
    public String tid;
    public String attachId;
    public String isLock;
    public String is_share;
    public String imageUrl;
}
