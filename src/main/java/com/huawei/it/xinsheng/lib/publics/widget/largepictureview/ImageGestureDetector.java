package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.content.Context;
import android.view.GestureDetector;

/**
 * The gestures a large picture view follows: drags, through its GestureListener.
 */
class ImageGestureDetector extends GestureDetector {
    ImageGestureDetector(Context context, GestureListener listener) {
        super(context, listener);
    }
}
