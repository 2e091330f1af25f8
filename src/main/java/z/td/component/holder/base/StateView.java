package z.td.component.holder.base;

import android.view.View;

import z.td.component.constant.LoadingViewStyle;

/**
 * A content area that shows one state at a time: loading, empty, error, no network, or the content.
 */
public interface StateView {
    void setEmptyImage(int emptDrawableResId);

    void setEmptyImageLayoutParams(int emptBottomPadding, int width, int height);

    void setEmptyDesString(String emptDesString);

    void onDisModeChangeZ(boolean isDay);

    void setStateLoading(boolean isShowLoadingView);

    void setStateEmpty();

    void setStateError(String message);

    void setStateNone();

    void setStateNoNetwork();

    void setStateSuccess();

    View getRootViewZshow();

    int getCurrentState();

    void setLoadingViewStyle(LoadingViewStyle loadingViewStyle);
}
