/*
 * Base for dialogs whose content subclasses build in two hooks. onCreate runs initView, then
 * initListener, so listeners can bind the views initView found. It also registers the dialog as
 * its own show listener. When shown, the window is resized to three quarters of the screen width
 * and centred.
 */
package com.huawei.it.xinsheng.news.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.huawei.it.xinsheng.R;

/**
 * 所有dialog基类
 */
public abstract class BaseDialog extends Dialog implements DialogInterface.OnShowListener {
	protected Context context;
	
	public BaseDialog(Context context) {
		super(context, R.style.newsMainDialog);
		this.context = context;
	}

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		initView();
		initListener();
		setOnShowListener(this);
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer math: a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810.
        lp.width = windowWidth * 3 / 4;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 初始化监听
	 */
	protected abstract void initListener();

}
