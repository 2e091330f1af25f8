package com.huawei.it.xinsheng.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.LaunchActivity;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logging in: as a visitor, with a WeLink auth code, and again on a later start. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private AppServer app;

    @Before
    public void startServer() throws Exception {
        app = AppServer.start();
    }

    private CustomerLoginActivity loginScreen() {
        return Robolectric.buildActivity(CustomerLoginActivity.class).setup().get();
    }

    private Intent visitorLogin() throws Exception {
        CustomerLoginActivity login = loginScreen();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.mjet_guest_submit).performClick();

        Intent loading = AppServer.awaitStarted(LoginActivity.class, 2000);
        assertEquals(0, UserInfo.getUserType(-100));
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        return AppServer.awaitStarted(MainActivity2.class, 10000);
    }

    /** The home screen's headline tab shows the server's recommended cards. */
    @Test
    public void visitorLoginReachesHome() throws Exception {
        View home = Robolectric.buildActivity(MainActivity2.class, visitorLogin()).setup().get().getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        AppServer.await(() -> {
            home.findViewsWithText(found, "Notes from the cloud meetup", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 10000);
    }

    @Test
    public void secondStartLogsInWithoutTheLoginScreen() throws Exception {
        AppConfigs.setAgree(loginScreen(), true);
        visitorLogin();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        Intent loading = AppServer.awaitStarted(LoginActivity.class, 2000);
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        AppServer.awaitStarted(MainActivity2.class, 10000);
    }

    /**
     * The WeLink answer's auth code is exchanged at the ssotoken endpoint for an mtoken, the
     * user's session; the sign-in SDK's token login (LoginByMTokenV2) on the sign-in stand-in then
     * signs the user in, and the app goes on to its home screen.
     */
    @Test
    public void weLinkAuthCodeIsExchangedForTheUsersSession() throws Exception {
        app.signInHost(null);
        CustomerLoginActivity login = loginScreen();
        String code = app.call("signin/authcode", "account=alice", null).getJSONObject("data").getString("authCode");
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("WLEntryActivity_success").putExtra("authCode", code));

        Intent loading = AppServer.awaitStarted(LoginActivity.class, 2000);
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        AppServer.awaitStarted(MainActivity2.class, 10000);
        assertEquals("10001", UserInfo.getUserId());

        String session = MTokenManager.getMToken();
        assertEquals("alice", app.call("xsperson/app/user/v1/users/info", null, session)
                .getJSONObject("data").getString("userAccount"));
    }

    private CustomerLoginActivity typeAccount(String account, String password) {
        CustomerLoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.username)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.mjet_login_submit).performClick();
        return login;
    }

    /** The account typed in signs in through the sign-in SDK on the stand-in: the mine tab shows the user's name. */
    @Test
    public void accountLoginReachesHomeAsTheUser() throws Exception {
        app.signInHost("alice");
        typeAccount("alice", "alice-pw");

        Intent loading = AppServer.awaitStarted(LoginActivity.class, 10000);
        assertEquals(1, UserInfo.getUserType(-100));
        Robolectric.buildActivity(LoginActivity.class, loading).setup();
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class, AppServer.awaitStarted(MainActivity2.class, 10000))
                .setup().get();
        home.getXsBottomBarHolder().getRadioGroup().findViewById(R.id.rb_mainz_me).performClick();
        View root = home.getWindow().getDecorView();
        // the user's pen name (mask), as the mine tab's head shows it
        AppServer.await(() -> BoardListTest.find(root, "Alice") != null, 10000);
    }

    @Test
    public void emptyPasswordShowsThePrompt() {
        CustomerLoginActivity login = typeAccount("alice", " ");
        assertTrue(login.findViewById(R.id.password_prompted).isShown());
        assertEquals(null, shadowOf(login.getApplication()).getNextStartedActivity());
    }

    @Test
    public void refusedLoginShowsTheStandInsMessage() throws Exception {
        app.signInHost(null);
        CustomerLoginActivity login = typeAccount("alice", "alice-pw");
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && BoardListTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Wrong account or password") != null, 10000);
        assertFalse(login.isFinishing());
    }
}
