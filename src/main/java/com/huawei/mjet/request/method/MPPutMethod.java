/*
 * Sends a request as a PUT through the network bundle and, when a connection is used directly,
 * configures it for PUT with output and no caching. excute follows the same steps as the POST
 * variant: it converts the URL, strips the isNeedCookie pseudo-header, calls httpPut and copies
 * the status, stream and headers back onto the method. There is no form branch, so the body is
 * always the JSON parameters.
 */
package com.huawei.mjet.request.method;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.mjet.NetworkBundle;
import com.huawei.mjet.mcloud.model.Mag;
import com.huawei.mjet.mcloud.utils.Meap2MagUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MPPutMethod extends MPHttpMethod {
    public MPPutMethod(Context context, String url) {
        super(context, url);
    }

    public MPPutMethod(Context context, String url, Object params) {
        super(context, url);
        setReqeustParams(params);
    }

    /**
     * <p>Description: 释放网络资源</p>
     *
     */
    @Override
    public void disconnect() {
        // The connection is null when none was set up, so a disconnect call is then ignored.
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
        NetworkBundle networkBundle = NetworkBundle.Proxy.asInterface();
        try {
            String url = getUrl();
            MLog.p(LOG_TAG, "转换前url：" + url);
            // The converted Mag URL replaces the stored URL before the call, so later getUrl calls
            // return the converted address.
            Mag mag = Meap2MagUtils.converseMeapUrl2Mag(url);
            String newUrl = mag.getUrl();
            //设置到当前的url中去
            setUrl(newUrl);
            MLog.p(LOG_TAG, "转换后url：" + newUrl);
            Map<String, String> headers = getMcloudHeader();
            // The pseudo-header is removed so it is not passed on as a real header; only a
            // case-insensitive "true" turns it on.
            Object cookieHeader = headers.remove("isNeedCookie");
            boolean isNeedCookie = false;
            if (null != cookieHeader) {
                isNeedCookie = Boolean.parseBoolean(String.valueOf(cookieHeader));
            }
            // Cookies are needed if the Mag or the pseudo-header asks for them; the body is always
            // getJsonParams.
            HashMap<String, Object> map = networkBundle.httpPut(getContext(), newUrl, null, mag
                    .isNeedCookie() ? true : isNeedCookie, isEncryptRequest(), headers, getJsonParams());
            Object code = map.get("code");
            setInputStream((InputStream) map.get("result"));
            setHeaderFields((Map<String, List<String>>) map.get("header"));
            // A missing or non-Integer code from the bundle yields 0.
            return code instanceof Integer ? (Integer) code : 0;
        } catch (BusAccessException e) {
            MLog.e(LOG_TAG, "[Method:excute] IOException:" + e.getMessage(), e);
            // Bus failures return their error code instead of throwing, so callers treat it like a
            // response code.
            return e.getErrorCode();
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
        // Base settings first, then PUT, output and no caches, so these three take precedence over
        // any value the base set.
        super.setHttpURLConnectionParams(connection);

        // 设置请求方法为PUT
        connection.setRequestMethod("PUT");
        // 使用输出流
        connection.setDoOutput(true);
        // 不允许缓存
        connection.setUseCaches(false);
    }
}
