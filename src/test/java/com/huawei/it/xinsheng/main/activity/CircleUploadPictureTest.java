package com.huawei.it.xinsheng.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.http.model.ImageUploadQueue;
import com.huawei.it.xinsheng.bbs.http.model.base.BaseImagerQueueUpload;
import com.huawei.it.xinsheng.main.circle.activity.CircleSelectAlbumActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The older circle photo upload: a member chooses one of the circle's albums and the picked photo goes into it. */
@RunWith(RobolectricTestRunner.class)
public class CircleUploadPictureTest {

    @Test
    public void aPickedPhotoGoesIntoTheChosenAlbum() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        XinshengApp.getInstance();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pier.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        // the gallery leaves the picked photo in the shared selection, as the album's photo list opens this screen
        PhotoSelection.getInstance().add(new PhotoBean(photo.getAbsolutePath()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleUploadPictureActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club").putExtra("hide", "0")
                .putExtra("max_checked_num", 5).putExtra("personal_space", 100000L);
        CircleUploadPictureActivity screen = Robolectric.buildActivity(CircleUploadPictureActivity.class, intent).setup().get();
        // the circle's first album (seeded on the server's first answer about albums)
        JsonObject[] album = new JsonObject[1];
        try {
            // "upload to": the circle's albums, one is chosen
            screen.findViewById(R.id.upto).performClick();
            Intent choose = AppServer.awaitStarted(CircleSelectAlbumActivity.class, 10000);
            CircleSelectAlbumActivity chooser = Robolectric.buildActivity(CircleSelectAlbumActivity.class, choose).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(chooser.getWindow().getDecorView()).contains("Lake ride 2026"), 10000);
            ListView albums = chooser.findViewById(R.id.ls_album);
            albums.performItemClick(null, 0, 0);
            album[0] = app.server.forum().oldSocial.circleAlbums.get(0);
            JsonArray photos = album[0].getAsJsonArray("photos");
            shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            assertEquals("Lake ride 2026", ((TextView) screen.findViewById(R.id.ablum_name)).getText().toString());

            clickable(screen.getWindow().getDecorView(), R.id.btn_right_two).performClick();
            AppServer.await(() -> photos.size() == 3, 15000);
            assertEquals("pier.jpg", photos.get(2).getAsJsonObject().get("name").getAsString());
            AppServer.await(() -> screen.selectImageLayout.getChildCount() == 1, 10000);
            // Once all are uploaded the dialog closes and the screen ends with OK (the album's page ends on it).
            AppServer.await(screen::isFinishing, 10000);
            assertFalse(screen.uploadDialog.isShowing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            // The server is shared by all tests: the album is put back.
            synchronized (app.server.forum().oldSocial) {
                while (album[0] != null && album[0].getAsJsonArray("photos").size() > 2) {
                    album[0].getAsJsonArray("photos").remove(2);
                    album[0].addProperty("coverImage", "");
                }
            }
        }
    }

    @Test
    public void aRefusedPhotoStillEndsTheUpload() throws Exception {
        // dave is not in the circle, so the server takes no photo of his into its album
        AppServer.start().signIn("dave", "dave-pw");
        PhotoSelection.getInstance().release();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quay.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
        PhotoSelection.getInstance().add(new PhotoBean(photo.getAbsolutePath()));
        try {
            CircleUploadPictureActivity screen = openWithFirstAlbum();
            clickable(screen.getWindow().getDecorView(), R.id.btn_right_two).performClick();
            // The refused photo's answer counts too: the dialog closes and the screen ends.
            AppServer.await(screen::isFinishing, 15000);
            assertFalse(screen.uploadDialog.isShowing());
        } finally {
            PhotoSelection.getInstance().release();
        }
    }

    @Test
    public void aFailedUploadDoesNotHoldUpTheQueue() throws Exception {
        List<String> tried = Collections.synchronizedList(new ArrayList<String>());
        ImageUploadQueue queue = new ImageUploadQueue(1, BaseImagerQueueUpload.Type.FIFO) {
            @Override
            protected boolean isLoadable(String path, Object... options) {
                tried.add(path);
                return !path.startsWith("refused");
            }
        };
        queue.setLoadDelay(0);
        View target = new View(RuntimeEnvironment.getApplication());
        queue.loadImage("refused.jpg", target, false);
        queue.loadImage("pier.jpg", target, false);
        // the second file is still tried after the first one failed
        AppServer.await(() -> tried.size() == 2, 5000);
        queue.release();
    }

    /** The upload screen opened on the picked photos, with the circle's first album chosen. */
    private static CircleUploadPictureActivity openWithFirstAlbum() {
        XinshengApp.getInstance();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleUploadPictureActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club").putExtra("hide", "0")
                .putExtra("max_checked_num", 5).putExtra("personal_space", 100000L);
        CircleUploadPictureActivity screen = Robolectric.buildActivity(CircleUploadPictureActivity.class, intent).setup().get();
        screen.findViewById(R.id.upto).performClick();
        Intent choose = AppServer.awaitStarted(CircleSelectAlbumActivity.class, 10000);
        CircleSelectAlbumActivity chooser = Robolectric.buildActivity(CircleSelectAlbumActivity.class, choose).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(chooser.getWindow().getDecorView()).contains("Lake ride 2026"), 10000);
        ((ListView) chooser.findViewById(R.id.ls_album)).performItemClick(null, 0, 0);
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        return screen;
    }

    /** The view of this id that has a click listener (the title bar's, not the content's). */
    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
