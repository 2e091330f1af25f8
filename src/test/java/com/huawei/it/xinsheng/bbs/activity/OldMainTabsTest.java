package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.fragement.BbsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older home screen opens on the hotspot tab; its forum tab's button shows the forum in its place. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTabsTest {

    @Test
    public void theForumTabReplacesTheHotspot() throws Exception {
        AppServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("hotspot_fragment").isHidden());
        assertTrue(fragments.findFragmentByTag("bbs_fragment").isHidden());

        main.findViewById(R.id.rb_mainz_bbs).performClick();
        AppServer.await(() -> !fragments.findFragmentByTag("bbs_fragment").isHidden(), 5000);
        assertTrue(fragments.findFragmentByTag("hotspot_fragment").isHidden());
    }

    /**
     * After a visitor's start (which keeps the boards), the forum tab's first page lists the recommended cards
     * (forum/recomList) and the next one a board's cards (forum/topicList); each page's visit is counted.
     */
    @Test
    public void theForumTabListsTheRecommendedCardsAndABoardsCards() throws Exception {
        AppServer app = AppServer.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).edit().putInt("userType", 0).commit();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        XinshengApp.getInstance();
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppServer.awaitStarted(MainActivity.class, 15000);
        int recommendVisits = visits(app, "forum/list/recommend");
        int boardVisits = visits(app, "forum/list/101");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mainz_bbs).performClick();
        BbsFragment forum = main.getBbsFragment();
        AppServer.await(() -> forum.getView() != null
                && SearchMainActivityTest.texts(forum.getAdapter().getItem(0).getView()).contains("Which phone do you test on?"), 15000);
        // not recommended: on its board's page only
        assertFalse(SearchMainActivityTest.texts(forum.getAdapter().getItem(0).getView()).contains("Poll: which platform first?"));

        forum.getViewPager().setCurrentItem(1);
        View board = forum.getAdapter().getItem(1).getView();
        AppServer.await(() -> SearchMainActivityTest.texts(board).contains("Poll: which platform first?"), 15000);
        assertTrue(SearchMainActivityTest.texts(board).contains("Which phone do you test on?"));
        assertFalse(SearchMainActivityTest.texts(board).contains("The new canteen menu"));
        AppServer.await(() -> visits(app, "forum/list/recommend") > recommendVisits
                && visits(app, "forum/list/101") > boardVisits, 10000);
    }

    /** The visits the server counted of a page. */
    public static int visits(AppServer app, String page) {
        synchronized (app.server.forum()) {
            return app.server.forum().visits.getOrDefault(page, 0);
        }
    }
}
