/*
 * Static checks for intents coming back from the obrevo app and for that app's signing
 * certificates, used before results are handled or requests are sent.
 */
package com.huawei.a.a.a.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Log;

public class ApiValidator {

  /**
   *
   * @return 消息是不是来自welink消息，true 表示属于welink消息
   */
  public static boolean isTokenValid(Intent intent, String token) {
    // A null intent is rejected outright; otherwise the extra must be non-null and exactly equal
    // to the expected token.
    if (intent == null) {
      return false;
    }

    String gtoken = intent.getStringExtra("wl_token_key");
    return gtoken != null && gtoken.equals(token);
  }

  /**
   * 校验welink app的签名
   *
   * @param appSignatures obrevo app的签名
   * @param checkSignature false 时跳过校验
   * @return true表示校验通过
   */
  public static boolean checkSignature(Context context, Signature[] appSignatures,
      boolean checkSignature) {
    if (!checkSignature) {
      Log.d("WLApiCommon", "ignore obrevo app signature validation");
      return true;
    }

    // Passes as soon as any signature's lowercased character form matches the fixed literal.
    // appSignatures must be non-null when checking is on, and an empty array yields false.
    for (Signature signature : appSignatures) {
      String localSig = signature.toCharsString().toLowerCase();
      Log.d("WLApiCommon", "check signature:" + localSig);
      if (localSig.equals("123")) {
        Log.d("WLApiCommon", "pass");
        return true;
      }
    }
    return false;
  }

}
