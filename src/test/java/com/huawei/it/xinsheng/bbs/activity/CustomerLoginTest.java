package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.mjet.login.multiform.MPLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older sign-in screen: the visitor entry goes on through the start screen as a login; an account and its
 * password sign in through MJet's login (LoginServlet on MJet's server, the replacement), a wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerLoginTest {

    @Test
    public void theVisitorEntryStartsTheLogin() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLoginActivity.class);
        CustomerLoginActivity screen = Robolectric.buildActivity(CustomerLoginActivity.class, intent).setup().get();
        screen.findViewById(R.id.mjet_guest_submit).performClick();

        Intent next = AppServer.awaitStarted(StartActivity.class, 5000);
        assertEquals("login", next.getStringExtra("loginType"));
        assertTrue(screen.isFinishing());
    }

    private static CustomerLoginActivity logIn(String account, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLoginActivity.class);
        CustomerLoginActivity screen = Robolectric.buildActivity(CustomerLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.username)).setText(account);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.mjet_login_submit).performClick();
        return screen;
    }

    @Test
    public void aStoredAccountSignsInAndGoesOnToTheStart() throws Exception {
        AppServer app = AppServer.start();
        CustomerLoginActivity screen = logIn("alice", "alice-pw");
        // the store holds a newer release: MJet offers it after the login, and the user leaves it for later
        AppServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000);
        Button later = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(screen.getString(R.string.mjet_alert_update_cancel), later.getText().toString());
        later.performClick();

        Intent next = AppServer.awaitStarted(StartActivity.class, 15000);
        assertEquals("login", next.getStringExtra("loginType"));
        assertEquals("alice", UserSession.getAccount(screen));
        // the session that the login opened goes with the older requests (MJet's cookie): the server knows alice
        String cookie = MPLoginManager.getLocalCookie(screen);
        String token = cookie.substring(cookie.indexOf("hwsso_login=") + "hwsso_login=".length()).split(";")[0];
        assertEquals(10001, app.call("index.php?app=mobile&mod=Public&act=login", null, token)
                .getJSONObject("result").getInt("uid"));
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        AppServer.start();
        CustomerLoginActivity screen = logIn("alice", "not-her-password");

        AppServer.await(() -> ShadowToast.getLatestToast() != null, 15000);
        assertEquals(screen.getString(R.string.mjet_login_toast_text_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void aPasswordTypedOverTheRememberedOneIsTheOneSent() throws Exception {
        AppServer.start();
        // alice signed in before and her password was kept: the screen shows it masked
        RuntimeEnvironment.getApplication().getSharedPreferences("xinsheng_old_session", Context.MODE_PRIVATE).edit()
                .putString("account", "alice").putString("password", "alice-pw").putString("loginState", "-1").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerLoginActivity.class);
        CustomerLoginActivity screen = Robolectric.buildActivity(CustomerLoginActivity.class, intent).setup().get();
        EditText password = screen.findViewById(R.id.password);
        assertEquals("********", password.getText().toString());
        // the masked text is selected and typed over, so the field is never empty
        password.setText("not-her-password");
        screen.findViewById(R.id.mjet_login_submit).performClick();

        AppServer.await(() -> ShadowToast.getLatestToast() != null, 15000);
        assertEquals(screen.getString(R.string.mjet_login_toast_text_failed), ShadowToast.getTextOfLatestToast());
    }
}
