/*
 * Holds the login result from the WeAccess server in one process-wide instance and persists it as
 * JSON text. parse fills the fields either from a server response or from the cached copy.
 * toJSONObject turns the fields back into JSON. saveToFile writes that JSON under one key of the
 * "login_info" preferences file, and init reads it back and parses it with fromLocal true. The
 * expected order is getInstance, then init at cold start, then parse for each server response
 * followed by saveToFile; the getters return whatever was last set.
 */
package com.huawei.mobile.weaccess.login;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录成功后保存的信息。<br>
 * 管理应用如果需要保存WeAccess登录成功后的信息数据，请保存该类的数据，并在应用冷启动时重新为该类赋值。
 *
 */
public class LoginUserInfo {

    private static final String TAG = "LoginUserInfo";

    private static final String CACHE_FILE = "login_info"; // 本地登录用户信息的文件名称
    private static final String CONTENT = "content";

    private static final String KEY_TOKEN = "token"; // 用户登录凭证
    private static final String KEY_UID = "uid"; // 用户SIP账号
    private static final String KEY_CLIENT_POLICY = "client_policy"; // 实时黑白名单信息
    private static final String KEY_LOGIN_GATEWAY = "login_gateway"; // 最优网关地址
    private static final String KEY_AUTO_ROUTE = "auto_route"; // 是否需要自动路由
    private static final String KEY_MAIN_GATEWAY = "main_gateway"; // 是否使用主网关登录
    private static final String KEY_OPT_GATEWAYS = "opt_gateways"; // 多局点列表
    private static final String KEY_PRIVATE = "private"; // 是否为专有云用户
    private static final String KEY_EXT = "ext"; // 外网-专网标识

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile LoginUserInfo instance = null;

    private String token;
    private String uid; // SIP 账号
    private BlackWhiteListInfo blackWhiteListInfo; // 实时黑白名单信息实体
    private String loginGateway; // 最优网关地址
    /**
     * Starts true, so a server response parsed before any local data is loaded always leaves
     * mainGateway false.
     */
    private boolean autoRoute = true; // 是否需要自动路由的标识
    private boolean mainGateway = false; // 是否使用主网关登录
    private JSONArray optGatewayList = null; // 后台返回的si id多局点列表
    private boolean privateValue = false; // 是否为专有云用户
    private ExtData extData; // 外网-专网

    private LoginUserInfo() {
    }

    /**
     * 单例模式
     */
    public static LoginUserInfo getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two objects.
        if (null == instance) {
            synchronized (LoginUserInfo.class) {
                if (null == instance) {
                    instance = new LoginUserInfo();
                }
            }
        }
        return instance;
    }

    /**
     * 解析从WeAccess服务器得到的信息，保存在该类中
     *
     * @param object   存放需要保存的数据的json实例
     * @param fromLocal 当前信息是否为本地获取，true是，false否--来自服务器
     * @return 解析成功返回true，失败返回false
     */
    public boolean parse(JSONObject object, boolean fromLocal) {
        if (null == object) {
            WeaccessLog.e(TAG, "LoginUserInfo parse error! object is " + object);
            return false;
        }
        // Writes go to the shared instance rather than this. A missing key gives an empty string
        // for string fields, false for boolean fields and null for the gateway array.
        instance.token = object.optString(KEY_TOKEN);
        instance.uid = object.optString(KEY_UID);
        // Only replaced when the key holds an object, so a response without a policy keeps the
        // previously parsed list.
        if (null != object.optJSONObject(KEY_CLIENT_POLICY)) {
            instance.blackWhiteListInfo = BlackWhiteListInfo
                    .parse(object.optJSONObject(KEY_CLIENT_POLICY));
        }
        instance.loginGateway = object.optString(KEY_LOGIN_GATEWAY); //第二层请求SI/服务器地址

        if (fromLocal) { //首先从本地文件获取
            // Cached data restores the saved flag directly instead of recomputing it.
            instance.mainGateway = object.optBoolean(KEY_MAIN_GATEWAY);
        } else { //服务器返回的信息
            // This must run before autoRoute is overwritten below, because it compares the
            // previous autoRoute with the new one. Example: the previous value is false and the
            // server now sends auto_route true, so mainGateway becomes true. A previous true, or a
            // new false, gives false.
            if ((!instance.autoRoute) && object.optBoolean(KEY_AUTO_ROUTE)) {
                instance.mainGateway = true;
                WeaccessLog.i(TAG, "Next login must use main gateway.");
            } else {
                instance.mainGateway = false;
            }
        }

        instance.autoRoute = object.optBoolean(KEY_AUTO_ROUTE); //是否继续自动路由
        instance.optGatewayList = object.optJSONArray(KEY_OPT_GATEWAYS); //多局点列表
        instance.privateValue = object.optBoolean(KEY_PRIVATE); //是否为专有云用户

        // As with client_policy, extData keeps its earlier value when the key is absent.
        if (null != object.optJSONObject(KEY_EXT)) {
            instance.extData = ExtData.parse(object.optJSONObject(KEY_EXT));
        }
        WeaccessLog.i(TAG, "Local login user data parse success!");
        return true;
    }

    /**
     * 保存登录成功后的信息到本地
     */
    public void saveToFile(Context context) {
        // toJSONObject builds a fresh object on each call, so the saved text reflects the current
        // fields.
        JSONObject saveObj = toJSONObject();
        if (null == saveObj) {
            WeaccessLog.e(TAG, "saveToFile error: no data to save.");
            return;
        }

        String content = saveObj.toString();
        if (null == context || TextUtils.isEmpty(content)) {
            WeaccessLog.e(TAG, "saveToFile error: context or content is null.");
            return;
        }

        // The commit result only decides whether the success line is logged; a failed write is not
        // reported to the caller.
        boolean isSaveSuccess = SharedPreferencesUtil.getInstance(context, CACHE_FILE)
                .commitString(CONTENT, content);
        if (isSaveSuccess) {
            WeaccessLog.i(TAG, "saveToFile success");
        }
    }

    /**
     * 应用冷启动时获取登录信息，初始化该类
     */
    public void init(Context context) {
        String content = SharedPreferencesUtil.getInstance(context, CACHE_FILE)
                .getString(CONTENT, null);
        if (TextUtils.isEmpty(content)) {
            //如果获取不到初始化内容，程序也不返回，影响初次使用逻辑
            WeaccessLog.e(TAG, "init error! no local data!");
        } else {
            try {
                // A malformed string throws in the JSONObject constructor before parse runs, which
                // leaves every field unchanged. fromLocal true restores mainGateway from the file.
                parse(new JSONObject(content), true);
                WeaccessLog.i(TAG, "init local login user data success!");
            } catch (JSONException e) {
                e.printStackTrace();
                WeaccessLog.e(TAG, "init error! " + e.getMessage());
            }
        }
    }

    /**
     * 将该类中数据解析为json
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            // org.json removes a key that is put with a null value, so an unset token, uid,
            // gateway or gateway list is left out and reads back as empty or null.
            object.put(KEY_TOKEN, token);
            object.put(KEY_UID, uid);
            if (null != blackWhiteListInfo) {
                object.put(KEY_CLIENT_POLICY, blackWhiteListInfo.toJSONObject());
            }
            object.put(KEY_LOGIN_GATEWAY, loginGateway);
            object.put(KEY_OPT_GATEWAYS, optGatewayList);
            object.put(KEY_AUTO_ROUTE, autoRoute);
            object.put(KEY_PRIVATE, privateValue);
            if (null != extData) {
                object.put(KEY_EXT, extData.toJSONObject());
            }
            // main_gateway is written so that parse with fromLocal true can restore it; the server
            // branch of parse never reads this key.
            object.put(KEY_MAIN_GATEWAY, mainGateway);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 返回登录凭证
     */
    public String getToken() {
        return this.token;
    }

    /**
     * 返回登录用户的uid
     */
    public String getUid() {
        return this.uid;
    }

    /**
     * 返回黑白名单信息
     */
    public BlackWhiteListInfo getBlackWhiteListInfo() {
        return this.blackWhiteListInfo;
    }

    /**
     * 返回登录网关地址
     */
    public String getLoginGateway() {
        return this.loginGateway;
    }

    /**
     * 返回需要重定位网关的列表
     */
    public JSONArray getOptGatewayList() {
        return this.optGatewayList;
    }

    /**
     * 判断是否需要自动路由
     *
     * @return true表示需要自动路由，false不需要自动路由
     */
    public boolean isAutoRoute() {
        return autoRoute;
    }

    /**
     * 判断当前用户是否为专有云用户
     * @return true是专有云用户，false不是专有云用户
     */
    public boolean isPrivate() {
        return privateValue;
    }

    /**
     * 返回外网-专网信息
     */
    public ExtData getExtData() {
        return extData;
    }

    /**
     * 判断是否需要主网关登录
     *
     * @return true表示需要主网关登录，false不需要主网关登录，可选择次网关
     */
    public boolean isUseMainGateway() {
        return mainGateway;
    }

}
