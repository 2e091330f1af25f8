/*
 * Holds one paper draft row: its title, board, category, hiding flags, the commenter and the
 * owning user. The @Table and @Property annotations give the table name and one column name per
 * field, for the annotation-driven database layer to map rows. Each getter and setter passes its
 * value through VOUtil.get, on reading and on writing alike, so access goes through that helper
 * rather than the raw field.
 */
package com.huawei.it.xinsheng.lib.publics.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Property;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * The annotations carry the column strings, not the Java field names, so a field can be renamed
 * without changing the column it maps to.
 */
@Table(name = "PaperDraftTable")
public class PaperDraftResult extends BaseBean {
    @Id(column = "id")
    private int id;//数据id
    @Property(column = "cateId")
    private int cateId;//类别id
    @Property(column = "comment")
    private String comment;//留言内容
    @Property(column = "commentId")
    private int commentId;//留言id
    @Property(column = "commentUser")
    private String commentUser;//留言人
    @Property(column = "createDate")
    private String createDate;//创建日期
    @Property(column = "device")
    private int device;//设备id
    @Property(column = "draftFrom")
    private int draftFrom;//草稿状态   0表示草稿    1表示被退回
    @Property(column = "draftTitle")
    private String draftTitle;//草稿标题
    @Property(column = "infoId")
    private int infoId;//信息id
    /**
     * Both hiding flags are stored as 0/1 ints, one column each, rather than as booleans.
     */
    @Property(column = "isHideContent")
    private int isHideContent;//是否隐藏正文  0表示不隐藏   1 表示隐藏
    @Property(column = "isHideDegree")
    private int isHideDegree;//是否隐藏信息密级  0表示不隐藏   1 表示隐藏
    /**
     * orders holds a category list in a single String column, so any splitting or joining of that
     * list happens outside this class.
     */
    @Property(column = "orders")
    private String orders;//分类列表
    @Property(column = "pageId")
    private int pageId;//版面id
    @Property(column = "sortId")
    private int sortId;//排序id
    /**
     * uid (int) and userId (String) are separate columns, each with its own getter and setter;
     * setting one does not update the other.
     */
    @Property(column = "uid")
    private int uid;//用户id
    @Property(column = "userId")
    private String userId;//用户id
    /**
     * unionId is mapped and accessed the same way as the other int fields.
     */
    @Property(column = "unionId")
    private int unionId;

    /**
     * Each getter returns VOUtil.get applied to the field; the int or String overload is picked by
     * the field's declared type.
     */
    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public String getComment() {
        return VOUtil.get(comment);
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

    public int getDevice() {
        return VOUtil.get(device);
    }

    public int getDraftFrom() {
        return VOUtil.get(draftFrom);
    }

    public String getDraftTitle() {
        return VOUtil.get(draftTitle);
    }

    public int getId() {
        return VOUtil.get(id);
    }

    public int getInfoId() {
        return VOUtil.get(infoId);
    }

    public int getIsHideContent() {
        return VOUtil.get(isHideContent);
    }

    public int getIsHideDegree() {
        return VOUtil.get(isHideDegree);
    }

    public String getOrders() {
        return VOUtil.get(orders);
    }

    public int getPageId() {
        return VOUtil.get(pageId);
    }

    public int getSortId() {
        return VOUtil.get(sortId);
    }

    public int getUid() {
        return VOUtil.get(uid);
    }

    public int getUnionId() {
        return VOUtil.get(unionId);
    }

    public String getUserId() {
        return VOUtil.get(userId);
    }

    /**
     * Each setter applies VOUtil.get to the incoming value before storing it, so a value read back
     * has passed through the helper both on the way in and on the way out.
     */
    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setComment(String comment) {
        this.comment = VOUtil.get(comment);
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

    public void setDevice(int device) {
        this.device = VOUtil.get(device);
    }

    public void setDraftFrom(int draftFrom) {
        this.draftFrom = VOUtil.get(draftFrom);
    }

    public void setDraftTitle(String draftTitle) {
        this.draftTitle = VOUtil.get(draftTitle);
    }

    public void setId(int id) {
        this.id = VOUtil.get(id);
    }

    public void setInfoId(int infoId) {
        this.infoId = VOUtil.get(infoId);
    }

    public void setIsHideContent(int isHideContent) {
        this.isHideContent = VOUtil.get(isHideContent);
    }

    public void setIsHideDegree(int isHideDegree) {
        this.isHideDegree = VOUtil.get(isHideDegree);
    }

    public void setOrders(String orders) {
        this.orders = VOUtil.get(orders);
    }

    public void setPageId(int pageId) {
        this.pageId = VOUtil.get(pageId);
    }

    public void setSortId(int sortId) {
        this.sortId = VOUtil.get(sortId);
    }

    public void setUid(int uid) {
        this.uid = VOUtil.get(uid);
    }

    public void setUnionId(int unionId) {
        this.unionId = VOUtil.get(unionId);
    }

    public void setUserId(String userId) {
        this.userId = VOUtil.get(userId);
    }
}
