package com.huawei.mjet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.CookieManager;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.datastorage.MPShareStorage;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.utility.ServiceUrl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "LoginBundle" service that MPLoginManager, MPInternetLoginManager and MDMManage reach over the
 * message bus. initEx keeps the app's login parameters; loginWithNamePwd posts the user's name and
 * password to the server's LoginServlet (under ServiceUrl.getProxy), keeps the SSO cookie it sets
 * and the credentials for autoLogin; logout calls the LogoutServlet and drops the cookie. Each
 * answers on its callback with {"code", "msg", "type"}: code "200" and the server's user JSON as
 * msg, or the server's error code (the number in "errorInfo": "...(1090)") or HTTP status.
 */
public class LoginBundleImpl extends BaseServiceProvider {
    private static final String TAG = "LoginBundleImpl";
    private static final String PREFS = "mjet_login_bundle";

    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private Map<String, Object> initParams = new HashMap<String, Object>();

    public LoginBundleImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void initEx(Map<String, Object> params, IBinder resultCallback) {
        if (params != null) {
            initParams = new HashMap<String, Object>(params);
        }
        reply(resultCallback, result("200", "", type()));
    }

    public void loginWithNamePwd(String userName, String pwd, IBinder resultCallback) {
        Map<String, Object> result = login(userName, pwd);
        if ("200".equals(result.get("code"))) {
            SharedPreferences.Editor editor = prefs().edit();
            editor.putString("user", userName);
            editor.putString("password", MPEncode.getAESEncryptLocal(MPShareStorage.MJET_AES_KEY, pwd));
            editor.commit();
        }
        reply(resultCallback, result);
    }

    /** Logs in again with the credentials of the last successful login. */
    public void autoLogin(Map<String, Object> params, IBinder resultCallback) {
        String user = prefs().getString("user", "");
        String password;
        try {
            password = MPEncode.getAESDecryptLocal(MPShareStorage.MJET_AES_KEY, prefs().getString("password", ""));
        } catch (Exception e) {
            password = "";
        }
        if (user.length() == 0) {
            reply(resultCallback, result("1090", "no saved login", type()));
            return;
        }
        reply(resultCallback, login(user, password));
    }

    public void logout(boolean clearUserInfo, IBinder resultCallback) {
        String code = "200";
        String msg = "";
        try {
            Response response = client.newCall(new Request.Builder()
                    .url(ServiceUrl.getProxy(context) + "/m/Service/LogoutServlet")
                    .header("Cookie", MPLoginManager.getLocalCookie(context))
                    .post(new FormBody.Builder().build()).build()).execute();
            code = String.valueOf(response.code());
            msg = response.body() == null ? "" : response.body().string();
            response.close();
        } catch (IOException e) {
            LogTools.e(TAG, "logout request failed", e);
            code = "-1";
            msg = String.valueOf(e.getMessage());
        }
        MPLoginManager.clearLocalCookie(context);
        if (clearUserInfo) {
            prefs().edit().clear().commit();
        }
        reply(resultCallback, result(code, msg, type()));
    }

    private Map<String, Object> login(String userName, String pwd) {
        String url = ServiceUrl.getProxy(context) + "/m/Service/LoginServlet";
        FormBody.Builder form = new FormBody.Builder()
                .add("userName", userName == null ? "" : userName)
                .add("password", pwd == null ? "" : pwd);
        for (Map.Entry<String, Object> entry : initParams.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        try {
            Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
            try {
                String body = response.body() == null ? "" : response.body().string();
                if (response.code() != 200) {
                    return result(String.valueOf(response.code()), body, type());
                }
                String errorCode = errorCode(body);
                if (errorCode != null) {
                    return result(errorCode, body, type());
                }
                saveCookies(response.headers("Set-Cookie"));
                return result("200", body, type());
            } finally {
                response.close();
            }
        } catch (IOException e) {
            LogTools.e(TAG, "login request failed", e);
            return result("-1", String.valueOf(e.getMessage()), type());
        }
    }

    /** The code in an answer like {"errorInfo": "wrong password(1090)"}, or null. */
    static String errorCode(String body) {
        try {
            JSONObject json = new JSONObject(body);
            String errorInfo = json.optString("errorInfo", null);
            if (errorInfo == null) {
                return null;
            }
            int open = errorInfo.lastIndexOf('(');
            int close = errorInfo.lastIndexOf(')');
            return open >= 0 && close > open ? errorInfo.substring(open + 1, close) : "-1";
        } catch (JSONException e) {
            return "-1";
        }
    }

    private void saveCookies(List<String> cookies) {
        CookieManager cookieManager = CookieManager.getInstance();
        String proxy = ServiceUrl.getProxy(context);
        for (String cookie : cookies) {
            cookieManager.setCookie(proxy, cookie);
        }
        cookieManager.flush();
    }

    private String type() {
        return "false".equals(String.valueOf(initParams.get("uniportal"))) ? "intranet" : "uniportal";
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Map<String, Object> result(String code, String msg, String type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("msg", msg);
        map.put("type", type);
        return map;
    }

    static void reply(IBinder binder, Object result) {
        if (binder == null) {
            return;
        }
        IMBusAccessCallback callback = binder instanceof IMBusAccessCallback
                ? (IMBusAccessCallback) binder : IMBusAccessCallback.Stub.asInterface(binder);
        try {
            callback.onResult(new CallbackResults(result));
        } catch (RemoteException e) {
            LogTools.e(TAG, "callback failed", e);
        }
    }
}
