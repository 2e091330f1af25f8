/*
 * Abstract LinearLayout whose constructor runs initViews and then bindListeners before any
 * subclass constructor body, so those hooks must not rely on fields a subclass assigns itself.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseLayout extends LinearLayout {
    public BaseLayout(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 绑定事件
     */
    protected abstract void bindListeners();

    /**
     * Returns the view's current text without leading or trailing whitespace.
     */
    protected String readText(TextView textView) {
        return textView.getText().toString().trim();
    }
}
