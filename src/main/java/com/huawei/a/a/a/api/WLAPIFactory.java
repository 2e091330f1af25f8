/*
 * Builds WLAPI instances and normalises the environment value first; WLAPIImpl's constructor then
 * rejects a null context or an empty id or secret.
 */
package com.huawei.a.a.a.api;

import android.content.Context;
import android.util.Log;

public class WLAPIFactory {

  public static WLAPI create(Context context, String appId, String appSecret,
      int environmentVal) {
    // Delegates with signature checking switched off.
    return create(context, appId, appSecret, environmentVal, false);
  }

  public static WLAPI create(Context context, String appId, String appSecret,
      int environmentVal, boolean checkSignature) {
    Log.d("WLAPIFactory", "createWLAPI, appId = " + appId
        + ", appSecret = ***"
        + ", environmentVal = " + environmentVal
        + ", checkSignature = " + checkSignature);

    // 只支持 1~3 的环境值，其余按 1 处理
    if (environmentVal < 1
        || environmentVal > 3) {
      // For example, 0 or 4 becomes 1, so only 1, 2 or 3 reach the implementation.
      environmentVal = 1;
    }

    return new WLAPIImpl(context, appId, appSecret, environmentVal, checkSignature);
  }
}
