/*
 * A pull-to-refresh header that inflates a shared layout and uses its image view to host a frame
 * animation set as the view's background, alongside a title line and a last-updated line. While
 * pulling, onPull scales the image by the drag percent. Releasing switches the title to the
 * release label, and refreshing starts the frame animation. reset stops the animation, returns it
 * to its first frame, restamps the update time and restores the pull label.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.R;

import refresh.RefreshStatus;

import app.utils.TimeUtils;
import app.utils.ResourceUtils;

public class HeaderRefreshView extends FrameLayout implements RefreshStatus {
    public ImageView arrowImage;
    public TextView lastUpdatedText;
    public TextView titleText;
    public AnimationDrawable loadingAnimation;

    public HeaderRefreshView(Context context) {
        this(context, null);
    }

    public HeaderRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ResourceUtils.inflate(getContext(), R.layout.pull_to_refresh_header_vertical,this);
        // The inner container's padding is removed so the header content fills the frame.
        findViewById(R.id.fl_inner).setPadding(0, 0, 0, 0);
        arrowImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        // The bitmap is cleared so only the background frame animation shows.
        arrowImage.setImageBitmap(null);
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_pet);
        arrowImage.setBackgroundDrawable(loadingAnimation);
        lastUpdatedText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        lastUpdatedText.setVisibility(VISIBLE);
        titleText = (TextView) findViewById(R.id.pull_to_refresh_text);
        titleText.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
        updateLastUpdated();
    }

    public final void updateLastUpdated() {
        String lastUpdatedTime = TimeUtils.currentMonthDayTime();
        // The current month-day-time string from TimeUtils is appended directly after the label
        // text.
        lastUpdatedText.setText(getContext().getString(R.string.last_updated_text) + lastUpdatedTime);
    }

    /**
     * Called while the view is being pulled; scales the image with the
     * drag percent up to 1.
     */
    @Override
    public void onPull(float offset, float dragPercent) {
        // Percents above 1 are ignored, so the image never grows past full size. At 0.5 it is
        // drawn at half size, and 1.3 keeps the last scale applied. A zero duration applies the
        // scale at once.
        if (dragPercent <= 1) {
            arrowImage.animate().setDuration(0).scaleX(dragPercent).scaleY(dragPercent).start();
        }
    }

    /**
     * Back to the original state.
     */
    @Override
    public void reset() {
        loadingAnimation.stop();
        // Returns to frame 0 so the next refresh starts from the first frame.
        loadingAnimation.selectDrawable(0);
        updateLastUpdated();
        titleText.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
    }

    /**
     * Pulling has started.
     */
    @Override
    public void onPullStart() {

    }

    /**
     * Releasing now starts the refresh.
     */
    @Override
    public void onReleaseToRefresh() {
        titleText.setText(getResources().getString(R.string.pull_to_refresh_release_label));
    }

    /**
     * Refreshing.
     */
    @Override
    public void onRefreshing() {
        loadingAnimation.start();
    }
}
