/*
 * Lets the user enter a new nickname and returns it to the caller. The maximum length comes from
 * the intent; it is shown in the hint and enforced by a length filter. The keyboard is raised 300
 * ms after the layout is set. On OK the text must be non-empty and hold only ASCII letters, digits
 * and CJK ideographs: valid text is returned under newNickName with RESULT_OK, and anything else
 * opens an error dialog. A text watcher shows the clear button only while there is text.
 */
package com.huawei.it.xinsheng.bbs.activity.personal;

import android.view.inputmethod.InputMethodManager;
import android.text.TextWatcher;
import android.text.Editable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.MessageDialog;

public class AddNickNameActivity extends BaseActivity implements View.OnClickListener {

	LinearLayout rootLayout;
	private View inputLayout;
	private TextView tipView;
	ImageView clearButton;
	EditText nickNameInput;
	private String maxLengthText;
	private int maxNickLength;

	@Override
	protected void initContent(Bundle bundle) {
		// This holds the theme type string, which is later parsed as an int for the error dialog;
		// it must be a decimal number or parseInt throws.
		maxLengthText = ToastUtil.getThemeType(this);
		setContentView(R.layout.add_nickname_layout);
		View decorView = getWindow().getDecorView();
		// Posted on the decor view, so the focus and keyboard request runs after the window is up
		// rather than during setup.
		decorView.postDelayed(new AddNickNameDelayTask(this), 300);
	}

	@Override
	protected void applyTitleBarTheme(boolean isDayTheme) {
		super.applyTitleBarTheme(isDayTheme);
		titleView.setText(getResources().getString(R.string.addnickname_btn));
		if (!isDayTheme) {
			rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_ok_night_selector"));
		} else {
			rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_ok_selector"));
		}
	}

	@Override
	protected void initLayout() {
		nickNameInput = (EditText) findViewById(R.id.et);
		inputLayout = findViewById(R.id.ll_input);
		rootLayout = (LinearLayout) findViewById(R.id.root);
		tipView = (TextView) findViewById(R.id.add_nickname_tv);
		clearButton = (ImageView) findViewById(R.id.iv_clear);

		// Defaults to 8 when the caller gives no nickCharNum.
		maxNickLength = getIntent().getIntExtra("nickCharNum", 8);
		tipView.setText("(只允许输入中文，英文字母和数字，每个名称最大长度为" + maxNickLength + "个字符)");
		// LengthFilter counts chars, so a CJK ideograph counts as one; with the default of 8,
		// typing stops at 8 characters.
		InputFilter[] filters = { new InputFilter.LengthFilter(maxNickLength) };
        nickNameInput.setFilters(filters);
	}

	@Override
	protected void initListeners() {
		setLeftClickListener(this);
		setRightTwoClickListener(this);
		clearButton.setOnClickListener(this);
		nickNameInput.addTextChangedListener(new NickNameTextWatcher(this));
	}

	@Override
	protected void updateOverlay(boolean isDayTheme) {
		super.updateOverlay(isDayTheme);
		if (!isDayTheme) {
			// Only night mode changes these views; in day mode the layout's own look stays. The
			// padding values are in pixels.
			rootLayout.setBackgroundResource(R.color.night);
			inputLayout.setBackgroundResource(R.drawable.dialog_button_background_night);
			nickNameInput.setPadding(8, 10, 0, 10);
			nickNameInput.setTextColor(getResources().getColor(R.color.night_dark_black));
			tipView.setTextColor(getResources().getColor(R.color.night_dark_black));
		}
	}

	private boolean isValidNickName(String text) {
		// The whole string must match, and '+' needs at least one char. "小明2" passes, while
		// "Tom_1" and "a b" fail on the underscore and the space.
		return text.matches("[a-z0-9A-Z\\u4e00-\\u9fa5]+");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clear:
			nickNameInput.setText("");
			break;
		case R.id.btn_left:
			finish();
			overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
			break;
		case R.id.btn_right_two:
			String inputText = nickNameInput.getText().toString();
			// Empty or invalid text keeps the page open and explains the rule in a dialog.
			if (inputText == null || inputText.equals("") || !isValidNickName(inputText)) {
				MessageDialog mDialog = new MessageDialog(this, Integer.parseInt(maxLengthText));
				mDialog.show();
				mDialog.setMessage(getResources().getString(R.string.addnickname_error));
			} else {
				Intent intent = new Intent();
				// The caller reads the result under newNickName.
				intent.putExtra("newNickName", nickNameInput.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
				overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initViewsExtra() {
		super.initViewsExtra();
		HwaTracker.getInstance().onEvent(R.id.nadd_un_tok, new String[0]);
	}

	/** Shortly after the page opens, the keyboard comes up for the nickname box. */
	class AddNickNameDelayTask implements Runnable {
		AddNickNameDelayTask(AddNickNameActivity activity) {
		}

		@Override
		public void run() {
			// Focus comes first because showSoftInput acts on the focused view.
			nickNameInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(nickNameInput, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** The clear button shows only while the box holds text. */
	class NickNameTextWatcher implements TextWatcher {
		NickNameTextWatcher(AddNickNameActivity activity) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, including the clear button's own setText(""), which hides the
			// button again.
			clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
