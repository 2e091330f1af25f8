package com.huawei.it.xinsheng.app.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video picker a post editor opens (XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY): the device's videos on external
 * storage fill the grid after the record tile; one picked, previewed and confirmed is handed back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectVideoTest {

    /** The device's media store: the rows inserted into it. */
    public static class Videos extends ContentProvider {
        static final String[] COLUMNS = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DURATION};
        final MatrixCursor rows = new MatrixCursor(COLUMNS);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor copy = new MatrixCursor(COLUMNS);
            for (rows.moveToPosition(-1); rows.moveToNext(); ) {
                Object[] row = new Object[COLUMNS.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getString(i);
                }
                copy.addRow(row);
            }
            return copy;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Object[] row = new Object[COLUMNS.length];
            for (int i = 0; i < row.length; i++) {
                row[i] = values.get(COLUMNS[i]);
            }
            rows.addRow(row);
            return Uri.withAppendedPath(uri, String.valueOf(rows.getCount()));
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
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

    static void insert(String path, String title) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.DATA, path);
        row.put(MediaStore.Video.Media._ID, title.length());
        row.put(MediaStore.Video.Media.TITLE, title);
        row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        row.put(MediaStore.Video.Media.SIZE, "2048");
        row.put(MediaStore.Video.Media.DURATION, "65000");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
    }

    @Test
    public void aVideoOnTheDeviceIsPickedPreviewedAndHandedBack() throws Exception {
        AppServer.start();
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        insert(storage + "/Movies/trail.mp4", "trail");
        insert("/data/private/secret.mp4", "secret");   // not on external storage: not listed

        Intent open = ActivitySkipUtils.getIntent(RuntimeEnvironment.getApplication(), XsIntent.Video.VIDEO_SELECTVIDEOACTIVITY);
        SelectVideoActivity picker = Robolectric.buildActivity(SelectVideoActivity.class, open).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.gridView1);
        AppServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000);

        grid.performItemClick(null, 1, 1);
        Intent preview = AppServer.awaitStarted(UploadVideoPreviewActivity.class, 2000);
        assertEquals(UploadVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("trail", preview.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL"));
        UploadVideoPreviewActivity shown = Robolectric.buildActivity(UploadVideoPreviewActivity.class, preview).setup().get();
        shown.findViewById(R.id.btn_menu_Right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());

        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(storage + "/Movies/trail.mp4",
            shadowOf(picker).getResultIntent().getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL"));
    }
}
