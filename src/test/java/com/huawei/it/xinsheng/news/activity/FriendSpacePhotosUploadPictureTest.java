package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older space's photo upload: photos picked on an album's page are uploaded into that album. */
@RunWith(RobolectricTestRunner.class)
public class FriendSpacePhotosUploadPictureTest {

    @Test
    public void aPhotoPickedOnAnAlbumsPageGoesIntoIt() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        // Her album "Team dinner", still empty (the server gives it its default cover).
        app.call("index.php?app=mobile&mod=album&act=index&maskId=20001", null, token);
        JsonObject album = app.server.forum().oldSocial.spaceAlbums.stream()
                .filter(a -> a.get("id").getAsString().equals("711")).findFirst().get();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpacePhotosActivity.class).putExtra("maskId", "20001");
            FriendSpacePhotosActivity albums = Robolectric.buildActivity(FriendSpacePhotosActivity.class, intent).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(albums.getWindow().getDecorView()).contains("Team dinner"), 10000);
            ListView rows = (ListView) albums.pullListHolder.getListView().getRefreshableView();
            rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
            Intent page = shadowOf(albums).getNextStartedActivity();
            FriendSpacePhotosDetailActivity detail = Robolectric.buildActivity(FriendSpacePhotosDetailActivity.class, page).setup().get();
            // The picture picker's answer: the photo ticked there is the selection.
            File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dinner.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<PhotoBean> picked = new ArrayList<>();
            picked.add(new PhotoBean(photo.getPath()));
            PhotoSelection.getInstance().clear();
            PhotoSelection.getInstance().addPhotos(picked);
            detail.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
            Intent upload = shadowOf(detail).getNextStartedActivity();
            assertEquals(FriendSpacePhotosUploadPictureActivity.class.getName(), upload.getComponent().getClassName());
            FriendSpacePhotosUploadPictureActivity screen = Robolectric.buildActivity(FriendSpacePhotosUploadPictureActivity.class, upload).setup().get();
            // The title bar's upload button.
            screen.getCustomTitleView().findViewById(R.id.btn_right_two).performClick();
            // The photo is in the album, and out of the screen's strip (which keeps its add button).
            LinearLayout strip = screen.findViewById(R.id.select_img);
            AppServer.await(() -> album.has("photos") && strip.getChildCount() == 1, 10000);
            assertEquals("dinner.png", album.getAsJsonArray("photos").get(0).getAsJsonObject().get("name").getAsString());
            // Once all are uploaded the dialog closes and the screen ends with OK (the album's page ends on it).
            AppServer.await(screen::isFinishing, 10000);
            assertFalse(screen.progressDialog.isShowing());
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        } finally {
            PhotoSelection.getInstance().clear();
            album.remove("photos");
            album.addProperty("photoCount", "0");
            album.addProperty("coverImage", "");
        }
    }

    @Test
    public void anAlbumChosenOnTheUploadScreenIsTheOneShown() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // The screen as the albums page opens it after the picker: no album yet.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpacePhotosUploadPictureActivity.class)
                .putExtra("maskId", "20001").putExtra("albumid", "").putExtra("albumName", "").putExtra("ablumcoverimg", "");
        FriendSpacePhotosUploadPictureActivity screen = Robolectric.buildActivity(FriendSpacePhotosUploadPictureActivity.class, intent).setup().get();
        screen.findViewById(R.id.upto).performClick();
        Intent choose = shadowOf(screen).getNextStartedActivity();
        FriendSpacePhotosActivity albums = Robolectric.buildActivity(FriendSpacePhotosActivity.class, choose).setup().get();
        AppServer.await(() -> SearchMainActivityTest.texts(albums.getWindow().getDecorView()).contains("Team dinner"), 10000);
        ListView rows = (ListView) albums.pullListHolder.getListView().getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        // The albums page hands the empty album back instead of opening it; the upload screen shows it.
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        screen.onActivityResult(100, Activity.RESULT_OK, shadowOf(albums).getResultIntent());
        assertEquals("Team dinner", ((TextView) screen.findViewById(R.id.ablum_name)).getText().toString());
    }
}
