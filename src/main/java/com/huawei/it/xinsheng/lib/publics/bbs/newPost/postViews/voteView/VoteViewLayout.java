/*
 * Linear container that inflates the vote field layout into itself. VoteView then finds the
 * subject container and the add button among the inflated views. All three constructors inflate
 * the same layout, so the view is built the same way from code or XML.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.voteView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

/**
 * 投票布局
 */
public class VoteViewLayout extends LinearLayout {

    /**
     * 构造方法
     *
     * @param context context
     */
    public VoteViewLayout(Context context) {
        super(context);
        initView(context);
    }

    public VoteViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.vote_view_layout, this);
    }

}
