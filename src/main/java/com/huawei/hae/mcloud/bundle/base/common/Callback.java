/*
 * Receives either a typed result on success or an int error code with a message on failure.
 */
package com.huawei.hae.mcloud.bundle.base.common;

public interface Callback<R> {

	void onSuccess(R result);

	void onFailure(int code, String message);
	
}
