package app.network;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shared OkHttp client keeps the session cookie that the server sets in its persistent cookie
 * jar: a client built after release() (developer mode does that) still calls as the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientHolderTest {
    @Test
    public void sessionCookieOutlivesTheClient() throws Exception {
        AppServer app = AppServer.start();
        // the shared client of a new process: its cookie jar keeps cookies in this run's preferences
        HttpClientHolder.getInstance().release();
        String code = app.call("signin/authcode", "account=alice", null).getJSONObject("data").getString("authCode");
        Intent loading = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("authCode", code);
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        // the code is exchanged for the session; the sign-in SDK's https login then fails here
        AppServer.awaitStarted(CustomerLoginActivity.class, 10000);

        HttpClientHolder.getInstance().release();
        JSONObject[] user = new JSONObject[1];
        XsLoginManager.reqUserInfo(RuntimeEnvironment.getApplication(), "test", new XsLoginManager.OnLoginListener() {
            @Override
            public void onSucceed(JSONObject objData) {
                user[0] = objData;
            }

            @Override
            public void onFail(String message) {
                try {
                    user[0] = new JSONObject().put("failed", message);
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
        });
        AppServer.await(() -> user[0] != null, 10000);
        assertEquals(user[0].toString(), "alice", user[0].optString("userAccount"));
    }
}
