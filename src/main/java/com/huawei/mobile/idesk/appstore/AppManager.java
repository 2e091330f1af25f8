/*
 * Asks the app store, through one asynchronous OkHttp GET, whether a given app version is current.
 * checkApp throws before building any request if an argument is empty, and picks the production or
 * beta host from SDK.isProductionEvir. The result arrives later through the callback on OkHttp's
 * background callback thread.
 */
package com.huawei.mobile.idesk.appstore;

import android.text.TextUtils;

import com.huawei.mobile.idesk.SDK;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppManager {

	/**
	 * Placeholders in order: host, alias, OS, device, version code. For example, alias demo, OS
	 * 22, device 3 and code 100 end in .../checkMyVersion/demo/22/3/100.
	 */
	private static final String APP_CHECK_URL_FORMAT = "https://%s/mcloud/mag/ProxyForText/appstoreservice/services/appstore/appVersion/checkMyVersion/%s/%s/%s/%s";

	public static void checkApp(String cookie, String appAlias, String code,
			String appOS, String device, final CheckAppCallback callback)
			throws Exception {
		if (TextUtils.isEmpty(appAlias) || TextUtils.isEmpty(code)
				|| TextUtils.isEmpty(appOS) || TextUtils.isEmpty(device)
				|| TextUtils.isEmpty(cookie)) {
			throw new Exception("param is empty!");
		}
		String appCheckHost = "mobile.corp.example";
		if (!SDK.isProductionEvir()) {
			appCheckHost = "mobile-beta.corp.example";
		}
		String url = String.format(APP_CHECK_URL_FORMAT, appCheckHost, appAlias,
				appOS, device, code);

		// A new OkHttpClient is built on every call, and the same values also travel as request
		// headers.
		OkHttpClient okHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(url)
				.addHeader("Cookie", cookie).addHeader("aliasName", appAlias)
				.addHeader("appVCode", code).addHeader("os", appOS)
				.addHeader("device", device).addHeader("gatewayType", "mag")
				.addHeader("lang", "zh").get().build();
		Call call = okHttpClient.newCall(request);

		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// The callback may be null, and each outcome is then silently dropped.
				if (callback != null) {
					callback.onFail(e.getMessage());
				}
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				int code = response.code();
				if (code == 200) {
					String content = response.body().string();
					System.out.println(content);
					// Any 200 body that contains the text errorCode counts as a failure and goes
					// raw to onFail, with no JSON parsing.
					if (content.contains("errorCode")) {
						if (callback != null) {
							callback.onFail(content);
						}
					} else {
						// A parse exception leaves chekRespone null, so success requires both a
						// clean parse and status "1"; anything else sends the body to onFail.
						CheckResponse chekRespone = null;
						try {
							chekRespone = CheckResponse.parse(content);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (chekRespone != null && chekRespone.isCheckSuccess()) {
							if (callback != null) {
								callback.onSuccess(chekRespone.getApp());
							}
						} else if (callback != null) {
							callback.onFail("response is " + content);
						}
					}
				} else {
					// On the 200 path, ResponseBody.string() reads and closes the body, so only
					// this branch closes the response explicitly.
					response.close();
					if (callback != null) {
						callback.onFail("response code is " + code);
					}
				}
			}
		});
	}
}
