package com.huawei.it.xinsheng.lib.publics.widget.picselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.huawei.it.xinsheng.app.mine.setting.AddNickNameActivity;
import com.huawei.it.xinsheng.lib.publics.widget.clip.ClipImageActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.mine.setting.FeedBackNewActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery.XSGalleryActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** The pickers, each from a screen that opens it, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /** The device's pictures as the media store lists them: one photo in the camera album. */
    public static class Media extends ContentProvider {
        public static File photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {photo.getPath(), "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private AppServer app;

    @Before
    public void start() throws Exception {
        app = AppServer.start();
        app.signIn("alice", "alice-pw");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        Media.photo = new File(camera, "queue.png");
        Files.write(Media.photo.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Taps the feedback screen's "+" cell (the mine tab's feedback entry opens the screen); the picker it starts. */
    private static ShadowActivity.IntentForResult addPhoto(FeedBackNewActivity screen) {
        RecyclerView media = screen.findViewById(R.id.media_container);
        RecyclerView.Adapter adapter = media.getAdapter();
        RecyclerView.ViewHolder plus = adapter.createViewHolder(media, adapter.getItemViewType(adapter.getItemCount() - 1));
        adapter.bindViewHolder(plus, adapter.getItemCount() - 1);
        plus.itemView.findViewById(R.id.image).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(XSGalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    /** Sends the feedback and gives the picture files the server stored with it. */
    private String send(FeedBackNewActivity screen, ShadowActivity.IntentForResult gallery, Activity picker) throws Exception {
        shadowOf(screen).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("The queue at the canteen");
        int before = app.server.forum().feedbacks.size();
        screen.findViewById(R.id.btn_submit).performClick();
        AppServer.await(() -> app.server.forum().feedbacks.size() > before, 10000);
        com.google.gson.JsonObject sent = app.server.forum().feedbacks.get(before);
        try {
            String id = sent.getAsJsonArray("imageIds").get(0).getAsString();
            return app.server.forum().features.uploads.get(id).get("name").getAsString();
        } finally {
            // The server is shared by all tests: the feedback sent goes again (others list Alice's suggestions).
            app.server.forum().feedbacks.remove(sent);
        }
    }

    @Test
    public void aPhotoPickedInTheGalleryIsSentWithTheFeedback() throws Exception {
        FeedBackNewActivity screen = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        ShadowActivity.IntentForResult gallery = addPhoto(screen);
        XSGalleryActivity picker = Robolectric.buildActivity(XSGalleryActivity.class, gallery.intent).setup().get();
        GridView grid = picker.findViewById(R.id.picsFromSDcard);
        // The grid's first cell is the camera; the photo follows.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        picker.findViewById(R.id.btn_right_three).performClick();
        assertEquals("queue.png", send(screen, gallery, picker));
    }

    @Test
    public void aGalleryOpenedWithoutAMaximumLetsAPhotoBePicked() {
        XSGalleryActivity picker = Robolectric.buildActivity(XSGalleryActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), XSGalleryActivity.class)).setup().get();
        GridView grid = picker.findViewById(R.id.picsFromSDcard);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(((android.widget.CheckBox) grid.findViewWithTag(0)).isChecked());
    }

    @Test
    public void aPhotoFoundByBrowsingTheFolders() throws Exception {
        FeedBackNewActivity screen = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        ShadowActivity.IntentForResult gallery = addPhoto(screen);
        XSGalleryActivity picker = Robolectric.buildActivity(XSGalleryActivity.class, gallery.intent).setup().get();
        // The album list's "browse" entry opens the file picker for pictures.
        picker.findViewById(R.id.btn_scan_album).performClick();
        View albums = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Each album row tells how many pictures it holds.
        ListView rows = albums.findViewById(R.id.popup_list);
        assertEquals("1 pictures",
            ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.pic_num)).getText().toString());
        albums.findViewById(R.id.pick_pic).performClick();
        ShadowActivity.IntentForResult browse = shadowOf(picker).getNextStartedActivityForResult();
        FileSelectActivity files = Robolectric.buildActivity(FileSelectActivity.class, browse.intent).setup().get();
        ListView list = files.findViewById(R.id.lv_file);
        for (String name : new String[] {"DCIM", "Camera", "queue.png"}) {
            int row = row(list, name);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        }
        shadowOf(picker).receiveResult(browse.intent, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        assertEquals("queue.png", send(screen, gallery, picker));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedForANicknamesFace() throws Exception {
        File picture = new File(Media.photo.getParentFile(), "face.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(600, 400, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        AddNickNameActivity add = Robolectric.buildActivity(AddNickNameActivity.class).setup().get();
        add.findViewById(R.id.modify_face).performClick();
        ListView options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.items);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        // The album (the system picker) hands back the picture; the crop screen opens on it.
        ShadowActivity.IntentForResult album = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(add).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, crop.intent).setup().get();
        // Its screen: the picture, then the bar of cancel and use.
        android.view.ViewGroup screen = (android.view.ViewGroup) ((android.view.ViewGroup) clip.findViewById(android.R.id.content)).getChildAt(0);
        ((android.view.ViewGroup) screen.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        File square = (File) crop.intent.getSerializableExtra("image_dest");
        assertTrue(square.length() > 0);
        shadowOf(add).receiveResult(crop.intent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(((android.widget.ImageView) add.findViewById(R.id.rv_xsmine_maskface)).getDrawable() != null);
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((android.widget.TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_name))
                    .getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no " + name + " in the folder");
    }
}
