/*
 * Describes one comment on an article: its id, text, user, creation date, device type, a
 * commentBravo value and two hide-related string fields. NewsArticlDetailResult keeps a list of
 * these, and each accessor passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 文章评论
 */

public class NewsArticleCommentsResult extends BaseBean{
    private String comment;
    /**
     * commentBravo is a string, not a counter, so any numeric use needs parsing by the caller.
     */
    private String commentBravo;
    /**
     * commentId is the only int field, and 0 is its default when it is never set.
     */
    private int  commentId;
    private String commentUser;
    private String createDate;
    private String deviceType;
    /**
     * isHideContent and isHidedegree are strings, not booleans. This bean only stores and returns
     * them and gives them no flag meaning.
     */
    private String isHideContent;
    private String isHidedegree;

    public String getComment() {
        return VOUtil.get(comment);
    }

    public String getCommentBravo() {
        return VOUtil.get(commentBravo);
    }

    public int getCommentId() {
        return VOUtil.get(commentId);
    }

    public String getCommentUser() {
        return VOUtil.get(commentUser);
    }

    public String getCreateDate() {
        return VOUtil.get(createDate);
    }

    public String getDeviceType() {
        return VOUtil.get(deviceType);
    }

    public String getIsHideContent() {
        return VOUtil.get(isHideContent);
    }

    public String getIsHidedegree() {
        return VOUtil.get(isHidedegree);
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

    public void setCommentUser(String commentUser) {
        this.commentUser = VOUtil.get(commentUser);
    }

    public void setCreateDate(String createDate) {
        this.createDate = VOUtil.get(createDate);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = VOUtil.get(deviceType);
    }

    public void setIsHideContent(String isHideContent) {
        this.isHideContent = VOUtil.get(isHideContent);
    }

    public void setIsHidedegree(String isHidedegree) {
        this.isHidedegree = VOUtil.get(isHidedegree);
    }
}
