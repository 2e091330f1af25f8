/*
 * Holds the three string values sent back after a star rating succeeds: the grade, the item id and
 * the user id. All three are null until set.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 用户点击评分星星并返回成功时后的返回数据
 *
 */
public class VideoGradeResult extends BaseBean{

	private String grade; // 组合平均得分
	private String infoId; // 稿件ID
	private String nickId; // 用户id

	public String getGrade() {
		return grade;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getNickId() {
		return nickId;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setNickId(String nickId) {
		this.nickId = nickId;
	}

}
