package lib.media.video.player.core.operate.listener;

/**
 * A drag across the player: horizontal (seek) or vertical (volume), with the MotionEvent action
 * (down, move, up), where it started, where it is now and its speed.
 */
public interface VideoGestureListener {
    void onScrollX(int action, float startX, float intermediateX, float velocityX);

    void onScrollY(int action, float startY, float intermediateY, float velocityY);
}
