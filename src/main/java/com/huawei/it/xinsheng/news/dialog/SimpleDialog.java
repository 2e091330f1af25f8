/*
 * Dialog pinned to the bottom of the screen at full screen width. Subclasses create and fill its
 * content, and report a result to an optional DialogResultListener as an int flag.
 */
package com.huawei.it.xinsheng.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.listener.DialogResultListener;

/**
 * 自定义底部弹出dialog
 */
public abstract class SimpleDialog extends Dialog {
	protected Context context;
	  private DialogResultListener listener;
    public SimpleDialog(Context context){
        super(context,R.style.MyBackDialog);
        setCanceledOnTouchOutside(true);
        this.context = context;
        // createContentView and initContent run inside this constructor, before any subclass
        // constructor body. They therefore must not rely on fields the subclass sets there.
        View contentView = createContentView();
        setContentView(contentView);
        
        setupWindow();
  
        initContent();
    }
    
    private void setupWindow(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        params.width = windowWidth;
        window.setAttributes(params);
    }
    
    
    protected abstract void initContent();
    protected abstract View createContentView();
    public void setListener(DialogResultListener l){
        listener = l;
    }
    
    /**
     * Drops the flag when no listener has been set.
     */
    protected void notifyResult(int flag){
        if(listener != null){
            listener.onResult(flag);
        }
    }
}
