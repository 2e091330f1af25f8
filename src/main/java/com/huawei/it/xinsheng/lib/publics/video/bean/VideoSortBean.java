/*
 * A home-screen category entry with two strings, a display name and a type id. Both are null until
 * set.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 *视频首页标题
 *
 */
public class VideoSortBean extends BaseBean {

	/**
	 * Pins the serialization version for Java serialization of this bean.
	 */
	private static final long serialVersionUID = -2988286999833204749L;
	private String cateName; //  频道名称
	private String sortTyp;  //  频道类型 id
	
	public String getCateName() {
		return cateName;
	}
	public String getSortTyp() {
		return sortTyp;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}
	public void setSortTyp(String sortTyp) {
		this.sortTyp = sortTyp;
	}
}
