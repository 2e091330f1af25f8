/*
 * Centred confirmation dialog with a title, a message, and OK and Cancel buttons, built from a day
 * or night layout. Subclasses customise it by overriding the two text hooks and the two click
 * hooks. Every button click is routed to one of those click hooks.
 */
package com.huawei.it.xinsheng.news.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * <p>确认提示对话框,中间居中</p>
 * 
 */
public class PromptDialog extends BaseDialog implements View.OnClickListener{
	
	private TextView titleView,messageView;
	private Button okButton, cancelButton;

	/**
	 * Replaces the base resize, so the window keeps the width its theme gives it and is only
	 * centred.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
	}
	
	
	public PromptDialog(Context context) {
		super(context, R.style.MyDialogThemeStyle);
	}
	
	@Override
	protected void initView() {
		// The layout is picked while the dialog is being created, so a later mode change does not
		// swap it on an already built dialog.
		boolean isDayStyle = ToastUtil.isDayMode(context);
		if(isDayStyle){
			setContentView(R.layout.my_news_dialog_prompt);
		}else{
			setContentView(R.layout.my_news_dialog_prompt_night);
		}
		titleView = (TextView) findViewById(R.id.tv_news_propdialog_title);
		messageView = (TextView) findViewById(R.id.tv_news_propdialog_des);
		okButton =  (Button) findViewById(R.id.bt_news_propdialog_ok);
		cancelButton = (Button) findViewById(R.id.bt_news_propdialog_cancel);
		
		// Both text hooks are read here during creation, so subclasses must return their text from
		// state that is ready before the first show.
		titleView.setText(getTitleText());    
		messageView.setText(getMessageText());
	}

	@Override
	protected void initListener() {
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Final, so subclasses change behaviour only through onOkClick and onCancelClick; other view
	 * ids are ignored. By default Cancel dismisses the dialog and OK does nothing.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_news_propdialog_ok:
			onOkClick();
			break;
		case R.id.bt_news_propdialog_cancel:
			onCancelClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 标题文字 
	 * @return
	 */
	protected CharSequence getTitleText(){
		return "确认提示";
	}
	
	/**
	 * 内容文字
	 * @return
	 */
	protected CharSequence getMessageText(){
		return "确定执行这项操作？";
	}
	
	/**
	 * 取消被点击
	 */
	protected void onCancelClick(){
		this.dismiss();
	}
	
	/**
	 * 确定被点击
	 */
	protected void onOkClick(){
		
	}
	
}
