/*
 * Holds one collected article with plain getters and setters and a selection flag. Nothing here
 * parses JSON; every String field starts null except isOpen, which defaults to "-1", and isChecked
 * starts false.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SingleCollectResult extends BaseBean {
    private String articleSummary;
    private String articleTitle;
    private String clickNum;
    private String collectionId;
    private String commentNum;
    private String dingNum;
    private String imgUrl;
    private String infoId;
    private String sortId;
    private String url;
    /**
     * Stored apart from sortId and returned unchanged by getCartId.
     */
    private String cartId;
    /**
     * Selection flag held only in this object; setChecked sets it and toggleChecked flips it.
     */
    private boolean isChecked;
    /**
     * A public field with no accessor, so callers read and assign it directly.
     */
    public String isOpen = "-1";

    public String getDingNum() {
        return this.dingNum;
    }

    public void setDingNum(String dingNum) {
        this.dingNum = dingNum;
    }

    public String getCartId() {
        return this.cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getArticleSummary() {
        return this.articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public String getArticleTitle() {
        return this.articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getClickNum() {
        return this.clickNum;
    }

    public void setClickNum(String clickNum) {
        this.clickNum = clickNum;
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getCommentNum() {
        return this.commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getInfoId() {
        return this.infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getSortId() {
        return this.sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    /**
     * Flips the flag, so two calls leave it as it was.
     */
    public void toggleChecked() {
        this.isChecked = !this.isChecked;
    }
}
