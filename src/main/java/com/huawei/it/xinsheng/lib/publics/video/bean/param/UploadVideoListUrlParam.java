/*
 * Paging request values for an upload list: page number, page size, nickId and type. Unlike the
 * sibling param classes it does not extend VideoBaseUrlParam. Every getter and setter routes its
 * value through VOUtil.get, both on the way in and on the way out.
 */
package com.huawei.it.xinsheng.lib.publics.video.bean.param;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

public class UploadVideoListUrlParam {

	private int currentPage;

	private String nickId;

	private int pageSize;

	private String type;

	public UploadVideoListUrlParam() {
		super();
	}

	public int getCurrentPage() {
		// currentPage and pageSize start at 0 until set, and that 0 also goes through VOUtil.get
		// when read.
		return VOUtil.get(currentPage);
	}

	public String getNickId() {
		return VOUtil.get(nickId);
	}

	public int getPageSize() {
		return VOUtil.get(pageSize);
	}

	public String getType() {
		return VOUtil.get(type);
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = VOUtil.get(currentPage);
	}

	public void setNickId(String nickId) {
		this.nickId = VOUtil.get(nickId);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = VOUtil.get(pageSize);
	}

	public void setType(String type) {
		this.type = VOUtil.get(type);
	}

}
