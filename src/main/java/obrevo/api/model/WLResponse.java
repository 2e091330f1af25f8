package obrevo.api.model;

import android.os.Bundle;

import obrevo.api.base.WLBaseResp;

/**
 * The ObreVo (WeLink) app's answer to an authorization request, read from the intent extras:
 * the account and user details, the login cookie and MToken, and the state sent with the request.
 */
public class WLResponse extends WLBaseResp {

    public String account;
    public String code;
    public String cookie;
    public String mToken;
    public String userType;
    public String magUserType;
    public String state;
    public String uuid;
    public String email;
    public String employeeNumber;
    public String userCn;
    public String userNameEn;
    public String userNameZh;

    public WLResponse(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        errCode = bundle.getInt("_wlapi_resp_err_code");
        account = bundle.getString("_wlapi_resp_account");
        code = bundle.getString("_wlapi_resp_code");
        cookie = bundle.getString("_wlapi_resp_cookie");
        mToken = bundle.getString("_wlapi_resp_mtoken");
        userType = bundle.getString("_wlapi_resp_user_type");
        magUserType = bundle.getString("_wlapi_resp_mag_user_type");
        state = bundle.getString("_wlapi_resp_state");
        uuid = bundle.getString("_wlapi_resp_uuid");
        email = bundle.getString("_wlapi_resp_email");
        employeeNumber = bundle.getString("_wlapi_resp_employee_number");
        userCn = bundle.getString("_wlapi_resp_user_cn");
        userNameEn = bundle.getString("_wlapi_resp_user_name_en");
        userNameZh = bundle.getString("_wlapi_resp_user_name_zh");
    }
}
