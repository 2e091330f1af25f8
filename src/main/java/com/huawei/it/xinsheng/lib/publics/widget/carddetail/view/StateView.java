/*
 * Tints an icon by state and can overlay a count badge in its top-right corner. Each of the three
 * states (dark, light, die) has a color, read from XML attributes with defaults and changeable
 * later. setState applies the state's color to the icon through DrawableColorChange and redraws.
 * The badge oval is drawn in the current state's color with white text on top. Its geometry is
 * computed in initData from the view width and the text, and it is rebuilt when the size changes
 * or a new number is set. Touching the view lights it up while pressed, unless its state is die.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;

import com.huawei.it.xinsheng.lib.publics.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.utils.ResourceUtils;

public class StateView extends ImageView{

    public static final int STATE_DARK = 0;
    public static final int STATE_LIGHT = 1;
    public static final int STATE_DIE = 2;
    /**
     * Divisor applied to the view width to get the badge text size before scaling by
     * scaledDensity.
     */
    private static final int TEXT_FONT_SCALE = 12;

    private String mNumber = "";
    private TextPaint mTextPaint;
    private RectF mOvalRect;
    private boolean isAttachToWindow;

    private float cX,cY,cXR,cYR,y;
    private int mTempState;
    /**
     * Index into mColors; it starts at 0, which is STATE_DARK.
     */
    private int mcurrentState;
    private int[] mColors = new int[3];

    private DrawableColorChange mColorChange;

    public StateView(Context context) {
        super(context);
        init(context, null);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.StateViewColorSTyeleable, 0, 0);
        int darkColor = typedArray.getColor(R.styleable.StateViewColorSTyeleable_darkColor, ResourceUtils.getColor(R.color.black_dark));
        int lightColor = typedArray.getColor(R.styleable.StateViewColorSTyeleable_lightColor, ResourceUtils.getColor(R.color.orange_light));
        int dieColor = typedArray.getColor(R.styleable.StateViewColorSTyeleable_dieColor, ResourceUtils.getColor(R.color.gray));
        mColors[STATE_DARK] = darkColor;
        mColors[STATE_LIGHT] = lightColor;
        mColors[STATE_DIE] = dieColor;

        typedArray.recycle();

        mColorChange = new DrawableColorChange(context);
        mColorChange.setDrawable(getDrawable());
        // mcurrentState is still 0 here, so the icon starts tinted with the dark color.
        mColorChange.setColor(mColors[mcurrentState]);
    }


    /**
     * Sizes the badge from the width and current text. With width 120 and scaledDensity 2 the text
     * size is 20. The horizontal radius is half the text width plus half of spacing_tiny, but at
     * least width/7, which is 17 after integer division. A single character gives a circle, and
     * longer text takes half the font height as the vertical radius, making a wider oval. The
     * center is placed one radius in from the top and right edges.
     */
    private void initData(int width){
        if (mTextPaint == null){
            mTextPaint = new TextPaint();
            mTextPaint.setStyle(Paint.Style.FILL);
        }
        mTextPaint.setTextSize(width * 1f/ TEXT_FONT_SCALE * getContext().
                getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // Half of this value is added to cY when drawing, which moves the baseline so the text
        // sits centered on the oval.
        y = Math.abs(fontMetrics.top + fontMetrics.bottom);
        cXR = (mTextPaint.measureText(mNumber) / 2 +
                getContext().getResources().getDimension(R.dimen.spacing_tiny) / 2);
        cXR = Math.max(cXR, width/7);
        if (mNumber.length() > 1){
            cYR = Math.abs(fontMetrics.top-fontMetrics.bottom) / 2;
        }else {
            cYR = cXR;
        }

        // Badge sits in the top-right corner
        cY = cYR;
        cX = width - cXR;
        mOvalRect = new RectF(cX - cXR, cY - cYR, cX + cXR, cY + cYR);
    }


    public StateView addStateByColor(int state, int mColor){
        // Both setters resolve the argument as a color resource id; the icon only picks up the new
        // color on the next setState.
        mColors[state] = getResources().getColor(mColor);
        return this;
    }

    public StateView addStateByColorId(int state, @ColorRes int mColor){
        mColors[state] = getResources().getColor(mColor);
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttachToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttachToWindow = false;

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mNumber)){
            if (mTextPaint == null){
                // mTextPaint is null after setTipNumber, so the badge geometry is rebuilt here on
                // the first draw with the new text.
                initData(getWidth());
            }
            mTextPaint.setColor(mColors[mcurrentState]);
            canvas.drawOval(mOvalRect, mTextPaint);
            mTextPaint.setColor(Color.WHITE);
            canvas.drawText(mNumber, cX, cY + y/2, mTextPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!TextUtils.isEmpty(mNumber)){
            initData(w);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The die state skips the press highlight. Otherwise DOWN remembers the current state and
        // switches to light, and UP or CANCEL restores the remembered state. Every event still
        // reaches super.
        if (mcurrentState == STATE_DIE){
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                mTempState = mcurrentState;
                setState(STATE_LIGHT);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setState(mTempState);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The value must be one of the StateType constants because it indexes the three-entry mColors.
     */
    public void setState(int currentState){
        mcurrentState = currentState;
        mColorChange.setColor(mColors[currentState]);
        mColorChange.changeColor();
        invalidate();
    }

    public void setTipNumber(String number){
        // A blank or zero count hides the badge, and anything longer than two characters, such as
        // 100, is shown as 99+.
        if ("0".equals(number.trim()) || TextUtils.isEmpty(number)){
            number = "";
        }else if (number.length() > 2){
            // 并且数字变为99+
            number = "99+";
        }

        mNumber = number;
        // Clearing the paint makes the next onDraw rebuild the geometry for the new text. Layout
        // and redraw are requested only while the view is attached.
        mTextPaint = null;
        if (isAttachToWindow){
            requestLayout();
            invalidate();
        }
    }


    /**
     * Source-only annotation listing the three valid state values.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_DARK,STATE_LIGHT, STATE_DIE})
    public @interface StateType{}

}
