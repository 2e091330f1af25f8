/*
 * Carries one video entry's ID, cover image address, total duration and publish status through
 * plain getters and setters. The duration stays a String as received and the status stays an int,
 * with no parsing or checks here.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VedioItemBean extends BaseBean {
    private static final long serialVersionUID = -886072422342494258L;

    private String id;             //ID
    private String imgUrl;         //图片地址
    private String totalTime;      //总时长
    private int publishStatus;     //发布状态

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
}
