package com.huawei.it.xinsheng.wlapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.CheckBox;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.login.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeLink login: the login screen's WeLink button asks the WeLink app for an auth code; WeLink's
 * answer comes to AuthV2Activity, which hands the code to the login screen for the exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthV2ActivityTest {
    @Test
    public void weLinkAnswerReachesTheLoginScreen() throws Exception {
        AppServer app = AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ConfigInfoManager.Companion.reqConfigInfo(context).execute();
        AppServer.await(ConfigInfoManager.Companion::isObrevoLogin, 15000);
        PackageInfo weLink = new PackageInfo();
        weLink.packageName = "com.huawei.works";
        shadowOf(context.getPackageManager()).installPackage(weLink);
        // the app is signed, as every installed app is (the request carries its signature's hash)
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2, 3})};

        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.mjet_login_obrevo).performClick();

        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("huawei.w3.ui.welcome.W3SplashScreenActivity", request.getComponent().getClassName());
        assertEquals(context.getPackageName(), request.getStringExtra("_wlapi_req_auth_from_app_package"));
        assertTrue(request.getStringExtra("_wlapi_req_auth_content").endsWith("appid=" + context.getPackageName()));
        assertEquals(32 * 3 - 1, request.getStringExtra("_wlapi_req_auth_signature").length());

        String code = app.call("signin/authcode", "account=alice", null).getJSONObject("data").getString("authCode");
        Intent answer = new Intent(context, AuthV2Activity.class)
                .putExtra("_wlapi_resp_code", 0)
                .putExtra("_wlapi_resp_auth_code", code);
        assertTrue(Robolectric.buildActivity(AuthV2Activity.class, answer).setup().get().isFinishing());

        // the login screen hands the code on for the exchange (LoginActivityTest goes on from here)
        assertEquals(code, AppServer.awaitStarted(LoginActivity.class, 5000).getStringExtra("authCode"));
    }
}
