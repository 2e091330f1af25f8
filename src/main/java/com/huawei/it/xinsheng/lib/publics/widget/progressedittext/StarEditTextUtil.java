/*
 * Draws an orange asterisk just after an EditText's hint to mark the field. It also supplies a
 * saved-state holder that keeps the field's text across instance-state saving. The constructor
 * copies the text size and computes the star's position from the hint once. drawStar then paints
 * the star on each draw while star display is on and the field is empty. onRestoreInstanceState
 * expects the SavedState produced by onSaveInstanceState.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

public class StarEditTextUtil {
    private Paint mPaint;
    /**
     * Off until isStar(true) is called; drawStar checks it on every draw.
     */
    private boolean isStar = false;
    /**
     * x and y are the star's baseline position in the view, set by setStarParamer; both stay 0
     * when the hint is null.
     */
    private float x = 0f;
    private float hintTextLength = 0f;
    private int y;
    private EditText editText;


    public StarEditTextUtil(EditText editText) {
        this.editText = editText;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Matching the field's text size keeps the star the same size as the hint it follows.
        mPaint.setTextSize(editText.getPaint().getTextSize());

        //设置*颜色
        mPaint.setColor(editText.getResources().getColor(R.color.orange));
        setStarParamer();
    }

    /**
     * 绘制星号
     * @param canvas
     */
    public void drawStar(Canvas canvas) {
        if (isStar) {
            // Once any text is typed the hint is hidden, so the star disappears with it.
            if (TextUtils.isEmpty(editText.getText().toString())) {
                canvas.drawText("*", x, y, mPaint);
            }
        }
    }

    /**
     * 是否显示星号
     * @param star
     */
    public void isStar(boolean star) {
        isStar = star;
    }

    /**
     * 保存数据
     * @param state
     * @param text
     * @return
     */
    public Parcelable onSaveInstanceState(Parcelable state, String text) {
        // Wrapping the superclass state keeps the view's own saved state and hands it back on
        // restore.
        SavedState ss = new SavedState(state);
        ss.text = text;
        return ss;
    }

    /**
     * 恢复数据
     * @param state
     * @param textView
     * @return
     */
    public Parcelable onRestoreInstanceState(Parcelable state,TextView textView) {
        // The cast is unchecked, so the state must be the SavedState from onSaveInstanceState;
        // setText then replaces the view's current text.
        SavedState ss = (SavedState)state;
        textView.setText(ss.text);
        return ss.getSuperState();
    }

    /**
     * 定义保存和恢复Parcelable对象
     */
    public static class SavedState extends View.BaseSavedState {
        String text;


        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the order writeToParcel wrote them: superclass data first, then the
         * text.
         */
        private SavedState(Parcel in) {
            super(in);
            this.text = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * 设置*在字符的位置
     */
    public void setStarParamer() {
        // Without a hint there is nothing to follow, so x and y keep their previous values.
        if (editText.getHint() == null) {
            return;
        }

        hintTextLength = editText.getPaint().measureText(editText.getHint().toString());
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        TextPaint paint = editText.getPaint();
        paint.getFontMetrics(fontMetrics);
        //x星号横坐标位置
        if((!editText.isEnabled() && !editText.isFocusable()) || editText.getHint().length() == 0){
            x = (hintTextLength + 1);
        }else {
            x = (hintTextLength + (hintTextLength / editText.getHint().length()) + 1);
        }
        //y星号纵坐标位置
        y = (int) ((fontMetrics.descent - fontMetrics.ascent) + editText.getPaddingTop() - (int)mPaint.measureText("*")/2);
    }
}
