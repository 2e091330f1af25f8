/*
 * One page of videos under a category: a list that starts empty plus a total count. All accessors
 * go through the identity helper VOUtil.get.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 视频分类下的视频列表信息
 *
 */
public class VideoListResultObject extends BaseBean {
    private ArrayList<VideoItemObj> resultList = new ArrayList<VideoItemObj>();
    private int totalCount;

    public ArrayList<VideoItemObj> getResultList() {
        return VOUtil.get(resultList);
    }

    public int getTotalCount() {
        // VOUtil.get boxes the int to an Integer and the return unboxes it, so the value comes
        // back unchanged.
        return VOUtil.get(totalCount);
    }

    public void setResultList(ArrayList<VideoItemObj> resultList) {
        // A null argument is stored as is, so getResultList then returns null instead of the
        // initial empty list.
        this.resultList = VOUtil.get(resultList);
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = VOUtil.get(totalCount);
    }

}
