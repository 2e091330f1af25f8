package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** The "+1" that a praise shows over its PraiseFrameLayout, at the layout's offset, in its text paint. */
class PraiseAnimView extends View {
    private final PraiseFrameLayout layout;

    PraiseAnimView(PraiseFrameLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawText("+1", layout.offsetX, layout.offsetY, layout.textPaint);
    }
}
