/*
 * A pull-to-load footer that shows an arrow image, a loading image and a tip text, all inflated
 * from a layout in initLayout. It answers the RefreshStatus callbacks. reset and onPullStart show
 * the arrow with the start tip, and onReleaseToRefresh flips the arrow up and shows the release
 * tip. onRefreshing hides the arrow and starts the loading image's frame animation with the
 * loading tip. The two rotations are built once. They are compared by identity against the arrow's
 * current animation to decide which way to turn it.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.R;

import refresh.RefreshStatus;

import app.utils.ResourceUtils;

public class CardFooterRefreshView extends FrameLayout implements RefreshStatus {
    public ImageView dragImage;//下拉图标
    public ImageView loadingImage;//加载图标
    public TextView tipText;//文字提醒

    public Animation rotateUpAnimation;//图标从0度旋转到-180度
    public Animation rotateDownAnimation;//图标从-180度旋转回0度
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public CardFooterRefreshView(Context context) {
        this(context, null);
    }

    public CardFooterRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Children must be found before any callback runs, since every state method touches
        // dragImage, loadingImage and tipText.
        initLayout(context);
        initAnimations();
    }

    private void initAnimations() {
        // A pivot of 0.5 relative to the view turns the arrow about its own center over 150 ms.
        rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setInterpolator(DECELERATE_INTERPOLATOR);
        rotateUpAnimation.setDuration(150);
        // Fill-after keeps the arrow at -180 degrees after the animation ends, so it stays flipped
        // until another animation or a clear.
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setInterpolator(DECELERATE_INTERPOLATOR);
        rotateDownAnimation.setFillAfter(true);
        rotateDownAnimation.setDuration(150);
    }

    /**
     * Called while the view is being pulled.
     */
    @Override
    public void onPull(float offset, float dragPercent) {

    }

    /**
     * Back to the original state.
     */
    @Override
    public void reset() {
        // This clears the frame's own animation, not the arrow's. The arrow drawable is set again
        // because onRefreshing set it to null.
        clearAnimation();
        dragImage.setImageDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
        tipText.setText(getContext().getResources().getString(R.string.refresh_footer_start_tip));
        loadingImage.setVisibility(GONE);
        dragImage.setVisibility(VISIBLE);
    }

    /**
     * Pulling has started.
     */
    @Override
    public void onPullStart() {
        loadingImage.setVisibility(GONE);
        dragImage.setVisibility(VISIBLE);
        tipText.setText(getContext().getResources().getString(R.string.refresh_footer_start_tip));
        // The arrow only turns back down if it was last flipped up; otherwise it already points at
        // 0 degrees.
        if (rotateUpAnimation == dragImage.getAnimation()) {
            dragImage.startAnimation(rotateDownAnimation);
        }
    }

    /**
     * Releasing now starts the refresh.
     */
    @Override
    public void onReleaseToRefresh() {
        dragImage.clearAnimation();
        // After the clear above, the arrow has no animation, so the null test passes and the up
        // rotation starts on each call.
        if (dragImage.getAnimation() == null
                || dragImage.getAnimation() == rotateDownAnimation) {
            dragImage.startAnimation(rotateUpAnimation);
        }
        loadingImage.setVisibility(GONE);
        dragImage.setVisibility(VISIBLE);
        tipText.setText(getContext().getResources().getString(R.string.refresh_footer_release_tip));
    }

    /**
     * Refreshing.
     */
    @Override
    public void onRefreshing() {
        clearAnimation();
        loadingImage.setVisibility(VISIBLE);
        dragImage.setVisibility(GONE);
        // The arrow drawable is dropped while loading; reset restores it.
        dragImage.setImageDrawable(null);
        // The frame animation starts 100 ms later through the loading image's message queue, after
        // it has been made visible. The cast expects the layout's loading image drawable to be an
        // AnimationDrawable.
        loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationDrawable) loadingImage.getDrawable()).start();
            }
        }, 100);
        tipText.setText(getContext().getResources().getString(R.string.refresh_footer_loading_tip));
    }

    public final void initLayout(Context context) {
        // The layout is inflated into this frame layout itself, so the findViewById calls below
        // find its children.
        ResourceUtils.inflate(context, R.layout.layout_card_footer_refresh, this);
        dragImage = (ImageView) findViewById(R.id.iv_drag);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        tipText = (TextView) findViewById(R.id.tv_refresh_tip);
    }
}
