/*
 * Auth request and response messages that convert between their fields and intent-extra Bundles
 * under fixed key names. A request is written with toBundle before sendReq launches the obrevo
 * app. handleIntent rebuilds an incoming request or response from the intent extras through the
 * Bundle constructors.
 */
package com.huawei.a.a.a.auth;

import android.os.Bundle;

import com.huawei.a.a.a.base.BaseRequest;
import com.huawei.a.a.a.base.BaseResponse;

public class AuthMessages {

  public static class AuthRequest extends BaseRequest {

    public AuthRequest() {
    }

    /**
     * Used by handleIntent for command type 2; the bundle must be non-null.
     */
    public AuthRequest(Bundle bundle) {
      fromBundle(bundle);
    }

    public String scope;
    public String state;
    public String secret;

    @Override
    public int getType() {
      // This value is what BaseRequest.toBundle writes as the command type.
      return 1;
    }

    @Override
    public void fromBundle(Bundle bundle) {
      super.fromBundle(bundle);
      this.scope = bundle.getString("_wlapi_sendauth_req_scope");
      // toBundle writes secret but nothing reads it back, so a request rebuilt from a bundle has a
      // null secret.
      this.state = bundle.getString("_wlapi_sendauth_req_state");
    }

    @Override
    public void toBundle(Bundle bundle) {
      super.toBundle(bundle);
      bundle.putString("_wlapi_sendauth_req_scope", this.scope);
      bundle.putString("_wlapi_sendauth_req_state", this.state);
      bundle.putString("_wlapi_sendauth_req_secret", this.secret);
    }
  }

  public static class AuthResponse extends BaseResponse {
    public String uuid;
    public String token;
    public String cookie;
    public String state;
    public String account;
    public String userType;
    public String magUserType;
    public String email;
    public String employeeNumber;
    public String userCn;
    public String userNameEn;
    public String userNameZh;
    public String mToken;

    public AuthResponse(){}

    /**
     * Used by handleIntent for command type 1. The superclass reads errCode, errStr, transaction
     * and openId first.
     */
    public AuthResponse(Bundle bundle) {
      fromBundle(bundle);
    }

    @Override
    public void fromBundle(Bundle bundle) {
      super.fromBundle(bundle);
      // An absent key leaves the matching field null.
      this.uuid = bundle.getString("_wlapi_sendauth_resp_uuid");
      this.token = bundle.getString("_wlapi_sendauth_resp_token");
      this.cookie = bundle.getString("_wlapi_sendauth_resp_cookie");
      this.state = bundle.getString("_wlapi_sendauth_resp_state");
      this.account = bundle.getString("_wlapi_sendauth_resp_account");
      this.userType = bundle.getString("_wlapi_sendauth_resp_usertype");
      this.magUserType = bundle.getString("_wlapi_sendauth_resp_magusertype");
      this.email = bundle.getString("_wlapi_sendauth_resp_email");
      this.employeeNumber = bundle.getString("_wlapi_sendauth_resp_employeenumber");
      this.userCn = bundle.getString("_wlapi_sendauth_resp_usercn");
      this.userNameEn = bundle.getString("_wlapi_sendauth_resp_usernameen");
      this.userNameZh = bundle.getString("_wlapi_sendauth_resp_usernamezh");
      this.mToken = bundle.getString("_wlapi_sendauth_resp_mtoken");
    }
  }
}
