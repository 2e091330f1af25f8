package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Following a user from the user's space (FriendSpaceActivity, OrganizeAccountSpaceFragment). */
@RunWith(RobolectricTestRunner.class)
public class FollowSpaceTest {

    @Test
    public void aFollowedSpaceShowsAsFollowedWhenOpenedAgain() throws Exception {
        AppServer.start().signIn("dave", "dave-pw");
        String followed = RuntimeEnvironment.getApplication().getString(R.string.news_friend_followed);
        TextView follow = followButton(open("20003"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.news_servicedetail_follow), follow.getText().toString());
        follow.performClick();
        AppServer.await(() -> followed.equals(follow.getText().toString()), 10000);

        assertEquals(followed, followButton(open("20003")).getText().toString());
    }

    private static FriendSpaceActivity open(String maskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class).putExtra("maskId", maskId);
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null, 10000);
        return space;
    }

    private static TextView followButton(FriendSpaceActivity space) {
        return space.fragment.getView().findViewById(R.id.tv_organize_follow);
    }
}
