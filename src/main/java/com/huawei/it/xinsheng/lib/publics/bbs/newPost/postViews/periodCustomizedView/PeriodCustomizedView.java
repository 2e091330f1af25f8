package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.periodCustomizedView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectTimeWidget;

import app.utils.ResourceUtils;

/**
 * 自定义有效期布局
 */
public class PeriodCustomizedView extends LinearLayout {
    /**
     * 有效期选择时间 控件
     */
    public SelectTimeWidget mSelectTimeWidget;

    /**
     * Creates a new instance of <code>PeriodCustomizedView</code>.
     *
     * @param context 上下文
     */
    public PeriodCustomizedView(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public PeriodCustomizedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public PeriodCustomizedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 初始化界面
     *
     * @param context 上下文
     * @param attrs   自定义属性
     */
    private void initView(Context context, AttributeSet attrs) {
        // Inflates period_customized_view with this view as the parent. It must run before the
        // lookup below, or the widget field stays null.
        ResourceUtils.inflate(context, R.layout.period_customized_view, this);
        // This field is public so ValidityPeriodCustomizedView can read and set the expiry
        // directly. Every constructor fills it.
        mSelectTimeWidget = findViewById(R.id.period_time_select);
    }
}
