/*
 * Draws a filled triangle whose top edge spans the full width and whose apex sits at the bottom
 * center. Its fill color is taken from the view's ColorDrawable background at construction, and
 * the background is then removed so only the triangle is painted. The path is rebuilt on every
 * size change.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View{
    private Path mPath;
    private Paint mPaint;

    public TriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // Use the background color as the triangle's fill color
        Drawable background = getBackground();
        // A background that is not a plain color leaves the paint at its default color.
        if (background instanceof ColorDrawable){
            ColorDrawable colorDrawable = (ColorDrawable) background;
            int color = colorDrawable.getColor();
            mPaint.setColor(color);

        }
        // The background is cleared after its color is read, so no rectangle is drawn behind the
        // triangle.
        setBackgroundDrawable(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Built from the new size; w 20 and h 10 give the corners (0,0), (20,0) and (10,10).
        mPath = new Path();
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w / 2, h);
        mPath.close();

    }
}
