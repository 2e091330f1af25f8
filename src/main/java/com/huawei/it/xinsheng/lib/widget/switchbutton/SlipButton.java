/*
 * Draws an on/off switch from three drawable bitmaps and lets the user flip it by tapping or
 * dragging the thumb. The constructors load the bitmaps and register the view as its own touch
 * listener. onTouch then routes down, move, up and cancel events into the slide fields, and onDraw
 * reads those fields to place the thumb. The checked flag lives in a SwitchState object that is
 * read and written through its static helpers. The release position decides the new state, a short
 * still tap toggles it, and changes reach the OnChangeListener except through setCheckedSilently.
 */
package com.huawei.it.xinsheng.lib.widget.switchbutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.it.xinsheng.lib.widget.R;

import app.listener.OnChangeListener;

/**
 * 模拟ON/OFF开关,可以添加开关状态改变时的监听器,监听器回调函数的参数是一个boolean变量,代表开关的状态-->ON:true;OFF:false;
 */
public class SlipButton extends View implements View.OnTouchListener {
    // 是否正在滑动
    public boolean isSlipping = false;
    // 开关的状态
    public SwitchState state = new SwitchState();
    // 滑动时的横坐标
    public float currentX;
    public float downX;
    // 开/关背景和滑块图片
    public Bitmap onBitmap;
    public Bitmap offBitmap;
    public Bitmap thumbBitmap;
    public OnChangeListener listener;
    // 用来保存无滑动时的开关位置
    public Rect thumbLeftRect;
    public Rect thumbRightRect;
    public float startX, startY;
    /**
     * Scaled distance in pixels that a finger may move on each axis and still count as a tap in
     * onActionUp.
     */
    public int touchSlop;
    /**
     * Milliseconds a press may last and still count as a tap; it is the sum of the pressed-state
     * duration and the tap timeout.
     */
    public int tapTimeout;
    /**
     * Set by setOnChangedListener; onActionUp notifies a drag-driven change only when this is
     * true, while setChangeState checks only that listener is non-null.
     */
    public boolean hasListener = false;
    public int onResId = R.drawable.ic_switch_on;
    public int offResId = R.drawable.ic_switch_off;
    public int thumbResId = R.drawable.ic_switch;

    public SlipButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * 重写一遍是为了使xml文件生效
     *
     * @param context
     * @param attrs
     * @see #SlipButton(Context, AttributeSet, int)
     */
    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Loads the bitmaps before the view can be measured, drawn or touched, since onMeasure, onDraw
     * and onTouch all read onBitmap with no null check.
     */
    public final void init(Context context) {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        tapTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();
        loadBitmaps(onResId, offResId, thumbResId);
        setOnTouchListener(this);
    }

    /**
     * Updates the state and redraws without calling the listener, unlike setChangeState.
     */
    public void setCheckedSilently(boolean checked) {
        SwitchState.setChecked(state, checked);
        invalidate();
    }

    /**
     * 手指按在控件上所做的事
     *
     * @param event
     */
    public final void onActionDown(MotionEvent event) {
        // startX and startY are the origin for the xDiff and yDiff that onTouch computes for every
        // later event of the gesture.
        startX = event.getX();
        startY = event.getY();
        isSlipping = true;
        downX = event.getX();
        currentX = event.getX();
        invalidate();
    }

    /**
     * 手指放开的时候
     */
    public final void onActionUp(MotionEvent event, float xDiff, float yDiff) {
        isSlipping = false;
        boolean onState = SwitchState.isChecked(state);
        // The new state comes from the release point: at or past half the on bitmap's width means
        // checked. With a width of 100, a release at x = 50 gives on (integer half 50) and a
        // release at 49 gives off.
        SwitchState.setChecked(state, event.getX() >= (onBitmap.getWidth() / 2));
        if (hasListener && onState != SwitchState.isChecked(state)) {
            if (listener != null) {
                listener.onChanged(SwitchState.isChecked(state));
            }
        }
        // A press held at least tapTimeout milliseconds is not treated as a tap, however little it
        // moved.
        boolean moving = event.getEventTime() - event.getDownTime() >= tapTimeout;
        // A tap is a press whose signed axis differences both stayed under touchSlop, that ended
        // before tapTimeout, and that did not already flip the state by release position. It
        // toggles through setChangeState, which notifies the listener and redraws.
        if (xDiff < touchSlop && yDiff < touchSlop && !moving && onState == SwitchState.isChecked(state)) {
            setChangeState(!SwitchState.isChecked(state));
        } else {
            invalidate();
        }
    }

    /**
     * 读取资源图片
     */
    public final void loadBitmaps(int onResId, int offResId, int thumbResId) {
        onBitmap = BitmapFactory.decodeResource(getResources(), onResId);
        offBitmap = BitmapFactory.decodeResource(getResources(), offResId);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), thumbResId);
        // Resting rectangles for the thumb: the left one starts at x 0, and the right one ends at
        // the off bitmap's right edge, so its left is the off width minus the thumb width, e.g.
        // 100 - 40 = 60.
        thumbRightRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());
        thumbLeftRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
    }

    /**
     * 得到当前开关的状态
     */
    public boolean getChangeState() {
        return SwitchState.isChecked(state);
    }

    /**
     * 画图
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float thumbX;
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        if (SwitchState.isChecked(state)) {
            canvas.drawBitmap(onBitmap, matrix, paint);
        } else {
            canvas.drawBitmap(offBitmap, matrix, paint);
        }
        if (isSlipping) {
            // While sliding, the thumb follows the finger, shifted left by a third of its width
            // (integer division), e.g. currentX 30 with a 40 px thumb gives 30 - 13 = 17.
            if (currentX > onBitmap.getWidth()) {
                thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
            } else {
                thumbX = currentX - thumbBitmap.getWidth() / 3;
            }
        } else {
            thumbX = SwitchState.isChecked(state) ? thumbRightRect.left : thumbLeftRect.left;
        }
        // Clamps the thumb into 0 .. on width minus thumb width, so a drag left of the view pins
        // it at 0 and a drag past the right edge pins it at the far right.
        if (thumbX < 0) {
            thumbX = 0;
        } else if (thumbX >= onBitmap.getWidth() - thumbBitmap.getWidth()) {
            thumbX = onBitmap.getWidth() - thumbBitmap.getWidth();
        }
        canvas.drawBitmap(thumbBitmap, thumbX, 0, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is exactly that of the on bitmap, whatever the parent's measure specs ask for.
        setMeasuredDimension(onBitmap.getWidth(), onBitmap.getHeight());
    }

    /**
     * 处理按下、滑动和抬起事件
     *
     * @return 按下位置超出开关范围时返回false,否则返回true
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isTouching = true;
        // Differences are measured from the point stored by the last accepted ACTION_DOWN and are
        // signed, so a leftward drag gives a negative xDiff.
        float xDiff = event.getX() - startX;
        float yDiff = event.getY() - startY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down beyond the bitmap's width or height returns false, so this listener does
                // not consume it and the event goes on to the view's own onTouchEvent.
                if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {
                    isTouching = false;
                } else {
                    onActionDown(event);
                }
                break;
            // 滑动
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                invalidate();
                break;
            // 手指放开
            case MotionEvent.ACTION_UP:
                onActionUp(event, xDiff, yDiff);
                break;
            // A cancel ends the slide and keeps the state.
            case MotionEvent.ACTION_CANCEL:
                isSlipping = false;
                invalidate();
                break;
            default:
                break;
        }
        return isTouching;
    }

    public void setChangeState(boolean checked) {
        // Calls any non-null listener, even when the state did not change.
        SwitchState.setChecked(state, checked);
        // 调用回调函数告诉外面的开关的当前状态
        if (listener != null) {
            listener.onChanged(SwitchState.isChecked(state));
        }
        invalidate();
    }

    /** Same as setChangeState: sets the state and tells the listener. */
    public void setChecked(boolean checked) {
        setChangeState(checked);
    }

    public void setOnChangedListener(OnChangeListener listener) {
        this.listener = listener;
        // hasListener becomes true even if null is passed; the null check before each callback
        // covers that case.
        hasListener = true;
    }

    // 作用于开关状态
    public static class SwitchState {
        public boolean checked;

        public SwitchState() {
            checked = false;
        }

        public static boolean isChecked(SwitchState s) {
            return s.checked;
        }

        /**
         * Returns the value it stored, so callers can use it inline.
         */
        public static boolean setChecked(SwitchState s, boolean checked) {
            s.checked = checked;
            return checked;
        }

    }
}
