package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.login.CustomerLoginActivity;
import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.setting.MineSettingActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine tab's settings: a signed-in user logs out there, confirms, and is taken to the login screen as a visitor;
 * the sign-in stand-in ends the session, so the old cookie is a visitor's.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingTest {

    @Test
    public void loggingOutInTheSettingsLeadsToTheLoginScreenAndEndsTheSession() throws Exception {
        AppServer app = AppServer.start();
        String session = app.signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> BoardListTest.find(root, "General settings") != null, 10000);
        View entry = BoardListTest.find(root, "General settings");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        logOut(Robolectric.buildActivity(MineSettingActivity.class,
                AppServer.awaitStarted(MineSettingActivity.class, 2000)).setup().get());
        assertTrue(UserInfo.isVisitor() || UserInfo.getUserId().isEmpty() || "0".equals(UserInfo.getUserId()));
        AppServer.await(() -> account(app, session).isEmpty(), 5000);
    }

    /** After a WeLink sign-in the logout also sends the mtoken (MTokenLogout): its session ends and it logs in no more. */
    @Test
    public void loggingOutAfterAWeLinkSignInEndsTheTokensSession() throws Exception {
        AppServer app = AppServer.start();
        app.signInHost(null);
        CustomerLoginActivity login = Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
        String code = app.call("signin/authcode", "account=alice", null).getJSONObject("data").getString("authCode");
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("WLEntryActivity_success").putExtra("authCode", code));
        Robolectric.buildActivity(LoginActivity.class, AppServer.awaitStarted(LoginActivity.class, 2000)).setup();
        AppServer.awaitStarted(MainActivity2.class, 10000);
        String mtoken = MTokenManager.getMToken();
        assertEquals("alice", account(app, mtoken));

        logOut(Robolectric.buildActivity(MineSettingActivity.class).setup().get());
        AppServer.await(() -> account(app, mtoken).isEmpty(), 5000);
        assertEquals("failed", app.call("LoginByMTokenV2", "mtoken=" + mtoken, null).getString("login"));
    }

    /** Taps log out in the settings and confirms; the app goes to the login screen. */
    private static void logOut(MineSettingActivity settings) {
        settings.findViewById(R.id.ll_set_dropout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm).performClick();
        AppServer.awaitStarted(CustomerLoginActivity.class, 5000);
    }

    /** The account that the server takes a call with this session cookie for ("" for the visitor). */
    private static String account(AppServer app, String session) {
        try {
            return app.call("xsperson/app/user/v1/users/info", null, session).getJSONObject("data").getString("userAccount");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
