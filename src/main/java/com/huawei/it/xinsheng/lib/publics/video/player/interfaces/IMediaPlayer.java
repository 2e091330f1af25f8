package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

/**
 * A player view (video or audio holder) that hands out the operations of its player.
 */
public interface IMediaPlayer {

    IVideoPlayerOperate getIVideoPlayerOperate();
}
