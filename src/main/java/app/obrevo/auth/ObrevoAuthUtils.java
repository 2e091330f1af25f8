/*
 * Starts a client-auth exchange with a companion app by launching its splash activity through an
 * explicit intent. sendRequest checks that the app is installed and has the AuthRequest write its
 * parameters into a Bundle. It then builds an AuthMessage, and sendIntent adds the caller's
 * package, signature digest, name and version code before starting the activity. Replies are
 * parsed into AuthCodeResponse.
 */
package app.obrevo.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.common.PackageUtil;

public abstract class ObrevoAuthUtils {
  /**
   *  找到welink APP获取Auth code activity，并启动
   *
   * @param ctx Context
   * @param authMessage AuthMessage
   */
  public static boolean sendIntent(Context ctx, AuthMessage authMessage) {
    // Only the context is checked; authMessage must not be null.
    if (ctx == null) {
      Log.e("Utils", "send fail, invalid argument");
      return false;
    }

    Intent intent = new Intent();
    intent.setClassName(authMessage.obrevoPackageName, "huawei.w3.ui.welcome.W3SplashScreenActivity");

    // Request extras are copied first, so the identity extras added below overwrite any keys with
    // the same name.
    if (authMessage.bundle != null) {
      intent.putExtras(authMessage.bundle);
    }

    String packageName = ctx.getPackageName();
    intent.putExtra("_wlapi_req_auth_from_app_package", packageName);

    intent.putExtra("_wlapi_req_auth_signature", PackageUtil.getSignatureSha256(ctx));
    intent.putExtra("_wlapi_req_auth_app_package", packageName);
    intent.putExtra("_wlapi_req_auth_content", authMessage.content);

    intent.putExtra("target", 109);
    intent.putExtra("appName", PackageUtil.getApplicationName(ctx));
    intent.putExtra("appVersionCode", PackageUtil.getApplicationVersionCode(ctx));

    // A failure to start, such as no matching activity, is logged and returned as false rather
    // than thrown.
    try {
      intent.setFlags(276824064);
      ctx.startActivity(intent);
    } catch (Exception e) {
      Log.e("Utils", "send fail, ex = " + e.getMessage());
      return false;
    }

    Log.d("Utils", "send message, intent=" + intent);
    return true;
  }

  /**
   * 发送请求到welink
   */
  public static int sendRequest(Context ctx, AuthRequest authRequest) {
    // Any nonzero install-check result is returned unchanged; 0 means sent, and 2 means the
    // activity could not be started.
    int result = PackageUtil.checkObrevoInstalled(ctx);
    if (result != 0) {
      Log.e("Utils", "sendReq to obrevo app failed, not installed check failed");
      return result;
    }

    Bundle bundle = new Bundle();
    authRequest.putParams(bundle);

    AuthMessage authMessage = new AuthMessage();

    authMessage.bundle = bundle;

    authMessage.content = ("obrevo://sendreq?appid=" + ctx.getPackageName());

    authMessage.obrevoPackageName = PackageUtil.getObrevoPackageName();

    if (!sendIntent(ctx, authMessage)) {
      return 2;
    }

    return 0;
  }


  /**
   * 内部类
   */
  public static class AuthMessage {
    public Bundle bundle;
    public String content;
    public String obrevoPackageName;

    @Override
    public final String toString() {
      return "content:"
          + this.content + ", bundle:"
          + this.bundle + ", obrevoPackageName:"
          + this.obrevoPackageName;
    }
  }


  /**
   * Reads the shared code and message through fromBundle, then the auth code; getType is 1.
   */
  public static class AuthCodeResponse extends AuthResponse {
    public String authCode;

    public AuthCodeResponse(Bundle bundle) {
      fromBundle(bundle);
      this.authCode = bundle.getString("_wlapi_resp_auth_code");
    }

    @Override
    public int getType() {
      return 1;
    }
  }


  /**
   * Command type 2; clientId is added after the base class writes the command type.
   */
  public static class ClientAuthRequest extends AuthRequest {
    public String clientId;

    @Override
    public int getCommandType() {
      return 2;
    }

    @Override
    public void putParams(Bundle bundle) {
      super.putParams(bundle);
      bundle.putString("_wlapi_req_auth_client_id", this.clientId);
    }
  }
}
