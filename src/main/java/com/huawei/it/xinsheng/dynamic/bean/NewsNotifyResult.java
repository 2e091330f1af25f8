/*
 * Serializable data holder for one comment notification. It travels between screens inside an
 * Intent extra, and NewsNotityActivity's adapter reads it field by field. Every String field
 * starts as an empty string and source starts as an empty SourceBean, so getters return non-null
 * values unless a setter is given null. The nested SourceBean holds the content and title of the
 * item the notification points at.
 */
package com.huawei.it.xinsheng.dynamic.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

import java.io.Serializable;

public class NewsNotifyResult implements Serializable {

	/**
	 * code and datasize are plain ints and stay 0 when never set.
	 */
	private int code;
	private String app="";
	private String cTime="";
	private String faceurl="";
	private String gid="";
	private String info="";
	private String maskId="";
	private String maskName="";
	private String notifyId="";
	private String plid="";
	private String type="";
	private String uid="";
	private int datasize;
	
	/**
	 * Created eagerly so callers can chain getSource().getContent() without a null check;
	 * setSource(null) would remove that guarantee.
	 */
	private SourceBean source = new SourceBean();
	
	public SourceBean getSource() {
		return source;
	}
	
	public void setSource(SourceBean source) {
		this.source = source;
	}
	
	/**
	 * Static nested, so its instances carry no reference to an enclosing NewsNotifyResult; its
	 * five strings also start empty.
	 */
	public static class SourceBean extends BaseBean {

		private String content = "";
		private String sourceCate = "";
		private String sourceCateId = "";
		private String sourceId = "";
		private String sourceTitle = "";

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getSourceCate() {
			return sourceCate;
		}

		public void setSourceCate(String sourceCate) {
			this.sourceCate = sourceCate;
		}

		public String getSourceCateId() {
			return sourceCateId;
		}

		public void setSourceCateId(String sourceCateId) {
			this.sourceCateId = sourceCateId;
		}

		public String getSourceId() {
			return sourceId;
		}

		public void setSourceId(String sourceId) {
			this.sourceId = sourceId;
		}

		public String getSourceTitle() {
			return sourceTitle;
		}

		public void setSourceTitle(String sourceTitle) {
			this.sourceTitle = sourceTitle;
		}

	}
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	/**
	 * Returns the raw time string; NewsNotityActivity formats it with TimeUtil.formatTime before
	 * showing it.
	 */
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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * The adapter passes this id to the click listener on each row's avatar.
	 */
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

	public String getNotifyId() {
		return notifyId;
	}

	public void setNotifyId(String notifyId) {
		this.notifyId = notifyId;
	}

	public String getPlid() {
		return plid;
	}

	public void setPlid(String plid) {
		this.plid = plid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getDatasize() {
		return datasize;
	}

	public void setDatasize(int datasize) {
		this.datasize = datasize;
	}

}
