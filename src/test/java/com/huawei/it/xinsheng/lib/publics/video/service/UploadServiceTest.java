package com.huawei.it.xinsheng.lib.publics.video.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import z.td.component.constant.Broadcast;

/** A video goes up in chunks; once the server holds them all, it lists the video and the service reports its uuid. */
@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {

    @Test
    public void videoIsSentInChunksAndListed() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        assertTrue(UrlManager.VIDEO_UPLOAD_URL, UrlManager.VIDEO_UPLOAD_URL.startsWith(app.server.baseUrl()));
        // two and a half megabytes: two chunks, which must be joined in order
        byte[] bytes = new byte[2 * 1024 * 1024 + 512 * 1024 + 1];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ('a' + i % 26);
        }
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(video.toPath(), bytes);

        List<Intent> checks = new ArrayList<>();
        Broadcast.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                checks.add(intent);
            }
        }, Broadcast.UPLOAD_CHECK);
        // what VideoSelectView.uploadFile starts
        UploadTrackResult track = new UploadTrackResult.Builder().uid("alice").clientpath(video.getPath())
                .title("").introduction("").isOpen("0").isShare("0").isDown("0").build();
        track.setState(0);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UploadService.class)
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_RESULT", track);
        Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
        AppServer.await(() -> !checks.isEmpty(), 20000);

        assertTrue(checks.get(0).getBooleanExtra("checkstate", false));
        String uuid = checks.get(0).getStringExtra("videoUuid");
        JsonObject listed = app.server.forum().features.videos.get(uuid);
        assertEquals("clip.mp4", listed.get("fileName").getAsString());
        assertEquals("10001", listed.get("userId").getAsString());
        assertArrayEquals(bytes, app.server.forum().features.file("video_" + uuid));
    }
}
