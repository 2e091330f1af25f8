package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.db.TClassAdapter;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older loading screen: a visitor's start (Public/gustlogin) loads the forum's categories and
 * classes (forum/topicClass, forum/forumClass) into the local tables and goes on to the home screen.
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
}
