/*
 * Outcome of AppManager.checkApp: either the parsed app or a failure text.
 */
package com.huawei.mobile.idesk.appstore;

public interface CheckAppCallback {

	public void onSuccess(StoreApp app);

	public void onFail(String msg);
}
