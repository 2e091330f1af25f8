package listener;

/**
 * Listener that WaterProgressView takes for the end of its wave animation.
 */
public interface OnFinishListener {
}
