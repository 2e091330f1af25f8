package base.core.ui.widget.common.view.refresh.listener;

/**
 * Told by XSRefreshLayout when a pull is let go past the refresh distance: the header asks for
 * a refresh, the footer for the next page.
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
