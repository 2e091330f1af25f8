package com.huawei.idesk.sdk.http;

/**
 * Asynchronous counterpart of reqsynsend. head, rebody and ulcode match the getters of
 * IResponseData, which the synchronous send fills.
 */
public interface IHttpAsyncCallBack {
	/**
	 * 回调
	 * @param requestHandle
	 * @param head
	 * @param rebody
	 * @param ulcode
	 */
    public void orderResponseData(long requestHandle, String head,byte[] rebody, long ulcode);
}
