/*
 * Holds one video from a person's list of commented videos as flat string fields: addresses,
 * channel, live times, grades, counts and preview image data. There is no parsing logic, so
 * whoever builds an instance fills it through the setters. Any field never set stays null.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 某个点击中人员评论的视频
 *
 */
public class VideoCorrelaResult extends BaseBean{

	//该结构用于存储人员评论视频列表数据
	
	private String btvUrl; // 视频地址
	/**
	 * btvUrlHtml is stored apart from btvUrl. Each has its own setter, and nothing here keeps the
	 * two consistent.
	 */
	private String btvUrlHtml; // 视频地址
	private String chanId; // 频道编号
	private String chanName; // 名称
	/**
	 * Counts such as cmtNum, gradeNum and watchNum are strings. An absent value is null, not 0,
	 * and must be parsed before any arithmetic.
	 */
	private String cmtNum; // 评论数
	private String description; // 描述信息
	private String directTimeEnd; // 直播结束时间
	private String directTimeStart; // 直播开始时间
	/**
	 * grade and gradeNum are independent strings. Nothing here derives one from the other or
	 * computes an average.
	 */
	private String grade; // 该人员对整体评论分数
	private String gradeNum; // 评论条数
	private String infoId; // 信息编号
	private String introduction; // 介绍信息
	private String issueDate; //发行日期
	private String liveTitle; // 直播标题
	private String longTime; // 播放时长
	private String preImg; // 预览图
	private String smallImgId; // 小图id
	private String title; // 标题
	private String watchNum; // 观看人数
	
	/**
	 * The getters return fields directly, with no default and no copying.
	 */
	public String getBtvUrl() {
		return btvUrl;
	}
	
	public String getBtvUrlHtml() {
		return btvUrlHtml;
	}
	
	public String getChanId() {
		return chanId;
	}
	
	public String getChanName() {
		return chanName;
	}
	
	public String getCmtNum() {
		return cmtNum;
	}
	
	public String getDescription() {
		return description;
	}
	
	public String getDirectTimeEnd() {
		return directTimeEnd;
	}
	
	public String getDirectTimeStart() {
		return directTimeStart;
	}
	
	public String getGrade() {
		return grade;
	}

	public String getGradeNum() {
		return gradeNum;
	}
	
	public String getInfoId() {
		return infoId;
	}
	
	public String getIntroduction() {
		return introduction;
	}
	
	public String getIssueDate() {
		return issueDate;
	}
	
	public String getLiveTitle() {
		return liveTitle;
	}
	
	public String getLongTime() {
		return longTime;
	}
	
	public String getPreImg() {
		return preImg;
	}
	
	public String getSmallImgId() {
		return smallImgId;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getWatchNum() {
		return watchNum;
	}
	/**
	 * The setters overwrite without validation. Passing null clears a value.
	 */
	public void setBtvUrl(String btvUrl) {
		this.btvUrl = btvUrl;
	}
	
	public void setBtvUrlHtml(String btvUrlHtml) {
		this.btvUrlHtml = btvUrlHtml;
	}
	
	public void setChanId(String chanId) {
		this.chanId = chanId;
	}
	
	public void setChanName(String chanName) {
		this.chanName = chanName;
	}
	
	public void setCmtNum(String cmtNum) {
		this.cmtNum = cmtNum;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDirectTimeEnd(String directTimeEnd) {
		this.directTimeEnd = directTimeEnd;
	}
	
	public void setDirectTimeStart(String directTimeStart) {
		this.directTimeStart = directTimeStart;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setGradeNum(String gradeNum) {
		this.gradeNum = gradeNum;
	}
	
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	
	
	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
	
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	
	public void setPreImg(String preImg) {
		this.preImg = preImg;
	}
	
	public void setSmallImgId(String smallImgId) {
		this.smallImgId = smallImgId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setWatchNum(String watchNum) {
		this.watchNum = watchNum;
	}
}
