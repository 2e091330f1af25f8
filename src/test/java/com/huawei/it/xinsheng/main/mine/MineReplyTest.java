package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older mine screen's replies list the cards the user replied to. */
@RunWith(RobolectricTestRunner.class)
public class MineReplyTest {

    @Test
    public void aCardRepliedToIsListedInTheReplies() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");

        MineReplyActivity screen = Robolectric.buildActivity(MineReplyActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                .contains("The new canteen menu"), 10000);
    }
}
