package lib.media.video.player.core.operate.listener;

/** Hears the player's screen lock being turned on or off. */
public interface ToggleLockListener {
    void onToggleLock(boolean isLocking);
}
