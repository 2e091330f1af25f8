/*
 * Callback interface for preparing, succeeding with a ReponseResult, and failing with an
 * exception.
 */
package com.huawei.byod.sdk.mdm.manage;

/**
 * @ClassName: IByodCallBack
 * @Description: 上层应用回调
 * 
 */
public interface IByodCallBack {
	void onPrepare();
	void onSuccess(ReponseResult result);
	void onFailed(Exception ex);
}
