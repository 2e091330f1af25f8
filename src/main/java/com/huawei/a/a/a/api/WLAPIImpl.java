/*
 * Implements WLAPI against the obrevo app package chosen by the environment value. Outgoing
 * requests go out as an activity launch, and results come back as intents that are checked by
 * token and dispatched by command type. Cookie refresh calls the app's content provider on a
 * background thread. sendReq and refreshCookie both run checkInstalled first, so a missing app, a
 * failed signature check or a too-old version stops them with a code. The account from an auth
 * response is stored in AuthPreferences, and refreshCookie reads it back later.
 */
package com.huawei.a.a.a.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.a.a.a.auth.AuthMessages;
import com.huawei.a.a.a.base.BaseRequest;
import com.huawei.a.a.a.message.MessageSender;
import com.huawei.a.a.a.util.AuthPreferences;
import com.huawei.a.a.a.util.PackageUtil;

public class WLAPIImpl implements WLAPI {

  private Context context;
  private String appId;
  private String appSecret;
  private String packageName;
  private String obrevoPackage;
  private boolean checkSignature = false;

  WLAPIImpl(Context context, String appId, String appSecret, int environmentVal,
      boolean checkSignature) {
    Log.d("WLApiImpl", "<init>, appId = " + appId
        + ", appSecret = ***"
        + ", environmentVal = " + environmentVal
        + ", checkSignature = " + checkSignature);

    if (context == null) {
      throw new RuntimeException("input context is null.");
    }

    if (TextUtils.isEmpty(appId)) {
      throw new RuntimeException("input appId is empty.");
    }

    if (TextUtils.isEmpty(appSecret)) {
      throw new RuntimeException("input appSecret is empty.");
    }

    this.context = context.getApplicationContext();
    this.appId = appId;
    this.appSecret = appSecret;
    this.checkSignature = checkSignature;

    this.packageName = context.getPackageName();
    // Values outside 1 to 3 fall back to the same package as 1.
    this.obrevoPackage = PackageUtil.getEnvironmentPackage(environmentVal);
  }

  @Override
  public boolean handleIntent(Intent intent, WLEventListener eventListener) {
    // The expected token is the target package name plus a fixed suffix; an intent without that
    // exact extra is ignored and false is returned.
    if (!ApiValidator.isTokenValid(intent, obrevoPackage + ".openapi.token")) {
      Log.i("WLApiImpl", "handleIntent fail, intent not from obrevo msg");
      return false;
    }

    // Type 1 is parsed as an auth response and 2 as an auth request. Any other value, including
    // the default 0 when the extra is missing, returns false.
    int cmd = intent.getIntExtra("_wlapi_command_type", 0);
    boolean bSuccess = false;
    switch (cmd) {
      case 1:
        AuthMessages.AuthResponse authResp = new AuthMessages.AuthResponse(intent.getExtras());
        // Storing the account here is what lets refreshCookie send it later; eventListener must be
        // non-null.
        AuthPreferences.getInstance(context).put("account", authResp.account);
        eventListener.onResp(authResp);
        bSuccess = true;
        break;
      case 2:
        AuthMessages.AuthRequest authReq = new AuthMessages.AuthRequest(intent.getExtras());
        eventListener.onReq(authReq);
        bSuccess = true;
        break;
    }
    return bSuccess;
  }

  /**
   * @return 0 表示可用，1 未安装，2 签名校验失败，3 版本过低
   */
  public int checkInstalled() {
    // Codes follow the check order: 1 if the package lookup fails, 2 if the signature check fails,
    // 3 if the version is too low, else 0.
    PackageInfo packageInfo = null;
    try {
      packageInfo = context.getPackageManager().
          getPackageInfo(obrevoPackage, PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e("WLApiImpl", "isWLAppInstalled, exception: " + e.getMessage());
    }

    // 说明没有安装welink.
    if (packageInfo == null) {
      return 1;
    }

    if (!ApiValidator.checkSignature(context, packageInfo.signatures, checkSignature)) {
      return 2;
    }

    if (!isVersionSupported(packageInfo)) {
      return 3;
    }

    return 0;

  }

  private boolean isVersionSupported(PackageInfo packageInfo) {

    // 最低版本支持.
    if (packageInfo.versionCode < 72) {
      return false;
    }
    return true;
  }

  @Override
  public int sendReq(BaseRequest req) {
    // Install codes 1 to 3 are returned unchanged; code 3 is also returned below when the launch
    // fails.
    int errCode = checkInstalled();
    if (errCode != 0) {
      Log.e("WLApiImpl", "sendReq to obrevo app failed, not installed or signature check failed");
      return errCode;
    }

    Bundle data = new Bundle();
    req.toBundle(data);

    MessageSender.MessageParams msgParams = new MessageSender.MessageParams();
    msgParams.extras = data;
    msgParams.content = "obrevo://sendreq?appid=" + appId;
    msgParams.obrevoPackageName = this.obrevoPackage;

    if (MessageSender.send(context, msgParams)) {
      return 0;
    } else {
      return 3;
    }
  }


  @Override
  public void refreshCookie(final AuthCallback callback) {
    // On an install failure the callback runs synchronously on the calling thread. Every other
    // outcome reaches it on the new thread.
    final int errCode = checkInstalled();
    if (errCode != 0) {
      Log.e("WLApiImpl", "refreshCookie failed, not installed or signature check failed");
      callback.onFailure(errCode);
      return ;
    }

    new Thread(new Runnable() {
      @Override
      public void run() {
        Bundle bundle = new Bundle();
        String account = AuthPreferences.getInstance(context).get("account");
        bundle.putString("account", TextUtils.isEmpty(account) ? "" : account);
        bundle.putString("appName", PackageUtil.getApplicationName(context));
        bundle.putInt("appVersionCode", PackageUtil.getVersionCode(context));
        Bundle respBundle;
        try {
          respBundle = context.getContentResolver().call(
              Uri.parse("content://" + obrevoPackage + ".dispatcher"),
              "refreshCookie", null, bundle);
        } catch (Exception e) {
          // Any exception from the provider call maps to -5, and a null result maps to -4.
          callback.onFailure(-5);
          return;
        }

        if (respBundle == null) {
          callback.onFailure(-4);
          return;
        }

        // Only resultCode 1 delivers the cookie, which may be null. Any other value, including 0
        // when the key is absent, goes to onFailure.
        int resultCode = respBundle.getInt("resultCode");
        if (resultCode == 1) {
          String cookie = respBundle.getString("cookie");
          callback.onResponse(cookie);
        } else {
          callback.onFailure(resultCode);
        }
      }
    }).start();

  }
}
