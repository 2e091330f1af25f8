package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;

/** The round number tip of a NumberTipLayout: its text, centred, a third of the layout's width wide. */
class ContentWatcher extends FrameLayout {
    private final NumberTipLayout layout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ContentWatcher(NumberTipLayout layout, Context context) {
        super(context);
        this.layout = layout;
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layout.tipSize > 0) {
            setMeasuredDimension(layout.tipSize, layout.tipSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout.name == null) {
            return;
        }
        paint.setTextSize(getHeight() * 0.6f);
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(layout.name, getWidth() / 2f, y, paint);
    }
}
