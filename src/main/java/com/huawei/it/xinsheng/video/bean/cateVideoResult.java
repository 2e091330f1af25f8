package com.huawei.it.xinsheng.video.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class cateVideoResult implements Serializable {
    private String infoId;
    private String longTime;
    private String preImg;
    private String smallImgId;
    private String title;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getLongTime() {
        return longTime;
    }

    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }

    public String getPreImg() {
        return preImg;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public String getSmallImgId() {
        return smallImgId;
    }

    public void setSmallImgId(String smallImgId) {
        this.smallImgId = smallImgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
