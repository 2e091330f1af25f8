/*
 * One page of a person's commented videos: a list that starts empty, not null, plus a total count.
 * The total is set separately and can exceed the list size.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 该结构用于存储人员评论视频列表数据
 *
 */
public class VideoCorrelationObj extends BaseBean{

	private ArrayList<VideoCorrelaResult> resultList = new ArrayList<VideoCorrelaResult>();// 人员评论视频列表
	private int totalCount; // 总条数
	public ArrayList<VideoCorrelaResult> getResultList() {
		return resultList;
	}

	public int getTotalCount() {
		return totalCount;
	}
	/**
	 * Replaces the list reference. A null argument makes getResultList return null.
	 */
	public void setResultList(ArrayList<VideoCorrelaResult> resultList) {
		this.resultList = resultList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
