package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;

/**
 * Draws the drawable shrunk to 1/√2 of each side and centred, then a circle outline over it.
 */
public class SmallRoundImage extends ImageView {
    private Paint borderPaint;

    public SmallRoundImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public SmallRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SmallRoundImage(Context context) {
        super(context);
        initPaint();
    }
    protected void initPaint(){
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.night_ldark_black));

    }
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the scale type and image matrix have no effect here.
        Drawable drawable = getDrawable();
        if (null != drawable) {
            int w = getWidth();
            int h = getHeight();
            int l = w < h ? w : h ;
            // A square scaled by √0.5 fits inside a circle whose diameter is the side. For
            // example, 100×100 gives a 70×70 image offset by 15, with a diagonal of about 99. The
            // circle's radius is l*9/18, which is l/2 rounded down, and it is centred at (w/2,
            // h/2).
            int realW = (int) (w * Math.sqrt(0.5));
            int realH = (int) (h * Math.sqrt(0.5));
            // 图片显示大小
            drawable.setBounds(0, 0, realW, realH);
            canvas.save();
            // 图片位置居中
            canvas.translate((w - realW) / 2, (h - realH) / 2);
            // 在canvas画布上画出此组件，但具体多大画在canvas上与drawable.setBounds设置有关 ==真正绘制图片位置
            drawable.draw(canvas);
            canvas.restore();

            // 通过画圆形进行组件的图片轮廓显示，圆直径为宽高中的较小值
            canvas.drawCircle(w / 2, h / 2, l * 9 / 18,borderPaint);

        }
    }
}
