/*
 * Holds where a push message came from in a single Inner instance, exposed through plain
 * accessors. sync_type starts at "-1", and isCircleCard reports whether it has been set to "2".
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.io.Serializable;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class PushMsgSource extends BaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class, so it can only be instantiated through an enclosing PushMsgSource,
	 * as the inner field initializer does.
	 */
	public class Inner extends BaseBean implements Serializable {

		private String sourceCateId;
		private String sourceCate;
		private String content;
		private String sourceTitle;
		private String sourceId;
		private String sign;
		private String fid;
		private String tid;
		/**
		 * Defaults to "-1" so a new source counts as not synced until setSync_type("2") is called.
		 */
		private String sync_type = "-1";
	}

	private Inner inner = new Inner();

	public String getSourceCateId() {
		return this.inner.sourceCateId;
	}

	public void setSourceCateId(String sourceCateId) {
		this.inner.sourceCateId = sourceCateId;
	}

	public String getSourceCate() {
		return this.inner.sourceCate;
	}

	public void setSourceCate(String sourceCate) {
		this.inner.sourceCate = sourceCate;
	}

	public String getContent() {
		return this.inner.content;
	}

	public void setContent(String content) {
		this.inner.content = content;
	}

	public String getSourceTitle() {
		return this.inner.sourceTitle;
	}

	public void setSourceTitle(String sourceTitle) {
		this.inner.sourceTitle = sourceTitle;
	}

	public String getSourceId() {
		return this.inner.sourceId;
	}

	public void setSourceId(String sourceId) {
		this.inner.sourceId = sourceId;
	}

	public String getSign() {
		return this.inner.sign;
	}

	public void setSign(String sign) {
		this.inner.sign = sign;
	}

	public String getFid() {
		return this.inner.fid;
	}

	public void setFid(String fid) {
		this.inner.fid = fid;
	}

	public String getTid() {
		return this.inner.tid;
	}

	public void setTid(String tid) {
		this.inner.tid = tid;
	}

	/**
	 * 同步标识,2，同步到圈子
	 */
	public String getSync_type() {
		return this.inner.sync_type;
	}

	public void setSync_type(String sync_type) {
		this.inner.sync_type = sync_type;
	}

	/**
	 * 是否同步到动弹圈
	 */
	public boolean isCircleCard() {
		// Uses the constant on the left so a null sync_type yields false rather than throwing. For
		// example, "2" gives true, while the default "-1" or null gives false.
		return "2".equals(this.inner.sync_type);
	}
}
