/*
 * Paints an upward-pointing filled triangle across the view's whole size in the color of its
 * background. init copies the color of a ColorDrawable background into the paint and then removes
 * the background, so only the triangle shows. onSizeChanged rebuilds the triangle from the new
 * width and height, and onDraw fills it.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TriangleUpView extends View {
    private Paint mPaint;
    private Path mPath;
    public TriangleUpView(@NonNull Context context) {
        super(context);
        init(context,null);
    }

    public TriangleUpView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public TriangleUpView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        Drawable background = getBackground();
        // Backgrounds of any other kind leave the paint at its default color.
        if(background instanceof ColorDrawable){
            ColorDrawable colorDrawable= (ColorDrawable) background;
            mPaint.setColor(colorDrawable.getColor());
        }
        // Removing the background keeps the corners outside the triangle transparent.
        setBackgroundDrawable(null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is first created in onSizeChanged, so drawing relies on a size having been
        // assigned before.
        canvas.drawPath(mPath,mPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //绘制三角形区域
        mPath = new Path();
        // Base along the bottom edge and apex at the top center, e.g. 20 by 10 gives (0,10),
        // (20,10), (10,0).
        mPath.moveTo(0, h);
        mPath.lineTo(w, h);
        mPath.lineTo(w/2, 0f);
        mPath.close();
    }
}
