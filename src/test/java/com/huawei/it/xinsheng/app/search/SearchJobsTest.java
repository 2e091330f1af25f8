package com.huawei.it.xinsheng.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.news.FriendSpaceActivity;
import com.huawei.it.xinsheng.app.search.activity.SearchMainActivity;
import com.huawei.it.xinsheng.app.search.fragment.SearchResultFragment;
import com.huawei.it.xinsheng.app.search.util.BaseFilterManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The search screen's tabs, filter drawer and suggestions (SearchMainActivity, from ASU.searchSkip) on what the
 * server replacement stores, and the rows that its result pages (SearchResultFragment) open, join and follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private AppServer app;

    @Before
    public void startServer() throws Exception {
        app = AppServer.start();
    }

    /** The search screen as the home screen opens it, once its filter choices (search/page) are in. */
    private static SearchMainActivity open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivitySkipUtils.searchSkip(home, "all");
        SearchMainActivity search = Robolectric.buildActivity(SearchMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // searchSkip takes no second search for 400 ms: that time passes here, not in the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        AppServer.await(() -> BaseFilterManager.sharedFilterData != null, 10000);
        return search;
    }

    /** The word typed and searched, then the tab (by its name) tapped; the list of the tab's type once it shows the row expected. */
    private static View search(SearchMainActivity search, int tab, String type, String word, String expected) {
        search.searchHeader.setSearchViewText(word, false);
        search.onClickSearch(word);
        ShadowLooper.idleMainLooper();
        BoardListTest.find(search.fragmentContainer, search.getString(tab)).performClick();   // in the tab strip
        AppServer.await(() -> shown(search, type).contains(expected), 10000);
        return results(search, type);
    }

    /** The page of results of a type. */
    private static View results(SearchMainActivity search, String type) {
        for (Fragment page : search.searchMainFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof SearchResultFragment && type.equals(page.getArguments().getString("type")) && page.getView() != null) {
                return page.getView();
            }
        }
        return null;
    }

    private static String shown(SearchMainActivity search, String type) {
        View page = results(search, type);
        return page == null ? "" : SearchMainActivityTest.texts(page);
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = list(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The row that shows the title, and its position in the list. */
    private static View row(View page, String title, int[] position) {
        ListView list = list(page);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (SearchMainActivityTest.texts(row).contains(title)) {
                position[0] = i;
                return row;
            }
        }
        fail(title + " is not listed");
        return null;
    }

    private static void tap(View page, String title) {
        int[] position = new int[1];
        View row = row(page, title, position);
        list(page).performItemClick(row, position[0], position[0]);
    }


    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The page that a row opens in the web view (ShowWebActivity), as the server answers its address. */
    private static String webPage(View page, String title) throws IOException {
        tap(page, title);
        return fetch(AppServer.awaitStarted(ShowWebActivity.class, 2000).getStringExtra("url"));
    }

    @Test
    public void aWordOfACircleThreadArticleVideoAndUserIsFoundUnderItsTab() {
        SearchMainActivity search = open();

        String circles = SearchMainActivityTest.texts(search(search, R.string.search_type_group, "group", "ride", "Saturday ride: 60 km by the lake"));
        assertTrue(circles, circles.contains("Cycling club"));   // the circle whose description holds it, with its counts
        assertTrue(circles, circles.matches("(?s).*\\d+ topics · \\d+ members.*"));
        assertFalse(circles, circles.contains("Notes from the cloud meetup"));

        String papers = SearchMainActivityTest.texts(search(search, R.string.search_type_paper, "paper", "campus", "A year of the new campus"));
        assertTrue(papers, papers.contains("Our first winter on the new campus"));
        assertFalse(papers, papers.contains("Cycling club"));

        String videos = SearchMainActivityTest.texts(search(search, R.string.search_type_video, "video", "meetup", "Cloud meetup in two minutes"));
        assertTrue(videos, videos.contains("02:00"));
        assertFalse(videos, videos.contains("Notes from the cloud meetup"));

        String users = SearchMainActivityTest.texts(search(search, R.string.search_type_user, "user", "carol", "Carol"));
        assertTrue(users, users.contains(" fans"));
        assertFalse(users, users.contains("Alice"));
    }

    @Test
    public void aBoardChosenInTheFilterDrawerNarrowsTheList() {
        SearchMainActivity search = open();
        View page = search(search, R.string.search_type_forum, "forum", "the", "Notes from the cloud meetup");
        assertTrue(shown(search, "forum").contains("The new canteen menu"));

        page.findViewById(R.id.iv_filter).performClick();
        AppServer.await(() -> search.getSupportFragmentManager().findFragmentByTag("filter") != null
                && search.getSupportFragmentManager().findFragmentByTag("filter").getView() != null, 5000);
        // the drawer slides in as it is drawn, which Robolectric doesn't do: its views are tapped where they lie
        View drawer = search.getSupportFragmentManager().findFragmentByTag("filter").getView();
        View cell = BoardListTest.labelled(drawer, "Life");
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        RecyclerView grid = (RecyclerView) cell.getParent();
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        BoardListTest.labelled(drawer, search.getString(R.string.str_button_complete)).performClick();

        AppServer.await(() -> !shown(search, "forum").contains("Notes from the cloud meetup"), 10000);
        assertTrue(shown(search, "forum").contains("The new canteen menu"));   // a card of the board "Life"
    }

    @Test
    public void aStoredTitleIsSuggestedWhileTyping() {
        SearchMainActivity search = open();
        search.searchHeader.getSearchEditText().setText("cyc");
        AppServer.await(() -> SearchMainActivityTest.texts(search.autoSearchListView).contains("Cycling club"), 10000);
        assertEquals(View.VISIBLE, search.autoSearchListView.getVisibility());
    }

    @Test
    public void aRowOfEachKindOpens() throws Exception {
        app.signIn("bob", "bob-pw");
        SearchMainActivity search = open();

        View all = search(search, R.string.search_type_all, "all", "canteen", "The new canteen menu");
        assertTrue(webPage(all, "The new canteen menu").contains("Noodles on Tuesday"));   // a card
        all = search(search, R.string.search_type_all, "all", "picks", "Box: Life picks");
        tap(all, "Box: Life picks");   // a store box opens as a board marked a box
        Intent box = AppServer.awaitStarted(AppFragmentContentActivity.class, 2000);
        assertEquals("5301", box.getStringExtra("id"));
        assertTrue(box.getBundleExtra("fragmentArg").getBoolean("isBox"));

        all = search(search, R.string.search_type_all, "all", "ride", "Saturday ride: 60 km by the lake");
        assertTrue(webPage(all, "Saturday ride: 60 km by the lake").contains("Meet at the north gate at eight."));   // a circle's thread
        assertTrue(webPage(all, "members").contains("Weekend rides around the campus"));   // a circle

        all = search(search, R.string.search_type_all, "all", "campus", "A year of the new campus");
        assertTrue(webPage(all, "A year of the new campus").contains("What changed for the people who moved."));   // an article

        all = search(search, R.string.search_type_all, "all", "meetup", "Cloud meetup in two minutes");
        assertTrue(webPage(all, "Cloud meetup in two minutes").contains("Notes from the cloud meetup"));   // a video, in its card

        all = search(search, R.string.search_type_all, "all", "carol", "Carol");
        tap(all, "Carol");   // a user's space
        assertEquals("20003", AppServer.awaitStarted(FriendSpaceActivity.class, 2000).getStringExtra("maskId"));
    }

    @Test
    public void aRowJoinsItsCircleAndFollowsItsUser() throws Exception {
        String carol = app.signIn("carol", "carol-pw");
        String leave = "index.php?app=mobile&mod=Group&act=joinGroup&gid=301&isJoin=0";
        String unfollow = "xsperson/app/user/v1/individual/mask/unfollow";
        app.call(leave, null, carol);
        app.call(unfollow, "{\"maskId\":\"20002\"}", carol);
        try {
            SearchMainActivity search = open();
            View circles = search(search, R.string.search_type_group, "group", "cycling", "Cycling club");
            int[] position = new int[1];
            row(circles, "Cycling club", position).findViewById(R.id.tv_joinlist_join).performClick();
            AppServer.await(() -> shown(search, "group").contains(search.getString(R.string.Joined)), 10000);
            String popedoms = app.call("index.php?app=mobile&mod=Group&act=getPopedoms&gid=301", null, carol).toString();
            assertTrue(popedoms, popedoms.contains("{\"type\":\"join_group\",\"name\":\"join\",\"status\":\"0\"}"));

            View users = search(search, R.string.search_type_user, "user", "bob", "Bob");
            row(users, "Bob", position).findViewById(R.id.tv_joinlist_join).performClick();
            AppServer.await(() -> shown(search, "user").contains(search.getString(R.string.news_friend_followed)), 10000);
            String space = app.call("xsperson/app/user/v1/individual/mask/space?maskId=20002", null, carol).toString();
            assertTrue(space, space.contains("\"followed\":true"));
        } finally {
            app.call(leave, null, carol);
            app.call(unfollow, "{\"maskId\":\"20002\"}", carol);
        }
    }
}
