package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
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

    @Test
    public void oneWhoIsNotAMemberJoinsFromTheHeader() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("carol", "carol-pw");
        String leave = "index.php?app=mobile&mod=Group&act=joinGroup&gid=301&isJoin=0";
        app.call(leave, null, token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleContentListActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club");
        CircleContentListActivity screen = Robolectric.buildActivity(CircleContentListActivity.class, intent)
                .setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("+\u52a0\u5165\u5708\u5b50");
        }, 10000);
        assertTrue(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("\u5173\u6ce8:2\u4eba"));
        try {
            screen.findViewById(R.id.cancel_attention).performClick();
            AppServer.await(() -> {
                ShadowLooper.idleMainLooper();
                return screen.findViewById(R.id.lly_add_group).getVisibility() == View.GONE;
            }, 10000);
            String popedoms = app.call("index.php?app=mobile&mod=Group&act=getPopedoms&gid=301", null, token).toString();
            assertTrue(popedoms, popedoms.contains("{\"type\":\"join_group\",\"name\":\"join\",\"status\":\"0\"}"));
        } finally {
            app.call(leave, null, token);
        }
    }
}
