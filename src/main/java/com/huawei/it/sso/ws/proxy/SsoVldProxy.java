/*
 * Wraps the SOAP client behind one call. A proxy keeps an endpoint URL string. On every call,
 * validate asks a new SsoValidateServiceLocator for a service bound to that URL and converts the
 * remote result into a UserInfoBean through UMUtil. main is a manual check: it parses a
 * cookie-style string into a map and calls validate against a test endpoint.
 */
package com.huawei.it.sso.ws.proxy;

import com.huawei.it.sso.ws.SsoValidate;
import com.huawei.it.sso.ws.SsoValidateServiceLocator;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.net.URL;
import java.util.HashMap;

public class SsoVldProxy {

    public SsoVldProxy(String endpoint) {
        // A null endpoint is ignored, which leaves _endpoint at null.
        if (endpoint != null) {
            this._endpoint = endpoint;
        }
    }

    public static void main(String[] args) {

        HashMap Map = new HashMap();
        String cookieMap = "login_cip=PLACEHOLDER_LOGIN_CIP, hwsso_login=PLACEHOLDER_HWSSO_LOGIN, hwssot=PLACEHOLDER_HWSSOT, approot=/sso, lang=en, login_count=PLACEHOLDER_LOGIN_COUNT, login_uid=PLACEHOLDER_LOGIN_UID, login_sip=PLACEHOLDER_LOGIN_SIP, appid=0, login_failLoginCount=0, login_logFlag=in, authmethod=authfp, oneTeam_appMenu_x55720=1111110100011110010, login_sid=PLACEHOLDER_LOGIN_SID, LtpaToken=PLACEHOLDER_LTPA_TOKEN, appname=SSO TEST, JSESSIONID=PLACEHOLDER_JSESSIONID, appurl=http://localhost.vendor.example:9081/sso/getuser.do?handler=home, login_cname=PLACEHOLDER_LOGIN_CNAME, w3Token=PLACEHOLDER_W3TOKEN";
        // parse the "key=value, key=value" cookie string into the map
        String[] cookies = cookieMap.split(",");
        for (int i = 0; i < cookies.length; i++) {
            String[] pair = cookies[i].split("=", 2);
            if (pair.length > 1 && pair[1].length() > 0) {
                Map.put(pair[0].trim(), pair[1].trim());
            }
        }
        System.out.println("===="+Map);
        try {
            UserInfoBean userInfo = null;
            SsoVldProxy sso = new SsoVldProxy("http://sso-test.vendor.example/login/vws/services/SsoValidate");
            userInfo = sso.validate(Map, "INTERNET_USER");
            System.out.println(userInfo.getCn());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public UserInfoBean validate(HashMap Map,
                                 String userType) throws Exception {
        SsoValidateServiceLocator serviceLocator = new SsoValidateServiceLocator();
        // Each call builds a new locator and service; a malformed endpoint string surfaces as the
        // declared Exception.
        SsoValidate service = serviceLocator.getSsoValidate(new URL(this._endpoint));
        // A null remote result becomes null through UMUtil.
        return UMUtil.UserInfoBean4Validate2UserInfoBean(service.
                validate(Map, userType));

    }

    private String _endpoint = null;

}
