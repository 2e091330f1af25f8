package com.huawei.it.xinsheng.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.news.FriendSpaceActivity;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.app.video.fragment.MainTabVideoListOutFragment;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoListFragment;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoPagerActivity;
import com.huawei.it.xinsheng.app.video.shortvideo.ShortVideoPagerFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab's short list (the server's short videos), and a short video opened from it in the pager; the
 * author of the tab's video opens the author's space.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    static Fragment shortList(MainActivity2 main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : java.util.Collections.<Fragment>emptyList()) {
                if (page instanceof ShortVideoListFragment && page.getView() != null) {
                    return page;
                }
            }
        }
        return null;
    }

    static Fragment videoTab(MainActivity2 main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MainTabVideoListOutFragment && tab.getView() != null) {
                return tab;
            }
        }
        return null;
    }

    /** The server's view count of a video in the video feed. */
    static int views(AppServer app, String title) throws Exception {
        JSONArray videos = app.call("xsgw/app/user/v1/recommend/videos?videoType=", null, null).getJSONArray("data");
        for (int i = 0; i < videos.length(); i++) {
            if (title.equals(videos.getJSONObject(i).getString("title"))) {
                return videos.getJSONObject(i).getInt("viewCount");
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theShortListOpensAVideoInThePager() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Video").performClick();
        AppServer.await(() -> BoardListTest.find(root, "Short videos") != null, 10000);
        BoardListTest.find(root, "Short videos").performClick();
        AppServer.await(() -> shortList(main) != null
                && BoardListTest.find(shortList(main).getView(), "Cloud meetup in two minutes") != null, 10000);
        String list = SearchMainActivityTest.texts(shortList(main).getView());
        assertTrue(list, !list.contains("Trail walk on Saturday"));   // a subject video, not a short one

        int before = views(app, "Cloud meetup in two minutes");
        View item = BoardListTest.find(shortList(main).getView(), "Cloud meetup in two minutes");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShortVideoPagerActivity pager = Robolectric.buildActivity(ShortVideoPagerActivity.class,
                AppServer.awaitStarted(ShortVideoPagerActivity.class, 2000)).setup().get();
        View shown = pager.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(shown).contains("Cloud meetup in two minutes"), 10000);
        // playing it counts a view (checkvc)
        AppServer.await(() -> {
            try {
                return views(app, "Cloud meetup in two minutes") > before;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    @Test
    public void aShortVideoLikedInThePagerIsCountedAndTakenBack() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Video").performClick();
        AppServer.await(() -> BoardListTest.find(root, "Short videos") != null, 10000);
        BoardListTest.find(root, "Short videos").performClick();
        AppServer.await(() -> shortList(main) != null
                && BoardListTest.find(shortList(main).getView(), "Cloud meetup in two minutes") != null, 10000);
        View item = BoardListTest.find(shortList(main).getView(), "Cloud meetup in two minutes");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        ShortVideoPagerActivity pager = Robolectric.buildActivity(ShortVideoPagerActivity.class,
                AppServer.awaitStarted(ShortVideoPagerActivity.class, 2000)).setup().get();
        View shown = pager.getWindow().getDecorView();
        AppServer.await(() -> BoardListTest.find(shown, "Cloud meetup in two minutes") != null, 10000);
        View page = BoardListTest.find(shown, "Cloud meetup in two minutes");
        while (page.findViewById(R.id.praise) == null) {
            page = (View) page.getParent();
        }
        TextView likes = page.findViewById(R.id.text_praise);
        View like = page.findViewById(R.id.praise);
        int before = Integer.parseInt(likes.getText().toString());
        try {
            like.performClick();
            AppServer.await(() -> String.valueOf(before + 1).equals(likes.getText().toString()), 10000);
            assertTrue(app.server.forum().likes.contains("10001|post|5003"));
            like.performClick();   // a second tap takes the like back
            AppServer.await(() -> String.valueOf(before).equals(likes.getText().toString()), 10000);
        } finally {
            app.server.forum().likes.remove("10001|post|5003");
        }
    }

    @Test
    public void aRecreatedPagerKeepsItsOnePager() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        ActivityController<ShortVideoPagerActivity> controller = Robolectric.buildActivity(ShortVideoPagerActivity.class).setup();
        controller.recreate();   // as after the process was dropped in the background
        ShortVideoPagerActivity pager = controller.get();
        List<Fragment> pagers = new ArrayList<>();
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page instanceof ShortVideoPagerFragment) {
                pagers.add(page);
            }
        }
        assertEquals(1, pagers.size());
        assertSame(pagers.get(0), pager.currentFragment);   // back reaches the pager shown
    }

    @Test
    public void aVideosAuthorOpensTheAuthorsSpace() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Video").performClick();
        AppServer.await(() -> videoTab(main) != null && BoardListTest.find(videoTab(main).getView(), "Carol") != null, 10000);
        View author = BoardListTest.find(videoTab(main).getView(), "Carol");
        while (!author.hasOnClickListeners()) {
            author = (View) author.getParent();
        }
        author.performClick();
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class,
                AppServer.awaitStarted(FriendSpaceActivity.class, 2000)).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null
                && BoardListTest.find(space.fragment.getView(), "Carol") != null, 10000);
    }
}
