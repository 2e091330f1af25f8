/*
 * Base for full-width drop-down popups with a day/night theme: subclasses build their content
 * through initPopupWindow, which runs the settings, view, adapter and listener hooks before
 * applying the mode, and setMode later switches the theme. An optional listener is told before the
 * popup is shown below a view and before it is dismissed.
 */
package com.huawei.it.xinsheng.xscomponent.widget.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {
    private View anthor;
    private OnShowAndDismissListener showAndDismissListener = null;
    private String dis_mode = "0";



    public BasePopupWindow(Context context, View anthor) {
        super(context);
        this.anthor = anthor;
        setOutsideTouchable(true);
        setFocusable(true);

    }

    /**
     * 初始化：setting，view，adapter，click，changeUI
     */
    public void initPopupWindow(String dis_mode) {
        // Stored before the hooks run so initView, setAdapter and setListener can read the mode
        // through getDisMode.
        this.dis_mode = dis_mode;
        initSetting();
        initView();
        setAdapter();
        setListener();
        // Runs last so the theme hooks act on views that initView has already created.
        setMode(this.dis_mode);
    }

    private void initSetting() {
        setOutsideTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    protected abstract void initView();

    protected abstract void setAdapter();

    protected abstract void setListener();

    public void setMode(String dis_mode) {
        // "1" 黑夜，其他 白天
        this.dis_mode = dis_mode;
        // Only the exact string "1" means night; null or any other value falls through to day.
        if ("1".equals(this.dis_mode)) {
            changeToNightUI();
        } else {
            changeToDayUI();
        }
    }

    protected abstract void changeToNightUI();

    protected abstract void changeToDayUI();

    protected String getDisMode() {
        return dis_mode;
    }

    /**
     * 显示在 view 的下方
     *
     * @param view
     */
    public void showAtLocation(View view) {
        if (showAndDismissListener != null) {
            showAndDismissListener.onShow(view);
        }
        // Anchored below the given view, shifted 2 pixels down from its bottom edge.
        this.showAsDropDown(view, 0, 2);
    }

    /**
     * 监听事件
     *
     * @param showAndDismissListener
     */
    public void setShowAndDismissListener(OnShowAndDismissListener showAndDismissListener) {
        this.showAndDismissListener = showAndDismissListener;
    }

    public OnShowAndDismissListener getShowAndDismissListener() {
        return showAndDismissListener;
    }

    @Override
    public void dismiss() {
        if (showAndDismissListener != null) {
            // Reports the view given to the constructor, not the one passed to showAtLocation.
            showAndDismissListener.onDismiss(anthor);
        }
        super.dismiss();
    }
}
