/*
 * Lets the user share a web link by e-mail. A custom action bar with a back button and title is
 * built before the content view, and only the submit button gets a listener in setListener. On
 * submit, the address field is split on ";" into recipients, and the body is built from fixed
 * text, the nickname from the local nickname store, the "url" extra and the user's own text. The
 * message goes to any mail app through ACTION_SEND, and a toast appears if no app can take it.
 */
package com.huawei.it.xinsheng.bbs.activity.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.app.SherlockActivity;

public class WebViewShareActivity extends SherlockActivity implements
		View.OnClickListener {

	private CopyNoSpaceEditText emailInput, content;
	private Button submit;
	/**
	 * Opened and closed around each read in getContent instead of being held open for the
	 * activity's lifetime.
	 */
	private TNickListAdapter nickDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportActionBar();
		setContentView(R.layout.webview_share_layout);

		nickDao = new TNickListAdapter(this);
		initView();
		setListener();
	}

	/**
	 * Hides the home icon, the default title, the state icon and both right buttons, leaving a
	 * back button and a title; the back button's clicks reach onClick under the btn_left id.
	 */
	private void setSupportActionBar() {
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		View view = getLayoutInflater().inflate(R.layout.title_bar, null);
		Button btn_left = (Button) view.findViewById(R.id.btn_left);
		btn_left.setBackgroundResource(R.drawable.title_button_back_selector);
		btn_left.setOnClickListener(this);
		TextView tvw_title = (TextView) view.findViewById(R.id.tvw_title);
		tvw_title.setText(R.string.share_to_email);
		ImageView img_title_state = (ImageView) view
				.findViewById(R.id.ivw_title_state);
		img_title_state.setVisibility(View.GONE);
		Button btn_right = (Button) view.findViewById(R.id.btn_right);
		btn_right.setVisibility(View.GONE);
		Button btn_right_two = (Button) view.findViewById(R.id.btn_right_two);
		btn_right_two.setVisibility(View.GONE);

		getSupportActionBar().setCustomView(view);
	}

	private void initView() {
		emailInput = (CopyNoSpaceEditText) findViewById(R.id.webview_share_email_address);
		content = (CopyNoSpaceEditText) findViewById(R.id.webview_share_content);
		submit = (Button) findViewById(R.id.webview_share_submit);
	}

	private void setListener() {
		// The back button's listener was already set in setSupportActionBar, so only submit is
		// wired here.
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.webview_share_submit:
			// 发送邮件
			sendEmail();
			break;
		}
	}

	private void sendEmail() {
		String[] eadd = emailInput.getText().toString().trim()
				.split(";");
		Intent mIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 MIME type narrows the matching activities to apps that handle e-mail.
		mIntent.setType("message/rfc822");
		mIntent.putExtra(Intent.EXTRA_EMAIL, eadd);
		mIntent.putExtra(Intent.EXTRA_SUBJECT,
				"\u6765\u81ea\u5fc3\u58f0\u793e\u533a\u7684\u94fe\u63a5\u5206\u4eab");
		mIntent.putExtra(Intent.EXTRA_TEXT, getContent());
		// startActivity throws when no installed app accepts the intent; the exception is caught
		// and the toast is shown instead of crashing.
		try {
			startActivity(mIntent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(WebViewShareActivity.this, "\u672a\u627e\u5230\u4efb\u4f55\u53ef\u7528\u90ae\u4ef6\u5e94\u7528",Toast.LENGTH_SHORT).show();
		}
	}

	private String getContent() {
		String userContent = content.getText().toString().trim();
		String part1 = "\u60a8\u7684\u597d\u53cb:";
		// The store must be opened before the query and closed afterwards; the nickname is the
		// mask name of the record returned for status 1.
		nickDao.open();
		String nick = nickDao.getDataByStatus(1).getMaskName();
		nickDao.close();
		String part2 = ",\u5411\u60a8\u63a8\u8350\u4e86\u6765\u81ea\u5fc3\u58f0\u793e\u533a\u7684\u94fe\u63a5:";
		String link = getIntent().getStringExtra("url");
		String part3 = "\u63a8\u8350\u7406\u7531:";
		
		// The pieces are joined in a fixed order (text, nickname, text, link, text, user text)
		// with no separators beyond those inside the fixed strings.
		return part1 + nick + part2 + link + part3 + userContent;
	}
}
