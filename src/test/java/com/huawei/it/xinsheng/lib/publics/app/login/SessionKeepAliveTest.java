package com.huawei.it.xinsheng.lib.publics.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.Forum;

/**
 * The app's session refresh: once its cookie is 28 minutes old, the next request logs in again
 * (AutoLoginManager, trace CookieExpired), which keeps the sessions alive (app/user/v1/session), so the
 * sign-in's session lives on past the server's sessionMinutes.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionKeepAliveTest {

    @Test
    public void theRefreshKeepsTheSessionAlivePastSessionMinutes() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
        long settled = System.currentTimeMillis() + 2000;
        AppServer.await(() -> System.currentTimeMillis() > settled, 5000);

        // nearly sessionMinutes have passed on the server since the sign-in, and 29 minutes on the app's cookie clock
        JsonObject session = (JsonObject) ((Map<?, ?>) field("sessions").get(app.server.forum())).get(token);
        long aged = System.currentTimeMillis();
        long expiresAt = aged + 8000;
        synchronized (app.server.forum()) {
            session.addProperty("created", expiresAt - field("sessionMillis").getLong(app.server.forum()));
        }
        Field cookieTime = XsCookieManager.class.getDeclaredField("cookieTime");
        cookieTime.setAccessible(true);
        cookieTime.setLong(null, aged - 29 * 60_000L);

        // the user, away from the app all that time, comes back to its home
        home.pause().stop().restart().start().resume();
        AppServer.await(() -> session.get("created").getAsLong() >= aged, 8000);
        AppServer.await(() -> System.currentTimeMillis() > expiresAt + 1000, 10000);

        // past the time the sign-in's session had, it still names the user
        JSONObject info = app.call("xsperson/app/user/v1/users/info", null, token);
        assertTrue(info.toString(), info.has("data"));
        assertEquals("alice", info.getJSONObject("data").getString("userAccount"));
    }

    /** The server's sessions and its sessionMinutes, as the seed set them. */
    private static Field field(String name) throws ReflectiveOperationException {
        Field field = Forum.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
