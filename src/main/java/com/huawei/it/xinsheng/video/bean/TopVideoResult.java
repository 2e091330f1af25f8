/*
 * Represents one video entry as nineteen String fields, each with a getter and setter, and no
 * other logic. Every value is kept as text, including numeric-looking ones such as counts,
 * durations and grades, so any parsing or formatting happens in the caller. Nothing is validated:
 * each setter stores what it is given, null included, and fields that were never set read back as
 * null.
 */
package com.huawei.it.xinsheng.video.bean;

public class TopVideoResult {
	private String introduction ;
	private String infoId;
	private String title;
	/**
	 * longTime, watchNum and cmtNum stay Strings here. Converting them to numbers, and handling
	 * empty or non-numeric text, is left to the code that reads them.
	 */
	private String longTime ;
	private String watchNum ;
	private String issueDate ;
	private String language ;
	private String grade ;
	private String cmtNum ;
	private String preImg ;
	private String author ;
	/**
	 * bqUrl, gqUrl and cqUrl are three separate link fields, with the same names that
	 * VideoDetailResult uses. This class does not pick between them, so choosing one and coping
	 * with a null link falls to the caller.
	 */
	private String bqUrl ;
	private String gqUrl ;
	private String cqUrl ;
	private String gradePnumber ;
	private String hitPreImg ;
	private String littlePreImg;
	private String synopsis;
	/**
	 * conId is a single String here, while VideoDetailResult keeps conIds as an array.
	 */
	private String conId;
	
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
	public String getIntroduction() {
		return introduction;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public String getLongTime() {
		return longTime;
	}
	public void setLongTime(String longTime) {
		this.longTime = longTime;
	}
	public String getWatchNum() {
		return watchNum;
	}
	public void setWatchNum(String watchNum) {
		this.watchNum = watchNum;
	}
	public String getIssueDate() {
		return issueDate;
	}
	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}
	public String getLanguage() {
		return language;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getCmtNum() {
		return cmtNum;
	}
	public void setCmtNum(String cmtNum) {
		this.cmtNum = cmtNum;
	}
	public String getPreImg() {
		return preImg;
	}
	public void setPreImg(String preImg) {
		this.preImg = preImg;
	}
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getBqUrl() {
		return bqUrl;
	}
	public void setBqUrl(String bqUrl) {
		this.bqUrl = bqUrl;
	}
	public String getGqUrl() {
		return gqUrl;
	}
	public void setGqUrl(String gqUrl) {
		this.gqUrl = gqUrl;
	}
	public String getCqUrl() {
		return cqUrl;
	}
	public void setCqUrl(String cqUrl) {
		this.cqUrl = cqUrl;
	}
	public String getGradePnumber() {
		return gradePnumber;
	}
	public void setGradePnumber(String gradePnumber) {
		this.gradePnumber = gradePnumber;
	}
	public String getHitPreImg() {
		return hitPreImg;
	}
	public void setHitPreImg(String hitPreImg) {
		this.hitPreImg = hitPreImg;
	}
	public String getLittlePreImg() {
		return littlePreImg;
	}
	public void setLittlePreImg(String littlePreImg) {
		this.littlePreImg = littlePreImg;
	}
	public String getSynopsis() {
		return synopsis;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public String getConId() {
		return conId;
	}
	public void setConId(String conId) {
		this.conId = conId;
	}
	
}
