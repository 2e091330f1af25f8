/*
 * Carries one row of a reply list as flat display values: ids, counts, poster name, links, title
 * and avatar-frame settings. holderType is the only value the constructor takes, so every instance
 * starts with it. The rest stay null or 0 until their setters run. The getters pass values through
 * VOUtil.get.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PaperReplyDispBean extends BaseBean {
    private int cateId;
    private int commentId; //评论 ID
    /**
     * Besides the constructor, setHolderType can change this value later.
     */
    private int holderType;
    private int infoId; //评论信息ID
    private int sortId;
    /**
     * commentNum and praiseNum are strings, so this class does no counting or parsing; callers get
     * back the text that was set.
     */
    private String commentNum; //评论数量
    private String praiseNum; //点赞数量
    private String name; //发帖人
    private String avatarFaceUrl; //头像地址
    private String time;//发布时间
    private String title;//标题
    private String url;//主贴地址


    // 头像框相关
    private String faceurl;
    /**
     * hasAvatarBox is a String, not a boolean. This class never interprets it, and the two frame
     * URLs are stored independently of it.
     */
    private String hasAvatarBox; // 是否有头像框
    private String appBigAvatarBoxUrl;  //头像框大地址
    private String appSmallAvatarBoxUrl; //头像框小地址
    /**
     * nickImg, faceurl and avatarFaceUrl are separate fields; nothing here copies one into
     * another.
     */
    private String nickImg;

    /**
     * 构造函数
     *
     * @param holderType int
     */
    public PaperReplyDispBean(int holderType) {
        // Only holderType is assigned here, and it is assigned directly rather than through
        // VOUtil.get.
        this.holderType = holderType;
    }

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

    public int getCommentId() {
        return VOUtil.get(commentId);
    }

    public String getCommentNum() {
        return VOUtil.get(commentNum);
    }

    public String getFaceurl() {
        return VOUtil.get(faceurl);
    }

    public String getHasAvatarBox() {
        return VOUtil.get(hasAvatarBox);
    }

    public int getHolderType() {
        return VOUtil.get(holderType);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getName() {
        return VOUtil.get(name);
    }

    public String getNickImg() {
        return VOUtil.get(nickImg);
    }

    public String getPraiseNum() {
        return VOUtil.get(praiseNum);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public String getTime() {
        return VOUtil.get(time);
    }

    public String getTitle() {
        return VOUtil.get(title);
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

    public void setCommentId(int commentId) {
        this.commentId = VOUtil.get(commentId);
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = VOUtil.get(commentNum);
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = VOUtil.get(faceurl);
    }

    public void setHasAvatarBox(String hasAvatarBox) {
        this.hasAvatarBox = VOUtil.get(hasAvatarBox);
    }

    public void setHolderType(int holderType) {
        this.holderType = VOUtil.get(holderType);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setName(String name) {
        this.name = VOUtil.get(name);
    }

    public void setNickImg(String nickImg) {
        this.nickImg = VOUtil.get(nickImg);
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = VOUtil.get(praiseNum);
    }

    /**
     * sortId and cateId are stored as given, with no range check.
     */
    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId);
    }

    public void setTime(String time) {
        this.time = VOUtil.get(time);
    }

    public void setTitle(String title) {
        this.title = VOUtil.get(title);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
