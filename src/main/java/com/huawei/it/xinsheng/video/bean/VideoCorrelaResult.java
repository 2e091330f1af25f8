/*
 * Stores one video entry as nineteen String fields, each with a getter and setter and no other
 * logic. Besides the usual title, image, count and date fields, it carries channel and live fields
 * such as chanName, liveTitle, start and end times, and two broadcast address fields.
 */
package com.huawei.it.xinsheng.video.bean;

public class VideoCorrelaResult {
	/**
	 * All fields start null and the setters accept null, so any getter may return null for a value
	 * that was never set.
	 */
	private String infoId ;
	private String title ;
	private String preImg ;
	private String introduction ;
	private String watchNum ;
	private String cmtNum ;
	/**
	 * This field is named gradeNum here, whereas TopVideoResult has gradePnumber and no gradeNum,
	 * so copying code cannot rely on matching names for it.
	 */
	private String gradeNum ;
	private String longTime ;
	private String issueDate ;
	private String grade ;
	private String chanName ;
	private String liveTitle ;
	/**
	 * directTimeStart and directTimeEnd are plain Strings with no enforced format, so comparing or
	 * parsing them as times is left to whoever reads these values.
	 */
	private String directTimeEnd ;
	private String description ;
	private String btvUrl ;  //直播地址
	/**
	 * btvUrlHtml is independent of btvUrl: setting one never changes the other, so both must be
	 * filled wherever both are used.
	 */
	private String btvUrlHtml ;  //直播地址
	private String smallImgId ;
	private String directTimeStart ;
	private String chanId ;
	
	
	public String getChanId() {
		return chanId;
	}
	public void setChanId(String chanId) {
		this.chanId = chanId;
	}
	public String getBtvUrlHtml() {
		return btvUrlHtml;
	}
	public void setBtvUrlHtml(String btvUrlHtml) {
		this.btvUrlHtml = btvUrlHtml;
	}
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPreImg() {
		return preImg;
	}
	public void setPreImg(String preImg) {
		this.preImg = preImg;
	}
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getWatchNum() {
		return watchNum;
	}
	public void setWatchNum(String watchNum) {
		this.watchNum = watchNum;
	}
	public String getCmtNum() {
		return cmtNum;
	}
	public void setCmtNum(String cmtNum) {
		this.cmtNum = cmtNum;
	}
	public String getGradeNum() {
		return gradeNum;
	}
	public void setGradeNum(String gradeNum) {
		this.gradeNum = gradeNum;
	}
	public String getLongTime() {
		return longTime;
	}
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getChanName() {
		return chanName;
	}
	public void setChanName(String chanName) {
		this.chanName = chanName;
	}
	public String getLiveTitle() {
		return liveTitle;
	}
	public void setLiveTitle(String liveTitle) {
		this.liveTitle = liveTitle;
	}
	public String getDirectTimeEnd() {
		return directTimeEnd;
	}
	public void setDirectTimeEnd(String directTimeEnd) {
		this.directTimeEnd = directTimeEnd;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getBtvUrl() {
		return btvUrl;
	}
	public void setBtvUrl(String btvUrl) {
		this.btvUrl = btvUrl;
	}
	public String getDirectTimeStart() {
		return directTimeStart;
	}
	public void setDirectTimeStart(String directTimeStart) {
		this.directTimeStart = directTimeStart;
	}
	public String getSmallImgId() {
		return smallImgId;
	}
	public void setSmallImgId(String smallImgId) {
		this.smallImgId = smallImgId;
	}
	
}
