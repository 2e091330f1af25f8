/*
 * Holds one nested comment record: the strings described by its field comments plus ids and links.
 * PaperReplyItemBean keeps a list of these in floorList. Each getter and setter passes its value
 * through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class FloorBean extends BaseBean {
    private String commentUser;//评论人
    private String content;//评论内容
    private String createDate;//评论时间
    /**
     * floorId and infoId are plain ints, so they read 0 until set, and a stored 0 cannot be told
     * apart from a missing value.
     */
    private int floorId;
    private int infoId;
    /**
     * maskId and paperUid are kept as strings with no format check in this class.
     */
    private String maskId;
    private String nickImg;//头像url
    private String paperUid;

    public String getCommentUser() {
        return VOUtil.get(commentUser);
    }

    public String getContent() {
        return VOUtil.get(content);
    }

    public String getCreateDate() {
        return VOUtil.get(createDate);
    }

    public int getFloorId() {
        return VOUtil.get(floorId);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getNickImg() {
        return VOUtil.get(nickImg);
    }

    public String getPaperUid() {
        return VOUtil.get(paperUid);
    }

    public void setCommentUser(String commentUser) {
        this.commentUser = VOUtil.get(commentUser);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setCreateDate(String createDate) {
        this.createDate = VOUtil.get(createDate);
    }

    public void setFloorId(int floorId) {
        this.floorId = VOUtil.get(floorId);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setNickImg(String nickImg) {
        this.nickImg = VOUtil.get(nickImg);
    }

    public void setPaperUid(String paperUid) {
        this.paperUid = VOUtil.get(paperUid);
    }
}
