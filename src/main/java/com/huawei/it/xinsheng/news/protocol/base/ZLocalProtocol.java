/*
 * Protocol whose data comes only from loadPage: it has no URL, no request and no network need, so
 * loadData reads local data (on a background task by default) and stops there. Its page counter
 * starts at 0 and moves with nextPage and resetPage.
 */
package com.huawei.it.xinsheng.news.protocol.base;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.Request;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 
 * 本地请求基类
 * 
 */
public abstract class ZLocalProtocol<Data> extends BaseProtocol<Data> {
	private int page;
	private Bundle args;

	@Override
	public boolean isNetworkRequired() {
		return false;
	}

	public ZLocalProtocol(Context context) {
		super(context);
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	public Request<Data> createRequest() {
		return null;
	}

	public int getFirstPage() {
		return 0;
	}

	public int getPageSize() {
		return 20;
	}

	protected abstract Data loadPage(int pageNum, int pageSize,Bundle args);

	public void nextPage() {
		page++;
	}
	public void resetPage() {
		page = getFirstPage();
	}

	@Override
	protected final Data loadLocal() {
		ToastUtil.log("currenPage: "+page+"limitNum()"+getPageSize());
		// Each load reads the current page with the current page size.
		return loadPage(page, getPageSize(), args);
	}
}
