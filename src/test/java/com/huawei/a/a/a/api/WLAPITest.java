package com.huawei.a.a.a.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.a.a.a.auth.AuthMessages;
import com.huawei.a.a.a.base.BaseRequest;
import com.huawei.a.a.a.base.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * WeLink app-to-app auth: the request goes to the WeLink app of the chosen environment once it is
 * installed in a supported version, and its reply (carrying that app's token) reaches the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WLAPITest {

    @Test
    public void sendsTheAuthRequestAndHandsOnTheReply() {
        Application app = RuntimeEnvironment.getApplication();
        WLAPI api = WLAPIFactory.create(app, "xinsheng", "secret", 2);
        AuthMessages.AuthRequest request = new AuthMessages.AuthRequest();
        request.scope = "user_info";
        request.state = "s1";
        assertEquals(1, api.sendReq(request)); // WeLink is not installed

        PackageInfo welink = new PackageInfo();
        welink.packageName = "com.huawei.works.uat";
        welink.versionCode = 80;
        shadowOf(app.getPackageManager()).installPackage(welink);
        assertEquals(0, api.sendReq(request));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.huawei.works.uat", sent.getComponent().getPackageName());
        assertEquals("obrevo://sendreq?appid=xinsheng", sent.getStringExtra("_mmessage_content"));
        assertEquals("s1", sent.getStringExtra("_wlapi_sendauth_req_state"));

        final BaseResponse[] answer = new BaseResponse[1];
        WLEventListener listener = new WLEventListener() {
            @Override
            public void onReq(BaseRequest req) {
            }

            @Override
            public void onResp(BaseResponse resp) {
                answer[0] = resp;
            }
        };
        Intent reply = new Intent().putExtra("_wlapi_command_type", 1)
                .putExtra("_wlapi_sendauth_resp_account", "zhang3")
                .putExtra("_wlapi_sendauth_resp_state", "s1");
        assertFalse(api.handleIntent(reply, listener)); // not from WeLink
        reply.putExtra("wl_token_key", "com.huawei.works.uat.openapi.token");
        assertTrue(api.handleIntent(reply, listener));
        assertEquals("zhang3", ((AuthMessages.AuthResponse) answer[0]).account);
        assertEquals("s1", ((AuthMessages.AuthResponse) answer[0]).state);
    }
}
