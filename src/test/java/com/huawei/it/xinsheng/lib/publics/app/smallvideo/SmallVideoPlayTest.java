package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.bean.VideoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A video attached to a post (FileContainer) opens from its thumbnail in the local player (SmallVideoPlayActivity). */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoPlayTest {

    @Test
    public void aPostsVideoPlaysFromItsThumbnail() throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        File video = new File(editor.getFilesDir(), "ride.mp4");
        Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File cover = new File(editor.getFilesDir(), "ride.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        FileContainer files = new FileContainer(editor);
        editor.setContentView(files);
        files.addVideo(new VideoBean(video, cover));
        RecyclerView media = files.findViewById(R.id.media_container);
        media.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        media.layout(0, 0, 1080, 1920);
        media.getChildAt(0).findViewById(R.id.image).performClick();

        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(SmallVideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        SmallVideoPlayActivity screen = Robolectric.buildActivity(SmallVideoPlayActivity.class, intent).setup().get();
        TexturePlayer player = screen.findViewById(R.id.video_player);
        player.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());
        assertEquals(5000, player.getVideoDuration());
    }

    @Test
    public void aVideosDeleteTappedTwiceRemovesOnlyThatVideo() throws Exception {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        FileContainer files = new FileContainer(editor);
        editor.setContentView(files);
        VideoBean first = new VideoBean(new File(editor.getFilesDir(), "a.mp4"), new File(editor.getFilesDir(), "a.png"));
        files.addVideo(first);
        files.addVideo(new VideoBean(new File(editor.getFilesDir(), "b.mp4"), new File(editor.getFilesDir(), "b.png")));
        RecyclerView media = files.findViewById(R.id.media_container);
        media.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        media.layout(0, 0, 1080, 1920);

        // A quick second tap lands before the row is rebound.
        View delete = media.getChildAt(1).findViewById(R.id.delete);
        delete.performClick();
        delete.performClick();

        assertEquals(1, files.getVideos().size());
        assertSame(first, files.getVideos().get(0));
    }
}
