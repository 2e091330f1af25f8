/*
 * Runs an email sharing screen: the user writes a message and enters addresses in a bubble widget,
 * or picks them in FriendEmailAddressActivity. The title bar's send button runs submitShare, which
 * validates the input and stores the message and a comma-joined address list in fields. It then
 * disables itself and has ShareHandler dispatch, by the share_type extra, to one of four requests.
 * Each request checks the network, shows the progress dialog and calls ContentApi with a callback
 * that posts back a save-history or error message. On success, each address is saved to the
 * history under the user's uid and the screen closes.
 */
package com.huawei.it.xinsheng.video.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.main.http.ContentApi;
import com.huawei.it.xinsheng.main.holder.bubble.DefaultCreateBubbleWigetListener;
import com.huawei.it.xinsheng.main.holder.bubble.EmailBubbleHolder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.share.FriendEmailAddressActivity;
import com.huawei.it.xinsheng.main.util.Logger;
import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.SlipButton;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;

import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import java.util.List;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private ImageView pickerIcon;
	private SlipButton emailSwitch;
	UploadProgressDialog progressDialog;
	private EmailBubbleHolder bubbleWidget;
	private List<String> emailAddresses;
	private String infoId = "";
	private String emailList = "";
	private String contentText = "";
	private String title = "";
	private String tid = "";
	private Button leftButton6;
	private int shareType;
	ShareHandler handler = new ShareHandler();
	private EmailAddressHIstoryDao historyDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both are created before super.onCreate so they already exist if anything run by
		// super.onCreate needs them.
		progressDialog = ToastUtil.createProgressDialog(this, 2);
		// 获取EmailAddressHIstoryDao对象
		historyDao = new EmailAddressHIstoryDao(this);
		super.onCreate(savedInstanceState);
	}

	private void saveHistoryAndFinish() {
		// emailAddresses is assigned only in submitShare, which runs before any request whose
		// callback leads here.
		for (String string : emailAddresses) {
			historyDao.saveEmail(string, UserSession.getUid(this));
		}
		showToast(getString(R.string.share_success));
		finish();
	}

	private void bindViews() {
		contentEdit = (EditText) findViewById(R.id.share_content);
		pickerIcon = (ImageView) findViewById(R.id.miv);

		emailSwitch = (SlipButton) findViewById(R.id.sbt_useremail);

		FrameLayout contain = (FrameLayout) findViewById(R.id.fl_contain);
		// The bubble widget's root view goes into fl_contain, and its getEmails is the source of
		// addresses for both validation and sending.
		bubbleWidget = new EmailBubbleHolder(this, new DefaultCreateBubbleWigetListener(
				this));
		contain.addView(bubbleWidget.getRootView());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left_text_btn:
			finish();
			break;
		case R.id.btn_right:
			submitShare();
			break;
		case R.id.miv:
			pickEmailAddresses();
		default:
			break;
		}
	}

	public void pickEmailAddresses() {
		Intent i = new Intent(this, FriendEmailAddressActivity.class);
		// Request code 233 is matched in onActivityResult.
		startActivityForResult(i, 233);
	}

	private boolean validateInput() {
		List<String> emails = bubbleWidget.getEmails(); // 根据邮箱气泡控件得到地址列表
		String content = contentEdit.getText().toString().trim(); // 获取分享内容
		if (null != emails && !emails.isEmpty()) { // 有收件人地址列表
			if (StringUtils2.isEmpty(content)) { // 分享内容为空
				showToast(getString(R.string.share_error_content));
			} else if (content.length() > 300) { // 分享内容最多300字
				showToast(getString(R.string.content_too_long));
			} else if (2 == checkEmailErrors()) {
				showToast(getString(R.string.share_error_email_num));
			} else if (3 == checkEmailErrors()) {
				showToast(getString(R.string.share_error_email));
			} else if (4 == checkEmailErrors()) {
				showToast(getString(R.string.share_error_email_repeat));
			} else {
				return true;
			}
		} else { // 没有地址列表
			showToast(getString(R.string.share_emptry_email));
		}
		return false;
	}

	/**
	 * 验证邮箱输入错误
	 * 
	 * @return
	 */
	private int checkEmailErrors() {
		// 获取到已有地址列表
		String[] emails = bubbleWidget.getEmails().toArray(
				new String[bubbleWidget.getEmails().size()]);

		// The variable is reused as the result code. Invalid addresses are checked first, so a
		// list with both an invalid and a repeated address gives 3.
		int hasRepeats = 3; // 邮箱地址错误
		for (String email : emails) {
			if (!DefaultCreateBubbleWigetListener.isValidEmail(email)) {
				return hasRepeats;
			}
		}
		hasRepeats = 1; // 正常状态
		// 地址个数少于2则直接返回错误码1：正常状态
		if (emails.length < 2) {
			return hasRepeats;
		}
		for (int i = 0; i < emails.length - 1; i++) {
			for (int j = i + 1; j < emails.length; j++) {
				// 如果有相同的则返回错误码4：地址重复
				if (emails[i].equals(emails[j])) {
					hasRepeats = 4;
					return hasRepeats;
				}
			}
		}
		return hasRepeats;
	}

	@SuppressLint("HandlerLeak")
	class ShareHandler extends Handler {
		/**
		 * MSG_SAVE_HISTORY (3) and MSG_ERROR (4) must keep these values because InfoShareCallback
		 * posts the literals 0x03 and 0x04.
		 */
		private final int MSG_FORUM = 0x00;
		private final int MSG_GROUP = 0x01;
		private final int MSG_INFO = 0x02;
		private final int MSG_SAVE_HISTORY = 0x03;
		private final int MSG_ERROR = 0x04;
		private final int MSG_NO_NETWORK = 0x05;
		private final int MSG_SPECIAL = 0x06;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INFO:
				// Information shares send infoId, forum and group shares below send tid, and
				// special shares send infoId with the type "special".
				if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
					progressDialog.show();
					ContentApi.shareInfoByEmail(ShareActivity.this, infoId, title,
							contentText, emailList,
							emailSwitch.isChecked(), new InfoShareCallback(this));

				} else {
					// With no network the progress dialog was never shown, so MSG_NO_NETWORK only
					// shows a toast and re-enables the send button.
					sendEmptyMessage(MSG_NO_NETWORK);
				}
				break;
			case MSG_FORUM:
				if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
					progressDialog.show();
					ContentApi.shareByEmail(ShareActivity.this, "forum", tid,
							title, contentText, emailList,
							emailSwitch.isChecked(), new ForumShareCallback(this));

				} else {
					sendEmptyMessage(MSG_NO_NETWORK);
				}
				break;
			case MSG_GROUP:
				if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
					progressDialog.show();
					ContentApi.shareByEmail(ShareActivity.this, "Group", tid,
							title, contentText, emailList,
							emailSwitch.isChecked(), new GroupShareCallback(this));
				} else {
					sendEmptyMessage(MSG_NO_NETWORK);
				}
				break;
			case MSG_SPECIAL:
				if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
					progressDialog.show();
					ContentApi.shareByEmail(ShareActivity.this, "special", infoId,
							title, contentText, emailList,
							emailSwitch.isChecked(), new SpecialShareCallback(this));
				} else {
					sendEmptyMessage(MSG_NO_NETWORK);
				}
				break;
			// msg.obj is the server's desc or the failure text, and the send button is re-enabled
			// so the user can send again.
			case MSG_ERROR:
				progressDialog.dismiss();
				showToast((String) msg.obj);
				rightButton.setClickable(true);
				break;
			case MSG_SAVE_HISTORY:
				progressDialog.dismiss();
				saveHistoryAndFinish();
				break;
			case MSG_NO_NETWORK:
				showToast(getString(R.string.no_connection_prompt));
				rightButton.setClickable(true);
				break;
			}
		}

		private void dispatchByShareType() {
			// share_type values 18, 17, 20 and 23 pick the request, and any other value, including
			// the default 0 from initLayout, sends no message.
			switch (shareType) {
			case 18: // information
				sendEmptyMessage(MSG_INFO);
				break;
			case 17: // forum
				sendEmptyMessage(MSG_FORUM);
				break;
			case 20: // group
				sendEmptyMessage(MSG_GROUP);
				break;
			case 23: // special
				sendEmptyMessage(MSG_SPECIAL);
				break;
			}
		}
	}

	private void showToast(String strId) {
		ToastUtil.showToastText(strId);
	}

	private void submitShare() {
		if (validateInput()) {
			// The button stays disabled until MSG_ERROR or MSG_NO_NETWORK re-enables it, which
			// blocks repeat sends while a request is out.
			rightButton.setClickable(false);
			contentText = contentEdit.getText().toString().trim();
			emailAddresses = bubbleWidget.getEmails();
			int i = 0;
			StringBuffer sb = new StringBuffer();
			for (String email : emailAddresses) {
				sb.append(email);
				if (i < (emailAddresses.size() - 1)) {
					sb.append(",");
				}
				i++;
			}
			emailList = sb.toString();
			handler.dispatchByShareType();
			HwaTracker.getInstance().onEvent(R.id.semail_p_tok, R.string.postemail_eve, emailList, new String[0]);
		}
	}

	@Override
	protected void applyTitleBarTheme(boolean arg0) {
		super.applyTitleBarTheme(arg0);
		setTitleText("邮件分享");
		setRightClickListener(this);
		rightButton.setText("发送");
		// leftButton6 is assigned only here, so initListeners and updateOverlay rely on the title
		// bar having been themed first.
		leftButton6 = (Button) getCustomTitleView().findViewById(
				R.id.btn_left_text_btn);
		leftButton6.setVisibility(View.VISIBLE);
		leftButton6.setText("取消");
	}

	@Override
	protected void updateOverlay(boolean night) {
		super.updateOverlay(night);
		if (night) {
			leftButton6.setTextColor(Color.WHITE);
			rightButton.setTextColor(Color.WHITE);
		} else {
			leftButton6.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		}
	}

	@Override
	protected void initLayout() {
		// getIntExtra falls back to 0 when share_type is missing, and the string extras become
		// null when absent.
		Intent i = getIntent();
		try {
			infoId = i.getStringExtra("infoId");
			title = i.getStringExtra("title");
			tid = i.getStringExtra("tid");
			shareType = i.getIntExtra("share_type", 0);
		} catch (Exception e) {
			Logger.error("ShareActivity", e.toString());
		}
	}

	@Override
	protected void initListeners() {
		leftButton6.setOnClickListener(this);
		pickerIcon.setOnClickListener(this);
		emailSwitch.setOnChangedListener(new EmailSwitchListener(this));
	}

	@Override
	protected void initContent(Bundle arg0) {
		if (!isNightMode()) {
			setContentView(R.layout.layout_share_night);
		} else {
			setContentView(R.layout.layout_share_old);
		}
		bindViews();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 235 carries one address under "email" and 234 carries a list under
		// "emaildatas"; other results are ignored.
		if (requestCode == 233) {
			if (resultCode == 235) {
				String email = data.getStringExtra("email");
				bubbleWidget.addEmail(email);
			} else if (resultCode == 234) {
				@SuppressWarnings("unchecked")
				ArrayList<String> tempList = data
						.getStringArrayListExtra("emaildatas");
				bubbleWidget.addEmails(tempList);
			}
		}
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		// Reports the page view after the base class has finished its extra view setup.
		HwaTracker.getInstance().onPageShow(R.id.semail_p_tok, new String[0]);
	}
	/**
	 * A mail share's answer (an e-mail share of any kind): code 1 keeps the addresses in the history
	 * and closes the screen, anything else shows the server's message.
	 */
	static class InfoShareCallback extends ProtocolCallback<JSONObject> {
		private final Handler handler;

		InfoShareCallback(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void onSuccess(JSONObject json) {
			// optInt gives 0 for a missing code and optString gives "" for a missing desc, so a
			// reply without them takes the error path with an empty message.
			if (json.optInt("code") == 1) {
				handler.sendEmptyMessage(0x03);
			} else {
				handler.obtainMessage(0x04, json.optString("desc")).sendToTarget();
			}
		}

		@Override
		public void onFailure(int code, String errMsg) {
			// A null errMsg is replaced with "" so that MSG_ERROR's cast and toast get a String.
			handler.obtainMessage(0x04, errMsg == null ? "" : errMsg).sendToTarget();
		}
	}

	/** A forum card's mail share: answered as any. */
	static class ForumShareCallback extends InfoShareCallback {
		ForumShareCallback(Handler handler) {
			super(handler);
		}
	}

	/** A circle card's mail share: answered as any. */
	static class GroupShareCallback extends InfoShareCallback {
		GroupShareCallback(Handler handler) {
			super(handler);
		}
	}

	/** A special's mail share: answered as any. */
	static class SpecialShareCallback extends InfoShareCallback {
		SpecialShareCallback(Handler handler) {
			super(handler);
		}
	}

	/** The "send from my address" switch: read when the mail is sent, nothing more here. */
	static class EmailSwitchListener implements OnToggleChangeListener {
		EmailSwitchListener(ShareActivity activity) {
		}

		@Override
		public void onToggleChanged(boolean checked) {
		}
	}
}
