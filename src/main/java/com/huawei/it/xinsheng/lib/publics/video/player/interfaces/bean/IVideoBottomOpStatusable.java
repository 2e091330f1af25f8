package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

/**
 * What the player's bottom bar may offer for a video.
 */
public interface IVideoBottomOpStatusable {

    /** Whether the progress bar may be dragged. */
    boolean canTouchProgress();

    /** Whether the full-screen toggle shows. */
    boolean isShowToggleScreen();
}
