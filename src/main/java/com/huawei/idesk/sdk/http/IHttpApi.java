package com.huawei.idesk.sdk.http;

/**
 * Per the method docs, a request handle comes from createHandle and is then passed as
 * requestHandle to setStartLine, addHeadContent, setBody and the send calls. createHandle returns
 * int while the others take long; the int widens without a cast.
 */
public interface  IHttpApi {
	
	/**
	 * 初始化SVN
	 * @return 结果码
	 */
    public int initHttp();
    
    /**
     * 释放SVN
     */
    public void cleanup();
    
    /**
     * 创建句柄
     * @param url
     * @param method
     * @return 句柄
     */
    public int createHandle(String url, short method);
    
    /**
     * 释放句柄
     * @param handle
     * @return 结果码
     */
    public int closehandle(long handle);
    
    /**
     * 设置请求头行
     * @param requestHandle
     * @param method
     * @param target
     * @return 结果码
     */
    public int setStartLine(long requestHandle, String method, String target);
    
    /**
     * 增加请求头
     * @param requestHandle
     * @param key
     * @param value
     * @return 结果码
     */
    public int addHeadContent(long requestHandle, String key,String value);
    
    /**
     * 设置请求体
     * @param requestHandle
     * @param bytes
     * @return 结果码
     */
    public int setBody(long requestHandle, byte[] bytes);
    
    /**
     * 同步发送
     * @param requestHandle
     * @param iResponseData
     * @return 结果码
     */
    public int reqsynsend(long requestHandle, IResponseData iResponseData);
    
    /**
     * 异步发送
     * @param callBack
     * @param requestHandle
     */
    public void reqasynsend(IHttpAsyncCallBack callBack, long requestHandle);
}
