/*
 * Builds a layout of state panels (none, loading, no network, empty and error) around an optional
 * content view, plus a night mask. Most state setters record a state code, reset the panels with
 * resetStates, and then show their own panel; success only hides the panels and keeps the content
 * visible. The loading and error images run frame animations that are started on show, then
 * stopped and cleared on hide. The panel fields are found in initView, so every setter needs the
 * root view built first.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;

import app.utils.AppHelper;

import z.td.R;
import z.td.component.constant.LoadingViewStyle;
import z.td.component.utils.Logger2;

public class ZShowView extends BoxBaseHolder implements StateView{
    private final String TAG = getClass().getSimpleName();
    /**
     * The no-network button calls this when the device is online, and the error retry button
     * always calls it. BaseViewHolder overrides it to start a reload.
     */
    public void onErrorRetry() {
    }

    /** A tap on the empty state asks for the data again. */
    public void onEmptyRetry() {
    }

    private String emptyDesStr;
    private View mContentView;

    /**
     * The content view is added to the content frame in initView, so it must not already have a
     * parent. With the other constructor, the state setters leave the content frame untouched.
     */
    public ZShowView(Context context, View contentView) {
        super(context);
        this.mContentView = contentView;
    }

    public ZShowView(Context context) {
        super(context);
    }

    // 0:无状态 1:加载中 2:空 3:无网络 4:出错 5:成功
    private int currentState = 0;

    public int getCurrentState() {
        return currentState;
    }

    private FrameLayout content;//子布局 内容
    private View none;//无任何状态 --- 默认状态
    private View loading;
    private View loadingImgv;
    private View newLlLoading;
    private View nonetwork;
    private View nonetworkImgv;//网络错误
    private View empty;
    private TextView emptyDes;
    /**
     * -1 means no custom image was set; getEmptyResId then substitutes the default drawable and
     * keeps it.
     */
    private int emptyResId = -1;
    private View emptyImgv;
    private View error;
    private View errorImgv;
    private TextView errorDes;
    private View nightMask;


    @Override
    public void setEmptyImage(int emptDrawableResId) {
        this.emptyResId = emptDrawableResId;
    }

    public int getEmptyResId() {
        if (emptyResId == -1) {
            emptyResId = R.drawable.my_main_zshow_emptry;
        }
        return emptyResId;
    }

    @Override
    public void setEmptyImageLayoutParams(int emptBottomPadding, int width, int height) {
        // Needs the root view built, and the image's layout params must be LinearLayout params for
        // the cast. The bottom padding applies to the whole empty panel.
        empty.setPadding(0, 0, 0, emptBottomPadding);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyImgv.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        emptyImgv.setLayoutParams(layoutParams);
    }

    @Override
    public void setEmptyDesString(String emptDesString) {
        // Only stored; getEmptyDesText reads it on the next empty state.
        this.emptyDesStr = emptDesString;
    }

    public final String getEmptyDesText() {
        // A null or empty description falls back to the string resource, read each time the empty
        // state is shown.
        return TextUtils.isEmpty(emptyDesStr) ? mContext.getResources().getString(R.string.my_main_p_zzm_empty_des) : emptyDesStr;
    }

    public final void resetStates() {
        // At night, the mask is shown again for every state that resets. setStateSuccess hides it
        // instead, through hideNightMask.
        if (!isDay) nightMask.setVisibility(View.VISIBLE);
        hideLoading();//清除loading背景AnimationDrawable
        hideError();//清除error背景AnimationDrawable
        // The content frame is made visible here. The error and no-network setters hide it again
        // after this call.
        if (mContentView != null) content.setVisibility(View.VISIBLE);
        empty.setVisibility(View.INVISIBLE);
        clearBackground(emptyImgv);
        none.setVisibility(View.INVISIBLE);
        nonetwork.setVisibility(View.INVISIBLE);
        clearBackground(nonetworkImgv);
    }

    public final void showLoading() {
        // The circle style only shows its panel. Any other style uses the frame animation, whose
        // drawable must be an animation list for the cast to work.
        if (loadingViewStyle == LoadingViewStyle.CIRCLE_PROGRESS) {
            newLlLoading.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.VISIBLE);
            setBackgroundRes(loadingImgv, R.drawable.ani_my_main_zshow_loading);
            ((AnimationDrawable) loadingImgv.getBackground()).start();
        }
    }

    public final void hideLoading() {
        loading.setVisibility(View.INVISIBLE);
        // The background is null before the first show and after clearBackground, so the stop is
        // skipped in those cases.
        if (loadingImgv.getBackground() != null)
            ((AnimationDrawable) loadingImgv.getBackground()).stop();
        clearBackground(loadingImgv);
        newLlLoading.setVisibility(View.INVISIBLE);
    }

    public final void showError() {
        error.setVisibility(View.VISIBLE);
        setBackgroundRes(errorImgv, R.drawable.ani_my_main_zshow_error);
        ((AnimationDrawable) errorImgv.getBackground()).start();
    }

    public final void hideError() {
        error.setVisibility(View.INVISIBLE);
        if (errorImgv.getBackground() != null)
            ((AnimationDrawable) errorImgv.getBackground()).stop();
        clearBackground(errorImgv);
    }

    public final void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public final void clearBackground(View view) {
        view.setBackgroundResource(0);
        view.setBackground(null);
    }

    private boolean isDay = true;

    public final void hideNightMask() {
        // Uses GONE, while resetStates shows the mask with VISIBLE. In day mode the mask is left
        // as it is.
        if (!isDay) nightMask.setVisibility(View.GONE);
    }

    @Override
    public void onDisModeChangeZ(boolean isDay) {
        // Remembered so that later resets and the success state know whether to show or hide the
        // mask.
        this.isDay = isDay;
        if (isDay) {
            nightMask.setVisibility(View.GONE);
        } else {
            nightMask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载中
     */
    @Override
    public void setStateLoading(boolean isShowLoadingView) {
        currentState = 1;
        // With false, only the loading panel is hidden and the other panels stay as they were,
        // although the code still becomes loading. For example, after an error retry the error
        // panel stays up until the next setter runs.
        if (isShowLoadingView) {
            this.resetStates();
            showLoading();
        } else {
            hideLoading();
        }
    }

    /**
     * 数据为空或无内容
     */
    @Override
    public void setStateEmpty() {
        currentState = 2;
        // The content frame stays visible here, unlike the error and no-network states, which hide
        // it.
        this.resetStates();
        empty.setVisibility(View.VISIBLE);
        setBackgroundRes(emptyImgv, getEmptyResId());
        emptyDes.setText(getEmptyDesText());
    }

    /**
     * 数据加载失败或出错
     */
    @Override
    public void setStateError(String message) {
        currentState = 4;
        this.resetStates();
        if (mContentView != null) content.setVisibility(View.GONE);
        showError();
        // No fallback text is used here, unlike the empty state.
        errorDes.setText(message);
    }

    /**
     * 无任何状态(默认状态)
     */
    @Override
    public void setStateNone() {
        currentState = 0;
        resetStates();
        none.setVisibility(View.VISIBLE);
    }

    /**
     * 无网络状态
     */
    @Override
    public void setStateNoNetwork() {
        currentState = 3;
        resetStates();
        nonetwork.setVisibility(View.VISIBLE);
        if (mContentView != null) content.setVisibility(View.GONE);
        setBackgroundRes(nonetworkImgv, R.drawable.my_main_zshow_nonetwork);
    }

    /**
     * 数据加载成功
     */
    @Override
    public void setStateSuccess() {
        // Skips resetStates, so at night the mask is hidden rather than shown.
        currentState = 5;
        hideLoading();//清除loading背景AnimationDrawable
        hideError();//清除error背景AnimationDrawable
        if (mContentView != null) content.setVisibility(View.VISIBLE);
        none.setVisibility(View.INVISIBLE);
        empty.setVisibility(View.INVISIBLE);
        clearBackground(emptyImgv);
        nonetwork.setVisibility(View.INVISIBLE);
        clearBackground(nonetworkImgv);
        hideNightMask();
    }

    @Override
    public View getRootViewZshow() {
        // Goes through the box holder's getRootView, which builds the layout once and calls
        // refreshView on each call.
        return getRootView();
    }


    @Override
    public View initView() {
        View rootView = inflate(R.layout.layout_main_load_view);
        nightMask = rootView.findViewById(R.id.fl_zzz);
        content = (FrameLayout) rootView.findViewById(R.id.fl_content_z);
        none = rootView.findViewById(R.id.fl_none_z);
        loading = rootView.findViewById(R.id.fl_loading_z);
        loadingImgv = rootView.findViewById(R.id.iv_loading_z);
        nonetwork = rootView.findViewById(R.id.fl_nonetwork_z);
        nonetworkImgv = rootView.findViewById(R.id.iv_nonetwork_z);
        // Each click handler records a tracking event and writes a debug log first. Here, an
        // online device treats the tap as a retry, while an offline one opens the system settings.
        rootView.findViewById(R.id.tv_nonetwork_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: nonetworkSetting");
                if (AppHelper.isNetworkConnected()) {
                    onErrorRetry();
                } else {
                    AppHelper.openSettings(mContext);
                }
            }
        });
        empty = rootView.findViewById(R.id.fl_empty_z);
        emptyImgv = rootView.findViewById(R.id.iv_no_data_z);
        emptyDes = (TextView) rootView.findViewById(R.id.tv_zzm_no_data_des);
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: emptyRetry");
                onEmptyRetry();
            }
        });
        error = rootView.findViewById(R.id.fl_error_z);
        errorImgv = rootView.findViewById(R.id.iv_error_z);
        errorDes = (TextView) rootView.findViewById(R.id.tv_zzm_error_des);
        newLlLoading=rootView.findViewById(R.id.new_ll_loading_z);
        rootView.findViewById(R.id.tv_zzm_error_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: errorRetry");
                onErrorRetry();
            }
        });
        // Added last, after every panel has been found.
        if (mContentView != null) content.addView(mContentView);
        return rootView;
    }

    /**
     * Read on each showLoading call, so a style change takes effect from the next loading state.
     */
    private LoadingViewStyle loadingViewStyle = LoadingViewStyle.DEFAULT;

    public void setLoadingViewStyle(LoadingViewStyle loadingViewStyle) {
        this.loadingViewStyle = loadingViewStyle;
    }
}
