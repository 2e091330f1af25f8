package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout that wraps a scrolling view (the refreshable view) and lets the user pull it
 * down at its top, or up at its end, to refresh. A label at the top or bottom shows the state.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    /** Told when a pull in either direction asks for a refresh. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which way the pull went. */
    public interface OnPullRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnPullRefreshListener<V> {
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** Asked before a pull starts whether this view may take the touch events. */
    public interface OnInterceptEventCall {
        boolean canInterceptEvent();
    }

    public interface InterceptEventCall extends OnInterceptEventCall {
    }

    public interface InterceptEventCallback extends OnInterceptEventCall {
    }

    public interface OnInterceptEventListener extends OnInterceptEventCall {
    }

    public interface d_2 extends OnInterceptEventCall {
    }

    public T refreshableView;
    public final LoadingLayoutProxy headerLayout;
    public final LoadingLayoutProxy footerLayout;
    public Mode mode = Mode.PULL_FROM_START;
    public Mode currentMode = Mode.PULL_FROM_START;
    public State state = State.RESET;
    public boolean overScrollEnable = true;
    public OnRefreshListener<T> onRefreshListener;
    public OnPullRefreshListener<T> onPullRefreshListener;
    public OnPullEventListener<T> onPullEventListener;
    public OnInterceptEventCall interceptEventCall;
    public final int touchSlop;
    public float initialY;
    public float lastY;
    public boolean isBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayoutProxy(context);
        footerLayout = new LoadingLayoutProxy(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    public abstract boolean isReadyForPullDown2();

    /** True when the refreshable view shows its last row at the bottom. */
    public abstract boolean isReadyForPullUp2();

    public abstract Orientation getPullToRefreshScrollDirection();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        currentMode = mode.permitsPullFromStart() ? Mode.PULL_FROM_START : mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onPullRefreshListener = null;
    }

    public final void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        onPullRefreshListener = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setOnInterceptEvnetCall(OnInterceptEventCall call) {
        interceptEventCall = call;
    }

    public void setOverScrollEnable(boolean overScrollEnable) {
        this.overScrollEnable = overScrollEnable;
    }

    public void setOverScroll(boolean overScroll) {
        setOverScrollEnable(overScroll);
    }

    /** The labels of the start (header) and/or end (footer) loading views. */
    public LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        if (includeStart && includeEnd) {
            return new LoadingLayoutProxy(headerLayout, footerLayout);
        }
        return includeStart ? headerLayout : footerLayout;
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** Starts a refresh from the start, as a pull down would, and tells the listeners. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Starts a refresh from the start and tells the listeners; doScroll only says whether the list
     * scrolls to show the header (the callers pass false for an empty list, then load it).
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    public final void onRefreshComplete() {
        if (state != State.RESET) {
            setState(State.RESET, false);
        }
    }

    public void setState(State newState, boolean notify) {
        state = newState;
        LoadingLayoutProxy layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case RESET:
                headerLayout.hide();
                footerLayout.hide();
                break;
            case PULL_TO_REFRESH:
                layout.showPull();
                break;
            case RELEASE_TO_REFRESH:
                layout.showRelease();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                layout.showRefreshing();
                if (notify) {
                    callRefreshListener();
                }
                break;
            default:
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    public void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onPullRefreshListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onPullRefreshListener.onPullUpToRefresh(this);
            } else {
                onPullRefreshListener.onPullDownToRefresh(this);
            }
        }
    }

    public boolean isReadyForPull() {
        if (mode.permitsPullFromStart() && isReadyForPullDown2()) {
            return true;
        }
        return mode.permitsPullFromEnd() && isReadyForPullUp2();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || isRefreshing()) {
            return false;
        }
        if (interceptEventCall != null && !interceptEventCall.canInterceptEvent()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isBeingDragged = false;
                initialY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float diff = event.getY() - lastY;
                if (Math.abs(diff) > touchSlop) {
                    if (diff > 0 && mode.permitsPullFromStart() && isReadyForPullDown2()) {
                        currentMode = Mode.PULL_FROM_START;
                        isBeingDragged = true;
                    } else if (diff < 0 && mode.permitsPullFromEnd() && isReadyForPullUp2()) {
                        currentMode = Mode.PULL_FROM_END;
                        isBeingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                isBeingDragged = false;
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isBeingDragged) {
            return super.onTouchEvent(event);
        }
        float distance = Math.abs(event.getY() - initialY);
        float threshold = headerLayout.view.getTextSize() * 3;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setState(distance > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING, true);
                } else {
                    setState(State.RESET, false);
                }
                return true;
            default:
                return true;
        }
    }

    public void onSaveInstanceState(Bundle saveState) {
        saveState.putString("ptr_mode", mode.name());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        String saved = savedInstanceState.getString("ptr_mode");
        if (saved != null) {
            setMode(Mode.valueOf(saved));
        }
    }

    /**
     * The label shown above (pull from start) or below (pull from end) the refreshable view; it
     * is hidden while nothing is pulled. One proxy may hold both labels.
     */
    public static class LoadingLayoutProxy {
        public final TextView view;
        public final LoadingLayoutProxy[] parts;
        public CharSequence pullLabel = "Pull to refresh";
        public CharSequence releaseLabel = "Release to refresh";
        public CharSequence refreshingLabel = "Loading...";
        public CharSequence lastUpdatedLabel;

        LoadingLayoutProxy(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setVisibility(GONE);
            parts = new LoadingLayoutProxy[]{this};
        }

        LoadingLayoutProxy(LoadingLayoutProxy start, LoadingLayoutProxy end) {
            view = start.view;
            parts = new LoadingLayoutProxy[]{start, end};
        }

        public void setPullLabel(CharSequence label) {
            for (LoadingLayoutProxy p : parts) {
                p.pullLabel = label;
            }
        }

        public void setReleaseLabel(CharSequence label) {
            for (LoadingLayoutProxy p : parts) {
                p.releaseLabel = label;
            }
        }

        public void setRefreshingLabel(CharSequence label) {
            for (LoadingLayoutProxy p : parts) {
                p.refreshingLabel = label;
            }
        }

        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayoutProxy p : parts) {
                p.lastUpdatedLabel = label;
            }
        }

        void show(CharSequence label) {
            view.setText(lastUpdatedLabel == null ? label : label + "\n" + lastUpdatedLabel);
            view.setVisibility(VISIBLE);
        }

        void showPull() {
            show(pullLabel);
        }

        void showRelease() {
            show(releaseLabel);
        }

        void showRefreshing() {
            show(refreshingLabel);
        }

        void hide() {
            view.setVisibility(GONE);
        }
    }
}
