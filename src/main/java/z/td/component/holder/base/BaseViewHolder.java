/*
 * Puts a box holder's view in directly as the root view, or wraps it in a state view that switches
 * between loading, empty, no-network, error and success panels. The box holder is created once
 * from getViewHolder during construction and kept in holder. The state view is made only in
 * initView, and only when the flag is on. While the flag is off, every state setter returns at
 * once.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

import z.td.component.constant.LoadingViewStyle;

public abstract class BaseViewHolder<Data, VIEWHOLDER extends BoxBaseHolder> extends BaseHolder<Data> {

    protected VIEWHOLDER holder;

    public BaseViewHolder<?, ?> setEmptyImage(int emptDrawableResId) {
        if (!isZShow) return this;
        zShow.setEmptyImage(emptDrawableResId);
        return this;
    }

    public BaseViewHolder<?, ?> setEmptyImageLayoutParams(int emptBottomPadding, int width, int height) {
        if (!isZShow) return this;
        zShow.setEmptyImageLayoutParams(emptBottomPadding, width, height);
        return this;
    }

    public BaseViewHolder<?, ?> setEmptyDesString(String emptyDesString) {
        if (!isZShow) return this;
        zShow.setEmptyDesString(emptyDesString);
        return this;
    }

    public BaseViewHolder(Context context) {
        super(context);
        // getViewHolder runs here, during construction, so subclass fields are not yet initialized
        // when it is called.
        getViewHolderIntance();
    }


    public void setStateSuccess() {
        if (!isZShow) return;
        zShow.setStateSuccess();
    }

    public void setStateNone() {
        if (!isZShow) return;
        zShow.setStateNone();
    }

    /**
     * Acts on the given view whether or not the flag is on, and always shows the loading
     * animation.
     */
    public void setZShowDefultState(StateView zShow) {
        if (zShow != null) zShow.setStateLoading(true);
    }

    public void setStateLoading() {
        if (!isZShow) return;
        // Passes isShowLoadingView, which is false here. With false, the state view only hides its
        // loading panel, so the animation appears only when a subclass returns true.
        zShow.setStateLoading(isShowLoadingView());
    }

    public void setLoadingViewStyle(LoadingViewStyle loadingViewStyle) {
        if (!isZShow) return;
        zShow.setLoadingViewStyle(loadingViewStyle);
    }

    public boolean isShowLoadingView() {
        return false;
    }

    public void hideContentView() {

    }

    public void setStateEmpty() {
        if (!isZShow) return;
        // hideContentView runs before the panel switch so subclasses can clear their content
        // first. The no-network and error setters follow the same order.
        hideContentView();
        zShow.setStateEmpty();
    }

    public void setStateNoNetwork() {
        if (!isZShow) return;
        hideContentView();
        zShow.setStateNoNetwork();
    }

    public void setStateError(String desString) {
        if (!isZShow) return;
        hideContentView();
        zShow.setStateError(desString);
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    /**
     * Must be set before the first getRootView call. zShow stays null until initView runs, so with
     * the flag on, the state calls need the root view built first.
     */
    private boolean isZShow = false;

    public BaseViewHolder<?, ?> setIsZShow(boolean isZShow) {
        this.isZShow = isZShow;
        return this;
    }

    private StateView zShow;

    public abstract void onErrorRefresh(boolean isRefreshing);

    public void onDismodeChange(boolean isDay) {
        if (isZShow && zShow != null) zShow.onDisModeChangeZ(isDay);
    }

    public int getCurrentState() {
        // With the flag off, this reports 0, the code the state view starts from.
        return isZShow ? zShow.getCurrentState() : 0;
    }

    public abstract BoxBaseHolder getViewHolder();

    @SuppressWarnings("unchecked")
    public BoxBaseHolder getViewHolderIntance() {
        if (null == holder) {
            holder = (VIEWHOLDER) getViewHolder();
        }
        return holder;
    }

    @Override
    public View initView() {
        if (isZShow) {
            // Retry calls the state view's own setStateLoading(false), which marks the state as
            // loading and hides the animation, and then calls onErrorRefresh(true). In the
            // pull-list subclass, that scrolls to the top and starts a refresh.
            zShow = new ZShowView(mContext, holder.getRootView()) {
                @Override
                public void onErrorRetry() {
                    super.onErrorRetry();
                    setStateLoading(false);
                    BaseViewHolder.this.onErrorRefresh(true);
                }
            };
            return zShow.getRootViewZshow();
        } else {
            return holder.getRootView();
        }
    }

}
