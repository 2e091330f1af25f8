/*
 * Sends a request as a POST, either through the network bundle or by writing a body straight to an
 * HttpURLConnection. excute rewrites the URL through Meap2MagUtils and hands headers and
 * parameters to the bundle, choosing httpForm when the Content-Type header is form-urlencoded and
 * httpPost otherwise. It then stores the returned status, stream and headers on the method.
 * outputRequestParams instead serializes the stored parameters with convertParams2bytes and writes
 * them to the connection, after setHttpURLConnectionParams has configured it for output. When
 * isEncryptRequest is on and an AES key exists, keys, values or the whole body are AES-encrypted,
 * and any encryption failure aborts with IllegalStateException.
 */
package com.huawei.mjet.request.method;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.mjet.NetworkBundle;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.mcloud.model.Mag;
import com.huawei.mjet.mcloud.utils.Meap2MagUtils;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>Function: MPPostMethod</p>
 * <p>Description: Post方式请求</p>
 */
public class MPPostMethod extends MPHttpMethod {

    /**
     * <p>Description: 请求参数类型</p>
     */
    private static final String CONTENT_TYPE = "Content-Type";

    /**
     * HTTP_约定请求类型——表单
     */
    private static final String CONTENT_TYPE_VALUE = "application/x-www-form-urlencoded";

    /**
     * <p>Description: 构造函数</p>
     *
     * @param context
     * @param url
     * @see MPHttpMethod#MPHttpMethod(Context, String)
     */
    public MPPostMethod(Context context, String url) {
        super(context, url);
    }

    /**
     * <p>Description: 构造函数</p>
     *
     * @param context
     * @param url
     * @param params
     * @see MPHttpMethod#MPHttpMethod(Context, String)
     */
    public MPPostMethod(Context context, String url, Object params) {
        super(context, url);
        // Params may be a Map, sent as key=value pairs, or any other object whose toString forms
        // the whole body; see convertParams2bytes.
        setReqeustParams(params);
    }

    /**
     * <b>Description:请求参数(Map)转换成Bytes流,采用复制方式</b>
     *
     * @param params HashMap类型的参数
     * @return bytes 转换后的bytes
     */
    private byte[] convertParams2bytes(Map<String, String> params) {
        // Builds a form body from the map, for example {a=1, b=x} without encryption becomes
        // "a=1&b=x", with pairs in the map's iteration order.
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            try {
                // If key encryption throws, the request is aborted rather than sending a plain key.
                if (isEncryptRequest() && !StringUtils.isEmptyOrNull(Commons.getAESKey(getContext()))) {
                    String byte2String = MPEncode.bytes2String(MPEncode.getAESEncrypt(Commons.getAESKey(getContext())
                            , entry.getKey().getBytes("utf-8"), true));
                    buffer.append(URLEncoder.encode(byte2String, "UTF-8"));
                } else {
                    buffer.append(entry.getKey().toString());
                }
            } catch (Exception e) {
                throw new IllegalStateException("Request parameter key encryption failed.", e);
            }
            buffer.append("=");
            //对value进行加密处理
            String value = entry.getValue();
            // Values are encrypted only when non-empty, so an empty value stays empty rather than
            // becoming ciphertext of nothing.
            if (isEncryptRequest() && !StringUtils.isEmptyOrNull(Commons.getAESKey(getContext())) &&
                    !StringUtils.isEmptyOrNull(entry.getValue())) {
                try {
                    // If encryption fails, the request is aborted rather than sending plain text.
                    value = MPEncode.bytes2String(MPEncode.getAESEncrypt(Commons.getAESKey(getContext()),
                            entry.getValue().getBytes("utf-8"), true));
                } catch (Exception e) {
                    throw new IllegalStateException("Request parameter value encryption failed.", e);
                }
            }
            try {
                // Empty values become "" so that the pair still appears, as in "b=" for an empty
                // b.
                value = StringUtils.isEmptyOrNull(value) ? "" : URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                MLog.e(LOG_TAG, "URLEncoder error.", e);
                value = entry.getValue().toString();
            }
            buffer.append(value);
            buffer.append("&");
        }
        // Each pair appends a trailing '&'; the last one is dropped here, and an empty map gives
        // an empty body.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        // The final string is converted with the platform default charset, which suits the result
        // because URL encoding leaves only ASCII apart from unencoded plain keys.
        return buffer.toString().getBytes();
    }

    /**
     * <b>Description:对Object类型的数据转化成bytes.</b>
     *
     * @param params Object类型的参数
     * @return Bytes编码内容
     */
    private byte[] convertParams2bytes(Object params) {
        // Maps go to the form encoder; every other object is sent as its toString text.
        if (params instanceof Map<?, ?>) {
            return convertParams2bytes((Map<String, String>) params);
        }
        // params must be non-null here; outputRequestParams checks that before calling.
        if (StringUtils.isEmptyOrNull(params.toString())) {
            return "".getBytes();
        }
        String encryPassword;
        try {
            String json = null;
            // With encryption on, the whole text is AES-encrypted as one block and sent as UTF-8
            // bytes of the encrypted string.
            if (isEncryptRequest() && !StringUtils.isEmptyOrNull(Commons.getAESKey(getContext()))) {
                encryPassword = MPEncode.bytes2String(MPEncode.getAESEncrypt(Commons.getAESKey(getContext()),
                        params.toString().getBytes("utf-8"), true));
                json = encryPassword;
                return json.getBytes("utf-8");
            } else {
                json = params.toString();
                // Without encryption the text is sent as-is in the platform default charset.
                return json.getBytes();
            }
        } catch (Exception e) {
            // On any encryption error the request is aborted.
            throw new IllegalStateException("Request body encryption failed.", e);
        }
    }

    /**
     * <b>Description:判断是否为表单</b>
     *
     * @param headers
     * @return boolean
     */
    private boolean isForm(Map<String, String> headers) {
        // Lookup is by the exact key "Content-Type", so a header stored under another letter case
        // is not seen and the request goes out as JSON.
        Object object = headers.get(CONTENT_TYPE);
        if (object != null) {
            String contentType = String.valueOf(object);
            MLog.i(LOG_TAG, "contentType：" + contentType);
            // Uses contains rather than equals so that a value with extra parts, such as
            // "application/x-www-form-urlencoded; charset=UTF-8", still counts as a form.
            return contentType.contains(CONTENT_TYPE_VALUE);
        } else {
            return false;
        }
    }

    /**
     * <p>Description: 对请求参数按照utf-8编码</p>
     *
     * @return Map<String,Object>
     */
    private Map<String, Object> urlEncodeValue() {
        // URL-encodes each request parameter value in place in the stored parameter map and
        // returns that same map, or null when the parameters are not a map.
        Map<String, Object> map = null;
        try {
            map = (Map<String, Object>) getRequestParams();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                try {
                    // Only existing keys are overwritten, so the key set being iterated does not
                    // change size; a null value throws and is caught by the outer handler, ending
                    // the loop.
                    map.put(key, URLEncoder.encode(map.get(key).toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    MLog.e(LOG_TAG, "[Method:urlEncodeValue] UnsupportedEncodingException: ", e);
                }
            }
        } catch (Exception e) {
            MLog.e(LOG_TAG, "[Method:urlEncodeValue] Exception: ", e);
        }
        return map;
    }

    /**
     * <p>Description: 释放网络资源</p>
     *
     */
    @Override
    public void disconnect() {
        // The connection is null when none was set up, for example when the request went only
        // through the network bundle.
        HttpURLConnection httpURLConnection = getHttpURLConnection();
        if (null != httpURLConnection) {
            httpURLConnection.disconnect();
        }
    }

    /**
     * <b>Description:执行请求</b>
     *
     * @return resultCode
     * @throws IOException
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    @Override
    public int excute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // The bundle does the real transfer; this method only prepares its inputs and copies its
        // results back onto the method.
        NetworkBundle networkBundle = NetworkBundle.Proxy.asInterface();
        try {
            String url = getUrl();
            MLog.p(LOG_TAG, "转换前url：" + url);
            // The original URL is mapped to a Mag, whose URL replaces the stored one, so later
            // getUrl calls return the converted address.
            Mag mag = Meap2MagUtils.converseMeapUrl2Mag(url);
            String newUrl = mag.getUrl();
            //设置到当前的url中去
            setUrl(newUrl);
            MLog.p(LOG_TAG, "转换后url：" + newUrl);
            Map<String, String> headers = getMcloudHeader();
            // isNeedCookie travels as a pseudo-header; it is removed from the map so it is not
            // passed on as a real header.
            Object cookieHeader = headers.remove("isNeedCookie");
            boolean isNeedCookie = false;
            if (null != cookieHeader) {
                // Any value other than a case-insensitive "true" gives false.
                isNeedCookie = Boolean.parseBoolean(String.valueOf(cookieHeader));
            }
            HashMap<String, Object> map;
            // Cookies are needed if either the Mag or the pseudo-header asks for them; form
            // requests send the URL-encoded parameter map, others the JSON parameters.
            if (isForm(headers)) {
                map = networkBundle.httpForm(getContext(), newUrl, null, mag.isNeedCookie() ? true : isNeedCookie,
                        isEncryptRequest(), headers, urlEncodeValue());
            } else {
                map = networkBundle.httpPost(getContext(), newUrl, null, mag.isNeedCookie() ? true : isNeedCookie,
                        isEncryptRequest(), headers, getJsonParams());
            }
            // The bundle's reply map carries "code", "result" (the response stream) and "header"
            // (the response header fields).
            Object code = map.get("code");
            setInputStream((InputStream) map.get("result"));
            setHeaderFields((Map<String, List<String>>) map.get("header"));
            // A missing or non-Integer code yields 0, which callers see as no valid HTTP status.
            return code instanceof Integer ? (Integer) code : 0;
        } catch (BusAccessException e) {
            MLog.e(LOG_TAG, "[Method:excute] IOException:" + e.getMessage(), e);
            // Bus failures are not thrown; their error code is returned in place of an HTTP
            // status.
            return e.getErrorCode();
        }
    }

    /**
     * <p>Description: 写输出流内容</p>
     *
     * @throws IOException
     */
    public void outputRequestParams() throws IOException {
        // Nothing is written when there are no parameters or no connection.
        if (null != getRequestParams() && null != getHttpURLConnection()) {
            byte[] bytes = convertParams2bytes(getRequestParams());
            // Content-Length must be set before getOutputStream, which opens the connection; after
            // that, request properties can no longer be changed.
            getHttpURLConnection().setRequestProperty("Content-Length", bytes.length + "");
            DataOutputStream outputStream = null;
            try {
                // 向服务器传递参数
                outputStream = new DataOutputStream(getHttpURLConnection().getOutputStream());
                // Write and flush happen before the finally block closes the stream, so the whole
                // body reaches the connection first.
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
            } catch (IOException e) {
                MLog.e(LOG_TAG, "", e);
                // The error is logged and then rethrown so the caller still sees the failure.
                throw e;
            } finally {
                // The stream is closed in every case; a failure while closing is only logged so it
                // does not hide the original exception.
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        MLog.e(LOG_TAG, "", e);
                    }
                }
            }
        }
    }

    /**
     * <p>Description: 设置HTTP参数</p>
     *
     * @param connection
     * @throws IOException
     */
    @Override
    public void setHttpURLConnectionParams(HttpURLConnection connection) throws IOException {
        // The base settings are applied first, so the method, output and cache values set below
        // take precedence over any the base set for the same properties.
        super.setHttpURLConnectionParams(connection);

        // 设置请求方法为POST
        connection.setRequestMethod("POST");
        // 使用输出流
        connection.setDoOutput(true);
        // 不允许缓存
        connection.setUseCaches(false);

    }
}
