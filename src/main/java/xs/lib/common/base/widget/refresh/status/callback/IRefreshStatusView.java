package xs.lib.common.base.widget.refresh.status.callback;

import android.view.View;

/**
 * The status part of a pull-to-load view: told each step of the pull, and giving the view to
 * show for it (null when the page draws the status itself).
 */
public interface IRefreshStatusView {

    void pullToRefresh();

    void releaseToRefresh();

    void refreshing();

    void reset();

    void pullProgress(float pullDistance, float pullProgress);

    View toView();
}
