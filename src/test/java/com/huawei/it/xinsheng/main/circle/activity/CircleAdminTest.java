package com.huawei.it.xinsheng.main.circle.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older circle admin screen lists the circle's owner and administrators, not its plain members. */
@RunWith(RobolectricTestRunner.class)
public class CircleAdminTest {

    @Test
    public void theCircleOwnerIsListedAndAMemberIsNot() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentAdminActivity.class)
                .putExtra("gid", "301");
        CircleContentAdminActivity screen = Robolectric.buildActivity(CircleContentAdminActivity.class, intent)
                .setup().get();
        AppServer.await(() -> screen.listView.getAdapter() != null
                && SearchMainActivityTest.texts(screen.listView).contains("Alice"), 10000);
        assertFalse(SearchMainActivityTest.texts(screen.listView).contains("Bob"));
    }
}
