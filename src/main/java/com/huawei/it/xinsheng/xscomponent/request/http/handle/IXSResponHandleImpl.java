/*
 * Turns server error payloads and error codes into Android Messages posted to an internal Handler,
 * choosing each message's what code and text. handleErrorInfo reads the JSON and passes a parsed
 * status code from an errorInfo string to handleErrorByStatusCode. handleErrorCode builds display
 * text from a code and a result. The Handler is built without a Looper argument, so an instance
 * must be created on a thread that has one.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.handle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: IXSResponHandleImpl
 * 
 */
public class IXSResponHandleImpl implements IXSResponseHandle {

	private Context context = null;
	private final String LOG_TAG = getClass().getSimpleName();
	
	private Handler responHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handlerResponMessage(msg);
		};
	};
	
	private void handlerResponMessage(Message msg) {	

		
	}
	
	public IXSResponHandleImpl(Context context) {
		this.context = context;
	}
	
	@Override
	public boolean handleErrorInfo(JSONObject jsonObject) {

		try{		
			// A present, non-null "message" wins, and the Message carries "permission:message". If
			// "permission" is missing or not an int, getInt throws, the catch logs it and false is
			// returned.
			if(!jsonObject.isNull("message")){

				Message poMsg = responHandler.obtainMessage();
				poMsg.what = 7;
				poMsg.obj = jsonObject.getInt("permission") + ":" + jsonObject.getString("message");
				
				responHandler.sendMessage(poMsg);
				return true;
			} else if(jsonObject.has("errorInfo")&&(jsonObject.length() == 1)) {
				if(jsonObject.getString("errorInfo") != null && jsonObject.getString("errorInfo").length() >= 6) {
					String errorInfo = jsonObject.getString("errorInfo");
					XSLog.v("errorInfo", errorInfo);
					// Characters 1 to 4 are read as the status code and the text from index 6 on
					// is the payload, so "(1008)Text" gives 1008 and "Text". A non-numeric code
					// leaves statusCode 0 and digit false.
					String statusCodeStr = errorInfo.substring(1, 5);						
					int statusCode = 0 ;									

					boolean digit = true;
					try {
						statusCode = Integer.parseInt(statusCodeStr);
						XSLog.v("statusCode", "statusCode" + statusCode);
					} catch (Exception e) {
						XSLog.e(LOG_TAG, e);
						digit = false;
					}								
					
					handleErrorByStatusCode(statusCode, digit, errorInfo);
					
					return true;
				}
			}
		} catch (JSONException e) {
			XSLog.e(LOG_TAG, e);
		}
		
		return false;
	}

	@Override
	public void handleErrorCode(int code, String result) {
		Message msg = responHandler.obtainMessage();
		msg.what = 1;
		// An empty, null or literal "null" result falls back to a localized string. Code 4936
		// shows the result alone; any other code is appended, so 500 with "Busy" gives
		// "Busy(500)".
		if( result == null || "".equals(result) || "null".equals(result) ) { 
			
			msg.obj = this.context.getText(CResoure.getStringsId(this.context, "mjet_alertdialog_str_un")).toString();

		} else if(code == 4936) {
			msg.obj = result;
		} else {
			msg.obj = result+"("+code+")";				
		}

		responHandler.sendMessage(msg);
	}
	
	protected void handleErrorByStatusCode(int statusCode, boolean digit, String errorInfo) {

		// Code 1000 posts what 1000 with no text, and the listed codes post what equal to the
		// code. All others, including 0 from a failed parse, post what 0, carrying the whole
		// errorInfo when it was not numeric.
		switch (statusCode) {
		
		case 1000:
			Message msg_ = responHandler.obtainMessage();
			msg_.what = 1000;
			responHandler.sendMessage(msg_);
			break;
		case 1008:
		case 1014:
		case 1016:
		case 1015:
		case 1006:
		case 1090:
		case 1091:
		case 1003:
			Message msg = responHandler.obtainMessage();
			msg.what = statusCode;
			msg.obj = errorInfo.substring(6);
			responHandler.sendMessage(msg);
			break;
			
		default:
			XSLog.v("default", "default" + statusCode);
			
			Message msg1 = responHandler.obtainMessage();
			msg1.what = 0;
			if(!digit) {
				msg1.obj = errorInfo;
			} else {
				msg1.obj = errorInfo.substring(6);
			}
			responHandler.sendMessage(msg1);
			break;
		}
	}

}
