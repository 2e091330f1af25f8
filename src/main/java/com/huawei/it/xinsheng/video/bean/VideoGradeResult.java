/*
 * Holds an info id, a nick id and a grade, all as Strings.
 */
package com.huawei.it.xinsheng.video.bean;

public class VideoGradeResult {
	/**
	 * These fields have no access modifier, so other classes in this package can read and set them
	 * without the accessors.
	 */
	String infoId;
	String nickId;
	String grade;
	
	public String getInfoId() {
		return infoId;
	}
	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}
	public String getNickId() {
		return nickId;
	}
	public void setNickId(String nickId) {
		this.nickId = nickId;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	
}
