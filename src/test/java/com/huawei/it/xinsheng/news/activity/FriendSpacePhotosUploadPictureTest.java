package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ListView;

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
        // Her album "Team dinner", with photos in it already (its cover the first of them).
        app.call("index.php?app=mobile&mod=album&act=index&maskId=20001", null, token);
        JsonObject album = app.server.forum().oldSocial.spaceAlbums.stream()
                .filter(a -> a.get("id").getAsString().equals("711")).findFirst().get();
        album.addProperty("coverImage", app.server.baseUrl() + "files/dinner-1.png");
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
        } finally {
            PhotoSelection.getInstance().clear();
            album.remove("photos");
            album.addProperty("photoCount", "0");
            album.addProperty("coverImage", "");
        }
    }
}
