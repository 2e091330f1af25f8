package video.player.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import app.android.ThreadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;

/**
 * The ExoPlayer controller of the app's audio player: it loads the item's URL, reports prepared,
 * starts by itself, and pauses.
 */
@RunWith(RobolectricTestRunner.class)
public class ExoVideoPlayerControllerTest {

    /** One second of 8 kHz mono 16-bit silence as a WAV file. */
    private static File wav(File dir) throws Exception {
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        File file = new File(dir, "talk.wav");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    private static IVideoPlayerInfoable item(final String url) {
        return new IVideoPlayerInfoable() {
            public boolean canOperate() { return true; }
            public String zgetPlayUrl() { return url; }
            public int zgetVideoSourceType() { return 0; }
            public boolean isOnlyAudio() { return true; }
            public boolean isAutoPlay() { return true; }
            public void setAutoPlay(boolean autoPlay) { }
            public long zgetBookMarkTime() { return 0; }
            public void zsetBookMarkTime(long bookMarkTime) { }
        };
    }

    @Test
    public void preparesPlaysAndPauses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreadUtils.init(app); // as the app's Application does at start
        String url = Uri.fromFile(wav(app.getCacheDir())).toString();
        ExoVideoPlayerController controller = new ExoVideoPlayerController(new SimpleExoPlayer.Builder(app).build());
        controller.createVideoPlayer(app, item(url));
        for (int i = 0; i < 500 && !controller.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(controller.isPrepared());
        assertTrue(controller.isPlaying());
        controller.pausePlay();
        assertTrue(!controller.isPlaying() && controller.isPlayerWorking());
        controller.destroy();
    }

    @Test
    public void stopsOnceAtTheEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ThreadUtils.init(app);
        String url = Uri.fromFile(wav(app.getCacheDir())).toString();
        final int[] ends = {0};
        ExoVideoPlayerController controller = new ExoVideoPlayerController(new SimpleExoPlayer.Builder(app).build());
        controller.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    ends[0]++;
                }
            }
        });
        controller.createVideoPlayer(app, item(url));
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(1, ends[0]);
        assertFalse(controller.isPlaying());
        controller.destroy();
    }
}
