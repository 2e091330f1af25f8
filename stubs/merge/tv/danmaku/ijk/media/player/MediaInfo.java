/*
 * Stand-in for ijkplayer's MediaInfo (package merge.tv.danmaku.ijk.media.player), which no registry serves.
 */
package merge.tv.danmaku.ijk.media.player;

public class MediaInfo {
    public String mMediaPlayerName;
    public String mVideoDecoder;
    public String mVideoDecoderImpl;
    public String mAudioDecoder;
    public String mAudioDecoderImpl;
}
