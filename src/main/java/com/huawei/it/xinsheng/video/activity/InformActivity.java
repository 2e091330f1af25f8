/*
 * Runs a report screen: the user types a reason, and submitInform checks its trimmed length and
 * disables the button. InformHandler then checks the network and sends the reason for the infoId
 * extra through ContentApi.reportContent. Handler messages re-enable the button when there is no
 * network or the report fails, and on success they show a toast, log an event and close the
 * screen.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.http.ContentApi;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class InformActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout rootLayout;
	private Button submitButton;
	private EditText contentEdit;
	Intent intent;
	private String infoId = "";
	private InformHandler handler=new InformHandler();
	private int maxLength = 140;
	@Override
	protected void initLayout() {
	}
	@Override
	protected void initListeners() {
		submitButton.setOnClickListener(this);
	}
	@Override
	protected void initContent(Bundle arg0) {
		setContentView(R.layout.layout_user_inform);
		bindViews();
	}
	
	private void bindViews(){
		rootLayout = (LinearLayout) findViewById(R.id.inform_root);
		contentEdit = (EditText) findViewById(R.id.edt_inform_content);
		submitButton = (Button) findViewById(R.id.btn_inform);
		submitButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
		intent = getIntent();
		// getStringExtra returns null when the extra is absent, and that null replaces the ""
		// default.
		infoId = intent.getStringExtra("infoId");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_inform:
			submitInform();
			break;
			
		default:
			break;
		}
		
	}
	
	private void submitInform(){
		String content = contentEdit.getText().toString().trim();
		int length = content.length();
		// Accepts 1 to 139 characters after trimming; because the test is length < maxLength, a
		// 140-character reason is rejected as too long.
		if(length==0){
			ToastUtil.showToastById(R.string.inform_content_text);
		}else if(length<maxLength){
			// The button stays unclickable until the handler gets a no-network or failure message.
			submitButton.setClickable(false);
			handler.sendSubmit();
		}else{
			ToastUtil.showToastById(R.string.content_too_long);
		}
	}
	/**
	 * 自定义Toast
	 * @param strId
	 */
	public void showToast(int strId) {
		ToastUtil.showToastById(strId);
	}
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles its
	 * messages on that thread's looper, where the views live.
	 */
	@SuppressLint("HandlerLeak")
	class InformHandler extends Handler{

		/**
		 * Only MSG_SUBMIT and MSG_NO_NETWORK are sent from within this class, while MSG_DONE and
		 * MSG_RESET are only handled here.
		 */
		private final int MSG_SUBMIT=0x00;
		private final int MSG_DONE=0x01;
		private final int MSG_RESET=-1;
		private final int MSG_NO_NETWORK=2;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SUBMIT:
				if(NetworkUtils2.isNetworkAvailable(InformActivity.this)){
					// Reads the text again here rather than reusing the value checked in
					// submitInform.
					String reason=contentEdit.getText().toString().trim();
					ContentApi.reportContent(InformActivity.this,infoId,reason,new InformCallback(this));
				}else{
					// handler is this same instance, so the no-network case is handled on a later
					// pass of the message loop.
					handler.sendEmptyMessage(MSG_NO_NETWORK);
				}
				break;
			case MSG_NO_NETWORK:
				submitButton.setClickable(true);
				showToast(R.string.no_connection_prompt);
				break;
			case MSG_DONE:
				showToast(R.string.inform_success);
				HwaTracker.getInstance().onEvent(R.id.videoid_v_tok,R.string.cinform_eve,"1",new String[0]);
				finish();
				break;
			case MSG_RESET:
				submitButton.setClickable(true);
				showToast(R.string.inform_failed);
				break;
			default:
				break;
			}
		}
		
		public void sendSubmit(){
			sendEmptyMessage(MSG_SUBMIT);
		}
		
	}
	@Override
	protected void applyTitleBarTheme(boolean arg0) {
		super.applyTitleBarTheme(arg0);
		setTitleText(getResources().getString(R.string.inform));
		setLeftClickListener(null);
	}
	@Override
	protected void updateOverlay(boolean night) {
		super.updateOverlay(night);
		// Colours are set only when night is false, and otherwise the screen keeps what
		// super.updateOverlay applied.
		if(!night){
			rootLayout.setBackgroundResource(R.color.night);
			contentEdit.setBackgroundResource(R.drawable.bg_share_edittext_night);
			contentEdit.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
			contentEdit.setTextColor(getResources().getColor(R.color.night_dark_black));
			submitButton.setTextColor(getResources().getColor(R.color.white));
			submitButton.setBackgroundResource(R.drawable.xinsheng_new_night_red_show_list_bg);
		} 
	}

}
