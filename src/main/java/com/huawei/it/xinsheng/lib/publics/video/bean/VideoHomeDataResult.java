/*
 * Home-screen data made of two independent lists, the labels and the video categories. Both start
 * empty and are replaced wholesale by their setters.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import java.util.ArrayList;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 *视频首页数据
 *
 */
public class VideoHomeDataResult extends BaseBean {
	
	/**
	 * Pins the serialization version. Changing it would stop earlier serialized forms from loading
	 * under Java serialization.
	 */
	private static final long serialVersionUID = -8433135278903456444L;
	private ArrayList<VideoLabel> resultList=new ArrayList<VideoLabel>(); //首页标签列表 
	private ArrayList<VideoSortBean> naviList=new ArrayList<VideoSortBean>();   //视频分类列表 
	
	
	public ArrayList<VideoSortBean> getNaviList() {
		return naviList;
	}

	public ArrayList<VideoLabel> getResultList() {
		return resultList;
	}

	/**
	 * Replacing a list with null makes its getter return null from then on.
	 */
	public void setNaviList(ArrayList<VideoSortBean> naviList) {
		this.naviList = naviList;
	}

	public void setResultList(ArrayList<VideoLabel> resultList) {
		this.resultList = resultList;
	}

}
