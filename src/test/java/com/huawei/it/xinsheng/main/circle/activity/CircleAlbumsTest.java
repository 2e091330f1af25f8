package com.huawei.it.xinsheng.main.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.circle.activity.CircleMakDirectory;
import com.huawei.it.xinsheng.main.activity.CircleUploadPictureActivity;
import com.huawei.it.xinsheng.main.gallery.PhotoSelection;
import com.huawei.it.xinsheng.main.gallery.XSGallery;
import com.huawei.it.xinsheng.main.gallery.XSGalleryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The older circle albums: a member sees the circle's albums, the owner makes a new one, a member's photo upload starts and a picked picture goes to the upload screen. */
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

    /** The current album maker's detail field tells how many characters are left, and counts down as the owner types. */
    @Test
    public void theNewAlbumsDetailCountsDownAsTheOwnerTypes() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent create = new Intent(RuntimeEnvironment.getApplication(),
                com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory.class).putExtra("gid", "301");
        com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory maker = Robolectric.buildActivity(
                com.huawei.it.xinsheng.app.circle.activity.CircleMakDirectory.class, create).setup().get();
        TextView left = maker.detailEdit.findViewById(R.id.text);
        assertEquals("Keep it short. 140 characters left", left.getHint().toString());
        maker.detailEdit.setText("Autumn");
        assertEquals("Keep it short. 134 characters left", left.getHint().toString());
    }

    /**
     * A member's photo upload asks how much of her space is left (attach/checkUseAbleSpace); with room left it offers
     * the camera or the gallery, and the gallery opens.
     */
    @Test
    public void aMembersPhotoUploadOpensTheGalleryWithHerSpaceLeft() throws Exception {
        AppServer app = AppServer.start();
        String token = app.signIn("alice", "alice-pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        Intent albums = new Intent(RuntimeEnvironment.getApplication(), CirclePhotoAlbumActivity.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club").putExtra("isjoin", true);
        CirclePhotoAlbumActivity screen = Robolectric.buildActivity(CirclePhotoAlbumActivity.class, albums).setup().get();
        // the add menu's "upload photos"
        screen.onSearchTypeChanged(0);
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        // what is left of her 20 MB after the attachments on her cards
        assertEquals(app.call("index.php?app=mobile&mod=attach&act=checkUseAbleSpace", null, token).getLong("result"),
                screen.personalSpace);
        assertTrue(screen.personalSpace > 0 && screen.personalSpace < 20971520L);
        Button gallery = ShadowDialog.getLatestDialog().findViewById(R.id.btn2);
        assertEquals(screen.getString(R.string.open_gallery), gallery.getText().toString());
        gallery.performClick();
        AppServer.awaitStarted(XSGallery.class, 5000);
    }

    /** A member uploading to an album picks a picture in the gallery, and the upload screen opens with it. */
    @Test
    public void aPicturePickedForAnAlbumOpensTheUploadScreenWithIt() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(XSGalleryTest.Pictures.class, MediaStore.AUTHORITY);
        Intent album = new Intent(RuntimeEnvironment.getApplication(), CircleImageListActivityTwo.class)
                .putExtra("gid", "301").putExtra("gName", "Cycling club").putExtra("albumId", "701")
                .putExtra("albumname", "Lake ride 2026").putExtra("hide", "0").putExtra("popedom", "1").putExtra("isjoin", true);
        CircleImageListActivityTwo photos = Robolectric.buildActivity(CircleImageListActivityTwo.class, album).setup().get();
        photos.findViewById(R.id.rey_up).performClick();
        Intent pick = AppServer.awaitStarted(XSGallery.class, 10000);
        XSGallery gallery = Robolectric.buildActivity(XSGallery.class, pick).setup().visible().get();
        GridView grid = gallery.findViewById(R.id.picsFromSDcard);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        gallery.rightThreeButton.performClick();
        shadowOf(photos).receiveResult(pick, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        Intent upload = AppServer.awaitStarted(CircleUploadPictureActivity.class, 5000);
        CircleUploadPictureActivity screen = Robolectric.buildActivity(CircleUploadPictureActivity.class, upload).setup().get();
        ViewGroup picked = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.select_img)).getChildAt(0);
        assertEquals("/sdcard/DCIM/a.jpg", picked.getChildAt(0).getTag(R.id.CircleUploadPictureActivity_img_id));
        PhotoSelection.getInstance().clear();
    }
}
