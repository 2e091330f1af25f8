/*
 * Builds an OkHttp Request plus a timeout map from loosely typed inputs. build() first fills
 * default headers, strips "tag" into the request tag and copies every remaining header-map entry
 * onto the request; it then appends query params to the URL and may move the URL to a stored
 * domain; next it chooses a body for POST, FORM or PUT; finally it pulls the timeout keys out of
 * the header map. Because headers are copied first, keys that are removed from the map later
 * ("offset", "length", "Content-Type", the timeout names) have already been added to the request
 * as headers.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpRequest {

    private final Request request;

    /**
     * Holds connectTimeout, readTimeout and writeTimeout; a value is 0 when its header was absent
     * or not a number.
     */
    private Map<String, Long> httpTimeout;

    private OkHttpRequest(Map<String, Long> httpTimeout, Request request) {
        this.httpTimeout = httpTimeout;
        this.request = request;
    }

    public Map<String, Long> getHttpTimeout() {
        return httpTimeout;
    }

    public Request getRequest() {
        return request;
    }

    public static class Builder {

        private static final MediaType MEDIA_TYPE_STREAM = MediaType
                .parse("application/octet-stream");

        private static final MediaType MEDIA_TYPE_JSON = MediaType
                .parse("application/json; charset=utf-8");

        private static final MediaType MEDIA_TYPE_FORM = MediaType
                .parse("application/x-www-form-urlencoded");

        // FORM , GET , POST , PUT , DELETE_STR
        private String mMethod = "GET";
        private String mBody;
        private String mUrl;
        private File mFile;
        private File[] mFiles;
        private Map<String, File> mFilesMap;
        private Map<String, String> mDatas;
        private Map<String, String> mHeaders;
        private Map<String, String> mFormHeaders;
        private Map<String, String> mParams;
        private NetworkProgress mNetworkProgress;

        /**
         * The key is removed before parsing, so an unparsable value such as "abc" is still
         * consumed and defaultValue is returned.
         */
        private long getValueAndRemoveFromMap(Map<String, String> map, String key, long defaultValue) {
            if (map != null && !map.isEmpty() && map.containsKey(key)) {
                try {
                    return Long.parseLong(map.remove(key));
                } catch (Exception e) {
                    MLog.w("Network", "", e);
                }
            }
            return defaultValue;
        }

        /**
         * Entries become form fields through addEncoded, so keys and values must already be
         * url-encoded.
         */
        public Builder body(Map<String, String> formHeaders) {
            mFormHeaders = formHeaders;
            return this;
        }

        public Builder files(File[] files) {
            mFiles = files;
            return this;
        }

        public Builder progress(NetworkProgress networkProgress) {
            mNetworkProgress = networkProgress;
            return this;
        }

        public Builder body(String body) {
            mBody = body;
            return this;
        }

        public Builder files(Map<String, File> filesMap) {
            mFilesMap = filesMap;
            return this;
        }

        /**
         * Kept only when the callback also implements NetworkProgress; otherwise any earlier
         * progress listener stays.
         */
        public Builder progress(NetworkCallback networkProgress) {
            if (networkProgress != null && networkProgress instanceof NetworkProgress) {
                mNetworkProgress = (NetworkProgress) networkProgress;
            }
            return this;
        }

        private String getValueAndRemoveFromMap(Map<String, String> map, String key, String defaultValue) {
            if (map != null && !map.isEmpty() && map.containsKey(key)) {
                return map.remove(key);
            }
            return defaultValue;
        }

        /**
         * "tag" is taken out before the copy loop so it becomes the request tag rather than a
         * header; a missing tag leaves the tag null.
         */
        private void dealHeaders(Request.Builder request) {
            defaultHeaders();

            String tag = getValueAndRemoveFromMap(mHeaders, "tag", null);
            request.tag(tag);

            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                request.addHeader(entry.getKey(), StringUtils.null2String(entry.getValue()));
            }
        }

        /**
         * Caller values win for most keys, but traceId and larkStartTime are always replaced.
         * headers() stores the caller's map itself, so these puts and the later removals change
         * that map.
         */
        private void defaultHeaders() {
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            if (!mHeaders.containsKey("osTarget")) {
                mHeaders.put("osTarget", "0");
            }

            mHeaders.remove("traceId");
            mHeaders.put("traceId", AppUtils.getTraceId());

            if (!mHeaders.containsKey("lang")) {
                mHeaders.put("lang", AppUtils.getLanguage());
            }

            if (!mHeaders.containsKey("uuid")) {
                mHeaders.put("uuid", DeviceUtils.getDeviceId(AppUtils.getContext()));
            }

            if (!mHeaders.containsKey("needCookie")) {
                mHeaders.put("needCookie", "true");
            }

            getHeaderOfAppName();

            if (!mHeaders.containsKey("appVersion")) {
                mHeaders.put("appVersion", AppUtils.getVersionName());
            }

            if (!mHeaders.containsKey("buildCode")) {
                mHeaders.put("buildCode", AppUtils.getVersionCode());
            }

            if (!mHeaders.containsKey("deviceName")) {
                mHeaders.put("deviceName", AppUtils.getDeviceName());
            }
            mHeaders.put("larkStartTime", String.valueOf(System.currentTimeMillis()));
        }

        /**
         * FORM requests keep the form content type even when empty; other methods send no content
         * type.
         */
        private RequestBody emptyRequestBody() {
            if ("FORM".equals(mMethod)) {
                return RequestBody.create(MEDIA_TYPE_FORM, new byte[0]);
            } else {
                return RequestBody.create(null, new byte[0]);
            }
        }

        /**
         * Block upload happens only when both "offset" and "length" are present; since they are
         * removed here, in a multi-file body only the first file built gets the block and the rest
         * are sent whole.
         */
        private RequestBody fileBody(File file) {
            if (mHeaders != null
                    && mHeaders.containsKey("offset") && mHeaders.containsKey("length")) {
                long offset = getValueAndRemoveFromMap(mHeaders, "offset", 0);
                long length = getValueAndRemoveFromMap(mHeaders, "length", 0);
                return new BlockRequestBody(file, offset, length, MEDIA_TYPE_STREAM);
            } else {
                return new FileRequestBody(file, MEDIA_TYPE_STREAM);
            }
        }

        /**
         * The "group" header picks which stored protocol and domain keys are read; the host is
         * swapped only when both values are non-empty, the stored protocol is "2.0" and the URL
         * matches isFromMag.
         */
        private void formatParams(Request.Builder request) {
            getUrl();
            String group = null;
            if (mHeaders != null) {
                group = mHeaders.get("group");
            }
            String protocol = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("http", group), null);
            String domain = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("domain", group), null);
            if (StringUtils.isNotEmpty(protocol, domain) && isFromMag(mUrl) && "2.0".equals(protocol)) {
                setHttp2Url(domain);
            }
            request.url(mUrl);
        }

        /**
         * Removes "Content-Type" from the headers; a value MediaType.parse cannot read gives a
         * null content type rather than the default.
         */
        private MediaType getContentType(Map<String, String> headers, MediaType defaultType) {
            String contentType = getValueAndRemoveFromMap(headers, "Content-Type", null);
            return contentType != null ? MediaType.parse(contentType) : defaultType;

        }

        /**
         * Skipped when the caller passed "appAlias"; otherwise the metadata value "appAlias", or
         * the app name when that is empty, is UTF-8 url-encoded into "appName", replacing any
         * caller value.
         */
        private void getHeaderOfAppName() {
            if (!mHeaders.containsKey("appAlias")) {
                String appAlias = AppUtils.getStringFromMetaData("appAlias");
                if (TextUtils.isEmpty(appAlias)) {
                    appAlias = AppUtils.getAppName();
                }
                try {
                    mHeaders.put("appName",
                            URLEncoder.encode(appAlias, String.valueOf(StandardCharsets.UTF_8)));
                } catch (UnsupportedEncodingException e) {
                    MLog.w("Network", "", e);
                }
            }
        }

        /**
         * Each file is one part whose field name and file name are both the file's name.
         */
        private RequestBody getRequestBodyFromFiles() {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : mFiles) {
                builder.addFormDataPart(file.getName(), file.getName(), fileBody(file));
            }
            return builder.build();
        }

        /**
         * JSON parts from mDatas come first, with no file name, then one file part per entry of
         * mFilesMap.
         */
        private RequestBody getRequestBodyFromFilesMap() {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!MapUtils.isEmpty(mDatas)) {
                for (Map.Entry<String, String> entry : mDatas.entrySet()) {
                    MultipartBody.Part jsonPart = MultipartBody.Part.createFormData(entry.getKey(), null,
                            RequestBody.create(MediaType.parse("application/json"), entry.getValue()));
                    builder.addPart(jsonPart);

                }
            }
            if (!MapUtils.isEmpty(mFilesMap)) {
                for (Map.Entry<String, File> entry : mFilesMap.entrySet()) {
                    File file = entry.getValue();
                    builder.addFormDataPart(entry.getKey(), file.getName(), fileBody(file));
                }
            }
            return builder.build();
        }

        private RequestBody getRequestBodyFromFormHeaders() {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : mFormHeaders.entrySet()) {
                builder.addEncoded(StringUtils.null2String(entry.getKey()), StringUtils.null2String(entry.getValue()));
            }
            return builder.build();
        }

        /**
         * mHeaders is non-null here because defaultHeaders ran earlier in build().
         */
        private Map<String, Long> getTimeout() {
            Map<String, Long> httpTimeout = new HashMap<>();
            long connectTimeout = getValueAndRemoveFromMap(mHeaders, "connectTimeout", 0);
            long readTimeout = getValueAndRemoveFromMap(mHeaders, "readTimeout", 0);
            long writeTimeout = getValueAndRemoveFromMap(mHeaders, "writeTimeout", 0);
            httpTimeout.put("connectTimeout", connectTimeout);
            httpTimeout.put("readTimeout", readTimeout);
            httpTimeout.put("writeTimeout", writeTimeout);
            return httpTimeout;
        }

        private void getUrl() {
            if (mParams != null && !mParams.isEmpty()) {
                boolean questionFlag = mUrl.contains("?");
                StringBuilder stringBuilder = new StringBuilder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    stringBuilder.append(stringBuilder.length() == 0 && !questionFlag ? "?" : "&")
                            .append(entry.getKey()).append("=").append(entry.getValue());
                }
                stringBuilder.insert(0, mUrl);
                mUrl = stringBuilder.toString();

            }
        }

        private boolean isFromMag(String url) {
            return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
        }

        /**
         * Only the first "http:" is changed.
         */
        private String replaceHttp2Https(String url) {
            return url.replaceFirst("http:", "https:");
        }

        /**
         * When mDatas or mFilesMap has entries, a multipart body built from them is used and every
         * other source is ignored; otherwise the first present of mFiles, mFile, form fields and
         * mBody is used, else an empty body.
         */
        private RequestBody requestBody() {
            RequestBody requestBody;
            if (MapUtils.isEmpty(mFilesMap) && MapUtils.isEmpty(mDatas)) {
                if (mFiles != null && mFiles.length > 0) {
                    requestBody = getRequestBodyFromFiles();
                } else if (mFile != null) {
                    requestBody = fileBody(mFile);
                } else if (mFormHeaders != null && !mFormHeaders.isEmpty()) {
                    requestBody = getRequestBodyFromFormHeaders();
                } else if (mBody != null) {
                    requestBody = RequestBody.create(getContentType(mHeaders, MEDIA_TYPE_JSON), mBody);
                } else {
                    requestBody = emptyRequestBody();
                }
            } else {
                requestBody = getRequestBodyFromFilesMap();
            }
            // Progress wrapping applies to whichever body was chosen.
            return mNetworkProgress != null ? new ProgressRequestBody(requestBody, mNetworkProgress) : requestBody;
        }

        private void setHttp2Url(String domain) {
            try {
                URL url = new URL(this.mUrl);
                String originHost = url.getHost();
                if (url.getProtocol().equalsIgnoreCase("https")) {
                    this.mUrl = this.mUrl;
                } else {
                    this.mUrl = replaceHttp2Https(this.mUrl);
                }
                this.mUrl = this.mUrl.replaceFirst(originHost, domain);
            } catch (MalformedURLException e) {
                MLog.w("Network", "", e);
            }
        }

        /**
         * build() changes the builder's own state (mUrl gains the query, header keys are removed),
         * so calling it twice on one builder does not give the same request.
         */
        public OkHttpRequest build() {
            Request.Builder request = new Request.Builder();

            dealHeaders(request);

            formatParams(request);

            // DELETE_STR sends a delete with no body; GET and any unrecognised method become GET,
            // ignoring any body that was set.
            if ("POST".equals(mMethod) || "FORM".equals(mMethod)) {
                request.post(requestBody());
            } else if ("DELETE_STR".equals(mMethod)) {
                request.delete();
            } else if ("PUT".equals(mMethod)) {
                request.put(requestBody());
            } else {
                request.get();
            }
            return new OkHttpRequest(getTimeout(), request.build());
        }

        /**
         * Each entry becomes a JSON part, and a non-empty map switches requestBody to a multipart
         * body.
         */
        public Builder datas(Map<String, String> datasMap) {
            mDatas = datasMap;
            return this;
        }

        public Builder delete() {
            return method("DELETE_STR");
        }

        public Builder file(File file) {
            this.mFile = file;
            return this;
        }

        public Builder form() {
            return method("FORM");
        }

        public Builder get() {
            return method("GET");
        }

        /**
         * Besides ordinary headers the map carries control keys: "tag", "offset", "length",
         * "Content-Type", "group" and the three timeout names.
         */
        public Builder headers(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        public Builder method(String method) {
            mMethod = method;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.mParams = params;
            return this;
        }

        public Builder post() {
            return method("POST");
        }

        public Builder put() {
            return method("PUT");
        }

        public Builder url(String url) {
            this.mUrl = url;
            return this;
        }
    }
}
