package com.huawei.it.w3m.widget.watermark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Builds a watermark drawable: a line of text, turned and faded, once or repeated as a tile. */
public class Watermark {
    private final Context context;
    private String text = "";
    private int backgroundColor = Color.TRANSPARENT;
    private int textColor = Color.GRAY;
    private float rotation;
    private boolean repeat;
    private float alpha = 1f;

    private Watermark(Context context) {
        this.context = context;
    }

    public static Watermark with(Context context) {
        return new Watermark(context);
    }

    public Watermark fromText(String text) {
        this.text = text == null ? "" : text;
        return this;
    }

    public Watermark backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    /** An RGB colour; a missing alpha byte means opaque. */
    public Watermark textColor(int color) {
        this.textColor = (color & 0xff000000) == 0 ? color | 0xff000000 : color;
        return this;
    }

    public Watermark rotation(float degrees) {
        this.rotation = degrees;
        return this;
    }

    public Watermark repeat() {
        this.repeat = true;
        return this;
    }

    public Watermark alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public Drawable getDrawable() {
        float density = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setAlpha(Math.round(alpha * 255));
        paint.setTextSize(14 * density);
        int width = Math.max(1, Math.round(paint.measureText(text) + 40 * density));
        int height = Math.max(1, Math.round(80 * density));
        Bitmap tile = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tile);
        canvas.drawColor(backgroundColor);
        canvas.rotate(rotation, width / 2f, height / 2f);
        canvas.drawText(text, 20 * density, height / 2f, paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), tile);
        if (repeat) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        return drawable;
    }
}
