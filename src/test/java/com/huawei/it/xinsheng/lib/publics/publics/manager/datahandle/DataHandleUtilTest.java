package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import android.app.Activity;
import android.webkit.CookieManager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server's answers that end a session. */
@RunWith(RobolectricTestRunner.class)
public class DataHandleUtilTest {
    private AppServer app;

    @Before
    public void startServer() throws Exception {
        app = AppServer.start();
        AutoLoginManager.resetState();
    }

    /**
     * An expired session (errorCode 1000) starts the automatic login again; the sign-in SDK holds
     * no login of its own here (the session came from the stand-in's page), so the login screen opens.
     */
    @Test
    public void expiredSessionLogsInAgain() throws Exception {
        String session = app.call("signin/login", "account=alice&password=alice-pw", null)
                .getJSONObject("data").getString("hwsso_login");
        CookieManager.getInstance().setCookie("http://sso.example", "hwsso_login=" + session);
        app.server.forum().expireSession(session);

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        XsLoginManager.reqUserInfo(screen, "", new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject data) {
            }

            @Override
            public void onFail(String message) {
            }
        });
        AppServer.awaitStarted(CustomerLoginActivity.class, 10000);
    }
}
