package app.circle.common.base.ui.view.listener;

/** The height of a sticky header, once it has changed. */
public interface OnViewChangeListener {
    void onHeaderHeightChanged(int headerHeight);
}
