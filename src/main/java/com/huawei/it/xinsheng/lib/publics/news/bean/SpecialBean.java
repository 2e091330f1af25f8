package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * What every special-topic entry of a list has: its id, type ("special", "live", "video" ...),
 * name, link, picture, hidden flag and reply count, as the server sends them.
 */
public class SpecialBean extends BaseBean {

    protected String id;

    protected String type;

    protected String name;

    protected String url;

    protected String img_url;

    protected String hide;

    protected String replyCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}
