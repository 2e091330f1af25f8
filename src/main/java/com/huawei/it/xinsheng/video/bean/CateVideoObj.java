/*
 * Keeps one category's id, name and video list, and hands the list out in consecutive pairs.
 */
package com.huawei.it.xinsheng.video.bean;

import com.huawei.it.xinsheng.video.bean.cateVideoResult;
import java.util.ArrayList;

public class CateVideoObj {
	private String cateId; //栏目ID 
	private String cateName ;//栏目名称
	/**
	 * Starts empty, not null. getResultList returns this same list, so edits made by callers
	 * change this object.
	 */
	private ArrayList<cateVideoResult> resultList = new ArrayList<cateVideoResult>();//栏目视频集合
	
	public String getCateName() {
		return cateName;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public String getCateId() {
		return cateId;
	}
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public ArrayList<cateVideoResult> getResultList() {
		return resultList;
	}
	
	/**
	 * 获取当前集合中第index组（每组两个）的对象
	 */
	public ArrayList<cateVideoResult> getResultListByIndex(int index){
		ArrayList<cateVideoResult> list = new ArrayList<cateVideoResult>();
		int total = getResultList().size();
		if(index*2<total){
			list.add(resultList.get(index*2));
			if(index*2+1<total){
				list.add(resultList.get(index*2+1));
			}
		}
		return list;
	}
	
	public void setResultList(ArrayList<cateVideoResult> resultList) {
		this.resultList = resultList;
	}
}
