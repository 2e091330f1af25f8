/*
 * Groups a list of LanJunArticleBean items under one category, with that category's id, name,
 * editor and publish date. LanJunAllContentBean holds a list of these, which gives a content,
 * category, article nesting. Every accessor passes its value through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class LanJunCateInfoBean extends BaseBean {
    /**
     * Begins empty rather than null, and setArticleList swaps in the caller's list instead of
     * merging into it.
     */
    private ArrayList<LanJunArticleBean> articleList = new ArrayList<>();
    private int cateId;
    private String cateName;
    private String editor;
    /**
     * Kept as a string, so no date parsing or format check happens here.
     */
    private String publishDate;

    public ArrayList<LanJunArticleBean> getArticleList() {
        return VOUtil.get(articleList);
    }

    public int getCateId() {
        return VOUtil.get(cateId);
    }

    public String getCateName() {
        return VOUtil.get(cateName);
    }

    public String getEditor() {
        return VOUtil.get(editor);
    }

    public String getPublishDate() {
        return VOUtil.get(publishDate);
    }

    public void setArticleList(ArrayList<LanJunArticleBean> articleList) {
        this.articleList = VOUtil.get(articleList);
    }

    public void setCateId(int cateId) {
        this.cateId = VOUtil.get(cateId);
    }

    public void setCateName(String cateName) {
        this.cateName = VOUtil.get(cateName);
    }

    public void setEditor(String editor) {
        this.editor = VOUtil.get(editor);
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = VOUtil.get(publishDate);
    }
}
