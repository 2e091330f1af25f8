package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The older video player: a video's detail and related videos, played from its file, and a comment on it. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {

    private static String shown(android.app.Activity screen) {
        ShadowLooper.idleMainLooper();
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    /** Opens the player on video infoId, over the older home screen, as a signed-in user; returns once it plays. */
    static VideoPlay play(AppServer app, String infoId) throws Exception {
        // The older home screen is up under the video screens (they take the video key from it).
        Robolectric.buildActivity(com.huawei.it.xinsheng.bbs.activity.MainActivity.class).setup();
        app.signIn("alice", "alice-pw");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.server.baseUrl() + "videofile/" + infoId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class)
                .putExtra("video_type", 0).putExtra("id", infoId);
        VideoPlay screen = Robolectric.buildActivity(VideoPlay.class, intent).setup().get();
        AppServer.await(() -> screen.player != null && screen.player.isPlaying(), 10000);
        return screen;
    }

    @Test
    public void aVideoPlaysWithItsDetailAndTakesAComment() throws Exception {
        AppServer app = AppServer.start();
        VideoPlay screen = play(app, "9001");
        AppServer.await(() -> shown(screen).contains("Cloud meetup in two minutes") && shown(screen).contains("Trail walk on Saturday"), 10000);

        List<JsonObject> comments = app.server.forum().videoComments;
        int before = comments.size();
        screen.showCommentPopup(null, "");
        View popup = screen.commentPopup.getContentView();
        ((EditText) popup.findViewById(R.id.editText_input_content_video)).setText("Clear slides");
        popup.findViewById(R.id.header_confirmvideo).performClick();
        try {
            AppServer.await(() -> comments.size() > before, 10000);
            assertEquals("Clear slides", comments.get(before).get("content").getAsString());
            assertEquals("9001", comments.get(before).get("infoId").getAsString());
            // The comments' page comes up with the new one.
            AppServer.await(() -> shown(screen).contains("Clear slides"), 10000);
        } finally {
            comments.subList(before, comments.size()).clear();
        }
    }

    @Test
    public void thePlayerScreenComesBackWhenRecreated() throws Exception {
        AppServer app = AppServer.start();
        Robolectric.buildActivity(com.huawei.it.xinsheng.bbs.activity.MainActivity.class).setup();
        app.signIn("alice", "alice-pw");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.server.baseUrl() + "videofile/9001.mp4"),
                new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class)
                .putExtra("video_type", 0).putExtra("id", "9001");
        org.robolectric.android.controller.ActivityController<VideoPlay> controller =
                Robolectric.buildActivity(VideoPlay.class, intent).setup();
        AppServer.await(() -> controller.get().player != null && controller.get().player.isPlaying(), 10000);
        // The system rebuilds the screen (a turn, or the process brought back): its pages come back with it.
        controller.recreate();
        VideoPlay again = controller.get();
        AppServer.await(() -> shown(again).contains("Cloud meetup in two minutes") && shown(again).contains("Trail walk on Saturday"), 10000);
    }

    @Test
    public void aLocalFilePlays() throws Exception {
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "9001.mp4");
        java.nio.file.Files.write(clip.toPath(), "Two minutes of slides".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + clip.getPath()), new ShadowMediaPlayer.MediaInfo(120000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayLocal.class).setData(android.net.Uri.fromFile(clip));
        VideoPlayLocal screen = Robolectric.buildActivity(VideoPlayLocal.class, intent).setup().get();
        // The file plays once the screen's surface is there.
        android.view.SurfaceView surface = screen.findViewById(R.id.surfaceview);
        screen.surfaceCreated(surface.getHolder());
        AppServer.await(() -> screen.player != null && screen.player.isPlaying(), 10000);
    }
}
