/*
 * A vertical layout that puts a pull-down header above a ScrollOverListView and reacts to the
 * list's over-scroll and touch callbacks. Pulling past the top grows the header by half the drag.
 * On release, a timer task shrinks the header every 10 ms, either to zero or, from 120 px or more,
 * to 120 px, where a refresh starts. The timer tasks only change headerHeight and post messages;
 * RefreshHandler applies the height and the refresh state on the handler's thread. Touch handlers
 * and timer tasks lock the view and share headerHeight and touching, so a new touch-down stops a
 * running task. Pushing past the end, or tapping the footer, asks the listener for more items.
 */
package com.huawei.it.xinsheng.video.ui;

import com.huawei.it.xinsheng.video.ui.OverScrollListener;
import android.content.Context;
import android.os.Message;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

public class PullToRefreshView extends LinearLayout implements OverScrollListener {

    SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    // header state: 0 idle, 1 pull to refresh, 2 release to refresh
    int state = 0;
    /**
     * Header height in px, written from the timer thread and read by the handler, hence volatile;
     * headerParams.height lags behind it until a message 4 applies it.
     */
    volatile int headerHeight;
    boolean refreshing;
    boolean loadingMore;
    RefreshListener refreshListener;


    View headerView;
    LinearLayout.LayoutParams headerParams;
    TextView headerText;
    TextView headerSubText;
    ImageView headerArrow;
    View headerLoading;


    private View footerView;
    TextView footerText;
    View footerLoading;



    private float lastTouchY;
    private RotateAnimation flipUpAnim;
    private RotateAnimation flipDownAnim;


    /**
     * Set by touch-down and cleared by touch-up; a running timer task cancels itself while it is
     * true.
     */
    private volatile boolean touching;
    /**
     * Once a drag shrinks the header to zero, this stays true for the rest of the gesture, so
     * later moves no longer resize it.
     */
    private boolean headerReset;
    /**
     * Created during construction, so its messages run on the thread that built the view.
     */
    private Handler handler = new RefreshHandler(this);
    private Timer timer;


    private ScrollOverListView listView;
    private boolean canLoadMore;


    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, null);
        headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(headerView, 0, headerParams);
        headerText = (TextView) headerView.findViewById(R.id.pulldown_header_text);
        headerArrow = (ImageView) headerView.findViewById(R.id.pulldown_header_arrow);
        headerLoading = (ProgressBar) headerView.findViewById(R.id.pulldown_header_loading);

        flipUpAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnim.setDuration(250);
        flipUpAnim.setFillAfter(true);
        flipDownAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnim.setDuration(250);
        flipDownAnim.setFillAfter(true);

        footerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
        footerLoading = footerView.findViewById(R.id.pulldown_footer_loading);
        footerView.setOnClickListener(new FooterClickListener(this));
        listView = new ScrollOverListView(context);
        listView.setOverScrollListener(this);
        listView.setCacheColorHint(0);
        addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        refreshListener = new PullRefreshListener(this);
    }

    /**
     * The label changes only when the height crosses 120 px. At 120 or more, state becomes 2 and
     * the arrow flips up. Below it, only state 2 drops back to 1, so a header that never reached
     * 120 keeps state 0 and its text.
     */
    private void updateHeaderState() {
        if (headerParams.height >= 120) {
            if (state != 2) {
                state = 2;
                headerText.setText(R.string.action_up_to_refresh);
                headerArrow.startAnimation(flipUpAnim);
            }
        } else if (state != 1 && state != 0) {
            state = 1;
            headerText.setText(R.string.pull_down_to_refresb);
            headerArrow.startAnimation(flipDownAnim);
        }
    }

    final void setHeaderHeight(int height) {
        this.headerHeight = height;
        // The new height takes effect only when the params are set on the header again.
        headerParams.height = height;
        headerView.setLayoutParams(headerParams);
    }

    final void updateFooter() {
        // The footer is added once, and only when the list holds more rows than fit on screen.
        if (listView.getFooterViewsCount() == 0 && hasMoreItems()) {
            listView.addFooterView(footerView);
            // Setting the same adapter again makes the list rebuild its rows with the footer
            // included.
            listView.setAdapter(listView.getAdapter());
        }
    }

    /**
     * Compares visible rows with all rows, leaving out footers on both sides. E.g. first 0, last
     * 9, one footer and 21 rows gives 9 visible against 20, so the result is true.
     */
    private boolean hasMoreItems() {
        int offset = listView.getFirstVisiblePosition();
        return listView.getLastVisiblePosition() - listView.getFooterViewsCount() - offset + 1 < listView.getCount()
                - listView.getFooterViewsCount();
    }

    @Override
    public synchronized boolean onOverScrollTop(int overY) {
        // No pull happens while a refresh runs or when the list holds only footers.
        if (!refreshing && listView.getCount() - listView.getFooterViewsCount() != 0) {
            // Half the over-scroll, rounded up, is added: overY -15 grows the header by 8.
            headerHeight += (int) Math.ceil(Math.abs(overY) / 2.0);
            if (headerHeight >= 0) {
                setHeaderHeight(headerHeight);
                updateHeaderState();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onOverScrollBottom(int overY) {
        // canLoadMore must be set, no load may be running, and some rows must lie off screen.
        if (canLoadMore && !loadingMore && hasMoreItems()) {
            loadingMore = true;
            footerText.setText(R.string.loading_more);
            footerLoading.setVisibility(View.VISIBLE);
            refreshListener.onLoadMore();
            return true;
        }
        return false;
    }

    @Override
    public synchronized boolean onTouchDown(MotionEvent event) {
        touching = true;
        headerReset = false;
        lastTouchY = event.getRawY();
        return false;
    }

    @Override
    public synchronized boolean onTouchMove(MotionEvent event, int overY) {
        if (headerReset) {
            return true;
        }
        // Moves under 50 px from the touch-down point change nothing and return true.
        if ((int) Math.abs(event.getRawY() - lastTouchY) >= 50) {
            int offset = (int) Math.ceil(Math.abs(overY) / 2.0);
            // Only an upward move (negative overY) with the header open shrinks it, by half the
            // move rounded up; any other move returns false.
            if (headerParams.height > 0 && overY < 0) {
                headerHeight -= offset;
                if (headerHeight > 0) {
                    setHeaderHeight(headerHeight);
                    updateHeaderState();
                } else {
                    // The header reaching zero ends the pull: state goes idle, and headerReset
                    // blocks further resizing until the next touch-down.
                    state = 0;
                    headerHeight = 0;
                    setHeaderHeight(headerHeight);
                    headerReset = true;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent event) {
        touching = false;
        if (headerParams.height > 0) {
            // Below 120 px the header collapses to zero; at 120 or more it snaps back to 120 and
            // refreshes.
            int offset = headerHeight - 120;
            // Any task still running from an earlier release is cancelled, so only one timer
            // drives the header.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer(true);
            if (offset < 0) {
                timer.scheduleAtFixedRate(new HeaderCollapseTask(), 0, 10L);
            } else {
                timer.scheduleAtFixedRate(new HeaderSnapBackTask(), 0, 10L);
            }
            return true;
        }
        return false;
    }

    /**
     * Shrinks the header 10 px per tick down to zero; e.g. from 35 it posts 25, 15, 5 and then 0,
     * and stops.
     */
    class HeaderCollapseTask extends TimerTask {

        public void run() {
            synchronized (PullToRefreshView.this) {
                if (touching) {
                    cancel();
                    return;
                }
                headerHeight -= 10;
                if (headerHeight > 0) {
                    handler.sendEmptyMessage(4);
                } else {
                    headerHeight = 0;
                    handler.sendEmptyMessage(4);
                    cancel();
                }
            }
        }
    }

    /**
     * Shrinks the header 10 px per tick down to 120; e.g. from 150 it posts 140, 130 and then 120.
     * At 120 it sends message 2 to start the refresh if none is running.
     */
    class HeaderSnapBackTask extends TimerTask {
        public void run() {
            synchronized (PullToRefreshView.this) {
                if (touching) {
                    cancel();
                    return;
                }
                headerHeight -= 10;
                if (headerHeight > 120) {
                    handler.sendEmptyMessage(4);
                } else {
                    headerHeight = 120;
                    handler.sendEmptyMessage(4);
                    if (!refreshing) {
                        refreshing = true;
                        handler.sendEmptyMessage(2);
                    }
                    cancel();
                }
            }
        }
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 4: the header takes its animated height; 2: the refresh starts (header shows loading). */
    static class RefreshHandler extends Handler {
        private final PullToRefreshView view;

        RefreshHandler(PullToRefreshView view) {
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                view.setHeaderHeight(view.headerHeight);
            } else if (msg.what == 2) {
                view.headerArrow.clearAnimation();
                view.headerArrow.setVisibility(View.GONE);
                view.headerLoading.setVisibility(View.VISIBLE);
                view.headerText.setText(R.string.pull_to_refresh_info_refreshing_label);
                // The refresh UI is set before the listener runs, so a listener that finishes at
                // once, as PullRefreshListener does, resets it straight away.
                view.refreshListener.onRefresh();
            }
        }
    }

    /** The footer tapped: the next items are asked for, as when the list is pushed past its end. */
    static class FooterClickListener implements View.OnClickListener {
        private final PullToRefreshView view;

        FooterClickListener(PullToRefreshView view) {
            this.view = view;
        }

        @Override
        public void onClick(View v) {
            if (!view.loadingMore) {
                view.loadingMore = true;
                view.footerText.setText(R.string.loading_more);
                view.footerLoading.setVisibility(View.VISIBLE);
                view.refreshListener.onLoadMore();
            }
        }
    }

    /** With no list owner to load anything, a refresh or a next page ends at once. */
    static class PullRefreshListener implements RefreshListener {
        private final PullToRefreshView view;

        PullRefreshListener(PullToRefreshView view) {
            this.view = view;
        }

        @Override
        public void onRefresh() {
            view.refreshing = false;
            view.state = 0;
            view.headerLoading.setVisibility(View.GONE);
            view.headerArrow.setVisibility(View.VISIBLE);
            view.headerText.setText(R.string.pull_down_to_refresb);
            view.setHeaderHeight(0);
        }

        @Override
        public void onLoadMore() {
            view.loadingMore = false;
            view.footerLoading.setVisibility(View.GONE);
            view.footerText.setText(R.string.all_loaded);
        }
    }
}
