package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older personal space's albums: a visitor of Alice's space sees her albums but not the one she hides. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpacePhotosTest {

    @Test
    public void anotherUserSeesTheSpacesAlbumsButNotAHiddenOne() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpacePhotosActivity.class)
                .putExtra("maskId", "20001");
        FriendSpacePhotosActivity screen = Robolectric.buildActivity(FriendSpacePhotosActivity.class, intent).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Team dinner"), 10000);
        assertFalse(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Private notes"));
    }
}
