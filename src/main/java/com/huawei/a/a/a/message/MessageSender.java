/*
 * Delivers a request to the obrevo app by launching a fixed activity in its package. The intent
 * carries the request bundle plus the caller's identity: package name, signing certificate
 * fingerprint, app label and version code. A true result only means the launch did not throw.
 */
package com.huawei.a.a.a.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.a.a.a.util.PackageUtil;

public class MessageSender {

  public static class MessageParams {

    /**
     * message content
     */
    public String content;

    public Bundle extras;

    public String obrevoPackageName;

    @Override
    public final String toString() {
      return "content:" + content
          + ", bundle:" + extras
          + ", obrevoPackageName:" + obrevoPackageName;
    }
  }

  public static boolean send(Context context, MessageParams msgparams) {
    // Only the context is checked here; msgparams must be non-null.
    if (context == null) {
      Log.e("MessageAct", "send fail, invalid argument");
      return false;
    }

    Intent intent = new Intent();
    intent.setClassName(msgparams.obrevoPackageName, "huawei.w3.ui.welcome.W3SplashScreenActivity");


    if (msgparams.extras != null) {
      // The request extras are added first, so the identity extras below overwrite any keys they
      // share.
      intent.putExtras(msgparams.extras);
    }
    intent.putExtra("_mmessage_appPackage", context.getPackageName());
    intent.putExtra("_mmessage_signature", PackageUtil.getSignature(context));
    intent.putExtra("_mmessage_content", msgparams.content);

    intent.putExtra("src", 203);
    intent.putExtra("target", 107);
    intent.putExtra("appName", PackageUtil.getApplicationName(context));
    intent.putExtra("appVersionCode", PackageUtil.getVersionCode(context));

    try {
      // NEW_TASK is needed because the context may be an application context rather than an
      // activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      context.startActivity(intent);
    } catch (Exception e) {
      Log.e("MessageAct", "send fail, ex = " + e.getMessage());
      return false;
    }

    Log.d("MessageAct", "send mm message, intent=" + intent);

    return true;
  }
}
