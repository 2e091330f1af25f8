/*
 * Static helpers that send the app's HTTP requests and hand back response bodies as strings. They
 * use three transports: Apache DefaultHttpClient form posts, raw HttpURLConnection GETs, POSTs and
 * multipart uploads, and MPHttpRequest.requestGet inside doRequest. Many calls sign the request
 * with a userKey value made from the key stored in the user preferences, the current time in
 * milliseconds and HashUtils.hash of that time plus "mobile". doRequest is the only path that
 * reacts to an expired session: it clears cookies, logs in again while blocking the calling
 * thread, refreshes the stored key through requestNewKey and then calls itself again;
 * getMsgSetting and commiteMsgSetting build on it. Each call opens its own client or connection,
 * and a non-200 answer usually yields an empty string, null or false rather than an exception.
 */
package com.huawei.it.xinsheng.bbs.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.huawei.it.xinsheng.bbs.bean.MsgSetResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.bbs.http.data.HttpRequestServiceClient;
import android.util.Log;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.video.util.VideoUtils;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPDealInternetLogin;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.HashUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;
import org.json.simple.JSONValue;

/**
 * Every member shown is static and no instance state is used; doRequest calls the inherited
 * library's requestGet through the class name MPHttpRequest.
 */
public class HttpRequstData extends MPHttpRequest
{

    /**
     * Log tag passed to Log and MyLog calls across the class.
     */
    private static final String TAG = "HttpRequstData";
    private static final String SESSION_TIME_OUT = "\"errorInfo\":\"(1000) Please use w3 account login, try again.\"";// session超时
    /**
     * doRequest searches the whole MPHttpResult text for these fragments; finding either the
     * English or the Chinese one starts the re-login path.
     */
    private static final String SESSION_TIME_OUT_EN = "Please use w3 account login";// session超时
    private static final String SESSION_TIME_OUT_CH = "请使用w3账号登录";// session超时
    private static final String REQUEST_TIME_OUT = "\"errorInfo\":\"(10011)Request Error,Please try again later\"";// 请求超时
    /**
     * Response codes that doRequest turns into an IOException with a matching message; any other
     * non-200 code gets the generic unknown-error message.
     */
    private static final int NO_NETWORK = 10009;// 系统报错，无网络
    private static final int CONNTECT_TIMEOUT = 10013;// 链接超时
    private static final int REQUEST_ERROR = 10011;// 请求错误
    private static final int UNKNOWN_ERROR = 10012;// 未知错误
    private static String autoResult;

    private static Context m_context;

    /**
     * Joins the four parts in order, with no separators and no encoding or decoding, so the caller
     * must supply the "?" and "&" marks; e.g. "base" + "?app=x" + "&act=y" + "&uid=1" gives
     * "base?app=x&act=y&uid=1".
     */
    public static String getDecodeStr(String http_url, String http_name,
            String http_action, String json)
    {

        String new_url = null;
        new_url = http_url + http_name + http_action + json;
        return new_url;
    }
    
    /**
     * Same plain concatenation as getDecodeStr, with three parts instead of four.
     */
    public static String getDecodeVideoStr(String url, String action, String json)
    {

        String new_url = null;
        new_url = url + action + json;
        return new_url;
    }

    /**
     * Posts a service call as three form fields (serviceName, method, parmJson) and returns the
     * response body, or "" when the status is not 200.
     */
    public static String doPost(String http_url, String http_name,
            String http_action, String jr)
            throws IllegalStateException, IOException
    {
        String strResult = "";
        // A new client is made per call and shut down in the finally block below, so connections
        // are never reused between calls.
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("serviceName", http_name));
        params.add(new BasicNameValuePair("method", http_action));
        params.add(new BasicNameValuePair("parmJson", jr));
        Log.i(TAG, "the dopost url=" + http_url);
        Log.i(TAG, "doPost1 the params=" + params.toString());
        try
        {
            // The form body is encoded as UTF-8, so non-ASCII text in the JSON reaches the server
            // percent-encoded in that charset.
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

            HttpResponse response = httpClient.execute(post);
            // Only a 200 status reads the entity; any other status leaves strResult as "", so
            // callers cannot tell an error status from an empty body.
            if (response.getStatusLine().getStatusCode() == 200)
            {
                strResult = getStringFromHttp(response.getEntity());

            }
        }
        finally
        {
            // In a finally block, the connection manager is shut down even when execute throws and
            // the exception goes on to the caller.
            httpClient.getConnectionManager().shutdown();
        }
        return strResult;
    }

    /**
     * Posts a new thread with title, content, attachment ids, forum fields and mask fields as form
     * data, signed with a fresh userKey, and returns the body on 200 or "" otherwise.
     */
    public static String doPost(Context context, String http_url, int orguid,
            String userKey, int userType, String title, String content,
            int hide, String[] attachId, String fid, String tclass,
            String maskId, String maskName) throws IllegalStateException, IOException
    {
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        Log.i(TAG, "the dopost url1=" + http_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        // The signature is the stored key, the current milliseconds and a hash of those
        // milliseconds plus "mobile", joined by "_"; e.g. stored key "K" and mills "1234" give
        // "K_1234_" followed by HashUtils.hash("1234mobile"). With no stored key the value starts
        // with "_".
        String mills = String.valueOf(System.currentTimeMillis());
        String strMd5 = mills + "mobile";
        String userKey1 = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strMd5);

        params.add(new BasicNameValuePair("userType", String.valueOf(userType)));
        params.add(new BasicNameValuePair("uid", String.valueOf(orguid)));
        params.add(new BasicNameValuePair("userKey", userKey1));
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("content", content));
        params.add(new BasicNameValuePair("hide", String.valueOf(hide)));
        Log.i(TAG, "doPost2 the params count=" + params.size());

        // Joins the attachment ids with commas and no trailing separator; {"3","7"} gives "3,7", a
        // one-element array gives just that id, and an empty array sends an empty attachId field.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attachId.length; i++)
        {
            if (i == 0)
            {
                sb.append(attachId[i]);
            }
            else
            {
                sb.append("," + attachId[i]);
            }
        }

        params.add(new BasicNameValuePair("attachId", sb.toString()));
        params.add(new BasicNameValuePair("fid", fid));
        params.add(new BasicNameValuePair("tclass", tclass));
        params.add(new BasicNameValuePair("maskId", maskId));
        params.add(new BasicNameValuePair("maskName", maskName));
        // device is sent as the fixed value "4" by every signed form post in this class.
        params.add(new BasicNameValuePair("device", "4"));
        Log.i(TAG, "doPost22 the params count=" + params.size());
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());

        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * 发送建议或帮助意见
     * **/
    public static String doPost(Context context, String http_url, int orguid,
            String userKey, int userType, String versionCode, String content,
            String maskId, String maskName) throws IllegalStateException, IOException
    {
        // Sends suggestion or help text with the app version code; the signing, form encoding and
        // 200-only body read match the thread-posting doPost.
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        Log.i(TAG, "the dopost url1=" + http_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());
        String strMd5 = mills + "mobile";
        String userKey1 = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strMd5);
        params.add(new BasicNameValuePair("userType", String.valueOf(userType)));
        params.add(new BasicNameValuePair("uid", String.valueOf(orguid)));
        params.add(new BasicNameValuePair("userKey", userKey1));
        params.add(new BasicNameValuePair("versionCode", versionCode));
        params.add(new BasicNameValuePair("device", "4"));
        params.add(new BasicNameValuePair("maskId", maskId));
        params.add(new BasicNameValuePair("maskName", maskName));
        params.add(new BasicNameValuePair("content", content));
        
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());

        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * 向问卷调查添加建议
     * **/
    public static String doSugRepleyPost(Context context, String http_url,
            int orguid, String userKey, int userType, String suggestId,
            String content,String maskId, String maskName) throws IllegalStateException, IOException
    {
        // Adds a reply to the suggestion given by suggestId, signed the same way as the other form
        // posts, and logs the body when the status is 200.
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        Log.i(TAG, "the doSugRepleyPost url1=" + http_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());
        String strMd5 = mills + "mobile";
        String userKey1 = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strMd5);

        params.add(new BasicNameValuePair("userType", String.valueOf(userType)));
        params.add(new BasicNameValuePair("uid", String.valueOf(orguid)));
        params.add(new BasicNameValuePair("userKey", userKey1));
        params.add(new BasicNameValuePair("suggestId", suggestId));
        params.add(new BasicNameValuePair("device", "4"));
        params.add(new BasicNameValuePair("maskId", maskId));
        params.add(new BasicNameValuePair("maskName", maskName));
        params.add(new BasicNameValuePair("content", content));
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());
            Log.i(TAG, "the doSugRepleyPost result=" + strResult);
        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * Posts a reply to the thread whose id arrives as cardId and is sent under the field name tid,
     * together with content and comma-joined attachment ids.
     */
    public static String doPost(Context context, String http_url, int orguid,
            String userKey, int userType, String content, String[] attachId,
            String cardId, String maskId, String maskName) throws IllegalStateException, IOException
    {
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        Log.i(TAG, "the dopost url2=" + http_url);
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());
        String strMd5 = mills + "mobile";
        String userKey1 = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strMd5);

        params.add(new BasicNameValuePair("userType", String.valueOf(userType)));
        params.add(new BasicNameValuePair("uid", String.valueOf(orguid)));
        params.add(new BasicNameValuePair("userKey", userKey1));
        params.add(new BasicNameValuePair("content", content));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < attachId.length; i++)
        {
            if (i == 0)
            {
                sb.append(attachId[i]);
            }
            else
            {
                sb.append("," + attachId[i]);
            }
        }
        params.add(new BasicNameValuePair("tid", cardId));
        params.add(new BasicNameValuePair("attachId", sb.toString()));
        params.add(new BasicNameValuePair("maskId", maskId));
        params.add(new BasicNameValuePair("maskName", maskName));
        params.add(new BasicNameValuePair("device", "4"));
        Log.i(TAG, "doPost3 the params count=" + params.size());
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());
        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * Reads the whole entity as text, joining lines without any line breaks, e.g. "a\nb" becomes
     * "ab"; the reader is built without a charset, so the platform default charset decodes the
     * bytes.
     */
    private static String getStringFromHttp(HttpEntity entity)
    {
        StringBuffer sb = new StringBuffer();
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    entity.getContent()));
            String temp = "";
            while ((temp = br.readLine()) != null)
            {
                sb.append(temp);
            }
        }
        catch (IllegalStateException e)
        {
        	// On IllegalStateException whatever was read so far is kept and returned.
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
            // On IOException the partial text is thrown away and "" is returned, so callers see
            // the same value as for a non-200 status.
            sb.setLength(0);
        }
        return sb.toString();

    }

    /**
     * 把Unicode转换成中文
     */
    public static String unescapeUnicode(String str)
    {
        StringBuffer b = new StringBuffer();
        Pattern p = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
        Matcher m = p.matcher(str);
        while (m.find())
            m.appendReplacement(b, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        m.appendTail(b);
        return b.toString();
    }

    /**
     * Parses the text with json-simple and serializes the parsed value back to a string, which
     * normalizes the JSON layout.
     */
    public static String getString(String str)
    {
        return JSONValue.parse(str).toString();
    }

    /**
     * GETs the url after passing it through AppConfig.onServer and returns the body with line
     * breaks removed, or null when the status is not 200.
     */
    public static String doRequest_video(final String request_url)
            throws MalformedURLException, IOException
    {
        URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(request_url));
        // The log drops everything from the first "?" on, so the query string, which may carry
        // keys, stays out of the log; "a/b?x=1" is logged as "a/b".
        Log.i(TAG, "the doRequest_video url=" + request_url.replaceAll("\\?.*", ""));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        conn.setRequestMethod("GET");
        // Only the connect timeout is set, 10 s; no read timeout is set, so a stalled response
        // read is bounded by the connection's default.
        conn.setConnectTimeout(10 * 1000);
        conn.connect();
        // 获取返回码
        int stutas = conn.getResponseCode();
        if (stutas == HttpURLConnection.HTTP_OK)
        {
            // 获取以流的形式返回的数据
            InputStream inStream = null;
            try
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                String content = "";
                while ((content = reader.readLine()) != null)
                {
                    builder.append(content);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (reader != null)
                {
                    reader.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }
        }
        else
        {
            MyLog.e(TAG, "the doRequest_video error code=" + stutas);
            // A non-200 status returns null instead of throwing, which callers must check apart
            // from an empty body.
            return null;
        }
        return builder.toString();
    }
    
    /**
     * 判断是否需要登录
     * */
    public static boolean isNeedLogin(Context context){
        // The user counts as logged in only while the stored SSO cookie text contains the token
        // name checked below; a missing token means a login is needed.
        String sCookies = Commons.getSSOCookie(context);
        return !sCookies.contains("w3Token");
    }

    /**
     * Performs a signed GET through MPHttpRequest.requestGet and returns the "result" text. On an
     * expired-session answer it logs in again, fetches a fresh key and repeats the request; a
     * non-200 response code becomes an IOException with a message for that code.
     */
    public static String doRequest(final Context context,
            final String request_url) throws MalformedURLException, IOException
    {
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
        // The key is read here and again when building the signature; the signature is added only
        // when a key is stored, so an empty or missing key sends the url unsigned.
        String singString = sp.getString("userKey", null);
        StringBuilder sNewKey = new StringBuilder();
        if (!StringUtils.isEmptyOrNull(singString))
        {
            String mills = String.valueOf(System.currentTimeMillis());
            String strMd5 = mills + "mobile";
            sNewKey.append("&userKey=").append(sp.getString("userKey", null))
                    .append("_").append(mills).append("_")
                    .append(HashUtils.hash(strMd5));
        }
        // The signature is appended after AppConfig.onServer has processed the url, so the url
        // must already contain a "?" for "&userKey=" to form a valid query.
        String newUrl = com.huawei.it.xinsheng.main.util.AppConfig.onServer(request_url) + sNewKey.toString();
        MyLog.i("doRequest request_url：-->", request_url);
        // The context is passed both as the Context and as the third argument of requestGet, and
        // no extra headers are given.
        MPHttpResult mMPHttpResult = MPHttpRequest.requestGet(context, newUrl, context, null);
        int code = mMPHttpResult.getResponseCode();
        // The body text is taken from the "result" entry of the MPHttpResult; the response code
        // comes from getResponseCode.
        String result = (String)mMPHttpResult.get("result");
        MyLog.i("doRequest--code-->>>>>>", code + "");
        MyLog.i("doRequest--result-->>>>>>", result);
        MyLog.i("doRequest--MPHttpResult-->>>>>>", mMPHttpResult.toString());
        
        // A 200 can still carry an expired-session message in its body, so the whole result text
        // is searched before the body is trusted.
        if (code == 200)
        {
            if(mMPHttpResult.toString().contains(SESSION_TIME_OUT_EN) || mMPHttpResult.toString().contains(SESSION_TIME_OUT_CH)){
                //cookies已经失效,重新登录
                HashMap<String, String> tmp = new HashMap<String, String>();
                // tmp is a mutable holder because the anonymous callbacks below can only capture
                // effectively final locals; dkey starts as "no_result" and is overwritten only by
                // a successful retry.
                tmp.put("dkey", "no_result");
                // The old SSO cookies are dropped so the login below starts without them.
                Commons.clearCookies(context);
                // Looper.prepare throws on a thread that already has a Looper, hence the null
                // check; the loop itself is never run here.
                if (Looper.myLooper() == null)
                {
                    Looper.prepare();
                }
                // The login reports on the main thread, so each outcome only releases this thread,
                // which then sends the request again itself.
                final Semaphore loginDone = new Semaphore(0);
                // Login errors other than a wrong password, and those of the upgrade check after a
                // login, reach only this handler.
                IHttpErrorHandler loginErrorHandler = new MPHttpErrorHandler(context)
                {
                    @Override
                    public void handleErrorCode(int errorcode, String errorinfo)
                    {
                        // The library's own error handling runs first; the release then lets the
                        // blocked request thread go on, leaving tmp without "login" so the request
                        // ends in an IOException.
                        super.handleErrorCode(errorcode, errorinfo);
                        loginDone.release();
                    }
                };
                MPLoginManager loginManager = null;
                // App type 1 selects the internet login classes and type 3 the intranet ones; both
                // record success in tmp under "login" with a different value, which is only logged
                // later.
                switch (AppConfiguration.getInstance().getAppType())
                {
                    // 外网
                    case 1:
                        IDealLogin loginInterface = new MPDealInternetLogin(
                                context)
                        {
                            @Override
                            public void loginSuccess(MPLoginResult loginResult)
                            {
                                tmp.put("login", "uniportal");
                                loginDone.release();
                            }

                            @Override
                            public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo)
                            {
                                // A wrong user name or password keeps the library's own handling
                                // and only releases the waiting thread; no "login" entry is set.
                                super.dealNameOrPasswordError(loginErrorInfo);
                                loginDone.release();
                            }
                        };
                        loginManager = new MPInternetLoginManager(context,
                                loginInterface, loginErrorHandler);
                        break;
                    // 内网
                    case 3:
                        loginInterface = new MPDealIntranetLogin(context)
                        {
                            @Override
                            public void loginSuccess(MPLoginResult loginResult)
                            {
                                tmp.put("login", "login");
                                loginDone.release();
                            }

                            @Override
                            public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo)
                            {
                                super.dealNameOrPasswordError(loginErrorInfo);
                                loginDone.release();
                            }
                        };
                        loginManager = new MPIntranetLoginManager(context,
                                loginInterface, loginErrorHandler);
                        break;
                    default:
                        break;
                }

                // The login reuses the saved user name and password and keeps them saved, with
                // auto login on.
                MPLoginSetting loginSetting = new MPLoginSetting();
                // 自动登录
                loginSetting.setAutoLogin(true);
                // 保存用户名和密码
                loginSetting.setSaveUserAndPassword(true);
                // 登录
                loginManager.loginOnSubThread(loginManager.getSavedLoginName(),
                        loginManager.getSavedUserPassword(), loginSetting);
                // Blocks this thread until one of the callbacks above releases a permit; the wait
                // cannot be interrupted, so the request thread stays here until the login finishes
                // in some way.
                loginDone.acquireUninterruptibly();
                // Only a successful login reaches the retry; any other outcome leaves dkey as
                // "no_result".
                if (tmp.containsKey("login"))
                {
                    try
                    {
                        // Stores a fresh userKey in the preferences before the retry, because the
                        // retry rebuilds its signature from the stored key.
                        requestNewKey(context);
                        // The retry goes through doRequest itself, so it takes the same checks; an
                        // expired-session answer to the retry starts another login, and an
                        // exception from it is printed and leaves dkey as "no_result".
                        tmp.put("dkey", doRequest(context, request_url));
                        MyLog.i("doRequest type:" + tmp.get("login") + " --tempResult-->>>>>", tmp.get("dkey"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Reached when the login failed or the retry threw; both end the call with an
                // IOException instead of returning the expired-session text.
                if (tmp.get("dkey").equalsIgnoreCase("no_result"))
                {
                    throw new IOException("请求异常，请检查!");
                }
                result = tmp.get("dkey");
                MyLog.e("doRequest--result-->>>>", result);
            }else{
                // Both branches only log, so the result text is returned unchanged whatever the
                // inner code is.
                if (((Integer) mMPHttpResult.get("code")) == 200)
                {
                    MyLog.e("doRequest--result-->>>>", result);
                }
                else
                {
                    MyLog.e("doRequest--result-->>>>", result);
                }
            }
        }
        else
        {
            // Codes are checked in order: 10009 no network, 10013 connect timeout, 10011 request
            // error; any other non-200 code gives the unknown-error message.
            if (code == NO_NETWORK)
            {
                throw new IOException("无网络连接,请检查设备网络是否正常!");
            }
            else if (code == CONNTECT_TIMEOUT)
            {
                throw new IOException("连接超时!");
            }
            else if (code == REQUEST_ERROR)
            {
                throw new IOException("请求异常!");
            }
            else
            {
                throw new IOException("未知异常!");
            }
        }
        return result;
    }

    /**
     * Fetches a new userKey through HttpRequestServiceClient.requestInfo and stores it in the
     * preferences; every failure is silent, so callers then go on with the old key.
     */
    private static void requestNewKey(Context context)
    {
        String result = HttpRequestServiceClient.requestInfo(context);
        // A null or empty answer skips parsing and leaves the stored key as it is.
        if (result != null && !"".equals(result))
        {
            try
            {
                JSONObject obj = new JSONObject(result);
                int code = obj.getInt("code");
                // Only code 1 stores a key; any other code is ignored without logging.
                switch (code)
                {
                // 成功获取数据
                    case 1:
                        JSONObject resObj = obj.getJSONObject("result");
                        SharedPreferences sp = context.getSharedPreferences(
                                "com.huawei.user", Context.MODE_APPEND);
                        SharedPreferences.Editor ed = sp.edit(); // 获取编辑器
                        ed.putString("userKey", resObj.getString("userKey"));
                        // commit writes the preference at once, so the retry in doRequest that
                        // runs next reads the new key.
                        ed.commit();
                        break;
                }
            }
            catch (JSONException e)
            {
            	MyLog.e(TAG, e.toString());
                e.printStackTrace();
            }
        }
        
    }

    /**
     * Plain GET of the given url without AppConfig.onServer or any signature; returns the body
     * with line breaks removed, or null on a non-200 status.
     */
    public static String doBaiduRequest(String request_url)
            throws MalformedURLException, IOException
    {
        URL url = new URL(request_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10 * 1000);
        conn.connect();
        int stutas = conn.getResponseCode();
        if (stutas == HttpURLConnection.HTTP_OK)
        {
            InputStream inStream = null;
            try
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                String content = "";
                while ((content = reader.readLine()) != null)
                {
                    builder.append(content);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (reader != null)
                {
                    reader.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }
        }
        else
        {
            MyLog.e(TAG, "the error code is" + stutas);
            return null;
        }
        return builder.toString();
    }

    /**
     * GETs a url built from its four parts and returns the body with CR and LF removed, but only
     * when the body's byte length matches the declared Content-Length; otherwise, or on a non-200
     * status, it returns null.
     */
    public static String doRequestAddShareModify(final String protocol,
            final String host, final int port, final String file)
            throws MalformedURLException, IOException
    {
        URL url = new URL(protocol, host, port, file);
        // url.getContent() opens its own connection and fetches the resource, separate from conn
        // below, before the logged text is built.
        Log.i(TAG, "url content is " + url.getContent());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10 * 1000);
        conn.connect();
        // getContentLength gives -1 when the server sends no Content-Length, and that case skips
        // the length check below.
        int length = conn.getContentLength();
        int stutas = conn.getResponseCode();
        if (stutas == HttpURLConnection.HTTP_OK )
        {
            InputStream inStream = null;
            try
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));

                // The body is read in 1024-char blocks instead of by lines so the CR and LF bytes
                // stay in the text; readLine would drop them and make the byte count smaller than
                // Content-Length.
                char[] chars = new char[1024];
                int count;
                while ((count = reader.read(chars)) != -1)
                {
                    builder.append(chars, 0, count);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {

                if (reader != null)
                {
                    reader.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }

            }

            // The decoded text is encoded back to UTF-8 to count bytes comparable to
            // Content-Length; e.g. a 2-char Chinese body counts 6 bytes and matches a declared
            // length of 6.
            int leng = builder.toString().getBytes("UTF-8").length;
            // A missing length (-1) or an exact match is accepted; a shorter read, for example
            // after an exception swallowed above, gives a different count and returns null.
            if(length < 0 || length == leng){
                 // Line breaks are stripped only after the length check, since they were counted
                 // in the byte total.
                 return builder.toString().replace("\r", "").replace("\n", "");
           }else{
                MyLog.e("error3", "the return data length is error");
                return null;
           }
        }
        else
        {
            MyLog.e("error3", "the error code is" + stutas);
            return null;
        }
    }

    /** 获取url返回的数据，以字符串的形式返回 **/
    public static String getFromHttp(String url)
            throws ClientProtocolException, IOException
    {
        // GETs the url as given, without AppConfig.onServer or a signature, and reads the body for
        // any status, so an error page also comes back as text.
        StringBuilder sb = new StringBuilder();
        HttpClient httpClient = new DefaultHttpClient();
        try
        {
            HttpGet httpGet = new HttpGet(url);
            // An exception from execute or from reading propagates to the caller after the finally
            // block below shuts the client down.
            HttpResponse response = httpClient.execute(httpGet);
            BufferedReader br = new BufferedReader(new InputStreamReader(response
                    .getEntity().getContent(), "UTF-8"));
            try
            {
                String line = br.readLine();
                while (line != null)
                {
                    sb.append(line);
                    line = br.readLine();
                }
            }
            finally
            {
                br.close();
            }
            return sb.toString();
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * android上传文件到服务器
     * 
     * @param uploadUrl
     *            上传url
     * @param srcPath
     *            上传文件在本地的绝对路径pathToOurFile
     * @throws IOException
     * */

    public static String uploadFile(Context context, String uploadUrl,
            String srcPath) throws MalformedURLException, IOException
    {
        // Sends the file at srcPath as one multipart part named "file" over a chunked POST and
        // returns the first line of the answer; every failure reaches the caller as an
        // IOException.
        String end = "\r\n";
        String twoHyphens = "--";
        // The same boundary is used in the Content-Type header and in the body markers; the part
        // starts with "--" + boundary and the body ends with "--" + boundary + "--".
        String boundary = "******";
        String result = "";
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());
        String strmd5 = mills + "mobile";
        // The signature is built the same way as in the form posts and appended to the url, so
        // uploadUrl must already hold a query string for the "&" to fit.
        String useruid = "&userKey=" + sp.getString("userKey", "") + "_" + mills + "_" + HashUtils.hash(strmd5);

        InputStream fis = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String userkey_url = uploadUrl + useruid;
        try
        {
            URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(userkey_url));
            Log.i(TAG, "uploadFile url=" + uploadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // Chunked streaming sends the body in 8 KiB chunks as it is written, so the file is
            // not buffered in memory to compute a Content-Length.
            httpURLConnection.setChunkedStreamingMode(8 * 1024);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            os = httpURLConnection.getOutputStream();
            dos = new DataOutputStream(os);
            dos.writeBytes(twoHyphens + boundary + end);
            // The file name is the text after the last "/"; "/x/y/b.jpg" gives "b.jpg", and a path
            // with no "/" is used whole.
            String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1);

            // getBytes uses the default charset, so a non-ASCII file name keeps all its bytes;
            // writeBytes would drop the high byte of every char.
            dos.write(("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + fileName + "\"" + end).getBytes());
            // The empty line ends the part headers; no Content-Type is given for the part, and the
            // file bytes follow at once.
            dos.writeBytes(end);
            fis = new FileInputStream(srcPath);

            // 设置每次写入8192bytes
            int bufferSize = 8 * 1024;
            byte[] buffer = new byte[bufferSize];

            // 切记，不要忘记flush否则服务器收不到完整的文件
            int length = -1;
            // Copies the file in blocks of up to 8192 bytes; an empty file writes no data and
            // still sends a valid multipart body.
            while ((length = fis.read(buffer)) != -1)
            {
                dos.write(buffer, 0, length);
            }
            dos.writeBytes(end);
            // CRLF closes the file data, then the closing boundary with a trailing "--" ends the
            // multipart body.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            // the chunked body ends here: closed only after the answer is read, it throws and the answer is lost
            dos.close();
            // 获取返回值
            is = httpURLConnection.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            // Only the first line of the answer is read; further lines are ignored, and an empty
            // answer gives null.
            result = br.readLine();

        }
        catch (Exception e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
            // An IOException is rethrown as is, and any other exception is wrapped in a new
            // IOException holding its text.
            if (e instanceof IOException)
            {
                throw (IOException) e;
            }
            throw new IOException(e.toString());
        }
        finally
        {

            if (br != null)
            {
                br.close();
            }
            if (isr != null)
            {
                isr.close();
            }
            if (is != null)
            {
                is.close();
            }
            if (fis != null)
            {
                fis.close();
            }
            if (dos != null)
            {
                dos.close();
            }
            if (os != null)
            {
                os.close();
            }

        }
        return result;
    }

    /**
     * android上传文件到服务器
     * 
     * @param uploadUrl
     *            上传url
     * @param imageArray
     *            上传的文件内容
     * @param srcPath
     *            文件路径，用于取文件名
     * @throws IOException
     * */

    public static String uploadFile(Context context, String uploadUrl,
            byte[] imageArray, String srcPath) throws MalformedURLException, IOException
    {
        // Sends the bytes in imageArray as the "file" part, naming it from srcPath; unlike the
        // path version, every failure is only logged and the method returns "" or what was read.
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        String result = "";
        // The path is URL-encoded with "/" restored so the name written by writeBytes below is
        // plain ASCII; e.g. "a/b c.png" becomes "a/b+c.png", and the name becomes "b+c.png".
        srcPath = URLEncoder.encode(srcPath, "UTF-8").replace("%2F", "/");
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());
        String strmd5 = mills + "mobile";
        String useruid = "&userKey=" + sp.getString("userKey", "") + "_" + mills + "_" + HashUtils.hash(strmd5);

        InputStream fis = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String userkey_url = uploadUrl + useruid;
        try
        {
            URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(userkey_url));
            HttpURLConnection httpURLConnection = (HttpURLConnection) url
                    .openConnection();
            // No streaming mode is set, so the connection buffers the whole body before sending
            // it.
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            os = httpURLConnection.getOutputStream();
            dos = new DataOutputStream(os);
            dos.writeBytes(twoHyphens + boundary + end);
            String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1);

            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + fileName + "\"" + end);
            dos.writeBytes(end);
            // The in-memory bytes are wrapped as a stream so the same 8 KiB copy loop as the file
            // version can be used.
            fis = new ByteArrayInputStream(imageArray);

            // 设置每次写入8192bytes
            int bufferSize = 8 * 1024;
            byte[] buffer = new byte[bufferSize];

            // 切记，不要忘记flush否则服务器收不到完整的文件
            int length = -1;
            while ((length = fis.read(buffer)) != -1)
            {
                dos.write(buffer, 0, length);
            }

            dos.writeBytes(end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            // 获取返回值
            is = httpURLConnection.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            // Only the first line of the answer is returned; when getInputStream throws, result
            // stays "".
            result = br.readLine();

        }
        catch (Exception e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        finally
        {

            if (br != null)
            {
                br.close();
            }
            if (isr != null)
            {
                isr.close();
            }
            if (is != null)
            {
                is.close();
            }
            if (fis != null)
            {
                fis.close();
            }
            if (dos != null)
            {
                dos.close();
            }
            if (os != null)
            {
                os.close();
            }
        }
        return result;
    }

    /**
     * android上传文件到服务器完成后发送消息通知服务器
     * 
     * @param http_url
     *            通知的url
     * */
    public static boolean sentUploadFileComplete(String http_url,
            UploadTrackResult uploadTrackResult) throws Exception
    {
        // Reports a finished upload: the track fields go into the url query, an almost empty
        // multipart body is posted, and true is returned only for a 200 status; exceptions are
        // logged and rethrown.
        HttpURLConnection conn = null;
        DataOutputStream dos = null;

        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        try
        {
            StringBuffer sbf = new StringBuffer();
            // Each field is appended only when VideoUtils.notN accepts it, so missing fields leave
            // their parameter out of the query entirely.
            if (VideoUtils.notN(uploadTrackResult.getFileUid()))
            {
                sbf.append("&fileUid=" + uploadTrackResult.getFileUid());
            }
            if (VideoUtils.notN(uploadTrackResult.getName()))
            {
                // Free-text fields (file name, nick name, image url, title, introduction) are
                // URL-encoded in UTF-8; id-like fields are appended as they are.
                sbf.append("&fileName="
                        + URLEncoder.encode(uploadTrackResult.getName(),"UTF-8"));
            }
            if (VideoUtils.notN(uploadTrackResult.getUid()))
            {
                sbf.append("&uid=" + uploadTrackResult.getUid());
            }
            if (VideoUtils.notN(uploadTrackResult.getLabelid()))
            {
                sbf.append("&labelId=" + uploadTrackResult.getLabelid());
            }
            if (VideoUtils.notN(uploadTrackResult.getCategoryId()))
            {
                sbf.append("&categoryId=" + uploadTrackResult.getCategoryId());
            }

            if (VideoUtils.notN(uploadTrackResult.getNickId()))
            {
                sbf.append("&nickId=" + uploadTrackResult.getNickId());
            }

            if (VideoUtils.notN(uploadTrackResult.getNickName()))
            {
                sbf.append("&nickName="
                        + URLEncoder.encode(uploadTrackResult.getNickName()
                        		,"UTF-8"));
            }

            if (VideoUtils.notN(uploadTrackResult.getImgUrl()))
            {
                sbf.append("&imgUrl="
                        + URLEncoder.encode(uploadTrackResult.getImgUrl() , "UTF-8"));
            }

            if (VideoUtils.notN(uploadTrackResult.getTitle()))
            {
                sbf.append("&title="
                        + URLEncoder.encode(uploadTrackResult.getTitle(), "UTF-8"));
            }

            if (VideoUtils.notN(uploadTrackResult.getLanguage()))
            {
                sbf.append("&language=" + uploadTrackResult.getLanguage());
            }

            if (VideoUtils.notN(uploadTrackResult.getIntroduction()))
            {
                sbf.append("&introduction="
                        + URLEncoder.encode(uploadTrackResult.getIntroduction()
                        		,"UTF-8"));
            }

            // http_url must already contain a "?" because every appended parameter starts with
            // "&"; AppConfig.onServer is not applied here.
            URL url = new URL(http_url + sbf.toString());
            Log.i(TAG, http_url + sbf.toString());
            conn = (HttpURLConnection) url.openConnection();
            // The 6 s read timeout bounds the wait for the answer after the body is sent.
            conn.setChunkedStreamingMode(8 * 1024);
            conn.setReadTimeout(6000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data;boundary=" + boundary);

            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(twoHyphens + boundary + end);
            // The part holds only a header line with the encoded file name; no blank line and no
            // data follow before the closing boundary.
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + URLEncoder.encode(uploadTrackResult
                            .getName(),"UTF-8") + "\"" + end);
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
            dos.flush();
            // getResponseCode sends the request and waits for the answer; the body of the answer
            // is not read.
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
        	MyLog.e(TAG, e.toString());
            throw e;
        }
        finally
        {
            if (dos != null)
                dos.close();

            if (conn != null)
                conn.disconnect();

        }
    }

    /**
     * @category 分享视频到邮箱
     * @param http_url
     *            请求的地址
     * @param title
     *            邮件标题
     * @param content
     *            内容
     * @param emailTo
     *            收信邮箱
     * */
    public static String doShareToEmailPost(Context context, String http_url,
            String uid, String infoId, String title, String content,
            String emailTo) throws Exception
    {
        // Sends a video share by email with every value in the url query and returns the first
        // line of a 200 answer, or null for any other status; exceptions are logged and rethrown.
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        BufferedReader reader = null;
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        // The key comes from the "videokey" preference, not from userKey, and is "" when missing.
        String key = sp.getString("videokey", "");
        String response = null;
        InputStream inStream = null;
        try
        {
            // title, content and emailTo are URL-encoded in UTF-8; key, uid and infoId are
            // appended as they are.
            String params = "&key=" + key + "&uid=" + uid + "&infoId=" + infoId
                    + "&title=" + URLEncoder.encode(title, "UTF-8") + "&content="
                    + URLEncoder.encode(content, "UTF-8") + "&emailTo=" + URLEncoder.encode(emailTo, "UTF-8");
            URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url) + params);
            Log.i(TAG, "doShareToEmailPost url=" + http_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Charset", "UTF-8");
            // No request method is set, so the connection uses its default, GET, and nothing is
            // written as a body.
            conn.connect();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                // Only the first line of the answer is kept; null when the body is empty.
                String line = reader.readLine();
                response = line;
            }

        }
        catch (Exception e)
        {
        	MyLog.e(TAG, e.toString());
            throw e;
        }
        finally
        {
            if (dos != null)
                dos.close();

            if (reader != null)
                reader.close();

            if (inStream != null)
                inStream.close();

            if (conn != null)
                conn.disconnect();
        }
        return response;
    }

    /**
     * POSTs to the url as given, with no body and no AppConfig.onServer, and returns the body with
     * line breaks removed, or null on a non-200 status.
     */
    public static String doVideoCommentPost(String request_url)
            throws IllegalStateException, IOException
    {

        URL url = new URL(request_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        // Every value travels in the url query; connect sends the POST with an empty body.
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(10 * 1000);
        conn.connect();
        int stutas = conn.getResponseCode();
        if (stutas == HttpURLConnection.HTTP_OK)
        {
            InputStream inStream = null;
            try
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                String content = "";
                while ((content = reader.readLine()) != null)
                {
                    builder.append(content);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {

                if (reader != null)
                {
                    reader.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }

        }
        else
        {
            MyLog.e(TAG, "the doRequest_video error code=" + stutas);
            return null;
        }
        return builder.toString();
    }

    /**
     * Casts a vote: user and vote ids travel in the url query with a fresh signature, while the
     * chosen options go in a form body; returns the body on 200 or "" otherwise.
     */
    public static String doPostVote(Context context, String request_url,
            String orguid, String userType, String vote_id, String opts,
            String opts_ids) throws IllegalStateException, IOException
    {
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);

        String mills = String.valueOf(System.currentTimeMillis());
        String strmd5 = mills + "mobile";
        String userKey = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strmd5);

        // request_url is used without AppConfig.onServer and must already hold a "?" for the "&"
        // parameters to form a query.
        StringBuilder paramsBuild = new StringBuilder(request_url);
        paramsBuild.append("&uid=" + orguid);
        paramsBuild.append("&userType=" + userType);
        paramsBuild.append("&userKey=" + userKey);
        paramsBuild.append("&vote_id=" + vote_id);
        Log.i(TAG, "the doPostVote url=" + request_url);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        HttpPost post = new HttpPost(paramsBuild.toString());
        String opts_str = "";
        try
        {
            // opts is percent-encoded here and once more by UrlEncodedFormEntity, so after form
            // decoding the server still sees it encoded once; "a b" becomes "a+b", then "a%2Bb" on
            // the wire.
            opts_str = URLEncoder.encode(opts, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            // If encoding fails, opts_str stays "" and an empty opts field is sent.
            e.printStackTrace();
            MyLog.e(TAG, e.toString());
        }
        params.add(new BasicNameValuePair("opts", opts_str));
        params.add(new BasicNameValuePair("opts_ids", opts_ids));
        Log.i(TAG, "doPostVote the params=" + params.toString());
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());
        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    // 上传错误信息
    public static String doPost(Context context, String http_url, String errorInfo) throws IllegalStateException, IOException
            
    {
        // Uploads one error report as the single form field "errorinfo", unsigned, and returns the
        // body on 200 or "" otherwise.
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost post = new HttpPost(com.huawei.it.xinsheng.main.util.AppConfig.onServer(http_url));
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        
        params.add(new BasicNameValuePair("errorinfo",errorInfo));
        Log.i(TAG, "doPost2 the params=" + params.toString());
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());
        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * Sends a medal request: uid, userType and a fresh signature go in the url query, maskId and
     * medal_id in the form body; returns the body on 200 or "" otherwise.
     */
    public static String doPostMedal(Context context, String http_url,
            int uid, int userType, String maskId, String medalId)
            throws IllegalStateException, IOException
    {
        String strResult = "";
        DefaultHttpClient httpClient = new DefaultHttpClient();
        SharedPreferences sp = context.getSharedPreferences("com.huawei.user",
                Context.MODE_APPEND);
        String mills = String.valueOf(System.currentTimeMillis());

        String strMd5 = mills + "mobile";
        String userKeyNew = sp.getString("userKey", "") + "_" + mills + "_"
                + HashUtils.hash(strMd5);

        // The url is used without AppConfig.onServer and must already hold a "?" for the appended
        // parameters.
        StringBuilder paramsBuild = new StringBuilder(http_url);

        paramsBuild.append("&uid=" + uid);
        paramsBuild.append("&userType=" + userType);
        paramsBuild.append("&userKey=" + userKeyNew);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        HttpPost post = new HttpPost(paramsBuild.toString());
        params.add(new BasicNameValuePair("maskId", maskId));
        params.add(new BasicNameValuePair("medal_id", medalId));
        Log.i(TAG, "doPostMedal the params=" + params.toString());
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

        HttpResponse response = httpClient.execute(post);
        if (response.getStatusLine().getStatusCode() == 200)
        {
            strResult = getStringFromHttp(response.getEntity());
        }
        httpClient.getConnectionManager().shutdown();
        return strResult;
    }

    /**
     * GETs the url after AppConfig.onServer and returns the body with line breaks removed, or null
     * on a non-200 status.
     */
    public static String commitModuleCount(String request_url)
            throws MalformedURLException, IOException
    {
        URL url = new URL(com.huawei.it.xinsheng.main.util.AppConfig.onServer(request_url));
        Log.i(TAG, "the doCommitModuleCount url=" + request_url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();

        conn.setRequestMethod("GET");
        // The connect timeout is 5 s here, half of the 10 s used by the other raw GETs in this
        // class.
        conn.setConnectTimeout( 5* 1000);
        conn.connect();
        // 获取返回码
        int stutas = conn.getResponseCode();
        if (stutas == HttpURLConnection.HTTP_OK)
        {
            // 获取以流的形式返回的数据
            InputStream inStream = null;
            try
            {
                inStream = conn.getInputStream();
                reader = new BufferedReader(new InputStreamReader(inStream,
                        "UTF-8"));
                String content = "";
                while ((content = reader.readLine()) != null)
                {
                    builder.append(content);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (reader != null)
                {
                    reader.close();
                }
                if (inStream != null)
                {
                    inStream.close();
                }
            }
        }
        else
        {
            MyLog.e(TAG, "the doCommitModuleCount error code=" + stutas);
            return null;
        }
        return builder.toString();
    }
    /**
     * 邮件提醒信息
     * **/
    public static ArrayList<MsgSetResult> getMsgSetting(Context context, int orguid, int userType ){
        
        // Loads the user's email-reminder settings as a list; every failure gives a list, never
        // null, so callers only have to check for emptiness.
        ArrayList<MsgSetResult> returnData = new ArrayList<MsgSetResult>();
        String uidPart = "&uid=" +  orguid;
        String userTypePart = "&userType=" + userType;
        // The fixed endpoint with mod=space and act=setlist gets uid and userType appended by
        // plain concatenation in getDecodeStr.
        String url = HttpRequstData.getDecodeStr("https://xinsheng.example/cn/index.php",
                "?app=mobile&mod=space",
                "&act=setlist", uidPart + userTypePart);
        
        String resultStr = new String();
        try
        {
            // doRequest may re-login and repeat the request; an IOException leaves resultStr
            // empty, which then fails JSON parsing and yields an empty list.
            resultStr =  HttpRequstData.doRequest(context, url);
        }
        catch (MalformedURLException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        
        //对返回的数据进行解析
        try{
            JSONObject jo = new JSONObject(resultStr);
            // Only code 1 fills the list; any other code skips to the final return with an empty
            // list.
            if(jo.getInt("code")==1){
                JSONArray rowsArr = jo.getJSONArray("result");
                int length = rowsArr.length();
                for(int i=0;i<length;i++){
                    MsgSetResult result = new MsgSetResult();
                    JSONObject rowObj = rowsArr.getJSONObject(i);
                    result.setType(rowObj.getString("type"));
                    result.setInfo(rowObj.getString("info"));
                    result.setValue(rowObj.getString("value"));
                    returnData.add(result);
                }
                // Each row must have type, info and value strings; a row missing one throws, and
                // the rows added before it are still returned by the final return.
                return returnData;
            }
        }catch(Exception e){
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return returnData;
    }
    
    /**
     * 邮件提醒信息配置
     * **/
    public static int commiteMsgSetting(Context context, int orguid, int userType, String type, String value){
        // Sends one reminder setting and returns the code field of the answer; 0 stands for every
        // failure, including an unparsable answer.
        int code = 0;
        String uidPart = "&uid=" +  orguid;
        String userTypePart = "&userType=" + userType;
        String typePart = "&type=" + type;
        String valuePart = "&value=" + value;
        // type and value are concatenated into the query without encoding, so they must already be
        // URL-safe.
        String url = HttpRequstData.getDecodeStr("https://xinsheng.example/cn/index.php",
                "?app=mobile&mod=space",
                "&act=updateSets", uidPart + userTypePart + typePart + valuePart);
        
        String resultStr = new String();
        try
        {
            resultStr =  HttpRequstData.doRequest(context, url);
        }
        catch (MalformedURLException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        
        //对返回的数据进行解析
        try{
            JSONObject jo = new JSONObject(resultStr);
            // The code field is returned as the server sent it, so callers compare it themselves,
            // e.g. against 1 as getMsgSetting does.
            code = jo.getInt("code");
        }catch(Exception e){
        	MyLog.e(TAG, e.toString());
            e.printStackTrace();
        }
        return code;
    }
}
