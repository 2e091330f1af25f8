/*
 * Static entry point for HTTP calls. Blocking overloads delegate to the NetworkSync singleton and
 * record elapsed wall-clock time with TraceUtils, under this class name and a verb label. Callback
 * overloads do not trace here; they pass the same start time and labels on to the NetworkAsync
 * singleton. Every path first makes sure the headers carry an oid from OidManager. The
 * String-typed convenience overloads add the oid and then call the generic overload, which adds
 * one again only if it is absent, so each request ends up with exactly one oid.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.OidManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求入口
 */
public class Network {

	/**
	 * These labels double as the method names given to TraceUtils and to the log builders, while
	 * "get", "put" and "post" are written inline.
	 */
	public static final String DELETE_STR = "delete";

    public static final String CANCEL_STR = "cancel";

    public static final String UPLOAD_STR = "upload";

    /**
     * Fixes the response type to String. Timing starts before the nested generic delete, which
     * traces its own duration, so one call records two "delete" entries, the outer one covering
     * the inner.
     */
    public static NetworkResponse<String> delete(String url, Map<String, String> headers,
                                                 Map<String, String> params) {
        long startElapsedRealtime = System.currentTimeMillis();
        // With null headers nothing is added here; the generic overload then builds a fresh map
        // and puts the oid into it, so the request still carries one.
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = delete(url, headers, params, String.class);
        TraceUtils.trace(Network.class.getName(), DELETE_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
    }

	/**
	 * Same two-layer tracing as delete: the outer "get" entry includes the inner one's time plus
	 * the oid work.
	 */
	public static NetworkResponse<String> get(String url, Map<String, String> headers,
			Map<String, String> params) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = get(url, headers, params, String.class);
        TraceUtils.trace(Network.class.getName(), "get", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static NetworkResponse<String> put(String url, Map<String, String> headers, String body) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
       // The String-body put and post overloads without a progress argument pass null, so no
       // progress listener reaches NetworkSync.
       NetworkResponse<String> networkResponse = put(url, headers, body, String.class, null);
        TraceUtils.trace(Network.class.getName(), "put", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    /**
     * A single File and a File array take different NetworkSync upload overloads; any checking of
     * the files happens there.
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File file) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = upload(url, headers, file, String.class, null);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static NetworkResponse<String> post(String url, Map<String, String> headers, String body) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = post(url, headers, body, String.class, null);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File[] files) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = upload(url, headers, files, String.class, null);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    /**
     * The map form of datas goes to the Map overload of the generic post, not the String-body one,
     * so the two kinds of payload never mix.
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers,
			Map<String, String> datas) {

        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = post(url, headers, datas, String.class, null);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    /**
     * Identical to the two-argument String post except that progress is forwarded instead of null.
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers,
                                               String body, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = post(url, headers, body, String.class, progress);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
    }

    public static NetworkResponse<String> put(String url, Map<String, String> headers,
			String body, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = put(url, headers, body, String.class, progress);
        TraceUtils.trace(Network.class.getName(), "put", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	public static NetworkResponse<String> upload(String url, Map<String, String> headers,
			File file, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = upload(url, headers, file, String.class, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	public static NetworkResponse<String> upload(String url, Map<String, String> headers,
			File[] files, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = upload(url, headers, files, String.class, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	public static NetworkResponse<String> post(String url, Map<String, String> headers,
			Map<String, String> datas, NetworkProgress progress) {

        long startElapsedRealtime = System.currentTimeMillis();
        putOid2Header(headers);
        NetworkResponse<String> networkResponse = post(url, headers, datas, String.class, progress);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	/**
	 * Unlike the other String convenience overloads, this one calls NetworkSync directly after
	 * withOid. So each call traces exactly one upload entry instead of two.
	 */
	public static NetworkResponse<String> upload(String url, Map<String, String> headers,
			Map<String, String> datas, Map<String, File> files, NetworkProgress progress) {

        long startElapsedRealtime = System.currentTimeMillis();
        // A null headers argument becomes a new map holding only the oid. A non-null map is
        // changed in place, so the caller later sees the added entry.
        headers = withOid(headers);
        NetworkResponse<String> networkResponse = NetworkSync.getInstance().upload(url, headers, datas, files,
                String.class, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	/**
	 * 取消http请求
	 *
	 * @param tag
	 *            可以使用url 标识请求
	 */
	public static void cancel(String tag) {
        // Start and end log lines bracket the cancel call with the same tag, so the log shows
        // whether the cancel returned.
        long startElapsedRealtime = System.currentTimeMillis();
        MLog.p("Network", AppUtils.buildStart(Network.class, CANCEL_STR, new Object[] { tag }));
		// The tag is passed through unchanged; matching it against requests is left to
		// OkHttpHelper.
		OkHttpHelper.getInstance().cancel(tag);
        MLog.p("Network", AppUtils.buildEnd(Network.class, CANCEL_STR, new Object[] { tag }));
        TraceUtils.trace(Network.class.getName(), CANCEL_STR, System.currentTimeMillis() - startElapsedRealtime);
	}

    /**
     * classOfT fixes T for the NetworkResponse that NetworkSync returns; the String convenience
     * overloads pass String.class here.
     */
    public static <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> params,
                                                Class<T> classOfT) {
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkResponse<T> networkResponse = NetworkSync.getInstance().delete(url, headers, params, classOfT);
        TraceUtils.trace(Network.class.getName(), DELETE_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
    }

	public static <T> NetworkResponse<T> get(String url, Map<String, String> headers,
			Map<String, String> params, Class<T> classOfT) {

        // The timer starts before withOid, so any oid generation is counted in the traced time.
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
		NetworkResponse<T> networkResponse = NetworkSync.getInstance().get(url, headers, params, classOfT);
        TraceUtils.trace(Network.class.getName(), "get", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static <T> NetworkResponse<T> put(String url, Map<String, String> headers,
                                             String body, Class<T> classOfT,
                                             NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        // progress may be null when reached through the String-body put without a progress
        // argument.
        NetworkResponse<T> networkResponse = NetworkSync.getInstance().put(url, headers, body, classOfT, progress);
        TraceUtils.trace(Network.class.getName(), "put", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body,
                                              Class<T> classOfT, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkResponse<T> networkResponse = NetworkSync.getInstance().post(url, headers, body, classOfT, progress);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file,
                                                Class<T> classOfT, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkResponse<T> networkResponse = NetworkSync.getInstance().upload(url, headers, file, classOfT, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] files,
                                                Class<T> classOfT, NetworkProgress progress) {
        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkResponse<T> networkResponse = NetworkSync.getInstance().upload(url, headers, files, classOfT, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	public static <T> NetworkResponse<T> post(String url, Map<String, String> headers,
			Map<String, String> datas, Class<T> classOfT, NetworkProgress progress) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
		NetworkResponse<T> networkResponse = NetworkSync.getInstance().post(url, headers, datas, classOfT, progress);
        TraceUtils.trace(Network.class.getName(), "post", System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	/**
	 * The oid is added to headers only; datas and files go to NetworkSync unchanged.
	 */
	public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers,
			Map<String, String> datas, Map<String, File> files, Class<T> classOfT,
			NetworkProgress progress) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
		NetworkResponse<T> networkResponse = NetworkSync.getInstance().upload(url, headers, datas, files,
				classOfT, progress);
        TraceUtils.trace(Network.class.getName(), UPLOAD_STR, System.currentTimeMillis() - startElapsedRealtime);
        return networkResponse;
	}

	/**
	 * Returns at once; the outcome reaches callback later. The class name, the "get" label and
	 * this start time are handed to NetworkAsync, which passes them to OkHttpHelper along with the
	 * request.
	 */
	public static void get(String url, Map<String, String> headers, Map<String, String> params,
			NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
		NetworkAsync.getInstance().get(url, headers, params, callback, Network.class.getName(), "get", startElapsedRealtime);
	}

	public static void post(String url, Map<String, String> headers, String body,
			NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        // post with a String body and post with a Map of datas take different NetworkAsync
        // methods; the Map version builds a form request.
        NetworkAsync.getInstance().post(url, headers, body, callback, Network.class.getName(), "post", startElapsedRealtime);
	}

    public static void delete(String url, Map<String, String> headers, Map<String, String> params,
                              NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        // NetworkAsync's delete first runs its network check, so with no network the callback gets
        // a failure instead of a request being sent.
        NetworkAsync.getInstance().delete(url, headers, params, callback, Network.class.getName(), DELETE_STR, startElapsedRealtime);
    }


	public static void put(String url, Map<String, String> headers, String body,
			NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkAsync.getInstance().put(url, headers, body, callback, Network.class.getName(), "put", startElapsedRealtime);
	}

	public static void post(String url, Map<String, String> headers,
			Map<String, String> datas, NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkAsync.getInstance().post(url, headers, datas, callback, Network.class.getName(), "post", startElapsedRealtime);
	}

	public static void upload(String url, Map<String, String> headers, File file,
			NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        // NetworkAsync.UPLOAD_STR is used here, while the sync paths use Network.UPLOAD_STR; both
        // hold "upload".
        NetworkAsync.getInstance().upload(url, headers, file, callback, Network.class.getName(), NetworkAsync.UPLOAD_STR, startElapsedRealtime);
	}

	public static void upload(String url, Map<String, String> headers, File[] files,
			NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkAsync.getInstance().upload(url, headers, files, callback, Network.class.getName(), NetworkAsync.UPLOAD_STR, startElapsedRealtime);
	}

	public static void upload(String url, Map<String, String> headers, Map<String, String> datas,
			Map<String, File> files, NetworkCallback callback) {

        long startElapsedRealtime = System.currentTimeMillis();
        headers = withOid(headers);
        NetworkAsync.getInstance().upload(url, headers, datas, files, callback, Network.class.getName(), NetworkAsync.UPLOAD_STR, startElapsedRealtime);
	}

	/**
	 * All members are static, and the private constructor stops instances from being created.
	 */
	private Network() {

	}

	/**
	 * Writes into the caller's map and does nothing for null. An oid already under the key is
	 * kept. Otherwise a new oid is generated, registered with OidManager, and then inserted. For
	 * example, an empty map gains one entry on the first call, and a second call on the same map
	 * generates nothing.
	 */
	private static void putOid2Header(Map<String, String> headers) {
		if (headers == null) {
            return;
        }
        if (!headers.containsKey("larkOid")) {
            String oid = OidManager.getInstance().generateOid();
            OidManager.getInstance().put(oid);
            headers.put("larkOid", oid);
        }
	}

	/**
	 * Never returns null, so the NetworkSync and NetworkAsync methods always receive a map that
	 * carries the oid.
	 */
	private static Map<String, String> withOid(Map<String, String> headers) {
		Map<String, String> result = headers == null ? new HashMap<String, String>() : headers;
		putOid2Header(result);
		return result;
	}
}
