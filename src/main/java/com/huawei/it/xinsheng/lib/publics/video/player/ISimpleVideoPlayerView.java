/*
 * Gives every IVideoPlayerView callback an empty body, so a subclass overrides only the events it
 * needs. The two boolean callbacks return false, which reports the event as not handled.
 */
package com.huawei.it.xinsheng.lib.publics.video.player;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerView;

public class ISimpleVideoPlayerView implements IVideoPlayerView {
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onStartPrepare() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public boolean onError(int what, String message) {
        return false;
    }

    /** An information event of the player (its code and text); false: not handled. */
    public boolean onInfo(int what, String message) {
        // This method has no @Override because the IVideoPlayerView shown declares no onInfo, so
        // it can be called only through this class or a subclass, not through an IVideoPlayerView
        // reference.
        return false;
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onPlayProgress(int position, int countDuration) {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onSmallScreen() {

    }

    @Override
    public void onToggleScreen() {

    }

    @Override
    public void onTogglePlay() {

    }
}
