/*
 * Base for popups whose subclasses build content in initView and attach handlers in bindListeners;
 * the constructor calls both, in that order. The overridden setters keep the touch, focus and
 * outside-touch settings in fields. Those settings reach the window only when show calls
 * applyFlags.
 */
package com.huawei.it.xinsheng.bbs.activity.answer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow
{
    protected View contentView = null;
    
    protected Context context;
    
    private boolean touchable = true;
    
    private boolean outsideTouchable = true;
    
    private boolean focusable = true;
    
    protected int gravity;
    
    public BasePopupWindow(Context context, int gravity) {
        super(context, null, 0);
        this.context = context;
        this.gravity = gravity;
        // Runs before the subclass's field initializers and constructor body, so subclass fields
        // assigned here must not have initializers.
        initView();
        bindListeners();
    }
    
    public BasePopupWindow(Context context, AttributeSet attrs, int gravity) {
        super(context, attrs, 0);
        this.context = context;
        this.gravity = gravity;
        initView();
        bindListeners();
    }
    
    /**
     * 初始化View
     */
    protected abstract void initView();
    
    /**
     * 绑定事件
     */
    protected abstract void bindListeners();
    
    /**
     * 显示
     *
     * @param parent
     *            显示在哪个View的parent下
     * @param x
     *            x坐标
     * @param y
     *            y坐标
     */
    protected void show(View parent, int x, int y) {
        // With NO_GRAVITY, x and y are offsets from the top-left corner of the parent's window.
        super.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        applyFlags();
    }
    
    /**
     * 将保存的标识位应用到窗口并刷新
     */
    protected void applyFlags() {
        super.setTouchable(this.touchable);
        super.setFocusable(this.focusable);
        super.setOutsideTouchable(this.outsideTouchable);
        // update pushes the new flags to the window that is already showing; without it they would
        // wait for the next show.
        super.update();
    }
    
    /**
     * The value is only stored; a call made while the popup is showing has no effect until the
     * next show.
     */
    @Override
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
    
    @Override
    public void setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
    }
    
    @Override
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
}
