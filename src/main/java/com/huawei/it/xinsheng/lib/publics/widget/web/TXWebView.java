/*
 * A WebView subclass from the Tencent smtt SDK whose three constructors pass straight to the
 * parent, so it can be built in code or inflated from XML.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class TXWebView extends WebView{
    public TXWebView(Context context) {
        super(context);
    }

    public TXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
