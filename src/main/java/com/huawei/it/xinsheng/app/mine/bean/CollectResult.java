/*
 * Holds one page of collected items: the total count, the current page and the list of
 * SingleCollectResult. The setters and getters pass values through VOUtil.get.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class CollectResult extends BaseBean {
    private String totalCount;
    private String currentPage;
    /**
     * Starts as an empty list, so addSingleCollectResults works without calling the setter first.
     */
    private ArrayList<SingleCollectResult> singleCollectResults = new ArrayList();

    public CollectResult() {
    }

    /**
     * Assigns both values directly, without the VOUtil.get step the setters apply.
     */
    public CollectResult(String totalCount, String currentPage) {
        this.totalCount = totalCount;
        this.currentPage = currentPage;
    }

    public String getTotalCount() {
        return VOUtil.get(this.totalCount);
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = VOUtil.get(totalCount);
    }

    public String getCurrentPage() {
        return VOUtil.get(this.currentPage);
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = VOUtil.get(currentPage);
    }

    public ArrayList<SingleCollectResult> getSingleCollectResults() {
        return VOUtil.get(this.singleCollectResults);
    }

    public void setSingleCollectResults(ArrayList<SingleCollectResult> singleCollectResults) {
        this.singleCollectResults = VOUtil.get(singleCollectResults);
    }

    public void addSingleCollectResults(SingleCollectResult singleCollectResults) {
        // Appends to the list in the field without checking for duplicates.
        this.singleCollectResults.add(singleCollectResults);
    }
}
