/*
 * Drives device-management initialisation followed by automatic login, reporting the outcome
 * through the MDMCallBack given to the constructor. initMDMAndAutoLogin rejects non-ARM CPUs at
 * once with a local error map. Otherwise it writes the config value "mcloud_login_type" = "1" for
 * this package, and once that write completes it calls initExAsync with manifest metadata and
 * initCallbackBinder. A "200" code in the init result starts autoLoginAsync with
 * loginCallbackBinder, and the login result is passed to loginResult. Any other init code goes to
 * initFail.
 */
package com.huawei.mjet.utility.mdm;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.ConfigBundle;
import com.huawei.mjet.LoginBundleService;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.ManifestInfoUtils;
import com.huawei.mjet.utility.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * MDM manager
 *
 */
public class MDMManage {
    private static final String TAG = MDMManage.class.getSimpleName();
    /**
     * This code is put in the map sent to initFail when the CPU check fails, together with the
     * message "Only support ARM!" and an empty type.
     */
    private static final String MDM_LOGIN_20050001 = "MDM_LOGIN-20050001";//only support ARM error code

    private Context mContext;
    private MDMCallBack mCallBack;

    private MDMManage() {
    }

    /**
     * The callback is stored for both binders and for the CPU check, so it must be supplied before
     * initMDMAndAutoLogin runs.
     */
    public MDMManage(MDMCallBack mdmCallBack) {
        this.mCallBack = mdmCallBack;
    }

    /**
     * init callback
     */
    public IBinder initCallbackBinder = new IMBusAccessCallback.Stub() {

        // Treats the first element of the results as a string-to-string map. Because the test
        // calls "200".equals, a missing or null code is treated as a failure and the full map goes
        // to initFail.
        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            @SuppressWarnings("unchecked")
            Map<String, String> resultMap = (Map<String, String>) callbackResults.getResults()[0];
            String code = resultMap.get("code");
            String msg = resultMap.get("msg");
            String type = resultMap.get("type");
            Log.i(TAG, "init return " + "--code: " + code + " type:" + type + " msg: "
                    + (TextUtils.isEmpty(msg) ? "null" : msg));
            if ("200".equals(resultMap.get("code"))) {
                // The login result does not come back here but arrives asynchronously in
                // loginCallbackBinder.
                LoginBundleService.Proxy.asInterface().autoLoginAsync(null, null, loginCallbackBinder);
            } else {
                mCallBack.initFail(resultMap);
            }
        }
    };//init callback

    /**
     * MDM manager callback interface
     */
    public interface MDMCallBack {
        void initFail(Map<String, String> map);

        void loginResult(Map<String, String> map);
    }

    public void initMDMAndAutoLogin(final Context context) {
        mContext = context;
        // On a non-ARM CPU the service is never contacted, and the caller receives the same map
        // shape (code, msg, type) that a remote failure would produce.
        if (!PhoneUtils.isArmCPU()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("code", MDM_LOGIN_20050001);
            map.put("msg", "Only support ARM!");
            map.put("type", "");
            mCallBack.initFail(map);
            return;
        }
        String pkgName = context.getPackageName();
        String key = "mcloud_login_type";
        String value = "1";
        // The callback ignores both success and result, so initialisation starts once the config
        // write has finished, whether or not it succeeded.
        ConfigBundle.Proxy.asInterface().setValueAsync(new Callback<Boolean>() {
            @Override
            public void callResult(boolean success, Boolean result) {
                LoginBundleService.Proxy.asInterface().initExAsync(null, getInitMap(context), initCallbackBinder);
            }
        },pkgName, key, value);
    }

    /**
     * get initialization parameters of MDM
     *
     * @param context
     * @return
     */
    private Map<String, Object> getInitMap(Context context) {
        // The name and version are read as strings and buildCode as an int from the manifest
        // metadata, all under the keys the service receives.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appName", ManifestInfoUtils.getMetaDataStringValue(context, "appName"));
        map.put("appVersion", ManifestInfoUtils.getMetaDataStringValue(context, "appVersion"));
        map.put("buildCode", ManifestInfoUtils.getMetaDataIntValue(context, "buildCode"));
        // Only app type 3 sends "false"; every other type, for example 1, sends "true". The values
        // are strings, not booleans.
        if (AppConfiguration.getInstance().getAppType() != 3) {
            map.put("uniportal", "true");
        } else {
            map.put("uniportal", "false");
        }
        return map;
    }

    /**
     * login callback
     */
    public IBinder loginCallbackBinder = new IMBusAccessCallback.Stub() {
        // The message is rewritten only for the log line: empty becomes "null" and code "200"
        // becomes "success". The resultMap passed to loginResult is left unchanged.
        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            @SuppressWarnings("unchecked")
            Map<String, String> resultMap = (Map<String, String>) callbackResults.getResults()[0];
            String code = resultMap.get("code");
            String msg = resultMap.get("msg");
            String type = resultMap.get("type");
            msg = TextUtils.isEmpty(msg) ? "null" : msg;
            msg = "200".equals(code) ? "success" : msg;
            Log.i(TAG, "login return " + "--code: " + code + " type:" + type + " msg: " + msg);
            mCallBack.loginResult(resultMap);
        }
    };//login callback
}
