/*
 * Base for full-height search popups whose layout follows the day or night theme; subclasses
 * supply the result views through the abstract hooks, and typing drives them. initEvents attaches
 * listeners to views that createContentView looks up, so it relies on that call coming first.
 * createContentView calls initViews, and initEvents then calls setupListeners, so subclasses build
 * their views before wiring them. Each text change trims the input into keyword and either shows
 * results (passing the change to onInputChanged) or hides them. submitSearch is reached from the
 * keyboard's search action, onKey's Enter handling and the prompt row, and applySkin re-colours
 * every view for the current mode.
 */
package com.huawei.it.xinsheng.news.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.xscomponent.skin.SkinManager;

/**
 * 
 * 搜索的popuwindow
 * 
 */
public abstract class SerachPopu extends NewsBasePopupWindow implements
		TextWatcher, View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener {

	private EditText editText;
	private FrameLayout container;
	private TextView cancelButton;
	private ImageView cleanButton;
	private TextView descText;
	private View containView;
	private View popupView;
	private View rootLayout;
	/**
	 * Becomes true on the first non-empty input and is set nowhere else, so showResults runs at
	 * most once per popup, even after the text is cleared and typed again.
	 */
	private boolean searchStarted = false;
	/**
	 * Trimmed text of the input box, updated on every change; subclasses read it when they search.
	 */
	protected String keyword = "";

	public SerachPopu(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		int c = R.layout.my_news_main_search;
		if(!isDayTheme()){
			c = R.layout.my_news_main_search_night;
		}
		popupView = View.inflate(context, c, null);
		Rect frame = new Rect();

		((Activity) context).getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is taken as the status bar's height, so the popup fills the
		// screen below it; e.g. a 1920-pixel display with a 72-pixel top gives a height of 1848.
		int statusBarHeight = frame.top;
		int screenHeight = ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getHeight();
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(screenHeight - statusBarHeight);
		rootLayout = popupView.findViewById(R.id.ll);
		editText = (EditText) popupView.findViewById(R.id.et_news_serach_key);
		container = (FrameLayout) popupView.findViewById(R.id.fl_contain);
		containView = popupView.findViewById(R.id.ll_contain);
		cancelButton = (TextView) popupView.findViewById(R.id.tv_news_cancel);
		cleanButton = (ImageView) popupView
				.findViewById(R.id.iv_news_serach_clean);
		descText = (TextView) popupView.findViewById(R.id.tv_news_des);

		// Subclasses change the hint by overriding getHintResId.
		editText.setHint(getHintResId());
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// The subclass builds its views here, after the shared views are found but before the
		// background is set.
		initViews();
		if(isDayTheme()){
			rootLayout.setBackgroundResource(SkinManager.getInstance().getSkinDrawableId("header_bg"));
		}else{
			rootLayout.setBackgroundResource(R.color.night);
		}
		return popupView;
	}

	public int getHintResId() {
		return R.string.news_serach_prompt;
	}

	@Override
	protected void initEvents() {
		super.initEvents();
		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(this);
		cancelButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		container.setOnClickListener(this);
		descText.setOnClickListener(this);
		// Subclass listeners are added last, once every shared view has its own listener.
		setupListeners();
	}

	@Override
	protected boolean isAutoDismiss() {
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		ToastUtil.debug(s);
		// keyword is trimmed, and the emptiness test below uses it, so whitespace-only input
		// takes the empty branch.
		keyword = editText.getText().toString().trim();
		if (!TextUtils.isEmpty(keyword)) {
			if (!searchStarted) {
				searchStarted = !searchStarted;
				showResults(container);
			}
			// Only subclasses that return true from postDelayedCheck show the row offering to
			// search for the keyword; e.g. input "  news " shows it with "news".
			if (postDelayedCheck()) {
				containView.setVisibility(View.VISIBLE);
				descText.setText(ToastUtil.showToast().getString(R.string.share_search_click) + " \" " + keyword
						+ " \"");
			}
			cleanButton.setVisibility(View.VISIBLE);
			container.setBackgroundColor(isDayTheme() ? Color.WHITE : context.getResources().getColor(R.color.night));
			onInputChanged(container, s, start, before, count);
		} else {
			// Empty input hides the clear button and the results, and turns the container into a
			// translucent dark layer that is darker at night (alpha 80 against 40 by day).
			cleanButton.setVisibility(View.GONE);
			container.setBackgroundColor(ToastUtil.isDayMode(context)? Color.argb(40,
					0, 0, 0) : Color.argb(80, 0, 0, 0));
			containView.setVisibility(View.GONE);
			hideResults(container);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_news_cancel:
			dismiss();
			break;
		case R.id.iv_news_serach_clean:
			// Clearing the text fires onTextChanged with empty input, which hides the results.
			editText.setText("");
			break;
		case R.id.fl_contain:
			// This tests the raw text, not keyword, so whitespace-only input does not close the
			// popup here.
			if(TextUtils.isEmpty(editText.getText().toString()+"")){
				dismiss();
				ToastUtil.hideKeyboard(context, editText);
			}
			break;
		case R.id.tv_news_des:
			submitSearch();
			// Every search entry point hides the keyboard after submitting.
			ToastUtil.hideKeyboard(context, editText);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			submitSearch();
			ToastUtil.hideKeyboard(context, editText);
		}
		// Returns false, so the key event is passed on and not consumed.
		return false;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			submitSearch();
			ToastUtil.hideKeyboard(context, editText);
			// Only the keyboard's search action is consumed; other editor actions are left to the
			// default handling.
			return true;
		}
		return false;
	}

	/**
	 * 手动调用此方法，更改为新的皮肤
	 */
	public void applySkin() {
		// Each branch sets the same views, so the result does not depend on which skin was applied
		// before.
		if (ToastUtil.isDayMode(context)) {
			popupView.setBackgroundResource(R.color.white);
			rootLayout.setBackgroundResource(R.color.white);
			editText.setBackgroundResource(R.drawable.xinsheng_new_search_bg);
			editText.setTextColor(context.getResources().getColor(R.color.ldark_black));
			cleanButton.setBackgroundResource(R.drawable.img_search_cancel);
			cancelButton.setTextAppearance(context, R.style.ForumContentStyle);
			cancelButton.setBackgroundResource(R.color.white);
			containView.setBackgroundResource(R.color.white);
			descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xinsheng_news_serach_icon, 0, 0, 0);
			descText.setTextColor(context.getResources().getColor(R.color.ldark_black));
			// Overlay colour in ARGB: black with partial alpha, heavier at night (0x90 against
			// 0x60).
			container.setBackgroundColor(Color
					.parseColor("#60000000"));
		} else {
			popupView.setBackgroundResource(R.color.night);
			rootLayout.setBackgroundResource(R.color.night);
			editText.setBackgroundResource(R.drawable.xinsheng_new_search_bg_night);
			editText.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			cleanButton.setBackgroundResource(R.drawable.img_search_cancel_night);
			cancelButton.setTextAppearance(context, R.style.Night_ForumContentStyle);
			cancelButton.setBackgroundResource(R.color.night);
			containView.setBackgroundResource(R.color.night);
			descText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xinsheng_news_serach_icon_night, 0, 0, 0);
			descText.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
			container.setBackgroundColor(Color.parseColor("#90000000"));
		}
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();

	/**
	 * 当输入框不为空时的逻辑
	 * @param container
	 */
	protected abstract void showResults(FrameLayout container);

	/**
	 * 监听
	 */
	protected abstract void onInputChanged(FrameLayout container,
			CharSequence s, int start, int before, int count);

	/**
	 * 设置子类的item或者item其他子view的点击事件
	 */
	protected abstract void setupListeners();

	/**
	 * 隐藏结果
	 * 
	 * @param container
	 */
	protected abstract void hideResults(FrameLayout container);

	/**
	 * 网络请求或其它提交事件
	 */
	protected abstract void submitSearch();

	public EditText getEditText() {
		return editText;
	}

	/** 输入不为空时是否显示点击搜索的提示 */
	protected boolean postDelayedCheck() {
		// By default no search prompt row appears; SerachServicePopu returns true.
		return false;
	}

}
