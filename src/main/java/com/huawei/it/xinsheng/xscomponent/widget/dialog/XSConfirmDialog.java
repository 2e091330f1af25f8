/*
 * An alert dialog with a title, scrollable content and confirm and cancel buttons, styled for day
 * or night mode by swapping backgrounds and text colours rather than by switching layout. It
 * overrides estimateNight to set one layout, so the base class never adds its overlay;
 * initDialogView then looks up the views and applies the mode. Clicks on either button go to an
 * XSDialogInterface. Setters that touch views need onCreate to have run, that is, show() or
 * create() must have been called first.
 */
package com.huawei.it.xinsheng.xscomponent.widget.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.widget.dialog.impl.XSDialogInterface;
import com.huawei.xinsheng.xscomponent.R;

/**
 * 普通的alertDialog
 * <p><b>XSConfirmDialog</b> 修改说明：
 * </p>
 * @ClassName: XSConfirmDialog
 * 
 */
public class XSConfirmDialog extends XSAbstractDialog {
	
	public static final int SINGLE_DIALOG = 17;
	public static final int DOUBLE_DIALOG = 18;

	/**
	 * 显示双按钮模式
	 */
	private int dialogType = DOUBLE_DIALOG;

	/**
	 * 标题
	 */
	private TextView tvTitle;

	/**
	 * 用于包裹 content
	 * 
	 */
	private ScrollView scrollView;

	/**
	 * 主要内容
	 */
	private TextView tvContent;

	/**
	 * 确定
	 */
	Button btnConfirm;

	/**
	 * 取消
	 */
	Button btnCancel;

	/**
	 * 结果返回接口
	 */
	XSDialogInterface dialogListener;

	public XSConfirmDialog(Context context, int theme, int mode) {
		super(context, theme);
		// Calls the base setter directly because the override below also restyles views, which do
		// not exist before onCreate.
		super.setDisMode(mode);
	}

	@Override
	public void setDisMode(int disMode) {
		super.setDisMode(disMode);
		// Restyles straight away, so a mode change updates the dialog without rebuilding it; this
		// needs the views found by initDialogView.
		changeModeState();
	}

	/**
	 * changeModeState
	 * 
	 * @Title: changeModeState
	 */
	protected void changeModeState() {

		// 判断是否为夜间模式
		if (getDisMode() == NIGHT_MODE) {
			tvTitle.setBackgroundResource(R.drawable.tip_dialog_top_bg_night);
			scrollView
					.setBackgroundResource(R.drawable.tip_dialog_middle_bg_night);
			btnConfirm
					.setBackgroundResource(R.drawable.alert_dialog_left_btn_selector_night);
			btnCancel
					.setBackgroundResource(R.drawable.alert_dialog_right_btn_selector_night);

			tvContent.setTextColor(getContext().getResources().getColor(
					R.color.night_ldark_black));
			btnConfirm.setTextColor(getContext().getResources().getColor(
					R.color.night_ldark_black));
			btnCancel.setTextColor(getContext().getResources().getColor(
					R.color.night_ldark_black));
		} else {

			tvTitle.setBackgroundResource(R.drawable.tip_dialog_top_bg);
			scrollView.setBackgroundResource(R.drawable.tip_dialog_middle_bg);
			btnConfirm
					.setBackgroundResource(R.drawable.alert_dialog_left_btn_selector);
			btnCancel
					.setBackgroundResource(R.drawable.alert_dialog_right_btn_selector);

			tvContent.setTextColor(getContext().getResources().getColor(
					R.color.unchecked_item_front_color));
			btnConfirm.setTextColor(getContext().getResources().getColor(
					R.color.unchecked_item_front_color));
			btnCancel.setTextColor(getContext().getResources().getColor(
					R.color.unchecked_item_front_color));
		}

		// Padding is set on every call, 20 raw pixels top and bottom, since replacing a background
		// can replace a view's padding with the drawable's own.
		tvTitle.setPadding(0, 20, 0, 20);
		btnConfirm.setPadding(0, 20, 0, 20);
		btnCancel.setPadding(0, 20, 0, 20);
		scrollView.setPadding(0, 20, 0, 20);

	}

	/**
	 * 设置标题
	 * 
	 * @Title: setDialogTile
	 * @param title
	 */
	public void setDialogTile(String title) {
		// Null or empty text is skipped, so the layout's default title remains.
		if (!StringUtils.isEmptyOrNull(title)) {
			tvTitle.setText(title);
		}
	}

	/**
	 * 设置内容
	 * 
	 * @Title: setDialogContent
	 * @param content
	 */
	public void setDialogContent(String content) {

		if (!StringUtils.isEmptyOrNull(content)) {
			tvContent.setText(content);
		}
	}

	/**
	 * 设置确认按钮名称
	 * 
	 * @Title: setDialogConfirmText
	 * @param text
	 */
	public void setDialogConfirmText(String text) {

		// As with title and content, empty input keeps the button's existing label.
		if (!StringUtils.isEmptyOrNull(text)) {
			btnConfirm.setText(text);
		}
	}

	/**
	 * 设置取消按钮名称
	 * 
	 * @Title: setDialogCancelText
	 * @param text
	 */
	public void setDialogCancelText(String text) {
		if (!StringUtils.isEmptyOrNull(text)) {
			btnCancel.setText(text);
		}
	}

	public XSDialogInterface getDialogListener() {
		return dialogListener;
	}

	/**
	 * 设置点击事件的listener
	 * 
	 * @Title: setDialogListener
	 * @param dialogListener
	 */
	public void setDialogListener(XSDialogInterface dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	protected void initNightContentView() {
	}

	@Override
	protected void initDayContentView() {
	}


	/**
	 * Because the base version is replaced, the base class never calls initDayContentView or
	 * initNightContentView for this dialog.
	 */
	@Override
	protected void estimateNight() {
		// 普通的布局设置为default ，就不需要区分日夜模式
		setContentView(R.layout.xinsheng_dialog_layout);
	}

	@Override
	protected void initDialogView() {
		scrollView = (ScrollView) findViewById(R.id.xscomponent_dialog_scroll_view);
		tvTitle = (TextView) findViewById(R.id.xscomponent_dialog_title);
		tvContent = (TextView) findViewById(R.id.xscomponent_dialog_content);

		btnConfirm = (Button) findViewById(R.id.xscomponent_dialog_confirm);
		btnCancel = (Button) findViewById(R.id.xscomponent_dialog_cancel);

		changeModeState();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initDialogSizeAndLocation() {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// 设置窗口位置和尺寸
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		// Width is the screen width less 69 dp: for example 1080 px at density 3 gives 1080 − 207
		// = 873 px.
		lp.width = (int) (dm.widthPixels - 69 * dm.density);

		// The vertical offset is −39 dp, which is −117 px at density 3.
		lp.y = (int) (-39 * dm.density);

		// 将以上设置更新入窗口
		getWindow().setAttributes(lp);

	}

	@Override
	protected void initDialogData() {
	}

	@Override
	protected void registerListener() {

		// Both buttons share one listener that tells them apart by id.
		btnConfirm.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only forwards the click; the dialog is not dismissed here, so closing it is left to
			// the listener.
			if (v.getId() == btnConfirm.getId()) {
				// 点击确认按钮
				if (dialogListener != null) {
					dialogListener.onConfirmDialog();
				}

			} else if (v.getId() == btnCancel.getId()) {
				// 点击取消按钮
				if (dialogListener != null) {
					dialogListener.onCancelDialog();
				}
			}

		}
	};

	
	public int getDialogType() {
		return dialogType;
	}

	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;

		// Needs the views, so it can only run after onCreate; the default DOUBLE_DIALOG is applied
		// by initDialogView through changeModeState without calling this.
		changeButtonModeState();
	}

	/**
	 * changeButtonModeState
	 * 
	 * @Title: changeButtonModeState
	 */
	protected void changeButtonModeState() {

		// 取消按钮是否可见
		if (dialogType == SINGLE_DIALOG) {
			// SINGLE_DIALOG hides cancel and restyles confirm with the single-button selector; any
			// other value shows cancel and returns to the two-button styling from changeModeState.
			btnCancel.setVisibility(View.GONE);
		} else {
			btnCancel.setVisibility(View.VISIBLE);
			changeModeState();
			return;
		}

		// 单个按钮
		if (getDisMode() == NIGHT_MODE) {
			tvTitle.setBackgroundResource(R.drawable.tip_dialog_top_bg_night);
			scrollView
					.setBackgroundResource(R.drawable.tip_dialog_middle_bg_night);
			btnConfirm
					.setBackgroundResource(R.drawable.alert_dialog_btn_selector_night);

			tvContent.setTextColor(getContext().getResources().getColor(
					R.color.night_ldark_black));
			btnConfirm.setTextColor(getContext().getResources().getColor(
					R.color.night_ldark_black));

		} else {

			tvTitle.setBackgroundResource(R.drawable.tip_dialog_top_bg);
			scrollView.setBackgroundResource(R.drawable.tip_dialog_middle_bg);
			btnConfirm
					.setBackgroundResource(R.drawable.alert_dialog_btn_selector);

			tvContent.setTextColor(getContext().getResources().getColor(
					R.color.unchecked_item_front_color));
			btnConfirm.setTextColor(getContext().getResources().getColor(
					R.color.unchecked_item_front_color));
		}

		tvTitle.setPadding(0, 20, 0, 20);
		btnConfirm.setPadding(0, 20, 0, 20);

		scrollView.setPadding(0, 20, 0, 20);
	}

}
