/*
 * Vertical index bar that draws a list of section labels and reports the label under the finger.
 * The 服务号 entry is drawn as a bitmap icon and the rest as centred bold text. Each label takes a
 * 19dp row, and the layout height follows that total but is capped at five sixths of the parent.
 * setHeadLetters replaces the labels; dispatchTouchEvent maps the touch y to an index, and onDraw
 * highlights that index.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.app.mine.R;

import java.util.Arrays;
import java.util.List;

import app.pinyin.QrCodeEncoder;
import app.utils.ResourceUtils;

public class IndexSlipBar extends View {

    //默认按A-Z排序
    private List letters = Arrays.asList(
            "服务号",
            "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    );
    /**
     * -1 means no label is highlighted; it is set while a finger is down and reset on release.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private Bitmap pressedIcon;
    private Bitmap normalIcon;
    private int iconWidth = ResourceUtils.dpToPx(10);
    private int iconHeight = ResourceUtils.dpToPx(10);
    private int totalHeight; //所有索引项的总高度，每项19dp

    /**
     * With the default 28 labels (the 服务号 entry, A to Z and #), this is 28 rows of 19dp. It must
     * be recomputed whenever the labels change.
     */
    private void computeTotalHeight() {
        totalHeight = letters.size() * ResourceUtils.dpToPx(19);
    }

    public void adjustLayoutHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Adds 5dp to the label total. For example, if 19dp is 57px and 5dp is 15px, 28 labels
        // want 1611px, which an 1800px parent caps at 1500px.
        int wantHeight = totalHeight + ResourceUtils.dpToPx(5);
        // 高度不超过父布局的5/6
        if (getParent() != null) {
            int parentHeight = ((ViewGroup) getParent()).getHeight();
            params.height = wantHeight > parentHeight * 5 / 6  ? parentHeight * 5 / 6 : wantHeight;
        } else {
            params.height = wantHeight;
        }

        setLayoutParams(params);
    }

    public IndexSlipBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndexSlipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Of the three constructors, only this two-argument one loads the icons and computes
        // totalHeight; it is the one used when the view is inflated from a layout.
        pressedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xinsheng_news_friend_search_pressed);
        normalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.xinsheng_news_friend_search_normal);
        computeTotalHeight();
    }

    public IndexSlipBar(Context context) {
        super(context);
    }

    public void setHeadLetters(List<String> letters) {
        this.letters = letters;
        computeTotalHeight();
        setVisibility(View.VISIBLE);
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        int lastPosition = selectedIndex;
        OnTouchingLetterChangedListener listener = touchingLetterListener;
        // Index under the finger, from y against the current height. With a 1500px height and 28
        // labels, y=400 gives 7.46, which truncates to 7, the G entry in the default list.
        final int c = (int) (y / getHeight() * letters.size());
        switch (action) {
            // Releasing or cancelling clears the highlight and the background without calling the
            // listener.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                selectedIndex = -1;
                invalidate();
                break;
            default:
                setBackgroundResource(R.drawable.contact_sidebar_background);
                // The listener fires only when the index changes and lies inside the list, so
                // dragging within one label or beyond either end sends nothing new.
                if (lastPosition != c) {
                    if (c >= 0 && c < letters.size()) {
                        if (listener != null) {
                            listener.onLetterChanged((String) letters.get(c));
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }
        // Always consumes the event, so the bar keeps the whole gesture, including the moves and
        // the release.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.size() == 0) {
            return;
        }
        int width = getWidth();
        // Row height comes from totalHeight, not from the view's height, so rows stay at 19dp even
        // when the layout height was capped.
        int height = totalHeight / letters.size();

        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(Color.rgb(99, 99, 99));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(ResourceUtils.dpToPx(11));

            float xPos = width / 2 - paint.measureText((String) letters.get(i)) / 2;
            // The text baseline sits at the bottom of row i, that is height * (i + 1).
            float yPos = height * i + height;
            boolean isServiceAccount=((String) letters.get(i)).equals("服务号");
            if (isServiceAccount) {
                if (i == selectedIndex) {
                    QrCodeEncoder.drawBitmap(canvas, pressedIcon, width / 2 - iconWidth / 2, (int) (yPos / 2), iconWidth, iconHeight, 0, 0);
                } else {
                    QrCodeEncoder.drawBitmap(canvas, normalIcon, width / 2 - iconWidth / 2, (int) (yPos / 2), iconWidth, iconHeight, 0, 0);
                }
            } else {
                // 为焦点处的字母设置特殊的颜色
                if (i == selectedIndex) {
                    paint.setColor(Color.parseColor("#909090"));
                    paint.setFakeBoldText(true);
                }
                canvas.drawText((String) letters.get(i), xPos, yPos, paint);
                // Resetting after each label keeps the highlight colour and fake bold from
                // carrying over to the next label.
                paint.reset();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplies the capped height on every measure pass, since the parent's height may have
        // changed.
        adjustLayoutHeight();
    }

    public interface OnTouchingLetterChangedListener {
        public void onLetterChanged(String s);
    }

    private OnTouchingLetterChangedListener touchingLetterListener;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.touchingLetterListener = onTouchingLetterChangedListener;
    }
}
