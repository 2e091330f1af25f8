/*
 * Edit text that draws its normal field and then adds a thin stroked line along its bottom edge,
 * using a paint set up once in the constructor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class GuideEditText extends AppCompatEditText {

    private Paint mPaint = new Paint();

    public GuideEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        //设置底部画线的画笔
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#4D5a381b"));
        mPaint.setAntiAlias(true);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //在输入框底部画一条线
        canvas.drawLine(0, this.getHeight() - 2, this.getWidth() - 2,
                this.getHeight(), mPaint);

    }
}
