/*
 * Inflates the post input content layout into this LinearLayout, giving ContentView and
 * IntroductionView a container that holds the post_input_content edit text. Each of the three
 * constructors calls initView, so the children exist however the layout is created.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.contentView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class ContentLayout extends LinearLayout {
    public ContentLayout(Context context) {
        super(context);
        initView(context);
    }

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.post_input_content_layout, this);
    }
}
