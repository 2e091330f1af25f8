/*
 * Bundle for a script app that needs no real connection. It always reports connected, finishes
 * connect at once with code 0, and invoke ignores the method and its arguments.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;

import java.io.File;

/**
 *packag webapp to entrance file of module that used to js communication with native.
 */
public class JSBundle extends BaseBundle {
	private static final String MML_SERVICE_FILE_NAME = "mml_service.js";
	private final Context mContext;
	private final String mBundlePath;

	public JSBundle(Context context, String name, String path) {
		super(name);
		mContext = context;
		mBundlePath = path;
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	@Override
	public void connect(Context context, CallbackEx<Void> callback) {
		if (callback != null) {
			callback.callResult(0, null);
		}
	}

	@Override
	public Object invoke(String method, Object... args) throws Exception {
		// Returns the entry script path; for example, "apps/demo" gives
		// "apps/demo/Js/mml_service.js" with a "/" separator.
		String entry = mBundlePath + File.separator + "Js/"
				+ MML_SERVICE_FILE_NAME;
		return entry;
	}
}
