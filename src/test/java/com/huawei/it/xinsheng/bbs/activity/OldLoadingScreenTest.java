package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older loading screen: a visitor's start (Public/gustlogin) loads the forum's categories and
 * classes (forum/topicClass, forum/forumClass) into the local tables and goes on to the home screen;
 * a signed-in start (Public/login) loads the user's masks too (space/maskList) and goes home, or to
 * the medal page when its mask in use has a medal to claim (space/do_medal); a refused login goes
 * back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OldLoadingScreenTest {

    @Test
    public void aVisitorsStartLoadsTheForumClassesAndGoesHome() throws Exception {
        AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).edit().putInt("userType", 0).commit();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        // The older app, whose start makes it, carries the older requests (HttpRequstData through MJet).
        XinshengApp.getInstance();

        Robolectric.buildActivity(LoginActivity.class).setup();
        AppServer.awaitStarted(MainActivity.class, 15000);

        TForumClassAdapter classes = new TForumClassAdapter(context);
        classes.open();
        ArrayList<ForumHeadClassResult> boards = classes.queryAllTClassResultData();
        classes.close();
        assertEquals("Tech talk", boards.get(0).getName());
        assertTrue(boards.size() >= 2);
        TClassAdapter categories = new TClassAdapter(context);
        categories.open();
        assertEquals("Mobile", categories.queryAllData("101").get(0).getTclassName());
        categories.close();
        assertEquals(1, context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).getInt("contentVersion", 0));
    }

    /** Starts the loading screen as a user of type 1 (the default): the signed-in user's or a refused start. */
    private static Context startSignedIn(String account, String password) throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        AppServer app = AppServer.start();
        if (account != null) {
            app.signIn(account, password);
        }
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        XinshengApp.getInstance();
        Robolectric.buildActivity(LoginActivity.class).setup();
        return context;
    }

    @Test
    public void aSignedInStartLoadsTheMasksAndGoesHome() throws Exception {
        Context context = startSignedIn("alice", "alice-pw");
        AppServer.awaitStarted(MainActivity.class, 15000);

        assertEquals(10001, context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).getInt("uid", 0));
        TNickListAdapter masks = new TNickListAdapter(context);
        masks.open();
        assertEquals("20001", masks.queryAllData().get(1).getMaskId());
        masks.close();
    }

    @Test
    public void aSignedInStartWithAMedalToClaimOpensTheMedalPage() throws Exception {
        startSignedIn("carol", "carol-pw");
        Intent toMedal = AppServer.awaitStarted(HonorGetActivity.class, 15000);
        assertEquals("20003", toMedal.getStringExtra("maskId"));
        assertEquals("51", toMedal.getStringExtra("medalId"));
    }

    @Test
    public void aRefusedLoginGoesBackToTheLoginScreen() throws Exception {
        Context context = startSignedIn(null, null);
        AppServer.awaitStarted(CustomerLoginActivity.class, 15000);
        assertEquals("-1", context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).getString("loginstatus", ""));
    }
}
