package com.huawei.mjet.request.method;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.mjet.NetworkBundle;
import com.huawei.mjet.mcloud.model.Mag;
import com.huawei.mjet.mcloud.utils.Meap2MagUtils;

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

/**
 * HTTP DELETE; the parameters go into the query string, as with MPGetMethod.
 */
public class MPDeleteMethod extends MPHttpMethod {

    public MPDeleteMethod(Context context, String url) {
        super(context, url);
    }

    public MPDeleteMethod(Context context, String url, Object params) {
        super(context, url);
        setReqeustParams(params);
    }

    @Override
    public void disconnect() {
        HttpURLConnection httpURLConnection = getHttpURLConnection();
        if (null != httpURLConnection) {
            httpURLConnection.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int excute() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        NetworkBundle networkBundle = NetworkBundle.Proxy.asInterface();
        try {
            Mag mag = Meap2MagUtils.converseMeapUrl2Mag(withParams(getUrl(), getRequestParams()));
            String newUrl = mag.getUrl();
            setUrl(newUrl);
            Map<String, String> headers = getMcloudHeader();
            Object cookieHeader = headers.remove("isNeedCookie");
            boolean isNeedCookie = cookieHeader != null && Boolean.parseBoolean(String.valueOf(cookieHeader));
            HashMap<String, Object> map = networkBundle.httpDelete(getContext(), newUrl, null,
                    mag.isNeedCookie() ? true : isNeedCookie, isEncryptRequest(), headers);
            Object code = map.get("code");
            setInputStream((InputStream) map.get("result"));
            setHeaderFields((Map<String, List<String>>) map.get("header"));
            return code instanceof Integer ? (Integer) code : 0;
        } catch (BusAccessException e) {
            MLog.e(LOG_TAG, "[Method:excute] IOException:" + e.getMessage(), e);
            return e.getErrorCode();
        }
    }

    @Override
    public HttpURLConnection openHttpUrlConnection(String url)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return super.openHttpUrlConnection(getEncryptUrl(withParams(url, getRequestParams())));
    }

    @Override
    public void setHttpURLConnectionParams(HttpURLConnection connection) throws IOException {
        super.setHttpURLConnectionParams(connection);
        connection.setRequestMethod("DELETE");
        connection.setUseCaches(false);
    }

    @SuppressWarnings("unchecked")
    private static String withParams(String url, Object params) throws UnsupportedEncodingException {
        if (params == null) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.indexOf('?') < 0 ? '?' : '&');
        if (params instanceof Map) {
            boolean first = true;
            for (Map.Entry<String, String> entry : ((Map<String, String>) params).entrySet()) {
                if (!first) {
                    sb.append('&');
                }
                first = false;
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } else {
            sb.append(params);
        }
        return sb.toString();
    }
}
