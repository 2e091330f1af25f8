/*
 * An abstract dialog base class that drives a fixed setup sequence in onCreate: content, then
 * views, then listeners, and then an optional width. Subclasses fill in those three steps and can
 * override shouldSetWidth and getGravity.
 */
package com.huawei.it.xinsheng.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.it.xinsheng.R;

/**
 * 自定义Dialog
 */
public abstract class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.baseDialogTheme);

    }

    public BaseDialog(Context context, int dialogTheme) {
        super(context, dialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContent runs first, so the layout is in place before initViews and initListeners
        // look up views. The width is applied last, once the content exists.
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        initContent();
        initViews();
        initListeners();
        if (shouldSetWidth()) {
            setWidthRatio(1.0f);
        }
    }

    /**
     * Description: 是否设置对话框宽度
     */
    protected boolean shouldSetWidth() {
        return true;
    }

    /**
     * Description: 设置对话框宽度比例
     * 
     * @param ratio 宽度比例
     */
    protected void setWidthRatio(float ratio) {
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = getGravity();
        // For example, a 1080 px wide screen with ratio 1.0 gives a 1080 px wide window, placed by
        // whatever getGravity returns.
        wlp.width = (int) (getScreenWidth() * ratio);
        getWindow().setAttributes(wlp);
    }

    /**
     * Description: 设置位置
     */
    protected int getGravity() {
        return Gravity.CENTER;
    }
    
    /**
     * Description: 获取屏幕宽度
     */
    protected int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    protected abstract void initContent();

    protected abstract void initViews();

    protected abstract void initListeners();
    
}
