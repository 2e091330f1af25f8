/*
 * Data holder for one paper issue: its category id, image, name and id list, its creation date,
 * editor and sort id, and the pages it contains. The class has only plain getters and setters.
 * Each one hands over the stored array or list reference itself, so a caller that edits the
 * returned array or list changes this object's data.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NewsPaperContentResult extends BaseBean {

    private int cateId;
    private String cateImg;
    private int[] cateList;
    private String cateName;
    private String createDate;
    private String editor;
    private int sortId;

    /**
     * Starts as an empty list, so getPageResults returns non-null unless setPageResults has been
     * given null.
     */
    private ArrayList<NewsPaperPageResult> pageResults = new ArrayList<>();

    public int getCateId() {
        return cateId;
    }

    public String getCateImg() {
        return cateImg;
    }

    public int[] getCateList() {
        return cateList;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getEditor() {
        return editor;
    }

    public ArrayList<NewsPaperPageResult> getPageResults() {
        return pageResults;
    }

    public int getSortId() {
        return sortId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateImg(String cateImg) {
        this.cateImg = cateImg;
    }

    public void setCateList(int[] cateList) {
        this.cateList = cateList;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setPageResults(ArrayList<NewsPaperPageResult> pageResults) {
        this.pageResults = pageResults;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
