package com.huawei.it.xinsheng.paper.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class PaperSearchType implements Serializable {
    private String author = "";
    private String cateIdFrom = "";
    private String cateIdTo = "";
    private String searchContent = "";
    private String searchEndTime = "";
    private String searchKey = "";
    private String searchStartTime = "";
    private String searchType = "";
    private String showPage = "";
    private String sortId = "";
    private String title = "";
    private String userId = "";

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCateIdFrom() {
        return cateIdFrom;
    }

    public void setCateIdFrom(String cateIdFrom) {
        this.cateIdFrom = cateIdFrom;
    }

    public String getCateIdTo() {
        return cateIdTo;
    }

    public void setCateIdTo(String cateIdTo) {
        this.cateIdTo = cateIdTo;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchEndTime() {
        return searchEndTime;
    }

    public void setSearchEndTime(String searchEndTime) {
        this.searchEndTime = searchEndTime;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchStartTime() {
        return searchStartTime;
    }

    public void setSearchStartTime(String searchStartTime) {
        this.searchStartTime = searchStartTime;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getShowPage() {
        return showPage;
    }

    public void setShowPage(String showPage) {
        this.showPage = showPage;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Empties every condition before the search screen fills them again. */
    public void clear() {
        author = "";
        cateIdFrom = "";
        cateIdTo = "";
        searchContent = "";
        searchEndTime = "";
        searchKey = "";
        searchStartTime = "";
        searchType = "";
        showPage = "";
        sortId = "";
        title = "";
        userId = "";
    }
}
