/*
 * Edits one line of text for a caller that starts it through start() and reads the outcome in
 * onActivityResult. Title, tip, old value and maximum length arrive as extras. The OK button
 * returns the trimmed text as result_data with RESULT_OK, unless the text is empty or unchanged.
 */
package com.huawei.it.xinsheng.main.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * 文本编辑页面，用来编辑自定义来源
 *
 */
public class InputTextActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The bundle keys read in initLayout are activity_title, input_tip_msg, input_old_mm and
	 * input_max_length, which defaults to 8.
	 */
	public static void start(Activity from, Bundle data, int requestCode) {

		Intent intent = new Intent(from, InputTextActivity.class);
		intent.putExtras(data);
		from.startActivityForResult(intent, requestCode);
	}

	private Button okButton;
	private TextView tipView;
	private EditText inputEdit;
	private String oldValue;

	@Override
	protected void applyTitleBarTheme(boolean isDayMode) {

		super.applyTitleBarTheme(isDayMode);
		setLeftClickListener(null);

		// okButton is looked up here and gets its listener in initListeners, so that method needs
		// this one to have run first.
		okButton = (Button) getCustomTitleView().findViewById(
				R.id.btn_right_two);
		okButton.setVisibility(View.VISIBLE);
		if (!isDayMode) {
			okButton.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_ok_night_selector"));
		} else {
			okButton.setBackgroundResource(skinManager
					.getSkinDrawableId("title_button_ok_selector"));
		}
	}

	@Override
	protected void initLayout() {
		
		if (getIntent() == null) {
			throw new IllegalAccessError("parameter must setting");
		}
		Bundle data = getIntent().getExtras();
		setTitleText(data.getString("activity_title"));
		String tipStr = data.getString("input_tip_msg");
		oldValue = data.getString("input_old_mm");
		// tipView and inputEdit are looked up in initContent, so this relies on initContent having
		// run first.
		tipView.setText(tipStr);
		int maxLength = data.getInt("input_max_length", 8);
		// The length filter caps the text as it is typed; with the default of 8, a ninth character
		// is not accepted.
		InputFilter[] filterArray = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
		inputEdit.setFilters(filterArray);
	}

	@Override
	protected void initListeners() {
		
		okButton.setOnClickListener(this);
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {

		if (isNightMode()) {
			setTheme(R.style.OldDayTheme);
		} else {
			setTheme(R.style.OldNightTheme);
		}
		setContentView(R.layout.input_text_activity_layout);
		tipView = (TextView) findViewById(R.id.input_tip_tv);
		inputEdit = (EditText) findViewById(R.id.input_et);
		HwaTracker.getInstance().onPageShow(R.id.defini_uss_tok);
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_right_two:
			// The text is trimmed before the checks, so input made only of spaces counts as empty.
			String value = inputEdit.getText().toString().trim();
			if (TextUtils.isEmpty(value)) {
				ToastUtil.showToastResId(R.string.content_is_empty);

			} else if (value.equals(oldValue)) {
				ToastUtil.showToast("您输入的内容和原内容一致");
			} else {
				Intent d = new Intent();
				d.putExtra("result_data", value);
				setResult(Activity.RESULT_OK, d);
				finish();
				HwaTracker.getInstance().onEvent(R.id.defini_uss_tok,
						R.string.click_eve, value);
			}
			break;

		default:
			break;
		}
	}
}
