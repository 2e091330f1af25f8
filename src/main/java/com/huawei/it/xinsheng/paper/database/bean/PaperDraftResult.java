/*
 * Maps one saved comment draft to a row of PaperDraftTable through annotations. @Id marks id as
 * the key column, and each @Property names the column its field is stored in; every column name
 * matches its field name. The class holds no logic: its getters and setters only read and write
 * the private fields for whatever code reads these annotations. Several int fields carry codes
 * whose allowed values are listed only in the field comments, and no setter checks them.
 */
package com.huawei.it.xinsheng.paper.database.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.xscomponent.data.database.model.annotation.Property;
import com.huawei.it.xinsheng.xscomponent.data.database.model.annotation.Table;

/**
 * Names the table that draft rows are stored in. Renaming the table or any column changes which
 * stored data this mapping points at.
 */
@Table(name = "PaperDraftTable")
public class PaperDraftResult {
    /**
     * 自增id
     */
    @Id(column = "id")
    private int id;
    /**
     * 文章id
     */
    @Property(column = "infoId")
    private int infoId;
    /**
     * 文章红报类型
     */
    @Property(column = "cateId")
    private int cateId;
    /**
     * 文章排序id
     */
    @Property(column = "sortId")
    private int sortId;
    /**
     * 文章版面 id
     */
    @Property(column = "pageId")
    private int pageId;
    /**
     * 文章联合id
     */
    @Property(column = "unionId")
    private int unionId;
    /**
     * 当前用户id
     */
    @Property(column = "userId")
    private String userId;
    /**
     * 用来区分是谁草稿
     */
    @Property(column = "commentUser")
    private String commentUser;
    /**
     * 评论内容
     */
    @Property(column = "comment")
    private String comment;
    /**
     * 隐藏设备信息,0是不隐藏，1是隐藏
     */
    @Property(column = "isHideContent")
    private int isHideContent;
    /**
     * 隐藏头像级
     * 0：显示头像和名称
     * 1：显示头像名称并且脱敏处理
     * 2：不显示头像，使用系统默认头像
     */
    @Property(column = "isHideDegree")
    private int isHideDegree;
    /**
     * 草稿来
     * 0：来自来自文章详情评论区
     * 1：来自来自评论的回复区域
     * 2：来自评论区域的发表基层区域
     */
    @Property(column = "draftFrom")
    private int draftFrom;
    /**
     * 草稿的标题,评论这边为空
     */
    @Property(column = "draftTitle")
    private String draftTitle;
    /**
     * 评论设备 来自 0：手机  1：平板电脑   2：电视
     */
    @Property(column = "device")
    private int device;
    /**
     * 当前评论id
     */
    @Property(column = "commentId")
    private int commentId;
    /**
     * 用户id
     */
    @Property(column = "uid")
    private int uid;
    /**
     * 草稿时间
     */
    @Property(column = "createDate")
    private String createDate;
    /**
     * Stored in the orders column as free text; this class puts no format on it.
     */
    @Property(column = "orders")
    private String orders;

    public int getId() {
        return id;
    }

    /**
     * Writes the key held in the id column, so two drafts given the same id map to the same key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public int getUnionId() {
        return unionId;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * userId is a String while uid is an int; they are separate columns and nothing here keeps
     * them consistent.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCommentUser() {
        return commentUser;
    }

    /**
     * Holds the value that tells whose draft this is, which is separate from userId and uid.
     */
    public void setCommentUser(String commentUser) {
        this.commentUser = commentUser;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getIsHideContent() {
        return isHideContent;
    }

    /**
     * Stores the value as given; only 0 (show) and 1 (hide) carry a meaning for the device-info
     * flag.
     */
    public void setIsHideContent(int isHideContent) {
        this.isHideContent = isHideContent;
    }

    public int getIsHideDegree() {
        return isHideDegree;
    }

    /**
     * Any int is accepted, but only 0, 1 and 2 have meanings, as listed on the field.
     */
    public void setIsHideDegree(int isHideDegree) {
        this.isHideDegree = isHideDegree;
    }

    public int getDraftFrom() {
        return draftFrom;
    }

    /**
     * Records which of the three comment areas the draft came from; values outside 0–2 are stored
     * without a check.
     */
    public void setDraftFrom(int draftFrom) {
        this.draftFrom = draftFrom;
    }

    public String getDraftTitle() {
        return draftTitle;
    }

    /**
     * Comment drafts leave this empty, so readers must handle an empty or null title.
     */
    public void setDraftTitle(String draftTitle) {
        this.draftTitle = draftTitle;
    }

    public int getDevice() {
        return device;
    }

    /**
     * Only the three device codes listed on the field are meaningful; other values pass through
     * unchecked.
     */
    public void setDevice(int device) {
        this.device = device;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }
}
