package com.huawei.it.w3m.core.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.huawei.it.w3m.widget.watermark.Watermark;

/** The watermark drawn over content when no text of its own is given: the app's name. */
public final class WatermarkUtils {
    private WatermarkUtils() {
    }

    public static Drawable getDefaultDrawable(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return Watermark.with(context).fromText(String.valueOf(label)).backgroundColor(Color.TRANSPARENT)
                .textColor(0x999999).rotation(-8).repeat().alpha(0.2f).getDrawable();
    }
}
