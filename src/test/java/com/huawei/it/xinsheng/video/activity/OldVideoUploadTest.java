package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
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

/** The older video upload: the upload form's record sends the file to the server, which lists it in the mask's space. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoUploadTest {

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
