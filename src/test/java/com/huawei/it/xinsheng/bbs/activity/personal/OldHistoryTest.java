package com.huawei.it.xinsheng.bbs.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older browsing history lists a thread that was read, and opens it again. */
@RunWith(RobolectricTestRunner.class)
public class OldHistoryTest {

    /** Alice signed in as the older start leaves her: her uid beside the key (Public/login), and her masks (space/maskList). */
    private static Context signedIn() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).edit().putInt("uid", 10001).commit();
        TNickListAdapter nicks = new TNickListAdapter(context);
        nicks.open();
        nicks.deleteAllData();
        TNickListResult mask = new TNickListResult();
        mask.setMaskId("20001");
        mask.setMaskName("Alice");
        mask.setStatus("1");
        mask.setCredit_score("0");
        mask.setIsTrueName("0");
        mask.setIsPubUser("0");
        nicks.insertTNickResult(new ArrayList<>(Collections.singletonList(mask)));
        nicks.close();
        return context;
    }

    @Test
    public void aReadThreadIsListedAndOpensAgain() throws Exception {
        Context context = signedIn();
        CardDetailActivity thread = Robolectric.buildActivity(CardDetailActivity.class,
                new Intent(context, CardDetailActivity.class).putExtra("card_tid", "5001")).setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(thread.getWindow().getDecorView()).contains("I use the one the customers use most.");
        }, 10000);
        // Leaving the thread (the back key finishes the screen) keeps the place read.
        thread.finish();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView forum = org.robolectric.util.ReflectionHelpers.getField(history, "forumListView");
        assertTrue(SearchMainActivityTest.texts(forum).contains("Which phone do you test on?"));
        forum.performItemClick(forum.getChildAt(0), 0, 0);
        Intent next = org.robolectric.Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5001", next.getStringExtra("card_tid"));
        // The thread's leaving trace (stats) lands before the next test.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aReadCircleThreadIsListedOnTheCirclePage() throws Exception {
        Context context = signedIn();
        CirleDetailActivity thread = Robolectric.buildActivity(CirleDetailActivity.class, new Intent(context, CirleDetailActivity.class)
                .putExtra("circle_name", "Cycling club").putExtra("circle_id", "301").putExtra("card_tid", "5101")).setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(thread.getWindow().getDecorView()).contains("Saturday ride: 60 km by the lake");
        }, 10000);
        thread.finish();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ListView circles = org.robolectric.util.ReflectionHelpers.getField(history, "circleListView");
        assertTrue(SearchMainActivityTest.texts(circles).contains("Saturday ride: 60 km by the lake"));
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }
}
