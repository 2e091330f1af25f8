/*
 * Holds one video entry's fields as plain mutable values, nearly all strings, with a getter and
 * setter for each private field. Nothing is parsed or validated: counts, durations, grades, dates
 * and sizes stay as whatever text a caller sets, so any arithmetic is up to the reader. Unset
 * fields stay null, except isOpen, which starts as "-1" and is read and written directly with no
 * accessor.
 */
package com.huawei.it.xinsheng.video.bean;

public class VideoItemObj {
	/**
	 * Kept as text; this class does no unit or numeric conversion.
	 */
	private String filesize;
	private String infoId;
	private String title;
	private String specailId;
	private String specailName;
	private String introduction;
	private String longTime;
	/**
	 * watchNum and cmtNum are strings too, so callers must parse them before comparing or summing.
	 */
	private String watchNum;
	private String issueDate;//发布时间
	private String language;
	private String grade;
	private String cmtNum;
	private String preImg;
	private String author;
	/**
	 * Holds the array reference exactly as passed to setConIds; no copy is made on set or get.
	 */
	private String[] conIds;
	private String bqUrl;
	private String gqUrl;
	private String cqUrl;
	private String gradePnumber ;
	private String sumGrade;//总评分
	private String smallImgId;//截图id
	private String bigPreImg;//大图
	private String hitPreImg;// pc端截屏url
	private String synopsis;
	/**
	 * Public field with a "-1" default; every other field starts null until set.
	 */
	public String isOpen="-1";
	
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
	public String getSpecailId() {
		return specailId;
	}
	public void setSpecailId(String specailId) {
		this.specailId = specailId;
	}
	public String getSpecailName() {
		return specailName;
	}
	public void setSpecailName(String specailName) {
		this.specailName = specailName;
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
	/**
	 * Returns the stored array itself, so changing its elements changes this object's contents.
	 */
	public String[] getConIds() {
		return conIds;
	}
	public void setConIds(String[] conIds) {
		this.conIds = conIds;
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
	/**
	 * gradePnumber and sumGrade are stored independently; nothing here derives one from the other
	 * or from grade.
	 */
	public String getGradePnumber() {
		return gradePnumber;
	}
	public void setGradePnumber(String gradePnumber) {
		this.gradePnumber = gradePnumber;
	}
	public String getSumGrade() {
		return sumGrade;
	}
	public void setSumGrade(String sumGrade) {
		this.sumGrade = sumGrade;
	}
	public String getBigPreImg() {
		return bigPreImg;
	}
	public void setBigPreImg(String bigPreImg) {
		this.bigPreImg = bigPreImg;
	}
	public String getHitPreImg() {
		return hitPreImg;
	}
	public void setHitPreImg(String hitPreImg) {
		this.hitPreImg = hitPreImg;
	}
	public String getSmallImgId() {
		return smallImgId;
	}
	public void setSmallImgId(String smallImgId) {
		this.smallImgId = smallImgId;
	}
	public String getSynopsis() {
		return synopsis;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public String getFilesize() {
		return filesize;
	}
	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}
	
	

}
