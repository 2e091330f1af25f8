/*
 * Sends requests built by BaseModel in three forms: plain string, parsed object and paged. Each
 * request gets a response callback that holds this model and the caller's what key. The now flag
 * chooses executeNow, which runs the request at once, over enqueue, which queues it.
 */
package com.huawei.it.xinsheng.bbs.http.model;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.http.model.base.BaseModel;

import z.td.component.protocol.request.base.PagedRequest;
import z.td.component.protocol.request.base.ParserRequest;
import z.td.component.protocol.request.base.WrapperRequest;

public class CommonGetModel extends BaseModel {

	public CommonGetModel(Context context) {
		super(context);
	}
	
	public void requestString(final String what, String url, boolean now){
		WrapperRequest<String> request = newStringRequest(context, url);
		request.setCallback(new StringResponseCallback(this, what));
		
		if(now){
			request.executeNow();
		}else{
			request.enqueue();
		}
	}
	
	public void requestObject(final String what, String url, boolean now){
		ParserRequest<String> request = newObjectRequest(context, url);
		request.setCallback(new ObjectResponseCallback(this, what));
		
		if(now){
			request.executeNow();
		}else{
			request.enqueue();
		}
	}
	
	public void requestWithParam(final String what, String url, int page, boolean now){
		// The page number is set on the outer request of the chain that newPagedRequest builds.
		PagedRequest<String> request = newPagedRequest(context, url, page);
		request.setCallback(new PagedResponseCallback(this, what));
		
		if(now){
			request.executeNow();
		}else{
			request.enqueue();
		}
	}

}
