/*
 * Groups a list of TopVideoResult and a list of CateVideoObj in one result object.
 */
package com.huawei.it.xinsheng.video.bean;

import java.util.ArrayList;

public class VideoResultObject {
    private ArrayList<TopVideoResult> topList;
    private ArrayList<CateVideoObj> cateList;
    /**
     * Both lists start empty, so the getters return a usable list until a setter replaces it,
     * possibly with null.
     */
    public VideoResultObject(){
    	topList= new ArrayList<TopVideoResult>();
    	cateList = new ArrayList<CateVideoObj>();
    }
	public ArrayList<TopVideoResult> getTopList() {
		return topList;
	}
	public void setTopList(ArrayList<TopVideoResult> topList) {
		this.topList = topList;
	}
	public ArrayList<CateVideoObj> getCateList() {
		return cateList;
	}
	public void setCateList(ArrayList<CateVideoObj> cateList) {
		this.cateList = cateList;
	}

}
