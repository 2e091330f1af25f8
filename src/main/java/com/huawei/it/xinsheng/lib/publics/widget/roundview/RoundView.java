package com.huawei.it.xinsheng.lib.publics.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.widget.roundview.RoundImageView;

/**
 * A user's round avatar: a RoundImageView, circular by default.
 */
public class RoundView extends RoundImageView {

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "type") == null) {
            setType(TYPE_CIRCLE);
        }
    }
}
