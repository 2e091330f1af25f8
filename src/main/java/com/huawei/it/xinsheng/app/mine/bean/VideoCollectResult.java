/*
 * Holds one page of a user's video collections: a list of item results plus the current page
 * number and the total count, both kept as strings. Items can be appended one at a time or the
 * whole list swapped out. The getter returns the field itself, so callers that change the returned
 * list change this object.
 */
package com.huawei.it.xinsheng.app.mine.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * @desc 视频收藏结果.
 */
public class VideoCollectResult extends BaseBean{


    /**
     * 收藏列表
     */
    public ArrayList<VideoCollectItemResult> videoItemCollectResult = new ArrayList<>();

    /**
     * 当前页码
     */
    private String currentPage;

    /**
     * 用户收藏总条数
     */
    private String totalCount;

    public VideoCollectResult() {
    }

    public void addVideoCollectItemResult(VideoCollectItemResult videoItemCollectResult){
        this.videoItemCollectResult.add(videoItemCollectResult);
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public ArrayList<VideoCollectItemResult> getVideoItemCollectResults() {
        return videoItemCollectResult;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Replaces the list reference; passing null makes later calls to addVideoCollectItemResult
     * throw a NullPointerException.
     */
    public void setVideoItemCollectResults(ArrayList<VideoCollectItemResult> videoItemCollectResult) {
        this.videoItemCollectResult = videoItemCollectResult;
    }

    /**
     * Sets only the total count; the list starts empty and the current page stays null.
     */
    public VideoCollectResult(String totalCount) {
        this.totalCount = totalCount;
    }
}
