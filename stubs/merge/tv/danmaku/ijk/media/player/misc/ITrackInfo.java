/*
 * Stand-in for ijkplayer's track description (package merge.tv.danmaku.ijk.media.player.misc),
 * which no registry serves.
 */
package merge.tv.danmaku.ijk.media.player.misc;

public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    int getTrackType();

    String getLanguage();

    String getInfoInline();
}
