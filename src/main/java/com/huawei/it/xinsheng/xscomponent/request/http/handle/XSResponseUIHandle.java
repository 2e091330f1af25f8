/*
 * Dispatches Messages by their what code to abstract UI callbacks, so a subclass only supplies the
 * start, success, failure, progress, network-error and cancel reactions. Senders put the error
 * code or progress in arg1 and the payload in obj. Unknown codes are ignored, and every message is
 * still passed to the base Handler afterwards.
 */
package com.huawei.it.xinsheng.xscomponent.request.http.handle;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

/**
 * @description: XSResponseUIHandle
 * 
 */
public abstract class XSResponseUIHandle extends Handler {
	
	/**
	 * Senders must use these what values; the callbacks run on the thread of this Handler's
	 * Looper.
	 */
	public final static int HTTP_RESPONSE_START = 0x0210;  
    
	public final static int HTTP_RESPONSE_SUCCESS = 0x0211;  
	
	public final static int HTTP_RESPONSE_FAIL = 0x0212;  
	
    public final static int HTTP_RESPONSE_PROGRESS = 0x0213;  
    
    public final static int HTTP_RESPONSE_CANCEL = 0x0214;  
    
    public final static int HTTP_RESPONSE_UNCONNECT_NETWORK = 0x0215;  
	
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case HTTP_RESPONSE_START:
			startRequest();
			break;
		case HTTP_RESPONSE_SUCCESS:
			requestSuccess(msg.obj);
			break;
		case HTTP_RESPONSE_FAIL:
			requestError(msg.arg1, msg.obj);
			break;
		case HTTP_RESPONSE_PROGRESS:
			publishProgress(msg.arg1);
			break;
		case HTTP_RESPONSE_UNCONNECT_NETWORK:
			showNetworkError();
			break;
		case HTTP_RESPONSE_CANCEL:
			// A cancel message whose obj is not an AsyncTask is dropped without calling
			// cancelRequest.
			Object obj = msg.obj;
			if(obj instanceof AsyncTask)
			   cancelRequest((AsyncTask)msg.obj);
			break;
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
	
	/**
	 * @description: 开始请求
	 * @see: XSResponseUIHandle
	 */
	public abstract void startRequest();
	/** 
     * 显示错误界面 
     */  
    public abstract void showNetworkError();  
    /** 
     * 更新进度 
     *  
     * @param progress 
     */  
    public abstract void publishProgress(int progress);  
    /** 
     * 请求成功 
     *  
     * @param msg 
     */  
    public abstract void requestSuccess(Object msg);  
  
    /** 
     * 请求失败 
     *  
     * @param errCode 
     * @param msg 
     */  
    public abstract void requestError(int errCode, Object msg); 
    
    /** 
     * cancelRequest请求
     */  
    public  abstract void cancelRequest(AsyncTask task); 
}
