/*
 * Gives the player's event codes as negative int constants in three bands: -1000 to -1007, -2007,
 * and -8002 to -8010. Each value is distinct, so codes can be compared with ==.
 */
package com.huawei.it.xinsheng.video.bean;

/**
 * 播放器常量定义
 *
 */
public interface PlayerConstant {
    int SHOW_ROOTBAR_WHAT = -1000; //显示播放视图
    int PLAY_BUFFERING_BEGIN_WHAT = -1001;
    int PLAY_BUFFERING_UPDATE_WHAT = -1002;
    int PLAY_BUFFERING_COMPLETE_WHAT = -1003;
    int PLAY_ERROR_WHAT = -1004;
    int PLAY_COMPLETION_WHAT = -1005;
    int PLAYING_WHAT = -1006;
    int PLAY_VIDEO_INFO = -1007;//播放器视频信息回调更新KEY


    int MOVIE_SHOW_BAR_WHAT = -2007; //底部导航条

    int PLAYER_TOUCH_LISTENER = -8002; //播放器触摸事件监听，隐藏或者显示操作控制视图
    int PLAYER_SWITCH_DECODE_TYPE = -8003; //切换解码模式
    /**
     * Interface fields are implicitly public static final, so these explicit modifiers mean the
     * same as the shorter declarations above.
     */
    public static final int PLAYER_SWITCH_BITRATE = -8004;//切换文件码流
    public static final int PLAYER_SWITCH_AUDIO_TRACK = -8005;//切换音轨
    public static final int PLAYER_SWITCH_SUBTITLE = -8006;//切换字幕
    public static final int PLAYER_TURN_ONOFF_SUBTITLE = -8007;//隐藏或者显示字幕
    public static final int PLAYER_VOICE_CHANGED = -8008;//音量改变
    public static final int PLAYER_CHANGED_BQ = -8009;//标清视频切换码流
    public static final int PLAYER_CHANGED_GQ = -8010;//高清视频切换码流
}
