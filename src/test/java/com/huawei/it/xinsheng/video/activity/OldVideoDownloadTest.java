package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.video.download.DownloadService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older offline download: the player's download question starts the service, which stores the video's file. */
@RunWith(RobolectricTestRunner.class)
public class OldVideoDownloadTest {

    @Test
    public void aVideoIsDownloadedForOfflinePlay() throws Exception {
        AppServer app = AppServer.start();
        // The phone's storage card is in.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        VideoPlay screen = VideoPlayTest.play(app, "9001");
        screen.showClearCacheDialog("Cloud meetup in two minutes", "0");
        Dialog question = ShadowDialog.getLatestDialog();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // the services that the screens started before (statistics)
        }
        question.findViewById(R.id.clear_cache_confirm).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());

        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        AppServer.await(() -> shadowOf(service).isStoppedBySelf(), 10000);
        File file;
        try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(android.os.Environment.getExternalStorageDirectory().toPath())) {
            file = files.filter(f -> f.endsWith("9001.mp4")).findFirst().get().toFile();
        }
        assertEquals("Two minutes of slides from the cloud meetup.", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
