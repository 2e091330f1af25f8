/*
 * Extends BasePopupWindow with setters that call the inherited ones and return this, so calls
 * chain, e.g. createSimplePopupWindow(ctx).zsetWidth(w).zsetContentView(v).
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;

/**
 * 简单的PopupWindow
 */
public class SimplePopupWindow extends BasePopupWindow {
    public SimplePopupWindow(Context context) {
        super(context);
    }

    /**
     * isSquare is passed unchanged to the BasePopupWindow constructor.
     */
    public SimplePopupWindow(Context context, boolean isSquare) {
        super(context, isSquare);
    }

    public SimplePopupWindow zsetWidth(int width) {
        super.setWidth(width);
        return this;
    }

    public SimplePopupWindow zsetHeight(int height) {
        super.setHeight(height);
        return this;
    }

    public SimplePopupWindow zsetContentView(View contentView) {
        super.setContentView(contentView);
        return this;
    }

    /**
     * Sets a transparent ColorDrawable as the window background.
     */
    public SimplePopupWindow zsetBackgroundDrawableTRANSPARENT() {
        super.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

}
