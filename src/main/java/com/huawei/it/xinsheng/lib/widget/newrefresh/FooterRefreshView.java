/*
 * A single-image pull-to-load footer that swaps between a flip arrow and a spinner frame animation
 * through the RefreshStatus callbacks. It starts by showing the arrow centered at its own size. It
 * rotates the arrow to -180 degrees when releasing would refresh, and back to 0 when pulling
 * starts again. While refreshing, it replaces the arrow with the spinner drawable, and reset puts
 * the arrow back.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.huawei.it.xinsheng.lib.widget.R;

import refresh.RefreshStatus;

public class FooterRefreshView extends AppCompatImageView implements RefreshStatus {

    public Animation rotateUpAnimation;

    public Animation rotateDownAnimation;
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public FooterRefreshView(Context context) {
        this(context, null);
    }

    public FooterRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAnimations();
    }

    public final void initAnimations() {
        rotateUpAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnimation.setInterpolator(DECELERATE_INTERPOLATOR);
        rotateUpAnimation.setDuration(150);
        // Fill-after holds the final angle, so the arrow keeps pointing the new way once the 150
        // ms turn ends.
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateDownAnimation.setInterpolator(DECELERATE_INTERPOLATOR);
        rotateDownAnimation.setDuration(150);
        rotateDownAnimation.setFillAfter(true);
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
        clearAnimation();
        // The arrow replaces the spinner set by onRefreshing, and the clear drops any held
        // rotation so the arrow returns to 0 degrees.
        setImageDrawable(getResources().getDrawable(R.drawable.default_ptr_flip));
    }

    /**
     * Pulling has started.
     */
    @Override
    public void onPullStart() {
        // The current animation is saved before the clear, which drops it; only an arrow last
        // turned up is turned back down.
        Animation current = getAnimation();
        clearAnimation();
        if (rotateUpAnimation == current) {
            startAnimation(rotateDownAnimation);
        }
    }

    /**
     * Releasing now starts the refresh.
     */
    @Override
    public void onReleaseToRefresh() {
        clearAnimation();
        // After clearAnimation the view has no animation, so the up rotation starts on each call.
        if (getAnimation() == null
                || getAnimation() == rotateDownAnimation) {
            startAnimation(rotateUpAnimation);
        }
    }

    /**
     * Refreshing.
     */
    @Override
    public void onRefreshing() {
        clearAnimation();
        // A spinner drawable is fetched on each refresh, set as the image, and started at once,
        // since this view is already visible.
        AnimationDrawable loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.spinner);
        setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    public final void initView() {
        // CENTER draws the image at its own size without scaling.
        setScaleType(ScaleType.CENTER);
        setImageResource(R.drawable.default_ptr_flip);
    }
}
