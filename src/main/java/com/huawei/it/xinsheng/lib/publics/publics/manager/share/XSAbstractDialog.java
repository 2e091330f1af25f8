/*
 * Base for dialogs that build themselves through four subclass hooks, which onCreate calls in a
 * fixed order: views, data, listeners, extras. Between views and data it checks getGravity to
 * decide whether to add a translucent full-screen mask view as a separate window. Before that it
 * calls onMaskShow or onDialogShow. The mask is removed in onStop and added again in onStart, so
 * it is present only while the dialog is shown.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public abstract class XSAbstractDialog extends Dialog {
    private WindowManager windowManager;
    private View maskView;
    private int gravity = Gravity.CENTER;
    public XSAbstractDialog(Context context,int theme){
        super(context,theme);
    }
    public XSAbstractDialog(Context context){
        this(context,0);
        gravity = Gravity.CENTER;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Must run before updateMask. Without a window manager, addMaskView's call fails inside
        // its try block and no mask appears.
        initWindowManager();
        setupViews();
        updateMask();
        setupData();
        setupListeners();
        setupExtras();
    }

    @Override
    protected void onStart(){
        super.onStart();
        // Re-add the mask when the dialog is shown again after a dismiss.
        if(windowManager != null && maskView == null && getGravity() == 18){
            addMaskView();
        }
    }

    @Override
    protected void onStop(){
        removeMaskView();
        super.onStop();
    }

    private void initWindowManager(){
        windowManager = getWindow().getWindowManager();
    }

    // a gravity value of 18 shows a translucent mask behind the dialog
    protected void updateMask(){
        boolean isShowMask = getGravity() == 18;
        if(isShowMask){
            onMaskShow();
            addMaskView();
        }else{
            onDialogShow();
            removeMaskView();
        }
    }

    private void removeMaskView(){
        try {
            // maskView is cleared only after a successful removeView, which lets onStart tell that
            // the mask must be re-added. Errors from the window manager are ignored.
            if(windowManager != null && maskView!=null){
                windowManager.removeView(maskView);
                maskView = null;
            }
        } catch (Exception e) {

        }
    }

    private void addMaskView(){
        // A full-screen window that neither takes focus nor receives touches, so input still
        // reaches the dialog.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM;
        params.y = 10;
        if(maskView == null){
            maskView = new TextView(getContext());
            maskView.setBackgroundColor(0x55000000);
        }
        try {
            windowManager.addView(maskView, params);
        } catch (Exception e) {
        }
    }

    protected void onMaskShow(){}
    protected void onDialogShow(){}

    /**
     * The gravity field is private and is only ever set to Gravity.CENTER, so a subclass turns the
     * mask on by overriding this method to return 18.
     */
    public int getGravity(){
        return gravity;
    }

    protected abstract void setupViews();
    protected abstract void setupData();
    protected abstract void setupListeners();
    protected abstract void setupExtras();
}
