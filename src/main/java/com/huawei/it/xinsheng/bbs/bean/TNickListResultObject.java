/*
 * Holds a list of nickname results together with two int counts, size and publishUserNum, which
 * default to 0. The list starts empty, and the setter stores the caller's list itself.
 */
package com.huawei.it.xinsheng.bbs.bean;

import java.util.ArrayList;

/**
 * 昵称列表结果
 * 
 *
 */
public class TNickListResultObject {
	
	/**
	 * Set independently of resultList. Nothing here keeps it equal to resultList.size(), so the
	 * two can disagree.
	 */
	private int size;
	private ArrayList<TNickListResult> resultList = new ArrayList<TNickListResult>();
	//发文人数
	private int publishUserNum;
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public ArrayList<TNickListResult> getResultList() {
		return resultList;
	}
	public void setResultList(ArrayList<TNickListResult> resultList) {
		this.resultList = resultList;
	}
	public int getPublishUserNum() {
		return publishUserNum;
	}
	public void setPublishUserNum(int publishUserNum) {
		this.publishUserNum = publishUserNum;
	}

	
}
