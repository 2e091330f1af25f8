package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture of a post's text: a loaded picture too large for the screen's canvas is scaled down
 * to fit it before it is shown, so long pictures still show.
 */
public class LargeImgView extends ImageView {
    /**
     * The largest side a bitmap may have to be drawn on a hardware canvas.
     */
    private static final int MAX_SIDE = 4096;

    private String mUrl;

    public LargeImgView(Context context) {
        super(context);
    }

    public LargeImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the bitmap loaded from url.
     */
    public void setImageBitmap(String url, Bitmap bitmap) {
        mUrl = url;
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        setImageBitmap(bitmap);
    }

    public String getUrl() {
        return mUrl;
    }
}
