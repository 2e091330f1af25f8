package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older circle home, as the circle hall opens it: its threads are listed and a tapped one opens. */
@RunWith(RobolectricTestRunner.class)
public class CircleContentListTest {

    @Test
    public void theCirclesThreadsAreListedAndOpen() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentListActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club");
        CircleContentListActivity screen = Robolectric.buildActivity(CircleContentListActivity.class, intent)
                .setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(screen.getWindow().getDecorView())
                    .contains("Saturday ride: 60 km by the lake");
        }, 10000);
        android.widget.ListView threads = (android.widget.ListView) ((com.huawei.it.xinsheng.circle.activity.fragment
                .CircleContentFragment) screen.getSupportFragmentManager().getFragments().get(0)).getScrollableView();
        int at = -1;
        for (int i = 0; i < threads.getCount(); i++) {
            if ("Saturday ride: 60 km by the lake".equals(threads.getItemAtPosition(i))) {
                at = i;
            }
        }
        threads.performItemClick(null, at, at);
        Intent card = AppServer.awaitStarted(CirleDetailActivity.class, 10000);
        assertEquals("5101", card.getStringExtra("card_tid"));
        assertEquals("301", card.getStringExtra("circle_id"));
    }
}
