package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older personal space: its head and feed, and a message left on its wall from the space's message page. */
@RunWith(RobolectricTestRunner.class)
public class OldFriendSpaceTest {

    @Test
    public void aVisitorSeesTheSpaceAndLeavesAMessageOnItsWall() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20001");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        View root = space.getWindow().getDecorView();
        TextView signature = space.refreshListView.findViewById(R.id.tv_news_sign);
        AppServer.await(() -> "Testing on old phones this week".contentEquals(signature.getText())
                && SearchMainActivityTest.texts(root).contains("Which phone do you test on?"), 10000);

        View item = space.refreshListView.findViewById(R.id.ll_news_item_message);
        item.performClick();
        Intent wall = shadowOf(space).getNextStartedActivity();
        assertEquals(FriendSpaceMessageActivity.class.getName(), wall.getComponent().getClassName());
        FriendSpaceMessageActivity messages = Robolectric.buildActivity(FriendSpaceMessageActivity.class, wall).setup().get();
        messages.findViewById(R.id.btn_right_two).performClick();
        messages.inputEdit.setText("Nice space, Alice");
        messages.findViewById(R.id.INNERBUTTONID).performClick();
        View wallRoot = messages.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(wallRoot).contains("Nice space, Alice"), 10000);
    }

    @Test
    public void theOwnerWritesASignatureThatHerSpaceThenShows() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceSignActivity.class).putExtra("maskId", "20001");
            FriendSpaceSignActivity signs = Robolectric.buildActivity(FriendSpaceSignActivity.class, intent).setup().get();
            View root = signs.getWindow().getDecorView();
            AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Testing on old phones this week"), 10000);
            root.findViewById(R.id.btn_right).performClick();
            signs.inputEdit.setText("Back from the meetup");
            root.findViewById(R.id.INNERBUTTONID).performClick();
            AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Back from the meetup"), 10000);

            Intent back = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20001");
            FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, back).setup().get();
            AppServer.await(() -> "Back from the meetup".contentEquals(((TextView) space.refreshListView.findViewById(R.id.tv_news_sign)).getText()), 10000);
        } finally {
            app.server.forum().oldSpace.signs.removeIf(sign -> sign.get("content").getAsString().equals("Back from the meetup"));
        }
    }

    @Test
    public void followingASpaceWithNoFollowersCountsTheFirstOne() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("carol", "carol-pw");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20001");
            FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
            TextView followers = space.refreshListView.findViewById(R.id.tv_news_followh_num);
            // The head is in (nobody follows Alice yet) before the tap.
            AppServer.await(() -> !"".equals(space.followStatus) && "0".contentEquals(followers.getText()), 10000);
            space.refreshListView.findViewById(R.id.bt_news_follow).performClick();
            AppServer.await(() -> "1".contentEquals(followers.getText()), 10000);
        } finally {
            app.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20001", token);
        }
    }
}
