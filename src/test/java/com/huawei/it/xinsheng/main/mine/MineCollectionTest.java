package com.huawei.it.xinsheng.main.mine;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older mine screen's collections list the cards the user collected. */
@RunWith(RobolectricTestRunner.class)
public class MineCollectionTest {

    @Test
    public void aCollectedCardIsListedInTheCollections() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        app.call("index.php?app=mobile&mod=space&act=addCollection", "tid=5002", token);

        try {
            MineCollectionActivity screen = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                    .contains("The new canteen menu"), 10000);
        } finally {
            // The server is shared by all tests: the card's collection is taken back (CardJobsTest collects it).
            app.call("index.php?app=mobile&mod=space&act=deleteCollection", "id=5002", token);
        }
    }
}
