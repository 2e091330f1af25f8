package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A space's comments tab lists the floors written under the space's mask, newest first, each under its card's title. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCommentsTest {

    @Test
    public void theCommentsTabListsTheSpacesFloors() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", "20002");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null
                && BoardListTest.find(space.fragment.getView(), "Comments") != null, 10000);
        BoardListTest.find(space.fragment.getView(), "Comments").performClick();
        AppServer.await(() -> SearchMainActivityTest.texts(space.fragment.getView()).contains("I use the one the customers use most."), 10000);
        String shown = SearchMainActivityTest.texts(space.fragment.getView());
        assertTrue(shown, shown.contains("Which phone do you test on?"));
        assertTrue(shown, shown.indexOf("The test lab lends them by the day.") < shown.indexOf("I use the one the customers use most."));
    }
}
