/*
 * Collects request parameters in insertion order and renders them as "key=value" pairs joined by
 * '&', for use as a url query head or tail. A request starts either with app/mod/act pairs or with
 * one "app?method" pair, and either start marks it as having an action, so toString drops the
 * leading '&'. The put methods then add device, version, user and key fields and return this for
 * chaining. Values come from UserInfo, UrlManager and AndroidUtils at the moment each put runs.
 * The static helpers build a throwaway instance from alternating key/value strings.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.os.Build;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.DigestUtils;

import z.td.component.utils.Logger2;

public class ReqParams {

    /**
     * LinkedHashMap keeps first-insertion order, so the output follows put order; putting a key
     * again replaces its value but keeps its place.
     */
    private Map<Object, Object> params;
    /**
     * When true, toString drops the leading '&' so the string can follow a url path directly.
     */
    private boolean hasAction;

    private static final String APP = "app";
    private static final String MOD = "mod";
    private static final String ACT = "act";
    private static final String UID = "uid";
    private static final String VERSION_CODE = "versioncode";
    private static final String USER_ID = "userId";
    private static final String USER_KEY = "userKey";
    private static final String USER_TYPE = "userType";
    private static final String DEVICE = "device";
    // 兼容 video接口
    private static final String KEY = "key";
    private static final String LANG = "lang";
    private static final String PHONE_CODE = "phoneCode";//手机id
    private static final String SYSTEM_CODE = "systemCode";//手机版本code
    private static final String VERSION_2 = "version";
    private static final String KEY_CODE = "keyCode";


    public ReqParams() {
        params = new LinkedHashMap<>();
        hasAction = false;
    }

    public ReqParams(String app, String mod, String act) {
        this();
        params.put(APP, app);
        params.put(MOD, mod);
        params.put(ACT, act);
        hasAction = true;
    }

    public ReqParams(String app, String method) {
        this();
        // The app becomes part of the first key: ("forum", "list") starts the string with
        // "forum?method=list".
        params.put(app + "?method", method);
        hasAction = true;
    }

    /**
     * Pairs with empty values are dropped, and the first '&' is always cut off, so at least one
     * pair must remain; substring(1) of an empty string throws.
     */
    public static String toHeadString(String... array) {
        ReqParams params = new ReqParams();
        return params.put(array).toHeadString();
    }

    public static Map toMap(String... array) {
        ReqParams params = new ReqParams();
        return params.put(array).params;
    }

    public ReqParams putDevice(int device) {
        // act is set only by the three-argument constructor; for other requests it is null and the
        // given device is kept.
        String act = (String) params.get(ACT);
        if (isRightAct(act)) {
            Logger2.info("putDevice", "device = " + act);
            // For the reply and add actions listed in isRightAct the argument is ignored, and 7 is
            // sent on HarmonyOS, 4 otherwise.
            device = AndroidUtils.isHarmonyOs() ? 7 : 4;
        }
        return put(DEVICE, device);
    }

    public ReqParams putKeyCode(int keyCode) {
        return put(KEY_CODE, keyCode);
    }

    public ReqParams putKeyCode(String keyCode) {
        return put(KEY_CODE, keyCode);
    }

    public ReqParams putKey(String key) {
        return put(KEY, key);
    }

    public ReqParams putLang(String lang) {
        return put(LANG, lang);
    }

    public ReqParams putPhoneCode(String phoneCode) {
        return put(PHONE_CODE, phoneCode);
    }

    public ReqParams putSystemCode(int systemCode) {
        return put(SYSTEM_CODE, systemCode);
    }

    public ReqParams putSystemInfo() {
        // Sends the app version code under both "version" and "versioncode", and sends as
        // phoneCode the device id passed through DigestUtils.stringSha256.
        return putVersion(AndroidUtils.getVersionCode())
                .putVersionCode(AndroidUtils.getVersionCode())
                .putDevice(4)
                .putPhoneCode(DigestUtils.stringSha256(DeviceUtils.getDeviceId(ThreadUtils.getContext())))
                .putSystemCode(Build.VERSION.SDK_INT);
    }

    //video接口参数
    public ReqParams putSystemInfo2() {
        return putDevice(4)
                .putVersion(AndroidUtils.getVersionCode())
                .putVersionCode(AndroidUtils.getVersionCode())
                .putKey(UserInfo.getVideoKey())
                .putLang("zh_CN");
    }

    public ReqParams putSystemInfo3() {
        return putVersion(AndroidUtils.getVersionCode())
                .putVersionCode(AndroidUtils.getVersionCode())
                .putDevice(4)
                .putSystemCode(Build.VERSION.SDK_INT);
    }

    public ReqParams putUserInfo() {
        // uid and keyCode both start as the user id. keyCode is later replaced by 0 for visitors
        // and for users without a key, and it keeps its place in the order.
        putUid(UserInfo.getUserId()).putKeyCode(UserInfo.getUserId());

        putUserType(UserInfo.getUserType());

        putUserKey(UrlManager.userKeyEn());

        putUserType(UserInfo.getUserType());

        //游客或未登录时 keyCode 传 0
        if (UserInfo.isVisitor() || TextUtils.isEmpty(UserInfo.getUserKey())) {
            putKeyCode(0);
        }
        return this;
    }

    public ReqParams putUserId(String userId) {
        return put(USER_ID, userId);
    }

    public ReqParams putUserId() {
        // Adds the user name only for a logged-in, non-visitor user with a key; otherwise the map
        // is left unchanged.
        if (!UserInfo.isVisitor() && !TextUtils.isEmpty(UserInfo.getUserKey())) {
            putUserId(UserInfo.getUserName());
        }
        return this;
    }

    public ReqParams putUid(String uid) {
        return put(UID, uid);
    }

    public ReqParams putUid(int uid) {
        return put(UID, uid);
    }

    public ReqParams putUid() {
        if (!UserInfo.isVisitor() && !TextUtils.isEmpty(UserInfo.getUserKey())) {
            putUid(UserInfo.getUserName());
        }
        return this;
    }

    public ReqParams putUserKey(String userKey) {
        return put(USER_KEY, userKey);
    }

    public ReqParams putUserType(int userType) {
        return put(USER_TYPE, userType);
    }

    public ReqParams putVersion(int version) {
        return put(VERSION_2, version);
    }

    public ReqParams putVersionCode(int versionCode) {
        return put(VERSION_CODE, versionCode);
    }

    public ReqParams setHasAction(boolean hasAction) {
        this.hasAction = hasAction;
        return this;
    }

    @Override
    public String toString() {
        String joined = jointStr();
        // Example: ("forum","topic","list") followed by putDevice(4) gives
        // "app=forum&mod=topic&act=list&device=4". Without an action, the same pairs keep the
        // leading '&'.
        return hasAction ? joined.substring(1) : joined;
    }

    private String toHeadString() {
        return jointStr().substring(1);
    }

    private String jointStr() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Object, Object> entry : params.entrySet()) {
            // Keys and values are appended as they are, with no url encoding.
            builder.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public ReqParams put(String... array) {
        // Reads the array as key, value, key, value. A trailing key without a value is ignored
        // because the loop stops before length - 1, and pairs with a null or empty value are
        // skipped. Example: ("a","1","b","","c") adds only a=1.
        int i = 0, count = array.length - 1;
        for (; i < count; i += 2) {
            if (TextUtils.isEmpty(array[i + 1]))
                continue;
            put(array[i], array[i + 1]);
        }
        return this;
    }

    public ReqParams put(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public ReqParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public ReqParams put(String key, int value) {
        params.put(key, value);
        return this;
    }

    private boolean isRightAct(String act) {
        return act != null && (act.equals("reply") || act.equals("postCommentReply")
            || act.equals("add") || act.equals("addTopicReply") || act.equals("addTopic"));
    }

    /** The pairs as a query tail to append to a url: ("a", "1") gives "&a=1". */
    public static String toTailString(String... array) {
        return new ReqParams().put(array).toString();
    }
}
