/*
 * Holds one reply-list entry: ids, title, time, counts, links and avatar-frame settings, plus the
 * nested FloorBean comments in floorList. PaperReplyRequestBean keeps a list of these in result.
 * There is no constructor, so fields start as null or 0. The getters pass values through
 * VOUtil.get.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperReplyItemBean extends BaseBean {
    private int sortId;
    private int commentId; //评论 ID
    private int infoId; //信息ID
    /**
     * sign is an int with no meaning assigned in this class; it reads 0 until setSign runs.
     */
    private int sign;
    private int cateId; //分类ID
    private String title; //标题
    private String createDate; //时间
    private String maskId;
    private String maskName;
    private String url; //主贴 URL
    /**
     * commentBravo and comment are strings, so the counts stay text and are never summed or parsed
     * here.
     */
    private String commentBravo; //点赞数
    private String comment; //单个评论数
    private String nickImg; //头像 url
    /**
     * trueUserName is an int, unlike the string name fields beside it, so its setter takes a
     * number.
     */
    private int trueUserName;
    /**
     * The field is null until setFloorList runs, because the class never creates a list of its
     * own.
     */
    private List<FloorBean> floorList;//返回的评论

    // 头像框相关
    private String faceurl;
    private String hasAvatarBox; // 是否有头像框
    private String appBigAvatarBoxUrl;  //头像框大地址
    private String appSmallAvatarBoxUrl; //头像框小地址
    private String avatarFaceUrl; //头像地址
    /**
     * deviceType and isOpen are free text with no parsing or checks in this class.
     */
    private String deviceType;
    private String isOpen;

    public String getAppBigAvatarBoxUrl() {
        return VOUtil.get(appBigAvatarBoxUrl);
    }

    public String getAppSmallAvatarBoxUrl() {
        return VOUtil.get(appSmallAvatarBoxUrl);
    }

    public String getAvatarFaceUrl() {
        return VOUtil.get(avatarFaceUrl);
    }

    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public String getComment() {
        return VOUtil.get(comment);
    }

    public String getCommentBravo() {
        return VOUtil.get(commentBravo);
    }

    public int getCommentId() {
        return VOUtil.get(commentId);
    }

    public String getCreateDate() {
        return VOUtil.get(createDate);
    }

    public String getDeviceType() {
        return VOUtil.get(deviceType);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public List<FloorBean> getFloorList() {
        return VOUtil.get(floorList);
    }

    public String getHasAvatarBox() {
        return VOUtil.get(hasAvatarBox);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getIsOpen() {
        return VOUtil.get(isOpen);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public String getNickImg() {
        return VOUtil.get(nickImg);
    }

    public int getSign() {
        return VOUtil.get(sign);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public String getTitle() {
        return VOUtil.get(title);
    }

    public int getTrueUserName() {
        return VOUtil.get(trueUserName);
    }

    public String getUrl() {
        return VOUtil.get(url);
    }

    public void setAppBigAvatarBoxUrl(String appBigAvatarBoxUrl) {
        this.appBigAvatarBoxUrl = VOUtil.get(appBigAvatarBoxUrl);
    }

    public void setAppSmallAvatarBoxUrl(String appSmallAvatarBoxUrl) {
        this.appSmallAvatarBoxUrl = VOUtil.get(appSmallAvatarBoxUrl);
    }

    public void setAvatarFaceUrl(String avatarFaceUrl) {
        this.avatarFaceUrl = VOUtil.get(avatarFaceUrl);
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setComment(String comment) {
        this.comment = VOUtil.get(comment);
    }

    public void setCommentBravo(String commentBravo) {
        this.commentBravo = VOUtil.get(commentBravo);
    }

    public void setCommentId(int commentId) {
        this.commentId = VOUtil.get(commentId);
    }

    public void setCreateDate(String createDate) {
        this.createDate = VOUtil.get(createDate);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = VOUtil.get(deviceType);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    /**
     * The list passed here replaces any earlier one as a whole; nothing merges old and new
     * entries.
     */
    public void setFloorList(List<FloorBean> floorList) {
        this.floorList = VOUtil.get(floorList);
    }

    public void setHasAvatarBox(String hasAvatarBox) {
        this.hasAvatarBox = VOUtil.get(hasAvatarBox);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = VOUtil.get(isOpen);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setNickImg(String nickImg) {
        this.nickImg = VOUtil.get(nickImg);
    }

    public void setSign(int sign) {
        this.sign = VOUtil.get(sign);
    }

    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setTrueUserName(int trueUserName) {
        this.trueUserName = VOUtil.get(trueUserName);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
