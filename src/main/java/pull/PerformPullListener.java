package pull;

/**
 * Lets a screen take over a pull of its list: onPull gets 1 for pull-down (refresh) and 2 for
 * pull-up (more), and returns true when it handled the pull itself.
 */
public interface PerformPullListener {
    boolean onPull(int pullType);
}
