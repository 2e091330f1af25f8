/*
 * Sends HTTP requests without blocking. Each method validates its arguments, logs a start line,
 * builds an OkHttpRequest with the verb, headers and payload, and passes it to
 * OkHttpHelper.execute along with the callback and the trace labels and start time from Network.
 * All methods except get first call check, which reports failure code 10001 through OkHttpHelper
 * instead of sending when no network is available. The callback is also set as the request's
 * progress listener.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Map;

/**
 * 异步调用http并回调结果
 */
public class NetworkAsync implements NetworkContract.INetworkAsync {

    /**
     * Created eagerly and holding no instance fields, so the shared instance carries no
     * per-request state.
     */
    private static final NetworkAsync S_INSTANCE = new NetworkAsync();

    private NetworkAsync() {
    }

	public static NetworkAsync getInstance() {
		return S_INSTANCE;
	}

    public static final String URL_IS_EMPTY = "url is empty.";
    public static final String UPLOAD_STR = "upload";

    public void get(String url, Map<String, String> headers, Map<String, String> params,
                    final NetworkCallback callback, final String className,
                    final String methodName, final long startElapsedRealtime) {
        // Blank means null or only whitespace: "  " trims to "" and is reported through
        // StringUtils.illegalArgument.
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }
        MLog.p("Network", AppUtils.buildStart(Network.class, "get", new Object[] {
                url, headers }));
        // get does not go through check, so it is handed to OkHttpHelper whatever NetUtils reports
        // about the network.
        OkHttpHelper.getInstance().execute(
                new OkHttpRequest.Builder().url(url).params(params).headers(headers)
                        .progress(callback).get().build(), callback, className, methodName, startElapsedRealtime);
    }

    public void delete(String url, Map<String, String> headers, Map<String, String> params,
                       final NetworkCallback callback, final String className,
                       final String methodName, final long startElapsedRealtime) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument(URL_IS_EMPTY);
        }
        MLog.p("Network", AppUtils.buildStart(Network.class, "delete", new Object[] {
                url, headers }));
        // A false result means the failure callback has already been sent, so nothing else is done
        // here.
        if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
            OkHttpHelper.getInstance().execute(
                    new OkHttpRequest.Builder().url(url).params(params).headers(headers).progress(callback).delete().build(),
                    callback, className, methodName, startElapsedRealtime);
        }
    }

	public void put(String url, Map<String, String> headers, String body,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
        if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
		MLog.p("Network", AppUtils.buildStart(Network.class, "put", new Object[] {
				url, headers }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).body(body)
                            .progress(callback).put().build(), callback, className, methodName,
                    startElapsedRealtime);
		}
	}

	public void post(String url, Map<String, String> headers, String body,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
        if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
		MLog.p("Network", AppUtils.buildStart(Network.class, "post", new Object[] {
				url, headers }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).body(body)
                            .progress(callback).post().build(), callback, className, methodName,
                    startElapsedRealtime);
		}
	}

	public void upload(String url, Map<String, String> headers, File file,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
		// Validation runs before logging and before the network check, so bad arguments are
		// reported before any request is built.
		checkParameters(url, file);
        MLog.p("Network", AppUtils.buildStart(Network.class, UPLOAD_STR, new Object[] {
                url, headers, file }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).file(file)
                            .progress(callback).post().build(), callback, className, methodName,
                    startElapsedRealtime);
		}
	}

	public void upload(String url, Map<String, String> headers, File[] files,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
		// The array overload of checkParameters also rejects a null or empty array before looking
		// at any element.
		checkParameters(url, files);
        MLog.p("Network", AppUtils.buildStart(Network.class, UPLOAD_STR, new Object[] {
                url, headers, files }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).files(files)
                            .progress(callback).post().build(), callback, className, methodName,
                    startElapsedRealtime);
		}
	}

	public void post(String url, Map<String, String> headers, Map<String, String> params,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
        if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
        // The log label is "form" even though methodName, passed on for tracing, is the caller's
        // "post". params becomes the form body through body(params) followed by form().
        MLog.p("Network", AppUtils.buildStart(Network.class, "form", new Object[] {
                url, headers }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).body(params)
                            .progress(callback).form().build(), callback, className, methodName,
                    startElapsedRealtime);
		}
	}

	public void upload(String url, Map<String, String> headers, Map<String, String> datas,
			Map<String, File> files, final NetworkCallback callback, final String className,
			final String methodName, final long startElapsedRealtime) {
		// Only the case where both maps are null is rejected here; empty maps and null entries
		// pass through to the builder.
		checkParameters(url, files, datas);
        MLog.p("Network", AppUtils.buildStart(Network.class, UPLOAD_STR, new Object[] {
                url, headers, datas, files }));
		if (check(url, headers, callback, className, methodName, startElapsedRealtime)) {
			// datas and files are both set before post(), so one request carries fields and files
			// together.
			OkHttpHelper.getInstance().execute(
					new OkHttpRequest.Builder().url(url).headers(headers).datas(datas)
                            .files(files).progress(callback).post().build(), callback, className,
                    methodName, startElapsedRealtime);
		}
	}

	/**
	 * Only network availability decides the result. With no network, callback receives code 10001
	 * and a RuntimeException, on the thread that AppUtils.callbackIsInMainThread picks for that
	 * callback.
	 */
	private boolean check(String url, Map<String, String> headers,
			final NetworkCallback callback, final String className, final String methodName,
			final long startElapsedRealtime) {
        if (!NetUtils.isAvailableNetwork()) {
			OkHttpHelper.getInstance().sendFailCallback(
                    AppUtils.callbackIsInMainThread(callback), 10001,
                    new RuntimeException("no network."), callback, className, methodName, startElapsedRealtime);
			return false;
		}
		return true;
	}

	/**
	 * Checks run in order: url, null file, existence, then not a directory. A path naming a folder
	 * passes the existence check and is then reported as a directory.
	 */
	public static void checkParameters(String url, File file) {
		if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
		if (file == null) {
			StringUtils.illegalArgument("file is null.");
		}
		if (!file.exists()) {
			StringUtils.illegalArgument(file.toString() + " isn't exists.");
		}
		if (file.isDirectory()) {
			StringUtils.illegalArgument(file.toString() + " is directory.");
		}
	}

    /**
     * Accepts either map alone; only both being null is reported. The url is checked after the
     * maps.
     */
    public static void checkParameters(String url, Map<String, File> files,
			Map<String, String> datas) {
		if (datas == null && files == null) {
			StringUtils.illegalArgument("there hasn't files or datas");
		}

		if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
	}

	/**
	 * Elements are checked in array order, so the first null, missing or directory entry is the
	 * one reported.
	 */
	public static void checkParameters(String url, File[] files) {

		if (url == null || "".equals(url.trim())) {
			StringUtils.illegalArgument(URL_IS_EMPTY);
		}
		if (files == null || files.length == 0) {
			StringUtils.illegalArgument("there hasn't files.");
		}
		for (File file : files) {
			if (file == null) {
				StringUtils.illegalArgument("file is null.");
			}
			if (!file.exists()) {
				StringUtils.illegalArgument(file.toString() + " isn't exists.");
			}
			if (file.isDirectory()) {
				StringUtils.illegalArgument(file.toString() + " is directory.");
			}
		}
	}

}
