/*
 * Base for dialogs whose onCreate runs a fixed sequence: it takes the window's WindowManager, then
 * calls the subclass's initViews, applyLayout, initListeners, loadData and setupContent, in that
 * order. applyLayout decides from getGravity() whether a full-screen translucent overlay window is
 * added through that WindowManager or removed. onStop removes the overlay, and onStart adds it
 * back when the dialog is shown again. Subclasses fill in the four abstract steps and may react
 * through onOverlayShown and onOverlayHidden.
 */
package com.huawei.it.xinsheng.lib.publics.widget.pageselect;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 弹出窗口抽象类
 */
public abstract class XSAbstractDialog extends Dialog {

    private WindowManager windowManager;


    /**
     * Read only through getGravity(). The default Gravity.CENTER is not 18, so unless a subclass
     * overrides getGravity, applyLayout takes the removal branch.
     */
    private int gravity = Gravity.CENTER;

    public XSAbstractDialog(Context context) {
        this(context, 0);
        gravity = Gravity.CENTER;
    }

    public XSAbstractDialog(Context context, int theme) {
        super(context, theme);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化WindowManager
        initWindowManager();
        // initWindowManager must run first, because applyLayout and the overlay methods need
        // windowManager.
        initViews();//初始化视图
        applyLayout();//初始化布局信息
        initListeners();//初始化观察者
        loadData();//数据加载
        setupContent();//设置视图中的显示内容
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-add the overlay when the dialog is shown again after a dismiss.
        if (windowManager != null && overlayView == null && getGravity() == 18) {
            // On the first show, onCreate has already added the overlay, so overlayView is
            // non-null and it is not added twice. After onStop has set it back to null, this adds
            // it again.
            addOverlay();
        }
    }

    @Override
    protected void onStop() {
        removeOverlay();
        super.onStop();
    }


    private void initWindowManager() {
        windowManager = getWindow().getWindowManager();
    }

    protected void applyLayout() {
        //为18时显示浮动窗体，否则移除
        if (getGravity() == 18) {
            // The shown hook runs before the overlay is attached, and in the else branch the
            // hidden hook likewise runs before removal.
            this.onOverlayShown();//窗口显示后处理视图
            addOverlay();
        } else {
            onOverlayHidden();//窗口隐藏后，处理视图
            removeOverlay();//移除浮动窗体
        }
    }

    private void removeOverlay() {
        try {
            // overlayView is cleared only after removeView succeeds. Any exception is swallowed
            // and leaves the field set.
            if (windowManager != null && overlayView != null) {
                windowManager.removeView(overlayView);
                overlayView = null;
            }
        } catch (Exception ignored) {
        }
    }

    private View overlayView;

    private void addOverlay() {
        // A full-screen toast-type window that takes neither focus nor touches, so input passes
        // through to what lies beneath it. TRANSLUCENT lets the background's alpha show.
        WindowManager.LayoutParams l = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        l.gravity = Gravity.BOTTOM;
        l.y = 10;
        //创建浮动窗体
        if (overlayView == null) {
            overlayView = new TextView(getContext());
            // 0x55 in the alpha byte gives black at about one-third opacity.
            overlayView.setBackgroundColor(0x55000000);   //设置浮动窗体的背景
        }
        try {
            windowManager.addView(overlayView, l);
        } catch (Exception ignored) {

        }
    }


    protected void onOverlayShown() {

    }

    protected void onOverlayHidden() {

    }

    public int getGravity() {
        return gravity;
    }

    /**
     * 初始化界面布局
     */
    protected abstract void initViews();

    /**
     * 初始化监听事件
     */
    protected abstract void initListeners();

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 设置内容视图显示
     */
    protected abstract void setupContent();


}
