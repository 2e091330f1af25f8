/*
 * Draws a vertical index of "热门" plus A to Z in equal-height rows and turns touches on it into
 * letter selections. dispatchTouchEvent maps the touch y to a row index, and down and move report
 * the letter to the listener only when the index changes and is in range. A reported index is
 * stored in choose, triggers a redraw that highlights that row, and updates the optional overlay
 * TextView. Up or cancel clears the selection and hides the overlay.
 */
package com.huawei.it.xinsheng.lib.publics.widget.selectcity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;

public class SlideBar extends View {
    private OnLetterChangedListener onLetterChangedListener;
    /**
     * Row order on screen from top to bottom; index 0 is the hot-cities entry and the length 27
     * sets how many rows the height is divided into.
     */
    private static final String[] BAR =
            {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no row is selected, so the first touch on any row counts as a change.
     */
    private int choose = -1;// 选中
    private Paint paint = new Paint();
    private TextView overlay;
    private boolean showBg = false;

    public SlideBar(Context context) {
        super(context);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Down differs from move only in setting showBg; without a listener nothing is selected, drawn
     * or shown.
     */
    private void onActionDown(int pre, int next, OnLetterChangedListener changedListener) {
        showBg = true;

        if (pre != next && changedListener != null) {
            if (next >= 0 && next < BAR.length) {

                changedListener.onLetterChanged(BAR[next]);

                choose = next;
                invalidate();
                setOverLay(next);
            }
        }
    }

    private void onActionMove(int pre, int next, OnLetterChangedListener changedListener) {
        if (pre != next && changedListener != null) {
            if (next >= 0 && next < BAR.length) {
                changedListener.onLetterChanged(BAR[next]);
                choose = next;
                invalidate();

                setOverLay(next);
            }
        }
    }

    /**
     * Resetting choose to -1 lets a later tap on the same row report its letter again.
     */
    private void onActionUp() {
        showBg = false;
        choose = -1;
        invalidate();
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    private void setOverLay(int next) {
        if (overlay != null) {
            overlay.setVisibility(VISIBLE);
            overlay.setText(BAR[next]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int pre = choose;
        final OnLetterChangedListener listener = onLetterChangedListener;
        // 触摸位置对应的字母下标
        final int next = (int) (y / getHeight() * BAR.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(pre, next, listener);
                break;

            case MotionEvent.ACTION_MOVE:
                onActionMove(pre, next, listener);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp();
                break;
        }
        // super is never called and true is always returned, so this view consumes every touch and
        // its own onTouchEvent is not reached through this dispatch.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(showBg){
            canvas.drawColor(Color.TRANSPARENT);
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division leaves any remainder blank at the bottom: a height of 550 gives rows of
        // 20 px ending at 540.
        int singleHeight = height / BAR.length;

        for (int i = 0; i < BAR.length; i++) {
            // The paint is reset at the end of each pass, so text size, colour and anti-aliasing
            // are set again for every row.
            paint.setTextSize(getResources().getDimension(R.dimen.textsize_10));
            /*设置paint的颜色*/
            paint.setColor(ModeInfo.isDay() ? 0xFF333333: ResourceUtils.getColor(R.color.black_night));
            /*设置是否抗锯齿*/
            paint.setAntiAlias(true);
            /*选中的字母使用另一种颜色*/
            if (i == choose) {
                // The selected row's colour replaces the day or night colour chosen above.
                paint.setColor(getResources().getColor(R.color.gray_dark));
            }
            /*计算文字水平居中的位置*/
            float xPos = width / 2 - paint.measureText(BAR[i]) / 2.0f;
            // The baseline sits at the bottom of row i, so row 0 is drawn on y = singleHeight and
            // row 26 on the last full row's bottom edge.
            float yPost = singleHeight * i + singleHeight;
            /*绘制文字*/
            canvas.drawText(BAR[i], xPos, yPost, paint);
            /*重置画笔*/
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
