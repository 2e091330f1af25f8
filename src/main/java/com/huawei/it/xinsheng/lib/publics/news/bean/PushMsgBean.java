/*
 * Holds the fields of one push notification in a single Inner instance and exposes them through
 * getter and setter pairs that read and write that instance directly. The outer object has no data
 * fields of its own apart from inner. The source field links to a PushMsgSource that carries the
 * origin details. Setters store whatever they are given without checks, so null is kept as passed.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.io.Serializable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PushMsgBean extends BaseBean {

	private static final long serialVersionUID = -1439559461986342814L;

	/**
	 * Inner is a non-static inner class, so each instance belongs to an enclosing PushMsgBean and
	 * can only be built through one, as the inner field initializer does.
	 */
	public class Inner extends BaseBean implements Serializable {

		private String notifyId;
		private String uid;
		private String maskId;
		private String maskName;
		private String faceurl;
		private String app;
		private String type;
		private String cTime;
		private String info;
		private String gid;
		private String plid;
		private PushMsgSource source;
	}

	/**
	 * Created eagerly so the accessors never meet a null inner; on a fresh bean every getter
	 * returns null until its setter is called.
	 */
	private Inner inner = new Inner();

	/**
	 * 通知的ID
	 */
	public String getNotifyId() {
		return this.inner.notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.inner.notifyId = notifyId;
	}

	public String getUid() {
		return this.inner.uid;
	}

	public void setUid(String uid) {
		this.inner.uid = uid;
	}

	public String getMaskId() {
		return this.inner.maskId;
	}

	public void setMaskId(String maskId) {
		this.inner.maskId = maskId;
	}

	public String getMaskName() {
		return this.inner.maskName;
	}

	public void setMaskName(String maskName) {
		this.inner.maskName = maskName;
	}

	public String getFaceurl() {
		return this.inner.faceurl;
	}

	public void setFaceurl(String faceurl) {
		this.inner.faceurl = faceurl;
	}

	public String getApp() {
		return this.inner.app;
	}

	public void setApp(String app) {
		this.inner.app = app;
	}

	public String getType() {
		return this.inner.type;
	}

	public void setType(String type) {
		this.inner.type = type;
	}

	public String getcTime() {
		return this.inner.cTime;
	}

	public void setcTime(String cTime) {
		this.inner.cTime = cTime;
	}

	public String getInfo() {
		return this.inner.info;
	}

	public void setInfo(String info) {
		this.inner.info = info;
	}

	public String getGid() {
		return this.inner.gid;
	}

	public void setGid(String gid) {
		this.inner.gid = gid;
	}

	public String getPlid() {
		return this.inner.plid;
	}

	public void setPlid(String plid) {
		this.inner.plid = plid;
	}

	/**
	 * Returns the same reference that setSource stored, so changes made to the returned
	 * PushMsgSource are seen through this bean too.
	 */
	public PushMsgSource getSource() {
		return this.inner.source;
	}

	public void setSource(PushMsgSource source) {
		this.inner.source = source;
	}
}
