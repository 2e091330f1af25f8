package refresh;

/**
 * A refresh view of XSRefreshLayout (header or footer), told each step of a pull.
 */
public interface RefreshStatus {

    /** The pull moved: offset in pixels, dragPercent the share of the refresh distance. */
    void onPull(float offset, float dragPercent);

    void reset();

    /** Pulled back under the refresh distance. */
    void onPullStart();

    /** Pulled past the refresh distance: letting go refreshes. */
    void onReleaseToRefresh();

    void onRefreshing();
}
