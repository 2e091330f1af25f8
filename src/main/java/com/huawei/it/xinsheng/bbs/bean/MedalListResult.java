/*
 * Describes one medal: its id, name, time, description and two pairs of icon references. There is
 * no constructor, so every field is null until its setter is called.
 */
package com.huawei.it.xinsheng.bbs.bean;

public class MedalListResult {
	private String medal_id;// 勋章ID
	private String medal_name;// 勋章名称
	/**
	 * The time is plain text. No format is enforced or parsed here.
	 */
	private String medal_time;// 颁发勋章时间
	private String medal_desc;// 勋章说明
	/**
	 * attachId and attachId_small are stored apart from bigAttach and smallAttach, and neither
	 * pair is derived from the other, so each must be set on its own.
	 */
	private String attachId;// 勋章图标ID
	private String attachId_small;// 勋章小图标ID
	private String bigAttach;// 大附件
	private String smallAttach;// 小附件

	public String getMedal_id() {
		return medal_id;
	}

	public void setMedal_id(String medal_id) {
		this.medal_id = medal_id;
	}

	public String getMedal_name() {
		return medal_name;
	}

	public void setMedal_name(String medal_name) {
		this.medal_name = medal_name;
	}

	public String getMedal_time() {
		return medal_time;
	}

	public void setMedal_time(String medal_time) {
		this.medal_time = medal_time;
	}

	public String getMedal_desc() {
		return medal_desc;
	}

	public void setMedal_desc(String medal_desc) {
		this.medal_desc = medal_desc;
	}

	public String getAttachId() {
		return attachId;
	}

	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public String getAttachId_small() {
		return attachId_small;
	}

	public void setAttachId_small(String attachId_small) {
		this.attachId_small = attachId_small;
	}
	public String getBigAttach() {
		return bigAttach;
	}
	public void setBigAttach(String bigAttach) {
		this.bigAttach = bigAttach;
	}
	public String getSmallAttach() {
		return smallAttach;
	}
	public void setSmallAttach(String smallAttach) {
		this.smallAttach = smallAttach;
	}

}
