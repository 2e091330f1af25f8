/*
 * A record of one paper history entry, annotated with @Table naming PaperHistoryTable and with id
 * marked by @Id as the key. It holds a category, click, comment and like counts, article, page and
 * sort ids, a title, content, a creation date and two user identifiers. Every accessor reads or
 * writes its field directly, with no validation or conversion.
 */
package com.huawei.it.xinsheng.app.paper.database.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Id;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation.Table;

import com.huawei.it.xinsheng.news.bean.BaseBean;

@Table(name = "PaperHistoryTable")
public class PaperHistoryResult extends BaseBean {

    /**
     * Int fields that were never set read as 0, so 0 cannot be told apart from a real zero here.
     */
    public int getCateId() {
        return cateId;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * String fields that were never set read as null, and each setter stores whatever it is given,
     * null included.
     */
    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }


    public int getDingNum() {
        return dingNum;
    }

    public int getId() {
        return id;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getPageId() {
        return pageId;
    }

    public int getSortId() {
        return sortId;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDingNum(int dingNum) {
        this.dingNum = dingNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only the Chinese comments beside each field describe it; the accessors attach no further
     * meaning.
     */
    private int cateId; // int 分类id
    private int clickNum; // int 点击数
    private int commentNum; // int 评论数
    @Id
    private int id; // int 主键Id
    private String content; // string 内容
    /**
     * The creation date is kept as the raw string it was set with; nothing here parses or checks
     * its format.
     */
    private String createDate;
    private int dingNum; // int 顶数 点赞数
    private int infoId; // int 文章id
    private int pageId; // int 版面id
    private int sortId; // int 排序id
    private String title; // string 标题
    /**
     * Two user identifiers coexist, an int uid and a String userId, and nothing in this class
     * keeps them consistent.
     */
    private int uid;

    private String userId; // 用户ID
}
