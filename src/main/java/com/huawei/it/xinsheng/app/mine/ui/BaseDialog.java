/*
 * Base for centered dialogs in the newsMainDialog style: onCreate lets an outside touch cancel the
 * dialog, runs the subclass hooks initViews then initListener, and registers the dialog as its own
 * show listener with an empty default onShow.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog;

public abstract class BaseDialog extends CenterDialog implements DialogInterface.OnShowListener{

	public BaseDialog(Context context) {
		super(context, R.style.newsMainDialog);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		initViews();
		initListener();
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		
	}

	public abstract void initViews();
	public abstract void initListener();
	
}
