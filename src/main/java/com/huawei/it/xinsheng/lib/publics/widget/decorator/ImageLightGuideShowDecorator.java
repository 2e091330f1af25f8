/*
 * Adds an image resource to the highlight ring, centred horizontally and placed above or below the
 * ring. The bitmap is decoded in the constructor and recycled after every draw, so each ondraw
 * decodes it again. show passes the decorator's bitmap to a ShowViewLayout bound to the hosting
 * Activity.
 */
package com.huawei.it.xinsheng.lib.publics.widget.decorator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.example.leadpage.show.ShowViewLayout;

import guide.view.layer.base.host.DecoratorHost;

public class ImageLightGuideShowDecorator extends BaseLightGuideDecorator {
    private Bitmap textBitmap;
    private boolean fullOffsetX;
    private int bitmapRes;

    public ImageLightGuideShowDecorator(View view, int bitmap, DecoratorHost parent, float offset, boolean fullOffsetX) {
        super(view, parent, offset);
        this.fullOffsetX = fullOffsetX;
        this.bitmapRes = bitmap;
        this.textBitmap = BitmapFactory.decodeResource(getContext().getResources(), bitmap);
    }


    @Override
    public void ondraw(Canvas canvas) {
        super.ondraw(canvas);
        // The bitmap is recycled at the end of every draw, so every draw after the first decodes
        // it again here.
        if (textBitmap == null || textBitmap.isRecycled()) {
            textBitmap = BitmapFactory.decodeResource(getContext().getResources(), bitmapRes);
        }
        canvas.save();
        int leftOffset;
        // When fullOffsetX is true, the image shifts left by the full ring width; otherwise it shifts by
        // half the ring width.
        if (fullOffsetX) {
            // With a width of 1080, a 400-pixel image and a ring side of 124, this gives 540 - 200
            // - 124 = 216. The half branch gives 540 - 200 - 62 = 278.
            leftOffset = sWidth / 2 - textBitmap.getWidth() / 2 - getOffsetX();
        } else {
            leftOffset = sWidth / 2 - textBitmap.getWidth() / 2 - getOffsetX() / 2;
        }
        // Integer maths, e.g. a height of 1920 gives 1152. A ring whose bottom is at or below that
        // line gets the image above its top edge; otherwise the image is drawn from its bottom
        // edge.
        if (bottom >= sHeight * 3 / 5) {//显示在上面
            canvas.translate(leftOffset, top - textBitmap.getHeight());
        } else {
            canvas.translate(leftOffset, bottom);
        }
        canvas.drawBitmap(textBitmap, 0, 0, null);
        canvas.restore();
        if (!(textBitmap == null || textBitmap.isRecycled())) {
            textBitmap.recycle();
        }
    }

    @Override
    public void show(int layoutId) {
        // layoutId is not used. The context is cast to Activity, so a non-Activity context throws
        // ClassCastException.
        ShowViewLayout viewTransformLayout = new ShowViewLayout(getContext());
        viewTransformLayout.setActivity((Activity) getContext());
        viewTransformLayout.showBitmap(getBitmap());


    }


}
