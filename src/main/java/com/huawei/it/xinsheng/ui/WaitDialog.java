/*
 * Progress dialog whose show(title, message) sets both texts and blocks closing by outside touch
 * before showing.
 */
package com.huawei.it.xinsheng.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog extends ProgressDialog {

	public WaitDialog(Context context) {
		super(context);
	}
	
	public void show(String title, String message){
		this.setTitle(title);
		this.setMessage(message);
		this.setCanceledOnTouchOutside(false);
		this.show();
	}
}
