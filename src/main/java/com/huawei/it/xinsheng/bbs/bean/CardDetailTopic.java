/*
 * Describes one post of a thread: its id, floor, content, score, author display data, time and
 * attachments. Every String field starts as "" and the attachment list starts empty, so the
 * getters return non-null values until a setter is given null.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import java.util.ArrayList;

public class CardDetailTopic {
	/**
	 * Both this and the floor are text. Nothing here orders posts or checks that floors are
	 * unique.
	 */
	private String pid = "";//跟帖id
	private String follor = "";//楼层
	private String content = "";//内容
	private String credit_score = "";//积分
	/**
	 * maskId and maskName are set independently, so keeping them consistent falls to whoever fills
	 * them.
	 */
	private String maskId = "";//马甲id
	private String maskName = "";//用户名
	private String cTime = "";//时间
	private String faceurl = "";//头像地址
	private String trueName = "";//真实姓名
	private String isPubUser = "";//是否认证用户
	/**
	 * setListAttach stores the caller's list itself rather than a copy, so later edits through
	 * either reference are shared.
	 */
	private ArrayList<AttachResult> listAttach = new ArrayList<AttachResult>();

	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getFollor() {
		return follor;
	}
	public void setFollor(String follor) {
		this.follor = follor;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCredit_score() {
		return credit_score;
	}
	public void setCredit_score(String credit_score) {
		this.credit_score = credit_score;
	}
	public String getMaskId() {
		return maskId;
	}
	public void setMaskId(String maskId) {
		this.maskId = maskId;
	}
	public String getMaskName() {
		return maskName;
	}
	public void setMaskName(String maskName) {
		this.maskName = maskName;
	}
	public String getcTime() {
		return cTime;
	}
	public void setcTime(String cTime) {
		this.cTime = cTime;
	}
	public String getFaceurl() {
		return faceurl;
	}
	public void setFaceurl(String faceurl) {
		this.faceurl = faceurl;
	}
	public ArrayList<AttachResult> getListAttach() {
		return listAttach;
	}

	public void setListAttach(ArrayList<AttachResult> listAttach) {
		this.listAttach = listAttach;
	}

	public String getTrueName() {
		return trueName;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public String getIsPubUser() {
		return isPubUser;
	}

	public void setIsPubUser(String isPubUser) {
		this.isPubUser = isPubUser;
	}
	
	
}
