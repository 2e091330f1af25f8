package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older personal space's forum page, opened from the space: the owner's threads and replies; a thread opens. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceBBSTest {

    @Test
    public void theSpaceListsItsOwnersThreadsAndReplies() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20002");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        // The space's head (whose mask its pages are opened for) and its feed.
        AppServer.await(() -> space.spaceHeadResult != null && !TextUtils.isEmpty(space.spaceHeadResult.maskId)
                && SearchMainActivityTest.texts(space.getWindow().getDecorView()).contains("The new canteen menu"), 10000);
        space.refreshListView.findViewById(R.id.ll_news_item_bbs).performClick();
        Intent bbs = shadowOf(space).getNextStartedActivity();
        assertEquals(FriendSpaceBBSActivity.class.getName(), bbs.getComponent().getClassName());
        FriendSpaceBBSActivity threads = Robolectric.buildActivity(FriendSpaceBBSActivity.class, bbs).setup().get();
        View root = threads.getWindow().getDecorView();
        // Bob's threads in the first tab, the floors he wrote in others' threads in the second.
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("The new canteen menu")
                && SearchMainActivityTest.texts(root).contains("Which phone do you test on?"), 10000);

        // A thread tapped opens it.
        ListView rows = (ListView) threads.threadListHolder.getListView().getRefreshableView();
        int row = rows.getHeaderViewsCount();   // Bob's own thread (other tests may post newer ones as Bob)
        while (!SearchMainActivityTest.texts(rows.getAdapter().getView(row, null, rows)).contains("The new canteen menu")) {
            row++;
        }
        rows.performItemClick(null, row, 0);
        Intent card = shadowOf(threads).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("5002", card.getStringExtra("card_tid"));
    }
}
