package com.huawei.it.xinsheng.news.activity.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The older push notices of mentions and comments: each lists its own notices and opens what they are about. */
@RunWith(RobolectricTestRunner.class)
public class AtMeTest {

    @Test
    public void aMentionOpensItsCardAndItsSendersSpace() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        AtMeActivity screen = Robolectric.buildActivity(AtMeActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("@Alice what do you think?"), 10000);
        assertFalse(SearchMainActivityTest.texts(root).contains("Carol replied to your card"));

        View title = BoardListTest.find(root, "The new canteen menu");
        View row = (View) title.getParent().getParent();
        title.performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("5002", card.getStringExtra("card_tid"));
        row.findViewById(R.id.system_item_iv).performClick();
        Intent space = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendSpaceActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("20002", space.getStringExtra("maskId"));
    }

    @Test
    public void theCommentsListTheCommentsOnTheUsersCards() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        CommentMeActivity screen = Robolectric.buildActivity(CommentMeActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Carol replied to your cardWhich phone do you test on?"), 10000);
        assertFalse(SearchMainActivityTest.texts(root).contains("Bob mentioned you"));
    }
}
