package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.video.SelectVideoTest;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.video.upload.UploadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The older video upload: its picker takes the types the server takes; the upload form's record sends the file to the server, which lists it in the mask's space. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoUploadTest {

    /**
     * The upload's video picker (VideoSelect, from UploadVideoActivity's "from the phone"): a video of a type that the
     * server takes (getUploadFormatString) goes on to the upload form, another is refused.
     */
    @Test
    public void aVideoOfATypeTheServerTakesGoesOnToTheUploadForm() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Robolectric.setupContentProvider(SelectVideoTest.Videos.class, MediaStore.AUTHORITY);
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        for (String name : new String[] {"meetup.mp4", "notes.mkv"}) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Video.Media.DATA, storage + "/Movies/" + name);
            row.put(MediaStore.Video.Media._ID, name.length());
            row.put(MediaStore.Video.Media.TITLE, name);
            row.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
        }
        VideoSelect picker = Robolectric.buildActivity(VideoSelect.class).setup().get();
        GridView grid = picker.findViewById(R.id.gridView1);
        AppServer.await(() -> ReflectionHelpers.<Boolean>getField(picker, "isCompleted")
                && grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 10000);

        grid.performItemClick(null, 1, 1);
        assertEquals(picker.getString(R.string.video_type_notsupport), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 0, 0);
        Intent form = AppServer.awaitStarted(UploadActivity.class, 5000);
        assertEquals(storage + "/Movies/meetup.mp4", form.getStringExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL"));
    }

    @Test
    public void aVideoIsUploadedAndListedInTheSpace() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "meetup.mp4");
        Files.write(clip.toPath(), "frames of the team meetup".getBytes(StandardCharsets.UTF_8));
        // The record that the upload form (UploadActivity) hands to the service.
        UploadTrackResult record = new UploadTrackResult();
        record.setNickId("20001");
        record.setNickName("Alice");
        record.setClientpath(clip.getPath());
        record.setSize(String.valueOf(clip.length()));
        record.setCategoryId("311");
        record.setLabelid("711");
        record.setTitle("Team meetup");
        record.setIntroduction("The whole team in one room.");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadService.class)
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", record);
        Robolectric.buildService(UploadService.class, intent).create().startCommand(0, 1);
        // The service starts the upload 5 seconds after it is asked to.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        try {
            AppServer.await(() -> app.server.forum().videoUploads.values().stream().anyMatch(u -> u.has("infoId")), 20000);
            JsonObject upload = app.server.forum().videoUploads.values().iterator().next();
            assertEquals("Team meetup", upload.get("title").getAsString());
            assertEquals("311", upload.get("categoryId").getAsString());
            assertEquals("frames of the team meetup", new String(app.server.forum().videoUploadBytes
                    .get(upload.get("fileUid").getAsString() + "|1"), StandardCharsets.UTF_8));
            JSONObject space = app.call("cn/IntegrationVideoServlet?method=doQueryMySpaceInterface&nickId=20001&size=10&currentPage=1", null, null);
            assertEquals("Team meetup", space.getJSONArray("result").getJSONObject(0).getString("title"));
        } finally {
            app.server.forum().videoUploads.clear();
            app.server.forum().videoUploadBytes.clear();
        }
    }
}
