/*
 * One page of a paper issue, holding its id, its name and the articles on it. equals and hashCode
 * both compare all three fields. Two pages with the same id and name but different article lists
 * are therefore unequal.
 */
package com.huawei.it.xinsheng.app.paper.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class NewsPaperPageResult extends BaseBean {

    /**
     * The list's contents feed into hashCode, so changing it after this page is stored in a hash
     * set or used as a map key leaves the entry under a stale hash.
     */
    private ArrayList<PaperListResult> articleResults = new ArrayList<>();
    private int pageId;
    private String pageName;

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
     * NewsPaperPageResult. Each field is compared in turn, and a null field matches only null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NewsPaperPageResult other = (NewsPaperPageResult) obj;
        if (articleResults == null) {
            if (other.articleResults != null) {
                return false;
            }
        } else if (!articleResults.equals(other.articleResults)) {
            return false;
        }
        if (pageId != other.pageId) {
            return false;
        }
        if (pageName == null) {
            if (other.pageName != null) {
                return false;
            }
        } else if (!pageName.equals(other.pageName)) {
            return false;
        }
        return true;
    }

    public ArrayList<PaperListResult> getArticleResults() {
        return articleResults;
    }

    public int getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * Folds in the same three fields as equals, with multiplier 31 and a null field counting as 0,
     * so pages that are equal always get equal hashes. The list's part comes from
     * ArrayList.hashCode, which combines the hashCode of each element.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((articleResults == null) ? 0 : articleResults.hashCode());
        result = prime * result + pageId;
        result = prime * result + ((pageName == null) ? 0 : pageName.hashCode());
        return result;
    }

    public void setArticleResults(ArrayList<PaperListResult> articleResults) {
        this.articleResults = articleResults;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
