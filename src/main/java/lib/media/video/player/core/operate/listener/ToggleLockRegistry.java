package lib.media.video.player.core.operate.listener;

/** The player controls that tell their ToggleLockListeners of the screen lock. */
public interface ToggleLockRegistry {
    void regeditToggleLockListener(ToggleLockListener listener);

    void unRegeditToggleLockListener(ToggleLockListener listener);
}
