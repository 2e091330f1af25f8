package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.JsonObject;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.fragement.BbsFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

    /**
     * Scrolled to its footer, the forum tab's recommended list fetches its next page off the main thread; the rows
     * are added to the list's adapter on the main thread, so the list never changes under it.
     */
    @Test
    public void theRecommendedCardsNextPageIsAddedOnTheMainThread() throws Exception {
        AppServer app = AppServer.start();
        List<JsonObject> copies = twentyCopiesOfACard(app);
        try {
            BbsFragment forum = visitorsForumTab();
            nextPageIsAddedOnTheMainThread(forum.getAdapter().getItem(0), "mForumHandler");
        } finally {
            synchronized (app.server.forum()) {
                app.server.forum().posts.removeAll(copies);
            }
        }
    }

    /** The same on a board's page of the forum tab. */
    @Test
    public void aBoardsNextPageIsAddedOnTheMainThread() throws Exception {
        AppServer app = AppServer.start();
        List<JsonObject> copies = twentyCopiesOfACard(app);
        try {
            BbsFragment forum = visitorsForumTab();
            forum.getViewPager().setCurrentItem(1);
            nextPageIsAddedOnTheMainThread(forum.getAdapter().getItem(1), "mModuleHandler");
        } finally {
            synchronized (app.server.forum()) {
                app.server.forum().posts.removeAll(copies);
            }
        }
    }

    /** 20 more recommended cards on board 101, so its and the recommended list's first pages are full. */
    private static List<JsonObject> twentyCopiesOfACard(AppServer app) {
        List<JsonObject> copies = new ArrayList<>();
        synchronized (app.server.forum()) {
            JsonObject post = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5001")).findFirst().get();
            for (int i = 0; i < 20; i++) {
                copies.add(post.deepCopy());
                copies.get(i).addProperty("id", String.valueOf(5900 + i));
            }
            app.server.forum().posts.addAll(copies);
        }
        return copies;
    }

    /** The forum tab of the older home screen, after a visitor's start. */
    private static BbsFragment visitorsForumTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).edit().putInt("userType", 0).commit();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        XinshengApp.getInstance();
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppServer.awaitStarted(MainActivity.class, 15000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mainz_bbs).performClick();
        BbsFragment forum = main.getBbsFragment();
        AppServer.await(() -> forum.getView() != null && forum.getAdapter().getItem(0).getView() != null, 15000);
        return forum;
    }

    /**
     * Scrolls a page's full first page to its footer: when the page's handler has the next page's message 2 (show
     * more) waiting, the list is still unchanged; the rows come when the main thread runs.
     */
    private static void nextPageIsAddedOnTheMainThread(Fragment page, String handlerField) throws Exception {
        AbsListView list = page.getView().findViewById(R.id.lvw_forum_commend);
        java.lang.reflect.Field field = page.getClass().getDeclaredField(handlerField);
        field.setAccessible(true);
        Handler handler = (Handler) field.get(page);
        AppServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20, 15000);
        int rows = list.getAdapter().getCount();
        list.setSelection(rows - 1);
        ShadowLooper.idleMainLooper();
        java.lang.reflect.Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
        listener.setAccessible(true);
        ((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list,
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        long end = System.currentTimeMillis() + 10000;
        while (!handler.hasMessages(2) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(rows, list.getAdapter().getCount());
        AppServer.await(() -> list.getAdapter().getCount() > rows, 10000);
    }

    /** The visits the server counted of a page. */
    public static int visits(AppServer app, String page) {
        synchronized (app.server.forum()) {
            return app.server.forum().visits.getOrDefault(page, 0);
        }
    }
}
