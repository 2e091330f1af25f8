/*
 * Sends a device-binding request to the bind URL and turns the JSON reply into a bind result. The
 * contact field decides success. The exchange flag given at construction is copied into each
 * result that has a contact.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定设备调用类
 * 
 */
public class MPMultiRoleBindDeviceTask extends BaseAsyncTask<MPBindDeviceInfo>{
	private boolean isBindExchange = false;
	public static final int MSG_WHAT = 1;
	
	public MPMultiRoleBindDeviceTask(Context context,
			IHttpErrorHandler httpErrorHandler, Handler handler,
			boolean isBindExchange) {
		super(context, null, httpErrorHandler, handler, 0);
		this.isBindExchange = isBindExchange;
		// The request URL is fixed once, in the constructor, from getRequestUrl.
		setRequestUrl(getRequestUrl());
		showDefaultProgress(12);
	}

	@Override
	public String getRequestUrl() {// 请求路径
		return ServiceUrl.getBindDivUrl(getContext());
	}

	@Override
	public MPBindDeviceInfo parseRequestResult(MPHttpResult httpResult,
			JSONObject dataJSON) {
		MPBindDeviceInfo deviceInfo = new MPBindDeviceInfo();
		String contact = null;
		try {
			// getString throws when "contact" is absent. The exception is logged, and contact
			// stays null.
			contact = dataJSON.getString("contact");
		} catch (JSONException e) {
			LogTools.e(LOG_TAG,"",e);
		}

		// A missing contact gives a result marked failed, with no contact or exchange flag set.
		if (contact == null) {
			deviceInfo.setBindSuccess(false);
		} else { // 绑定操作是否成功
			boolean isBind = true;
			// Only the trimmed value "successed" counts as bound. For example, " successed " gives
			// true and "failed" gives false. The untrimmed contact is still stored.
			isBind = "successed".equals(contact.trim());
			deviceInfo.setBindSuccess(isBind);
			deviceInfo.setContact(contact);
			deviceInfo.setBindExchange(isBindExchange);
		}
		return deviceInfo;
	}
}
