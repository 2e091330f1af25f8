/* Stand-in for the WeLink login module (com.huawei.it.w3m.login, a sign-in service not served by any registry): called members only. There is no sign-in server, so a login refreshes nothing. */
package com.huawei.it.w3m.login.api;

public final class Login {
    private static final Login API = new Login();

    private Login() {
    }

    public static Login api() {
        return API;
    }

    /** Signs in again to renew the SSO cookies; false: not signed in. */
    public boolean syncLogin() {
        return false;
    }
}
