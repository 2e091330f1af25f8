package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The zoomable image of the single-image viewer; a tap on it is reported to the screen click
 * listener, which is one for all such views.
 */
public class MatrixImageView extends ZoomImageView {
    private static OnSreenClickListener screenClickListener;

    public interface OnSreenClickListener {
        void onScreenClick();
    }

    public static void setOnSreenClickListener(OnSreenClickListener listener) {
        screenClickListener = listener;
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (screenClickListener != null) {
                screenClickListener.onScreenClick();
            }
        });
    }
}
