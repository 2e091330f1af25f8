package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older mine screen's threads list the cards the user wrote. */
@RunWith(RobolectricTestRunner.class)
public class MineThemeTest {

    @Test
    public void aWrittenCardIsListedInTheThreads() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");

        MineThemeActivity screen = Robolectric.buildActivity(MineThemeActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                .contains("Which phone do you test on?"), 10000);
    }
}
