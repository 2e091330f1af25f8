package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.uvmos.manage.UvmosManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video played on the older player has its play statistics reported to the UvMOS server. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayUvmosTest {

    @Test
    public void aPlayedVideosStatisticsReachTheUvmosServer() throws Exception {
        AppServer app = AppServer.start();
        Robolectric.buildActivity(com.huawei.it.xinsheng.bbs.activity.MainActivity.class).setup();
        app.signIn("alice", "alice-pw");
        String url = app.server.baseUrl() + "videofile/9002.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(330000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class)
                .putExtra("video_type", 0).putExtra("id", "9002");
        ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, intent).setup();
        VideoPlay screen = controller.get();
        AppServer.await(() -> screen.player != null && screen.player.isPlaying(), 10000);

        // the play is reported under its address from this phone, and the server gives it a task
        AppServer.await(() -> app.server.forum().uvmos.reportsOf(url) != null, 10000);
        assertTrue(app.server.forum().uvmos.devices.containsKey("a1b2c3d4e5f60718"));
        // the phone keeps the task that the server gave the play (a stop sent before that answer carries none)
        // (the play's report names no player: the screen's session holds its player id)
        int playerId = ((com.huawei.uvmos.bean.PlayerParams) org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(screen, "uvmosSdk"), "params")).getPlayerID();
        AppServer.await(() -> UvmosManager.getInstance().getTaskId(playerId) > 0, 10000);
        // leaving the screen ends the play: its loading time and its stop come under that task
        controller.pause().stop().destroy();
        AppServer.await(() -> app.server.forum().uvmos.reportsOf(url).contains("phone/stop"), 10000);
        List<String> reports = app.server.forum().uvmos.reportsOf(url);
        assertTrue(reports.toString(), reports.contains("phone/loadingTime"));
        assertEquals(reports.toString(), "phone/stop", reports.get(reports.size() - 1));
    }
}
