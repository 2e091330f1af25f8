package com.huawei.it.xinsheng.lib.widget.slidingfinishlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Wraps a screen's content so that dragging it to the right, past a third of its width, closes
 * the screen (or tells the OnFinishListener); a shorter drag lets it spring back.
 */
public class SwipeBackLayout extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private final ViewDragHelper mDragHelper;
    private final DragCallback mDragCallback = new DragCallback();
    private Activity mActivity;
    private View mContentView;
    private OnFinishListener mOnFinishListener;
    private boolean mEnableGesture = true;
    private boolean mOnlyEdgeEnableGesture = true;
    private boolean mShowWebviewActivity;
    private boolean mFinishing;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, mDragCallback);
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Puts content inside this layout; the layout itself is placed by the caller.
     */
    public void attachContentView(Activity activity, View content) {
        mActivity = activity;
        mContentView = content;
        if (content.getParent() == null) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Puts content inside this layout for the activity; the activity shows this layout.
     */
    public void attachToActivity(Activity activity, View content) {
        attachContentView(activity, content);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    public boolean getEnableGesture() {
        return mEnableGesture;
    }

    /**
     * true: only a drag that starts at the left edge closes the screen; false: a drag from
     * anywhere does.
     */
    public void setOnlyEdgeEnableGesture(boolean onlyEdge) {
        mOnlyEdgeEnableGesture = onlyEdge;
    }

    /**
     * A web page scrolls sideways itself, so on a web screen only the edge drag is taken.
     */
    public void setShowWebviewActivity(boolean showWebviewActivity) {
        mShowWebviewActivity = showWebviewActivity;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragCallback.mEdgeTouched = false;
        }
        if (!mEnableGesture || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnableGesture || mContentView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mFinishing) {
            mFinishing = false;
            if (mOnFinishListener != null) {
                mOnFinishListener.onFinish();
            } else if (mActivity != null) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private boolean mEdgeTouched;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != mContentView) {
                return false;
            }
            boolean edgeOnly = mOnlyEdgeEnableGesture || mShowWebviewActivity;
            return !edgeOnly || mEdgeTouched || mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            mEdgeTouched = true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            mEdgeTouched = false;
            boolean close = releasedChild.getLeft() > getWidth() / 3 || xvel > mDragHelper.getMinVelocity() * 8;
            mFinishing = close;
            mDragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
