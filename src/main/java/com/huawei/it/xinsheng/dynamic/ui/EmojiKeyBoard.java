/*
 * Input bar that inflates emoji_keyboard_layout into itself and links its EmojiIconsView to the
 * text field, so emoji taps edit that field. Tapping the text field shows the soft keyboard and
 * hides the emoji panel; tapping the emoji button shows the panel and hides the keyboard. Submit
 * passes non-empty text to the SubmitListener and then hides the whole bar.
 */
package com.huawei.it.xinsheng.dynamic.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public class EmojiKeyBoard extends LinearLayout implements View.OnClickListener {

	private InputMethodManager inputMethodManager;
	private View toolsView;
	private EmojiIconsView iconsView;
	private ImageButton emojiButton;
	private EditText inputText;
	private Button submitButton;
	private SubmitListener listener;

	private View line1, line2;
	private Context context;// 上下文

	/**
	 * Receives the text as typed, including any face codes inserted by the emoji panel.
	 */
	public interface SubmitListener {
		void onSubmit(String content);
	}

	public EmojiKeyBoard(Context context) {
		this(context, null);
	}

	public EmojiKeyBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@TargetApi(11)
	public EmojiKeyBoard(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupInputMethod();
	}

	private void setupInputMethod() {
		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();

		// Must follow initViews, which finds the buttons and field that get listeners here.
		bindListeners();
	}

	private void initViews() {

		setOrientation(LinearLayout.VERTICAL);

		LayoutInflater.from(getContext())
				.inflate(R.layout.emoji_keyboard_layout, this);
		toolsView = findViewById(R.id.emoji_tools);
		iconsView = (EmojiIconsView) findViewById(R.id.emoji_icons);
		emojiButton = (ImageButton) findViewById(R.id.emoji_ib);
		inputText = (EditText) findViewById(R.id.emoji_text_et);
		submitButton = (Button) findViewById(R.id.submit_btn);
		line1 = (View) findViewById(R.id.subline1);
		line2 = (View) findViewById(R.id.subline2);
		// Links the panel to this field; without this link the panel ignores taps.
		iconsView.bindEditText(inputText);
	}

	private void bindListeners() {
		emojiButton.setOnClickListener(this);
		inputText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emoji_text_et:
			inputMethodManager.showSoftInput(inputText, 0);
			iconsView.setVisibility(View.GONE);
			break;

		case R.id.emoji_ib:
			iconsView.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(
					inputText.getWindowToken(), 0);
			break;
		case R.id.submit_btn:
			// With no listener set, a submit tap does nothing, not even the empty-text check.
			if (listener != null) {
				String content = inputText.getText().toString();
				if (TextUtils.isEmpty(content)) {
					ToastUtil.showToast((CharSequence) "请输入内容");
					return;
				}
				listener.onSubmit(content);
				// The bar hides itself only after a successful submit; empty input keeps it
				// visible and shows a toast.
				setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
}
