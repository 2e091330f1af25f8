/*
 * A base dialog that runs a fixed setup sequence in onCreate and, in night mode, lays a
 * semi-transparent dark overlay window over the screen. onCreate fetches the window manager, picks
 * the day or night content view through estimateNight, then calls the subclass hooks for views,
 * size, data and listeners in that order. The overlay is removed in onStop and, if it was present,
 * added back in onStart, tracked by mNightRemoved.
 */
package com.huawei.it.xinsheng.xscomponent.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * <p><b>XSAbstractDialog</b> 修改说明：各自定义dialog继承的基类
 * </p>
 * @ClassName: XSAbstractDialog 
 */
public abstract class XSAbstractDialog extends Dialog {
	
	public static final  int DAY_MODE = 0x11;
	public static final  int NIGHT_MODE = 0x12;

	/**
	 * 默认显示模式
	 */
	private int disMode = DAY_MODE;

	public XSAbstractDialog(Context context,int type) {
		super(context, type);
	}

	public XSAbstractDialog(Context context) {
		// Theme 0 lets Dialog use its default theme.
		this(context, 0);
		disMode = DAY_MODE;
	}

	public XSAbstractDialog(Context context, int theme  , int mode) {
		// The mode is stored during construction, before onCreate, which is where estimateNight
		// reads it.
		this(context, theme);
		this.disMode = mode;
		
	}

	public XSAbstractDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.onCancelListener = cancelListener;
	}

	/**
	 * 点击返回键时候用到的点击事件
	 */
	private OnCancelListener onCancelListener;
	
	private WindowManager mWindowManager;
	
	private View mNightView;

	private boolean mNightRemoved;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window manager must be fetched first, since addNight and delNight in estimateNight
		// use it; estimateNight sets the content view, so it comes before initDialogView looks up
		// views.
		getWindowParams();
		// 对日夜模式进行判断，但先调用该方法
		estimateNight();
		initDialogView();
		initDialogSizeAndLocation();
		initDialogData();
		registerListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-add only an overlay that onStop removed; subclasses that never add one stay without.
		if (mNightRemoved) {
			mNightRemoved = false;
			addNight();
		}
	}

	@Override
	protected void onStop() {
		// Records whether an overlay exists before delNight clears mNightView, so onStart can tell
		// whether to restore it.
		mNightRemoved = mNightView != null;
		delNight();
		super.onStop();
	}

	/**
	 * getWindowParams
	 * 
	 * @Title: getWindowParams
	 */
	private void getWindowParams() {
		mWindowManager = getWindow().getWindowManager();
	}

	/**
	 * 用于判断是否夜间模式，提供给子类，在findViewById 前进行调用
	 */
	protected void estimateNight() {
           
		// 判断是否为夜间模式
		if (getDisMode() == NIGHT_MODE) {
			// 初始化夜间布局
			initNightContentView();
			addNight();
		} else {
			initDayContentView();
			// 删除掉
			delNight();
		}

	}

	private void delNight() {
		try {
			if (mWindowManager != null && mNightView != null) {
				mWindowManager.removeView(mNightView);
				mNightView = null;
			}
		} catch (Exception e) {
		}
	}

	private void addNight() {
		// TYPE_TOAST with FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE lets touches and key input
		// pass through the overlay to the dialog below; TRANSLUCENT keeps its alpha.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_TOAST,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        |WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);

		params.gravity = Gravity.BOTTOM;

		params.y = 10;

		// The TextView is reused if it already exists; its background 0x55000000 is black with
		// partial alpha, dimming what lies under it. Any exception from addView is discarded.
		if (mNightView == null) {
			mNightView = new TextView(getContext());
			mNightView.setBackgroundColor(0x55000000);
		}

		try {
			mWindowManager.addView(mNightView, params);
		} catch (Exception e) {
		}

	}

	public int getDisMode() {
		return disMode;
	}

	public void setDisMode(int disMode) {
		this.disMode = disMode;
	}

	public OnCancelListener getCancelListener() {
		return onCancelListener;
	}

	public void setCancelListener(OnCancelListener cancelListener) {
		this.onCancelListener = cancelListener;
		// Stores the listener and also registers it with Dialog, so the field and the dialog's own
		// cancel listener stay the same.
		this.setOnCancelListener(cancelListener);
	}

	/**
	 * 初始化日间布局
	 * 
	 * @Title: initDayContentView
	 */
	protected abstract void initDayContentView();

	/**
	 * 初始化夜间布局
	 * 
	 * @Title: initNightContentView
	 */
	protected abstract void initNightContentView();

	/**
	 * 初始化view
	 * 
	 * @Title: initDialogView
	 */
	protected abstract void initDialogView();

	/**
	 * 初始化位置
	 * 
	 * @Title: initDialogSizeAndLocation
	 */
	protected abstract void initDialogSizeAndLocation();

	/**
	 * 初始化数据
	 * 
	 * @Title: initDialogData
	 */
	protected abstract void initDialogData();

	/**
	 * 注册监听器
	 * 
	 * @Title: registerListener
	 */
	protected abstract void registerListener();

}
