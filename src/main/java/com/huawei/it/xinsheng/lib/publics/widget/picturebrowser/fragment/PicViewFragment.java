/*
 * Shows one picture from a URL inside a root layout with a progress bar. newInstance stores the
 * URL and known image size as arguments, and onCreate reads them back. After initContentView,
 * initViewData calls showImage, which has ImageLoader fetch the URL as a File. A successful load
 * swaps in a LargeImageViewProxy chosen by the file's type; a failed load swaps in one showing an
 * error image. setTouchEvent then routes taps to the proxy's gesture listener. largerImage reloads
 * with a new URL, and configuration changes are passed on to the current proxy.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.ShowDialogListener;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.view.GifLargeImageViewProxy;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.view.LargeImageViewProxy;
import com.huawei.it.xinsheng.stub.AppConfigs;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import java.io.File;

import com.bumptech.glide.request.transition.Transition;

import app.utils.Resolution;
import app.utils.ResourceUtils;

public class PicViewFragment extends AppBaseFragment {
    private static final String ARGUMENT_IMAGE_URL = "argument_image_url";
    private static final String ARGUMENT_IS_INIT_SCALE = "argument_is_init_scale";
    private static final String BUNDLE_STATE = "ImageViewState";
    private static final String ARGUMENT_IMAGE_WIDTH = "argument_image_width";
    private static final String ARGUMENT_IMAGE_HEIGHT = "argument_image_height";
    private static final float MAX_SCALE_RADIO = 3.0f;
    private static final float MIN_SCALE_RADIO = 0.5f;
    private RelativeLayout mRootView;
    private ProgressBar progressBar;

    private final String TAG = getClass().getSimpleName();

    private String mImageUrl;
    @Deprecated private boolean mIsInitScale = true;
    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private LargeImageViewProxy mLargeImageViewProxy;
    float EPSILON = 0.001f;
    private ShowDialogListener mShowDialogListener;

    /**
     * Builds the new proxy before removing the view of the proxy currently held in
     * mLargeImageViewProxy, so the root keeps at most one proxy view. The caller must assign the
     * result to that field afterwards, or the next replacement would leave the old view in place.
     */
    private LargeImageViewProxy createAndAddImageViewToRoot(Context context, File file) {
        LargeImageViewProxy largeImageViewProxy = LargeImageViewProxy.createProxy(context, file,
                mImageWidth, mImageHeight);
        View imageView = largeImageViewProxy.getView();
        if (mLargeImageViewProxy != null) {
            mRootView.removeView(mLargeImageViewProxy.getView());
        }
        mRootView.addView(imageView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return largeImageViewProxy;
    }

    /**
     * resolution must be non-null; its width and height become the image size the proxy uses for
     * its initial zoom.
     */
    public static PicViewFragment newInstance(String url, boolean isInitScale, Resolution resolution) {
        PicViewFragment fragment = new PicViewFragment();
        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_IMAGE_URL, url);
        argument.putBoolean(ARGUMENT_IS_INIT_SCALE, isInitScale);
        argument.putInt(ARGUMENT_IMAGE_WIDTH, resolution.getWidth());
        argument.putInt(ARGUMENT_IMAGE_HEIGHT, resolution.getHeight());
        fragment.setArguments(argument);
        return fragment;
    }

    /**
     * The progress bar is hidden even when the fragment is detached. The view is built only while
     * the fragment is added and its activity is not finishing. The field is assigned before
     * setTouchEvent because that method reads it and returns early on null.
     */
    private void onFileReady(File file) {
        progressBar.setVisibility(View.GONE);
        if (isAdded() && !getActivity().isFinishing()) {
            mLargeImageViewProxy = createAndAddImageViewToRoot(getActivity(), file);
            setTouchEvent(true);
            mLargeImageViewProxy.onReady(file);
        } else {
            XLog.e(TAG, "onResourceReady after detached");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchEvent(boolean requestSuccess) {
        if(mLargeImageViewProxy == null) {return;}
        GestureDetector.SimpleOnGestureListener proxy = mLargeImageViewProxy.getGestureListener();
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapConfirmed(MotionEvent event) {
                // A single tap closes the hosting PictureViewActivity, then is still forwarded to
                // the proxy.
                if (getActivity() != null && getActivity() instanceof PictureViewActivity) {
                    getActivity().finish();
                }
                return proxy != null && proxy.onSingleTapConfirmed(event);
            }

            @Override public boolean onDoubleTap(MotionEvent event) {
                if(!requestSuccess){return false;}
                return proxy != null && proxy.onDoubleTap(event);
            }

            @Override
            public void onLongPress(MotionEvent event) {
                if(!requestSuccess){return;}
                if (proxy != null) {
                    proxy.onLongPress(event);
                }

                // The dialog opens only once a listener was accepted by setShowDialogListener and
                // AppConfigs.isAgree returns true for the activity.
                if (mShowDialogListener != null && AppConfigs.isAgree(requireActivity())) {
                    mShowDialogListener.showDialog();
                }
            }
        });

        // Each load attaches a fresh listener to the new proxy view, so a detector never outlives
        // its view.
        mLargeImageViewProxy.getView().setOnTouchListener((v, event) -> {
            boolean ans = detector.onTouchEvent(event);
            // GIF views always consume the touch event
            if (mLargeImageViewProxy instanceof GifLargeImageViewProxy) {
                ans = true;
            }
            return ans;
        });
    }

    /**
     * Does nothing for a null or empty URL. Each finished load replaces the previous proxy view
     * in the root.
     */
    private void showImage() {
        // Also reached from largerImage, so an empty URL there leaves the current picture shown.
        if(TextUtils.isEmpty(mImageUrl)){
            return;
        }
        ImageLoader.getInstance().loadImageTarget(getActivity(), mImageUrl, false,
                new SimpleTarget<File>() {
                    @Override public void onResourceReady(File file,
                            Transition<? super File> transition) {
                        onFileReady(file);
                    }

                    @Override public void onLoadFailed(Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        if (isAdded() && !getActivity().isFinishing()) {
                            // A null file makes createProxy pick SubsamplingScaleImageViewProxy,
                            // which can display the error drawable.
                            mLargeImageViewProxy = createAndAddImageViewToRoot(getActivity(),
                                    null);
                            if (errorDrawable != null) {
                                mLargeImageViewProxy.setImageDrawable(errorDrawable);
                            } else {
                                // Used when the loader supplies no error drawable.
                                mLargeImageViewProxy.setImageResourceId(R.drawable.forum_loading_fail);
                            }
                            setTouchEvent(false);
                        } else {
                            XLog.e(TAG, "onLoadFailed after detached");
                        }
                    }

                    @Override public void onLoadStarted(Drawable placeholder) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });
    }


    @Override
    public View initContentView(Bundle savedInstanceState) {
        mRootView = (RelativeLayout) ResourceUtils.inflate(getContext(), R.layout.picture_view_item);
        progressBar = mRootView.findViewById(R.id.loading);
        return mRootView;
    }

    @Override
    public void initViewData() {
        showImage();
    }

    /**
     * Replaces the stored URL and starts a new load; the finished load replaces the shown view.
     */
    public void largerImage(String url) {
        mImageUrl = url;
        showImage();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Still null until the first load finishes or fails.
        if(mLargeImageViewProxy == null) {return;}
        mLargeImageViewProxy.onConfigurationChanged(configuration);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mImageUrl = getArguments().getString(ARGUMENT_IMAGE_URL);
            // When the key is absent the flag defaults to true. Missing width or height read as 0,
            // and SubsamplingScaleImageViewProxy then uses scale 1.
            mIsInitScale = getArguments().getBoolean(ARGUMENT_IS_INIT_SCALE, true);
            mImageWidth = getArguments().getInt(ARGUMENT_IMAGE_WIDTH);
            mImageHeight = getArguments().getInt(ARGUMENT_IMAGE_HEIGHT);
        }
    }

    /**
     * Only the first listener is kept, and only if the fragment is visible at that moment; any
     * other call is ignored.
     */
    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        if (this.mShowDialogListener == null && isVisible()) {
            this.mShowDialogListener = showDialogListener;
        }
    }
}
