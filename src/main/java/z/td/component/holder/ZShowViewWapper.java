package z.td.component.holder;

import android.content.Context;
import android.view.View;

import z.td.component.constant.LoadingViewStyle;
import z.td.component.holder.base.StateView;
import z.td.component.holder.base.ZShowView;

/**
 * A StateView that forwards every call to a ZShowView set later (a fragment borrows its host
 * activity's state view once attached). Calls made while no view is set do nothing.
 */
public class ZShowViewWapper implements StateView {
    private ZShowView showView;

    public ZShowViewWapper(ZShowView showView) {
        this.showView = showView;
    }

    public void setShowView(ZShowView showView) {
        this.showView = showView;
    }

    public void replaceContext(Context context) {
        if (showView != null) {
            showView.replaceContext(context);
        }
    }

    @Override
    public void setEmptyImage(int emptDrawableResId) {
        if (showView != null) showView.setEmptyImage(emptDrawableResId);
    }

    @Override
    public void setEmptyImageLayoutParams(int emptBottomPadding, int width, int height) {
        if (showView != null) showView.setEmptyImageLayoutParams(emptBottomPadding, width, height);
    }

    @Override
    public void setEmptyDesString(String emptDesString) {
        if (showView != null) showView.setEmptyDesString(emptDesString);
    }

    @Override
    public void onDisModeChangeZ(boolean isDay) {
        if (showView != null) showView.onDisModeChangeZ(isDay);
    }

    @Override
    public void setStateLoading(boolean isShowLoadingView) {
        if (showView != null) showView.setStateLoading(isShowLoadingView);
    }

    @Override
    public void setStateEmpty() {
        if (showView != null) showView.setStateEmpty();
    }

    @Override
    public void setStateError(String message) {
        if (showView != null) showView.setStateError(message);
    }

    @Override
    public void setStateNone() {
        if (showView != null) showView.setStateNone();
    }

    @Override
    public void setStateNoNetwork() {
        if (showView != null) showView.setStateNoNetwork();
    }

    @Override
    public void setStateSuccess() {
        if (showView != null) showView.setStateSuccess();
    }

    @Override
    public View getRootViewZshow() {
        return showView == null ? null : showView.getRootViewZshow();
    }

    @Override
    public int getCurrentState() {
        return showView == null ? 0 : showView.getCurrentState();
    }

    @Override
    public void setLoadingViewStyle(LoadingViewStyle loadingViewStyle) {
        if (showView != null) showView.setLoadingViewStyle(loadingViewStyle);
    }
}
