/*
 * Provides a SmartRefreshLayout pull-down header built from the shared
 * pull_to_refresh_header_vertical layout. The constructor inflates that layout into this view and
 * replaces the arrow image with a looping frame animation set as the image's background. It also
 * shows a last-refresh-time line. onStateChanged sets the label for the pull, release and
 * refreshing states and starts the animation on Refreshing. onFinish sets the final label and
 * stops the animation.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.utils.TimeUtils;

public class MyHeaderView extends InternalAbstract implements RefreshHeader {
    public ImageView loadingImage;
    public AnimationDrawable loadingAnimation;
    public TextView stateText;
    public TextView lastUpdateText;

    public MyHeaderView(Context context) {
        this(context, null);
    }

    public MyHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this view as root attaches the layout, so the later findViewById calls on
        // this view can find its children.
        stateText = (TextView) LayoutInflater.from(context).inflate(com.huawei.it.xinsheng.lib.widget.
                R.layout.pull_to_refresh_header_vertical, this).findViewById(R.id.pull_to_refresh_text);

        View inner = findViewById(com.huawei.it.xinsheng.lib.widget.R.id.fl_inner);
        inner.setPadding(0, 0, 0, 0);
        loadingImage = (ImageView) findViewById(com.huawei.it.xinsheng.lib.widget.R.id.pull_to_refresh_image);
        // Clearing the bitmap leaves the background animation as the only visible image.
        loadingImage.setImageBitmap(null);
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(com.huawei.it.xinsheng.lib.widget.R.drawable.loading_pet);
        loadingImage.setBackgroundDrawable(loadingAnimation);
        lastUpdateText = (TextView) findViewById(com.huawei.it.xinsheng.lib.widget.R.id.pull_to_refresh_sub_text);
        lastUpdateText.setVisibility(View.VISIBLE);
        updateLastRefreshTime();
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States other than these three leave both the label and the animation unchanged.
        switch (newState) {
            case PullDownToRefresh:
                stateText.setText("下拉可以刷新");
                break;
            case ReleaseToRefresh:
                stateText.setText("松开立即刷新...");
                break;
            case Refreshing:
                stateText.setText("正在刷新...");
                loadingAnimation.start();
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success) {
            stateText.setText("正在刷新...");
        } else {
            stateText.setText("刷新失败");
        }
        loadingAnimation.stop();
        super.onFinish(layout, success);
        // SmartRefreshLayout treats the returned value as the number of milliseconds to wait
        // before closing the header.
        return 10;
    }


    /**
     * 更新最后刷新时间
     */
    public final void updateLastRefreshTime() {
        // The time text is set when the view is constructed and changes only when this method is
        // called again.
        String strRefreshTime = TimeUtils.currentMonthDayTime();
        lastUpdateText.setText("最后刷新时间:" + strRefreshTime);
    }
}
