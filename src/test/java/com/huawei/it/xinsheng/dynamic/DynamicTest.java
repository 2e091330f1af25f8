package com.huawei.it.xinsheng.dynamic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older activity feed: the spaces a user follows bring their actions into the feed; comments on the user's actions are about them. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {

    static FriendSpaceActivity space(String maskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", maskId);
        return Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
    }

    @Test
    public void followingASpaceBringsItsActionsIntoTheFeed() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        try {
            FriendSpaceActivity bob = space("20002");
            AppServer.await(() -> SearchMainActivityTest.texts(bob.getWindow().getDecorView()).contains("The new canteen menu"), 10000);
            // the space's head (whether alice follows bob) is in before the tap, or its late answer would undo the tap's
            java.lang.reflect.Field followStatus = FriendSpaceActivity.class.getDeclaredField("followStatus");
            followStatus.setAccessible(true);
            AppServer.await(() -> {
                try {
                    return !"".equals(followStatus.get(bob));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }, 10000);
            Button follow = bob.getWindow().getDecorView().findViewById(R.id.bt_news_follow);
            follow.performClick();
            AppServer.await(() -> "取消关注".contentEquals(follow.getText()), 10000);

            DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class).setup().get();
            View root = feed.getWindow().getDecorView();
            AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Bob: The new canteen menu")
                    && SearchMainActivityTest.texts(root).contains("Alice: Testing on old phones this week"), 10000);
        } finally {
            app.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20002", token);
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aCommentOnTheUsersSignatureIsAboutHer() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        try {
            FriendSpaceActivity alice = space("20001");
            ListView rows = ((PullToRefreshListView) alice.findViewById(R.id.pull_refresh_lv)).getRefreshableView();
            AppServer.await(() -> SearchMainActivityTest.texts(rows).contains("updated the signature"), 10000);
            // Other tests' posts may list the signature's row below the screen: scroll to it first.
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                TextView action = rows.getAdapter().getView(i, null, rows).findViewById(R.id.act_home_action);
                if (action != null && "updated the signature".contentEquals(action.getText())) {
                    rows.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    rows.getChildAt(i - rows.getFirstVisiblePosition()).findViewById(R.id.act_home_replay).performClick();
                    break;
                }
            }
            PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) input.getContentView().findViewById(R.id.reply_input_text)).setText("Good luck with the old phones");
            input.getContentView().findViewById(R.id.reply_input_send).performClick();
            AppServer.await(() -> SearchMainActivityTest.texts(rows).contains("Good luck with the old phones"), 10000);

            app.signIn("alice", "alice-pw");
            AboutMeActionActivity about = Robolectric.buildActivity(AboutMeActionActivity.class).setup().get();
            ((PullToRefreshListView) about.findViewById(R.id.pull_refresh_lv)).setRefreshing(true);
            AppServer.await(() -> SearchMainActivityTest.texts(about.getWindow().getDecorView()).contains("Good luck with the old phones"), 10000);
        } finally {
            app.server.forum().oldSpace.comments.removeIf(c -> c.get("content").getAsString().equals("Good luck with the old phones"));
        }
    }

    @Test
    public void aCardInTheFeedOpensInTheCardScreen() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(feed.getWindow().getDecorView())
                .contains("Alice: Which phone do you test on?"), 10000);
        ListView rows = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(feed, "menuFragment"), "listView");
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("Alice: Which phone do you test on?".equals(rows.getAdapter().getItem(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        Intent next = shadowOf(feed).getNextStartedActivity();
        org.junit.Assert.assertEquals(com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity.class.getName(),
                next.getComponent().getClassName());
        String tid = next.getStringExtra("card_tid");
        org.junit.Assert.assertTrue(app.server.forum().posts.stream().anyMatch(p -> tid.equals(p.get("id").getAsString())
                && "Which phone do you test on?".equals(p.get("title").getAsString())));
    }
}
