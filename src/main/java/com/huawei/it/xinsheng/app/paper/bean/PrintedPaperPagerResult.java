/*
 * Holds one page's id, name and image URL together with the PrintedPaperArticleResult outlines
 * that belong on that image. All accessors go through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PrintedPaperPagerResult extends BaseBean {
    /**
     * Starts empty rather than null, and setArticleInfos replaces the list instead of adding to
     * it.
     */
    private ArrayList<PrintedPaperArticleResult> articleInfos = new ArrayList<>();
    private String imageUrl;
    /**
     * pageId is an int, matching the int pageId in NewsArticlDetailResult.
     */
    private int pageId;
    private String pageName;

    public ArrayList<PrintedPaperArticleResult> getArticleInfos() {
        return VOUtil.get(articleInfos);
    }

    public String getImageUrl() {
        return VOUtil.get(imageUrl);
    }

    public int getPageId() {
        return VOUtil.get(pageId);
    }

    public String getPageName() {
        return VOUtil.get(pageName);
    }

    public void setArticleInfos(ArrayList<PrintedPaperArticleResult> articleInfos) {
        this.articleInfos = VOUtil.get(articleInfos);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = VOUtil.get(imageUrl);
    }

    public void setPageId(int pageId) {
        this.pageId = VOUtil.get(pageId);
    }

    public void setPageName(String pageName) {
        this.pageName = VOUtil.get(pageName);
    }
}
