package com.huawei.it.xinsheng.main.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.circle.activity.CircleMakDirectory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older circle albums: a member sees the circle's albums, and the owner makes a new one. */
@RunWith(RobolectricTestRunner.class)
public class CircleAlbumsTest {

    @Test
    public void theOwnersNewAlbumIsListedWithTheCirclesAlbums() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        Intent albums = new Intent(RuntimeEnvironment.getApplication(), CirclePhotoAlbumActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club").putExtra("isjoin", true);
        ActivityController<CirclePhotoAlbumActivity> controller =
                Robolectric.buildActivity(CirclePhotoAlbumActivity.class, albums).setup();
        CirclePhotoAlbumActivity screen = controller.get();
        AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Members' bikes"), 10000);
        assertTrue(SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Lake ride 2026"));
        // an album opens its photos
        screen.onItemClick(null, null, 0, 0);
        Intent opened = AppServer.awaitStarted(CircleImageListActivityTwo.class, 10000);
        CircleImageListActivityTwo photos = Robolectric.buildActivity(CircleImageListActivityTwo.class, opened).setup().get();
        AppServer.await(() -> photos.photoResults.size() == 2, 10000);
        assertEquals("Lunch stop", photos.photoResults.get(1).getPhotoName());

        try {
            Intent create = new Intent(RuntimeEnvironment.getApplication(), CircleMakDirectory.class)
                    .putExtra("gid", "301").putExtra("gName", "Cycling club");
            CircleMakDirectory maker = Robolectric.buildActivity(CircleMakDirectory.class, create).setup().get();
            ((EditText) maker.findViewById(R.id.etname)).setText("Autumn ride");
            maker.findViewById(R.id.btn_right_two).performClick();
            AppServer.await(maker::isFinishing, 10000);

            controller.pause().resume();
            AppServer.await(() -> SearchMainActivityTest.texts(screen.getWindow().getDecorView()).contains("Autumn ride"), 10000);
        } finally {
            // The server is shared by all tests: the new album goes.
            app.server.forum().oldSocial.circleAlbums.removeIf(a -> "Autumn ride".equals(a.get("name").getAsString()));
        }
        assertFalse(app.call("index.php?app=mobile&mod=Group&act=getAlbums&gid=301", null, token).toString()
                .contains("Autumn ride"));
    }
}
