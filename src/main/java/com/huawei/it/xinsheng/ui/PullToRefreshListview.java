package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * A list that refreshes when it is pulled down from its top: a header shows "pull", "release" and
 * "refreshing"; the owner's listener loads, then calls {@link #onRefreshComplete()}. The owner
 * forwards its scroll events ({@link #onScroll}, {@link #onScrollStateChanged}) so that the list
 * knows when it stands at its top.
 */
public class PullToRefreshListview extends ListView implements AbsListView.OnScrollListener {
    /** Told when the user pulls the list to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;
    /** The pull, as a share of the finger's way, that the header follows. */
    private static final int RATIO = 2;

    private final TextView header;
    private int headerHeight;
    private int state = DONE;
    private boolean atTop = true;
    private float startY = -1;
    private OnRefreshListener listener;

    public PullToRefreshListview(Context context) {
        this(context, null);
    }

    public PullToRefreshListview(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        header.setPadding(0, pad, 0, pad);
        header.setText(R.string.pull_to_refresh_pull_label);
        addHeaderView(header, null, false);
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderPadding(-headerHeight);
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private void setHeaderPadding(int top) {
        header.setPadding(header.getPaddingLeft(), top, header.getPaddingRight(), header.getPaddingBottom());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atTop = firstVisibleItem == 0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (state != REFRESHING) {
                    if (startY < 0 && atTop) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        int pulled = (int) ((ev.getY() - startY) / RATIO);
                        if (pulled > 0) {
                            setHeaderPadding(pulled - headerHeight);
                            setState(pulled >= headerHeight ? RELEASE : PULL);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE) {
                    startRefresh();
                } else if (state == PULL) {
                    setState(DONE);
                    setHeaderPadding(-headerHeight);
                }
                startY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case RELEASE:
                header.setText(R.string.pull_to_refresh_release_label);
                break;
            case REFRESHING:
                header.setText(R.string.pull_to_refresh_info_refreshing_label);
                break;
            default:
                header.setText(R.string.pull_to_refresh_pull_label);
                break;
        }
    }

    /** Shows the header as refreshing and tells the listener, as a pull would. */
    public void startRefresh() {
        setState(REFRESHING);
        setHeaderPadding(0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /** A refresh started by a tap (the title bar or a button). */
    public void clickRefresh() {
        setSelection(0);
        startRefresh();
    }

    /** Shows the refreshing header without telling the listener (a load the owner started). */
    public void refreshHeadShow() {
        setState(REFRESHING);
        setHeaderPadding(0);
    }

    public void onRefreshComplete() {
        setState(DONE);
        setHeaderPadding(-headerHeight);
    }

    /** Ends the refresh; the header's next pull shows when the list was last updated. */
    public void onRefreshComplete(CharSequence lastUpdated) {
        onRefreshComplete();
        header.setContentDescription(lastUpdated);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        super.setOnScrollListener(l == null ? this : l);
    }
}
