/*
 * Pauses the given player as soon as it reports the ready state, by clearing play-when-ready, so a
 * loaded video waits for an explicit start.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerReadyPauseListener implements Player.Listener {

    public SimpleExoPlayer player;

    public PlayerReadyPauseListener(SimpleExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (Player.STATE_READY == playbackState) {
            player.setPlayWhenReady(false);
        }
    }
}
