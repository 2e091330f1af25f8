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
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older personal space's circle page, opened from the space: the owner's circle threads, replies and circles. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpaceCircleTest {

    @Test
    public void theSpaceListsItsOwnersCircleThreadsAndCircles() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20001");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        // The space's head (whose mask its pages are opened for) and its feed.
        AppServer.await(() -> space.spaceHeadResult != null && !TextUtils.isEmpty(space.spaceHeadResult.maskId)
                && SearchMainActivityTest.texts(space.getWindow().getDecorView()).contains("Testing on old phones this week"), 10000);
        space.refreshListView.findViewById(R.id.ll_news_item_circle).performClick();
        Intent circle = shadowOf(space).getNextStartedActivity();
        assertEquals(FriendSpaceCircleActivity.class.getName(), circle.getComponent().getClassName());
        FriendSpaceCircleActivity circles = Robolectric.buildActivity(FriendSpaceCircleActivity.class, circle).setup().get();
        View root = circles.getWindow().getDecorView();
        // Her circle thread in the first tab, no replies in the second, her circle in the third.
        AppServer.await(() -> SearchMainActivityTest.texts(root).contains("Where can I borrow an old phone?")
                && SearchMainActivityTest.texts(root).contains(circles.getString(R.string.news_main_p_zzm_empty_des))
                && !circles.circleResults.isEmpty(), 10000);

        // A thread tapped opens it in its circle.
        ListView rows = (ListView) circles.threadListHolder.getListView().getRefreshableView();
        // (the seeded one: a circle test before may have left a newer thread of hers on the shared server)
        int seeded = circles.themeResults.indexOf(circles.themeResults.stream().filter(t -> "5007".equals(t.tid)).findFirst().get());
        rows.performItemClick(null, rows.getHeaderViewsCount() + seeded, 0);
        Intent thread = shadowOf(circles).getNextStartedActivity();
        assertEquals(CirleDetailActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("5007", thread.getStringExtra("card_tid"));
        assertEquals("301", thread.getStringExtra("circle_id"));
    }
}
