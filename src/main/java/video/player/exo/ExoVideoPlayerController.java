/*
 * A controller variant that loads the play URL into the player as soon as createVideoPlayer runs.
 */
package video.player.exo;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

/**
 * 基于SimpleExoPlayer的视频播放控制器。
 */
public class ExoVideoPlayerController extends HwVideoPlayerController {

    public ExoVideoPlayerController(SimpleExoPlayer player) {
        super(player);
    }

    @Override
    public synchronized void createVideoPlayer(Context ctx, IVideoPlayerInfoable infoable) {
        super.createVideoPlayer(ctx, infoable);
        // Unlike setPath, this skips prepare(), so the state stays idle (1) until the player
        // reports READY. The base listener then marks it ready and starts playback. An empty URL
        // loads nothing.
        String videoPath = infoable.zgetPlayUrl();
        if (!TextUtils.isEmpty(videoPath)) {
            MediaItem mediaItem = new MediaItem.Builder().setUri(videoPath).build();
            this.player.setMediaItem(mediaItem);
            this.player.prepare();
        }
    }
}
