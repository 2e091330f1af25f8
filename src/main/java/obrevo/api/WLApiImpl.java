/*
 * Implements WLApi by talking to a companion app whose package name, kept in scheme, is chosen
 * from the environment number. Every outgoing call first runs checkInstalled, which looks the
 * package up, checks its signatures through WLApiCommon and requires a minimum version code.
 * sendRequest then passes a bundle through MessageSender, while refreshCookie queries that app's
 * dispatcher content provider on a new thread. handleIntent accepts only intents carrying the
 * expected token, and stores the account from a response in AuthPreferences, where refreshCookie
 * later reads it.
 */
package obrevo.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.common.AuthPreferences;
import app.common.PackageUtil;
import messaging.MessageSender;
import obrevo.api.base.WLBaseReq;
import obrevo.api.model.WLRequest;
import obrevo.api.model.WLResponse;

/**
 * <p>Description: welink接口的默认实现</p>
 */
public class WLApiImpl implements WLApi {
	private static final String _TAG = "WLApiImpl";
	public Context appContext;
	public String appId;
	public String appSecret;
	public boolean checkSignature;
	// 本应用包名，当前未使用
	public String packageName;
	public String scheme;

	/**
	 * A null context or an empty appId or appSecret fails at construction, so the other methods
	 * use these fields without checks.
	 */
	public WLApiImpl (Context context, String appId, String appSecret, int env, boolean checkSignature) {
		if (context == null) {
			throw new IllegalArgumentException("input context is null.");
		}
		if (TextUtils.isEmpty(appId)) {
			throw new IllegalArgumentException("input appId is empty.");
		}
		if (TextUtils.isEmpty(appSecret)) {
			throw new IllegalArgumentException("input appSecret is empty.");
		}

		appContext = context.getApplicationContext();
		this.appId = appId;
		this.appSecret = appSecret;
		this.checkSignature = checkSignature;

		packageName = context.getPackageName();
		// scheme serves three purposes: it is the package checked in checkInstalled, the prefix of
		// the provider authority in refreshCookie, and the target package for MessageSender.
		scheme = PackageUtil.getServerPackageName(env);
	}

	@Override
	public void refreshCookie(final RefreshCookieCallback callback) {
        int installStatus = checkInstalled();
        // Status codes from checkInstalled (1, 2 or 3) reach onFailure on the caller's thread,
        // while every later outcome is reported from the worker thread.
        if(installStatus != 0) {
            Log.e(_TAG, "refreshCookie failed, not installed or signature check failed");
            callback.onFailure(installStatus);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                Bundle localData = new Bundle();
                // 添加账号
                String account = AuthPreferences.getInstance(getAppContext(WLApiImpl.this)).getString("account");
                localData.putString("account", TextUtils.isEmpty(account) ? "" : account);
                // 添加应用名称和版本
                localData.putString("appName", PackageUtil.getApplicationName(getAppContext(WLApiImpl.this)));
                localData.putInt("appVersionCode", PackageUtil.getApplicationVersionCode(getAppContext(WLApiImpl.this)));

                Bundle resultData;
                try {
                    // The provider authority is scheme followed by ".dispatcher", and the method
                    // name "refreshCookie" selects the operation.
                    resultData = getAppContext(WLApiImpl.this).getContentResolver()
                            .call(Uri.parse("content://" + getScheme(WLApiImpl.this) + ".dispatcher"),
                                "refreshCookie", null, localData);
                } catch (Exception e) {
                    // -5 means the provider call threw and -4 that it returned no bundle;
                    // otherwise a resultCode of 1 is success, and any other value is passed to
                    // onFailure unchanged.
                    callback.onFailure(-5);
                    return;
                }

                if(resultData == null) {
                    callback.onFailure(-4);
                    return;
                }

                int resultCode = resultData.getInt("resultCode");
                if(resultCode == 1) {
                    String cookie = resultData.getString("cookie");
                    callback.onResponse(cookie);
                } else {
                    callback.onFailure(resultCode);
                }
            }
        }).start();
	}

	@Override
	public int sendRequest(WLBaseReq req) {
        int installStatus = checkInstalled();
        // A nonzero status from checkInstalled is returned unchanged, and 0 means the message was
        // sent.
        if(installStatus != 0) {
            Log.e(_TAG, "sendReq to obrevo app failed, not installed or signature check failed");
            return installStatus;
        }

        Bundle bundle = new Bundle();
        req.writeToBundle(bundle);

        MessageSender.MessageData data = new MessageSender.MessageData();
        data.extras = bundle;
        // The appid query parameter carries this app's id alongside the request bundle.
        data.content = "obrevo://sendreq?appid=" + appId;
        data.obrevoPackageName = scheme;

        boolean result = MessageSender.sendMessage(appContext, data);
		// A failed send also maps to 3, the same code checkInstalled uses for an unsupported
		// version.
		return result ? 0 : 3;
	}

	@Override
	public boolean handleIntent(Intent intent, WLEventHandler handler) {
        // The expected token is scheme plus ".openapi.token"; an intent whose wl_token_key extra
        // does not match is rejected before its extras are read.
        if (!WLApiCommon.hasValidToken(intent, scheme +  ".openapi.token")) {
            Log.i(_TAG, "handleIntent fail, intent not from obrevo msg");
            return false;
        }

        // Type 2 builds a request for onReq and type 1 a response for onResp; a missing extra
        // defaults to 0, which, like any other value, returns false without calling the handler.
        int type = intent.getIntExtra("_wlapi_command_type", 0);
        switch (type) {
        case 2:
            WLRequest req = new WLRequest(intent.getExtras());
            handler.onReq(req);
            return true;
        case 1:
            WLResponse resp = new WLResponse(intent.getExtras());
            // Saving the response's account here is what lets a later refreshCookie send it.
            AuthPreferences.getInstance(appContext).putString("account", resp.account);
            handler.onResp(resp);
            return true;
        default:
            return false;
        }
	}


    /**
     * Returns 0 when the package is installed, its signatures pass and its version is supported;
     * it returns 1 if the package is not installed, 2 if the signature check fails, and 3 if the
     * version code is below 0x48.
     */
    public int checkInstalled() {
        PackageInfo info = null;
        try {
            PackageManager pm = appContext.getPackageManager();
            info = pm.getPackageInfo(scheme, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(_TAG, "isWLAppInstalled, exception: " + e.getMessage());
        }

        if(info == null) {
            return 1;
        }

        boolean isValidSignature = WLApiCommon.checkSignatures(appContext, info.signatures, checkSignature);
        if(!isValidSignature) {
            return 2;
        }

        if(isVersionSupported(info)) {
            return 0;
        }
        return 3;
    }

    public final boolean isVersionSupported(PackageInfo info) {
        int appVersion = info.versionCode;
        return appVersion >= 0x48;
    }

    // 用于匿名内部类，做涉及内部字段/方法调用
    public static Context getAppContext(WLApiImpl impl) {
        return impl.appContext;
    }

    // 用于匿名内部类，做涉及内部字段/方法调用
    public static String getScheme(WLApiImpl impl) {
        return impl.scheme;
    }
}
