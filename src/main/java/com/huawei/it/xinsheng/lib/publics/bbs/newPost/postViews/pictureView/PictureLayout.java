package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.pictureView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class PictureLayout extends FrameLayout {
    /**
     * 构造方法
     *
     * @param context context
     */
    public PictureLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public PictureLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public PictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     *
     * @param context context
     */
    private void initView(Context context) {
        // All three constructors inflate post_input_picture_layout with this view as the parent.
        // PictureView then finds the add button and the picture container inside it by id.
        ResourceUtils.inflate(context, R.layout.post_input_picture_layout, this);
    }
}
