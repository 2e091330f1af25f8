package com.huawei.it.xinsheng.news.activity.pushmsg;

import static org.junit.Assert.assertFalse;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older push notices: the system messages list the user's system notices, not the @ or comment ones. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgTest {

    @Test
    public void theSystemMessagesListTheUsersSystemNotices() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        SystemMsgActivity screen = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                .contains("Your medal Early bird was granted"), 10000);
        assertFalse(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Bob mentioned you"));
    }
}
