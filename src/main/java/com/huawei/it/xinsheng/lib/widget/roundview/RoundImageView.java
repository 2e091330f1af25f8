package com.huawei.it.xinsheng.lib.widget.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * An image view clipped to a circle (type 0) or to a rectangle with rounded corners (type 1),
 * each corner of which can be left square, with an optional border around the circle.
 */
public class RoundImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int mType = TYPE_ROUND;
    private float mBorderRadius;
    private int mBorderColor;
    private float mBorderWidth;
    private boolean mBorderShow;
    private boolean mTopLeft = true;
    private boolean mTopRight = true;
    private boolean mBottomLeft = true;
    private boolean mBottomRight = true;

    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            mType = a.getInt(R.styleable.RoundImageView_type, mType);
            mBorderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius, mBorderRadius);
            mBorderWidth = a.getDimension(R.styleable.RoundImageView_circle_border_width, 0);
            mBorderColor = a.getColor(R.styleable.RoundImageView_circle_border_color, 0);
            mBorderShow = a.getBoolean(R.styleable.RoundImageView_circle_border_show, false);
            a.recycle();
        }
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * TYPE_CIRCLE or TYPE_ROUND.
     */
    public void setType(int type) {
        if (mType != type) {
            mType = type;
            invalidate();
        }
    }

    public int getType() {
        return mType;
    }

    public void setBorderRadius(float borderRadius) {
        mBorderRadius = borderRadius;
        invalidate();
    }

    public void setCornersTopLeft(boolean round) {
        mTopLeft = round;
        invalidate();
    }

    public void setCornersTopRight(boolean round) {
        mTopRight = round;
        invalidate();
    }

    public void setCornersBottomLeft(boolean round) {
        mBottomLeft = round;
        invalidate();
    }

    public void setCornersBottomRight(boolean round) {
        mBottomRight = round;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.onDraw(canvas);
            return;
        }
        mClipPath.reset();
        if (mType == TYPE_CIRCLE) {
            mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            mRect.set(0, 0, w, h);
            float r = mBorderRadius;
            float[] radii = {mTopLeft ? r : 0, mTopLeft ? r : 0, mTopRight ? r : 0, mTopRight ? r : 0,
                mBottomRight ? r : 0, mBottomRight ? r : 0, mBottomLeft ? r : 0, mBottomLeft ? r : 0};
            mClipPath.addRoundRect(mRect, radii, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (mType == TYPE_CIRCLE && mBorderShow && mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
