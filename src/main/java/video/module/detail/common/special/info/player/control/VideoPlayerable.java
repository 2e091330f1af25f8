package video.module.detail.common.special.info.player.control;

/** Plays a video of a type (VOD, live, ...) by its id in the player on screen. */
public interface VideoPlayerable {
    void playVideo(int videoType, String videoInfoId);
}
