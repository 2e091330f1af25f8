/*
 * Fixed strings shared across the player: a broadcast permission name, a debug flag, two fully
 * qualified activity class names, and the key names for playback options.
 */
package com.huawei.works.welive.common;

public class WeLiveConstant {
    /** Permission that the play/close broadcasts of the audio notification are sent under (declared in the manifest). */
    public static final String WELIVE_BROADCAST_PERMISSION = "com.huawei.works.welive.permission.WELIVE_BROADCAST";

    public static final boolean IS_DEBUG = true;

    public static final String WELIVE_CURRENT_TIME = "current_time";

    /**
     * Fully qualified class names, usable where a component is named by string.
     */
    public static final String WELIVE_ACTIVITY = "com.huawei.works.welive.WeLiveVideoActivity";

    public static final String WELIVE_AUDIO_ACTIVITY = "com.huawei.works.welive.WeLiveAudioActivity";

    public static final String WELIVE_URL = "url";

    public static final String WELIVE_AUDIO_URL = "audio_url";

    public static final String WELIVE_COVER_URL = "cover_url";

    public static final String WELIVE_TITLE = "title";

    public static final String WELIVE_DESC = "sub_title";

    public static final String WELIVE_MEDIA_CODEC = "media_codec";

    /**
     * Holds the same text as WeLiveConfig.KEY_VIDEO_TYPE.
     */
    public static final String WELIVE_VIDEO_TYPE = "videoType";

    public static final String WELIVE_CYCLE_PLAY = "cycle_play";

    public static final String WELIVE_AUTO_PLAY = "auto_play";

    public static final String WELIVE_COOKIE = "cookie";

    public static final String WELIVE_SPEED = "speed_play";

    public static final String WELIVE_BACKGROUND_PLAY = "background_play";

    public static final String WELIVE_EXTRAS = "weliveExtras";
}
