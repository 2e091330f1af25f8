package com.huawei.it.xinsheng.paper.activity;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older paper collections list the articles the user collected, and not the others. */
@RunWith(RobolectricTestRunner.class)
public class PaperCollectTest {

    @Test
    public void aCollectedArticleIsListedInThePaperCollections() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        app.call("paper/NewspaperMobileServlet?method=addCollection&infoId=9003", null, token);
        try {
            CollectActivity screen = Robolectric.buildActivity(CollectActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                    .contains("Portraits of the night shift"), 10000);
            org.junit.Assert.assertFalse(SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                    .contains("Letters from the field"));
        } finally {
            // The server is shared by all tests: the collection is taken back.
            app.call("paper/NewspaperMobileServlet?method=deleteCollection&collectionId=9003", null, token);
        }
    }
}
