/*
 * One page of comment results: a list that starts empty, not null, and a total count kept
 * separately from the list size. The total can exceed the number of items held here.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 留言评论列表
 *
 */
public class VideoCommentObj extends BaseBean {

	private ArrayList<VideoCommentResult> resultList=new ArrayList<VideoCommentResult>(); // 留言评论列表
	private int totalCount; // 总留言评论数据
	public ArrayList<VideoCommentResult> getResultList() {
		return resultList;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setResultList(ArrayList<VideoCommentResult> resultList) {
		// Replaces the list reference. A null argument makes getResultList return null.
		this.resultList = resultList;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
