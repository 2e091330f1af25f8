/*
 * Turns a finished request into an MPHttpResult and decides whether it counts as an error.
 * receiveHttpResult reads the body only for 200 or 204, always disconnects the method, and then
 * passes the result to dealHttpResult. readInputStream concatenates the body and caches the
 * service level from the headers. It then stores the result, headers and a parsed JSON form, saves
 * SSO cookies unless the error info starts with "(1000)", and rewrites error replies into a single
 * errorInfo field. Error handling goes to the injected IHttpErrorHandler, or to a fallback
 * MPHttpErrorHandler when none is set.
 */
package com.huawei.mjet.request.receiver;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.redirectservice.MPDealRedirectServiceManager;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Function: DefaultHttpReceiver</p>
 * <p>Description: HTTP请求结果的默认接收处理类</p>
 */
public class DefaultHttpReceiver extends MPHttpReceiver {

    /**
     * 上下文Context
     */
    private Context context;

    /**
     * <p>异常信息处理类</p>
     */
    private IHttpErrorHandler httpErrorHandler;

    /**
     * <p>Description: 构造函数</p>
     *
     * @param context          上下文Context
     * @param httpErrorHandler 异常处理类
     */
    public DefaultHttpReceiver(Context context, IHttpErrorHandler httpErrorHandler) {
        // The handler may be null; catchHttpError then falls back to a new MPHttpErrorHandler,
        // subject to configuration.
        this.context = context;
        this.httpErrorHandler = httpErrorHandler;
    }

    /**
     * <p>Description: convert2MeapInfo转换新版cloud信息成meap信息</p>
     *
     * @param info
     * @throws JSONException
     */
    private JSONObject convert2MeapInfo(JSONObject info, MPHttpResult httpResult) throws JSONException {
        MLog.d(LOG_TAG, "[Method:convert2MeapInfo]");
        // Only replies with both errorMessage and errorCode are rewritten; for example errorCode
        // "E1" with errorMessage "Bad token" gives {"errorInfo":"(E1) Bad token"}.
        if (info.has("errorMessage") && info.has("errorCode")) {
            String infoinfo = "{\"errorInfo\":\"(1000) 请使用w3账号登录。\"}";
            JSONObject converted = new JSONObject(infoinfo);
            // The template's code and fixed message are replaced with the reply's own values; the
            // new object holds only errorInfo, so other fields of the reply are dropped.
            converted.put("errorInfo", converted.getString("errorInfo")
                    .replace("1000", info.opt("errorCode").toString())
                    .replace("请使用w3账号登录。", info.opt("errorMessage").toString()));
            infoinfo = converted.toString();
            // The raw result string is replaced as well, so getResult and getJSONResult agree
            // after conversion.
            httpResult.setResult(infoinfo);
            info = converted;
        }
        return info;
    }

    /**
     * <b>Description:safe单点,mcloud将cookie存在本地</b>
     * <p>在cloud返回1000的时候 不存cookie
     * <p>修改方法: 以1000开头 不保存cookie
     * <p>例: {"code":307,"errorMessage":"Token is Invalid(authority-01-00002). Please re-authorize.",
     * "errorInfo":"(1000)请使用w3账号登录。","errorCode":"authority-01-00002"}
     *
     * @param method
     * @param httpResult void
     */
    private void saveCookieToLocal(MPHttpMethod method, MPHttpResult httpResult) {
        // Without a JSON result there is nothing to check, and cookies are saved.
        if (httpResult != null && httpResult.getJSONResult() != null) {
            JSONObject jsonError = httpResult.getJSONResult();
            try {
                String errorInfo = "";
                if (jsonError.has("errorInfo")) {
                    errorInfo = jsonError.getString("errorInfo");
                }

                MLog.p(LOG_TAG, "[Method:saveCookieToLocal] errorInfo:" + errorInfo);
                // Replies whose errorInfo starts with "(1000)" skip cookie saving; a missing
                // errorInfo gives "" and cookies are saved.
                if (errorInfo.startsWith("(1000)")) {
                    MLog.p(LOG_TAG, "[Method:saveCookieToLocal] 1000 return");
                    return;
                }
            } catch (JSONException e) {
                MLog.e(LOG_TAG, e.getMessage(), e);
            }
        }
        // A JSON read error is only logged, and the cookies are still saved.
        saveCookies(method);
    }

    /**
     * <p>Description: cacheServiceLevel缓存服务端返回的服务级别信息</p>
     *
     * @param method void
     */
    public void cacheServiceLevel(MPHttpMethod method) {
        if (method != null) {
            Map<String, List<String>> headerFields = method.getHeaderFields();
            // The service level is taken from the response headers together with the method's
            // current, already converted, URL.
            MPDealRedirectServiceManager.getInstance().cacheServiceLevel(context, method.getUrl(), headerFields);
        }
    }

    /**
     * <p>Description: 接收到网络请求返回状态码，根据状态进行处理。此处使用适配器，可通过初始化参数IHttpErrorHandler，</p>
     * <p>     修改异常处理方法结构。</p>
     *
     * @param httpResult
     * @return boolean
     */
    public boolean catchHttpError(MPHttpResult httpResult) {
        // A non-null handler decides only when MPHttpErrorHandler.hasHttpError reports an error,
        // and its return value becomes the result.
        if (null != httpErrorHandler && MPHttpErrorHandler.hasHttpError(httpResult)) {
            if (httpResult != null) {
                MLog.w(LOG_TAG, "[Method:catchHttpError]  code:" + httpResult.getResponseCode() + "," +
                        httpResult.getResult());
            }
            return httpErrorHandler.handleErrorInfo(httpResult);
        }
        // With a handler set but no error found, this falls through and returns false.
        if (null == httpErrorHandler) {
            MLog.w(LOG_TAG, "[Method:catchHttpError] httpErrorHandler is null...");
            if (httpResult == null) {
                MLog.e(LOG_TAG, "[Method:catchHttpError] httpResult is null...", null);
            } else if ("false".equals(AppConfiguration.getInstance().getAutoLoginFail())) {//根据配置判断是否自动登录
                MLog.p(LOG_TAG, "[Method:catchHttpError] Set up automatic login failed to open the login " + "screen.");
            } else {
                // The fallback handler's return value is ignored, so this path always reports no
                // error.
                new MPHttpErrorHandler(this.getContext()).handleErrorInfo(httpResult);
            }
        }
        // false means the result is passed on; true makes dealHttpResult return null.
        return false;
    }

    public MPHttpResult convertResultToJson(MPHttpResult httpResult) {
        // The result must already be set; a non-JSON body leaves the JSON result untouched and
        // only logs a warning.
        String resultStr = httpResult.getResult();
        try {
            JSONObject jsonRes = new JSONObject(resultStr);
            // The conversion may replace both the JSON object and the raw string with the
            // single-field errorInfo form.
            jsonRes = convert2MeapInfo(jsonRes, httpResult);
            httpResult.setJSONResult(jsonRes);
        } catch (JSONException e) {
            MLog.w(LOG_TAG, "[Method:convertResultToJson] result type is not json.");
        }
        return httpResult;
    }

    /**
     * <p>Description: HTTP转发请求结果异常处理，重定向或转发请求</p>
     * <p>     此方法可由开发者自行定义。目前仅针对异常信息进行处理，若异常信息满足条件需要转发请求，则在方法体中进行操作。</p>
     *
     * @param httpResult
     * @return MPHttpResult
     */
    public MPHttpResult dealHttpResult(MPHttpResult httpResult) {
        // A null return tells callers that an error handler has taken over the result.
        if (catchHttpError(httpResult)) {
            return null;
        }
        return httpResult;
    }

    /**
     * <p>Description: 根据Header中HTTP_HEADER_FIELDS_BSPS_MP_ENCODE_TRAN字段，判断是否需要解码。目前默认解码方法为BASE64。</p>
     *
     * @param httpResult
     * @param method
     * @param result
     * @return MPHttpResult
     */
    public MPHttpResult decodeResult(MPHttpResult httpResult, MPHttpMethod method, String result) {
        Map<String, List<String>> headerFields = method.getHeaderFields();
        // When the response headers mark the body as encoded, it is decoded with
        // MPHttpRequest.parseEncoded; otherwise the text is stored unchanged.
        if (MPHttpRequest.isResponseEncoded(headerFields)) {
            String encodedRes = MPHttpRequest.parseEncoded(context, result);
            httpResult.setResult(encodedRes);
        } else {
            httpResult.setResult(result);
        }
        // Headers are stored in both branches so the result always carries them.
        httpResult.setHeaders(headerFields);
        return httpResult;
    }

    /**
     * <p>Description: Get方式没有IO流的请求后处理</p>
     *
     * @param method
     * @param httpResult
     * @return 获取MPHttpResult结果
     */
    @Override
    public MPHttpResult receiveHttpResult(MPHttpMethod method, MPHttpResult httpResult) {
        // Without a method there is no stream or connection, so the result is returned unchanged
        // and skips error checking.
        if (null == method) {
            return httpResult;
        }
        try {
            int resCode = httpResult.getResponseCode();
            // Only 200 and 204 responses are read; other codes go straight to error handling with
            // whatever the result already held.
            if (resCode == HttpURLConnection.HTTP_OK || resCode == HttpURLConnection.HTTP_NO_CONTENT) {
                boolean readSuc = readInputStream(method, httpResult);
                // A failed read returns at once with the IOEXCEPTION code and message set, and
                // skips dealHttpResult, although the finally block still disconnects.
                if (!readSuc) {
                    return httpResult;
                }
            }
        } finally {
            // Disconnect runs on every path, including a failed read, so the connection is
            // released before error handling.
            method.disconnect();
        }
        // Any result that reaches this point, read or not, goes through error checking.
        return dealHttpResult(httpResult);
    }

    /**
     * <b>Description:读取网络请求返回之后,返回的inputStream.</b>
     *
     * @param method     Http网络请求
     * @param httpResult HTTP请求结果
     * @return boolean
     */
    public boolean readInputStream(MPHttpMethod method, MPHttpResult httpResult) {
        // A null stream leaves the body empty, yet the rest still runs and returns true.
        StringBuffer sb = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            InputStream inputStream = method.getInputStream();
            if (null != inputStream) {
                // readLine drops line terminators, so a multi-line body is joined into one line;
                // bytes are decoded with the platform default charset.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
            }
        } catch (IOException e) {
            // A read failure is turned into the IOEXCEPTION code and its localized message so
            // callers see it as a result, not an exception.
            httpResult.setResponseCode(MPErrorMsgEnum.IOEXCEPTION.code);
            httpResult.setResult(MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
            MLog.e(LOG_TAG, "[Method:readInputStream]" + e.getMessage(), e);
            return false;
        } finally {
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    httpResult.setResponseCode(MPErrorMsgEnum.IOEXCEPTION.code);
                    httpResult.setResult(MPErrorMsgEnum.getErrorMsg(context, MPErrorMsgEnum.IOEXCEPTION));
                    MLog.e(LOG_TAG, "[Method:readInputStream] IOException:" + e.getMessage(), e);
                    // A failure on close also marks the result as failed and makes the method
                    // return false.
                    return false;
                }
            }
        }
        String result = sb.toString();
        // Caching, storing and the JSON parse run only after a successful read.
        cacheServiceLevel(method);
        Map<String, List<String>> headerFields = method.getHeaderFields();
        httpResult.setResult(result);
        httpResult.setHeaders(headerFields);
        try {
            // A non-JSON body leaves the JSON result unset and only logs a warning.
            httpResult.setJSONResult(new JSONObject(result));
        } catch (JSONException e) {
            MLog.w(LOG_TAG, "[Method:readInputStream] result type is not json.");
        }
        // Cookies are checked against the reply as received, before convertResultToJson may
        // rewrite errorInfo.
        saveCookieToLocal(method, httpResult);

        MPHttpResult convertHttpResult = httpResult;
        // An empty body skips conversion, and the result keeps the empty string.
        if (result != null && !result.isEmpty()) {
            convertHttpResult = convertResultToJson(httpResult);
        }
        MLog.d(LOG_TAG, "[Method:readInputStream] result:" + convertHttpResult.getResult().toString());
        return true;
    }

    /**
     * <p>Description: Get请求没有IO操作的读取Cookie方法</p>
     *
     * @param method
     */
    public void saveCookies(MPHttpMethod method) {
        // Saving is delegated to Commons.saveSSOCookie with this receiver's context and the
        // method.
        Commons.saveSSOCookie(context, method);
    }

    /**
     * <p>Description: 获取Context</p>
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * <p>Description: 获取异常信息处理类</p>
     *
     * @return IHttpErrorHandler
     */
    public IHttpErrorHandler getHttpErrorHandler() {
        return httpErrorHandler;
    }

    /**
     * <p>Description: 设置异常信息处理类</p>
     *
     * @param httpErrorHandler
     * <p>
     */
    public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
        this.httpErrorHandler = httpErrorHandler;
    }


}
