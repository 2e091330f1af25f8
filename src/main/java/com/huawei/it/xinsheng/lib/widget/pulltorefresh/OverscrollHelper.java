package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

/**
 * Lets a refreshable view that scrolls by itself (a WebView) report a fling that runs past its
 * top or end: the pull view goes to OVERSCROLLING there and back to RESET once inside its range.
 */
public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (!view.overScrollEnable || isTouchEvent || view.isRefreshing()
                || view.getMode() == PullToRefreshBase.Mode.DISABLED) {
            return;
        }
        int newScroll = deltaY + scrollY;
        boolean pastStart = newScroll < -fuzzyThreshold && view.getMode().permitsPullFromStart();
        boolean pastEnd = newScroll > scrollRange + fuzzyThreshold && view.getMode().permitsPullFromEnd();
        if (pastStart || pastEnd) {
            view.setState(PullToRefreshBase.State.OVERSCROLLING, false);
        } else if (view.getState() == PullToRefreshBase.State.OVERSCROLLING
                && newScroll >= -fuzzyThreshold && newScroll <= scrollRange + fuzzyThreshold) {
            view.setState(PullToRefreshBase.State.RESET, false);
        }
    }
}
