package com.huawei.it.xinsheng.main.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The older picture picker: an album picked from its list fills the grid, a photo ticked there is handed back. */
@RunWith(RobolectricTestRunner.class)
public class XSGalleryTest {

    /** The device's pictures: two taken by the camera, one screenshot. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            cursor.addRow(new Object[] {"/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/Pictures/s.png", "Screenshots"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/b.jpg", "Camera"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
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

    @Test
    public void aPhotoPickedFromTheCameraAlbumIsHandedBack() {
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        PhotoSelection.getInstance().clear();
        ActivityController<XSGallery> controller = Robolectric.buildActivity(XSGallery.class,
            new Intent().putExtra("max_checked_num", 2)).setup().visible();
        XSGallery gallery = controller.get();
        GridView grid = (GridView) gallery.findViewById(R.id.picsFromSDcard);
        assertEquals("the camera cell and every picture", 4, grid.getAdapter().getCount());

        gallery.findViewById(R.id.btn_scan_album).performClick();
        ListView albums = (ListView) gallery.albumPopup.getContentView().findViewById(R.id.popup_list);
        albums.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Camera", ((TextView) gallery.findViewById(R.id.btn_scan_album)).getText().toString());
        assertEquals("the camera cell and the camera's two pictures", 3, grid.getAdapter().getCount());

        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(((CheckBox) grid.findViewWithTag(1)).isChecked());

        gallery.rightThreeButton.performClick();
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<PhotoBean> picked = (ArrayList<PhotoBean>) result.getSerializableExtra("imagePaths");
        assertEquals(1, picked.size());
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(0).path);
        PhotoSelection.getInstance().clear();
    }
}
