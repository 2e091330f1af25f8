package com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.WheelViewAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.DefaultConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items. The item in the middle is the chosen one; dragging or flinging
 * turns the wheel, which comes to rest on an item. A cyclic wheel runs on past its ends.
 */
public class WheelView extends View {
    private int mVisibleItems = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    /**
     * How far the wheel is turned past the current item, in pixels (positive: towards later
     * items).
     */
    private float mOffset;
    private int mLastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                turn(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastScrollerY = 0;
                mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mOffset = 0;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, getCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    /**
     * How many items the wheel shows at once (an odd number keeps the chosen one in the middle).
     */
    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Turns the wheel to index (wrapped on a cyclic wheel, kept in range otherwise) and tells
     * the listeners when it changed.
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    private int getCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private PickerConfig getConfig() {
        return mAdapter instanceof DataWheelAdapter ? ((DataWheelAdapter) mAdapter).getConfig() : null;
    }

    private float getItemHeight() {
        return mPaint.getTextSize() * 2.2f;
    }

    private void applyTextSize() {
        PickerConfig config = getConfig();
        int sp = config != null ? config.getMWheelTVSize() : DefaultConfig.TV_SIZE;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp + 4, getResources().getDisplayMetrics()));
    }

    private void turn(float distance) {
        mOffset += distance;
        float itemHeight = getItemHeight();
        while (Math.abs(mOffset) > itemHeight / 2) {
            int step = mOffset > 0 ? 1 : -1;
            int next = mCurrentItem + step;
            if (!mCyclic && (next < 0 || next >= getCount())) {
                mOffset = 0;
                mScroller.forceFinished(true);
                break;
            }
            mOffset -= step * itemHeight;
            setCurrentItem(next);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getCount() == 0) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = mGestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mScroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    private void settle() {
        mLastScrollerY = 0;
        mScroller.startScroll(0, 0, 0, Math.round(-mOffset), 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            turn(y - mLastScrollerY);
            mLastScrollerY = y;
            if (mScroller.isFinished() && Math.abs(mOffset) > 0.5f) {
                settle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        applyTextSize();
        int height = (int) (getItemHeight() * mVisibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        applyTextSize();
        PickerConfig config = getConfig();
        int normalColor = config != null ? config.getWheelTVNormalColor() : DefaultConfig.TV_NORMAL_COLOR;
        int selectedColor = config != null ? config.getWheelTVSelectorColor() : DefaultConfig.TV_SELECTOR_COLOR;
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textShift = (mPaint.descent() + mPaint.ascent()) / 2;
        int half = mVisibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight - mOffset;
            mPaint.setColor(i == 0 ? selectedColor : normalColor);
            CharSequence text = mAdapter.getItemText(index);
            canvas.drawText(text == null ? "" : text.toString(), centerX, y - textShift, mPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
    }
}
