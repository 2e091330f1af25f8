/*
 * Holds one segment of a card's detail content, which may be text, an image given by attachId with
 * its width and height, or a video given by infoId. The isVideo and isUrl flags tell which reading
 * applies, and both start false.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

public class CardDetailContentResult {
    private String text;//文字
    private String attachId;//图片ID
    private int width;
    private int height;
    private String infoId;//视频ID
    /**
     * With these defaults, a new segment counts as neither a video nor a URL until a setter
     * changes it.
     */
    private boolean isVideo = false;//是视频
    private boolean isUrl = false;//是url

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public boolean isUrl() {
        return isUrl;
    }

    public void setUrl(boolean url) {
        isUrl = url;
    }
}
