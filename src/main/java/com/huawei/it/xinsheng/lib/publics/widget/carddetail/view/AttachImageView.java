/*
 * Sets the ScaleImageView scale value to the image's height-to-width ratio before passing the
 * image on, so the view's proportions can follow the picture. For example, a 400×300 bitmap gives
 * 0.75.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

public class AttachImageView extends ScaleImageView {


    public AttachImageView(Context context) {
        super(context);
    }

    public AttachImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {

        if (bm != null) {
            setScaleValue(1.0f * bm.getHeight() / bm.getWidth());
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A drawable with no minimum width keeps the previous scale value, which also avoids
        // dividing by zero.
        if (drawable != null && drawable.getMinimumWidth() > 0) {
            setScaleValue(1.0f * drawable.getMinimumHeight() / drawable.getMinimumWidth());
        }
        super.setImageDrawable(drawable);
    }
}
