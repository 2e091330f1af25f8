/*
 * Base for this package's popups. The constructor makes the window transparent, focusable and
 * outside-touchable with a bottom animation, then calls createContentView and initEvents before
 * any subclass field initializer runs. Showing can schedule an automatic close through a handler
 * on the main looper, and every dismissal cancels it and forwards to dismissListener. Results go
 * to an optional DialogResultListener through notifyCallback, and the day or night choice comes
 * from the stored theme mode.
 */
package com.huawei.it.xinsheng.news.popup;

import android.os.Message;
import android.os.Looper;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.listener.DialogResultListener;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public abstract class NewsBasePopupWindow extends PopupWindow {
	

	/**
	 * PopupDismissListener calls this after each dismissal. Set this field rather than calling
	 * setOnDismissListener, which would replace that listener and leave a pending close in the
	 * queue.
	 */
	OnDismissListener dismissListener;
	protected Context context;
	private DialogResultListener callback;
	private View contentView;
	/**
	 * Created by a field initializer, which runs before the constructor body, so the handler
	 * exists before the first show.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new PopupHandler(NewsBasePopupWindow.this);

	/**
	 * 构造
	 * @param context 显示activity
	 */
	public NewsBasePopupWindow(Context context) {
		super(context);
		this.context = context;
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		setFocusable(true);
		setAnimationStyle(getAnimationStyle());
		contentView = createContentView();
		setContentView(contentView);
		initEvents();
	}

	/**
	 * 创建view
	 * @return //
	 */
	protected abstract View createContentView();

	@Override
	public int getAnimationStyle() {
		return R.style.AnimBottom;
	}

	/**
	 * 设置底部显示
	 * @param root 显示控件
	 */
	public void showAtBottom(View root) {
		Rect rect = new Rect();
		Activity act = (Activity) context;
		Window window = act.getWindow();
		View decorView = window.getDecorView();
		//获取当前可显示界面
		decorView.getWindowVisibleDisplayFrame(rect);
		// Pins the popup's top to the top of the visible frame; with a 72 px status bar showing, y
		// is 72.
		showAtLocation(root, Gravity.TOP, 0, rect.top);
		scheduleAutoDismiss();
	}

	/**
	 * 设置显示的位置
	 * @param root 控件
	 * @param x x轴
	 * @param y y轴
	 */
	public void showAt(View root, int x, int y) {
		int[] location = new int[2];
		root.getLocationInWindow(location);
		// Places the popup at root's window position, moved y pixels up: root at (40, 500) with y
		// 100 gives (40, 400).
		showAtLocation(root, Gravity.TOP | Gravity.LEFT, location[0], location[1] - y);
		scheduleAutoDismiss();
	}

	private void scheduleAutoDismiss() {
		if (isAutoDismiss()) {
			// Sends message 0 after 633 ms, only when a subclass returns true from isAutoDismiss.
			handler.sendEmptyMessageDelayed(0, 633);
		}
	}

	/**
	 * 设置监听
	 * @param callback 监听事件
	 */
	public void setCallback(DialogResultListener callback) {
		this.callback = callback;
	}

	/**
	 * 回调事件
	 * @param result 结果
	 */
	protected void notifyCallback(int result) {
		if (callback != null) {
			callback.onResult(result);
		}

	}

	protected void initEvents() {
		setOnDismissListener(new PopupDismissListener(NewsBasePopupWindow.this));
	}

	protected boolean isAutoDismiss() {
		return false;
	}

	public boolean isDismissOnTouchOutside() {
		return true;
	}

	/**
	 * 获取系统的模式
	 * @return 实际模式
	 */
	public int getThemeMode() {
		return Integer.valueOf(ToastUtil.getThemeMode(context));
	}

	/**
	 * 是否是日间模式
	 * @return 是日间模式吗
	 */
	public boolean isDayTheme() {
		// Night applies only when the mode is 1 and isDismissOnTouchOutside is true; a subclass
		// that returns false there always gets the day layouts.
		if(getThemeMode()==1&&isDismissOnTouchOutside()) return false;
		return true;
	}

	/** The automatic close (message 0, sent after showing when isAutoDismiss says so). */
	static class PopupHandler extends Handler {
		private final NewsBasePopupWindow popup;

		PopupHandler(NewsBasePopupWindow popup) {
			// The main looper makes the delayed close run on the UI thread, whatever thread built
			// the popup.
			super(Looper.getMainLooper());
			this.popup = popup;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0 && popup.isShowing()) {
				popup.dismiss();
			}
		}
	}

	/** On closing, a pending automatic close is dropped and the popup's own dismiss listener is told. */
	static class PopupDismissListener implements OnDismissListener {
		private final NewsBasePopupWindow popup;

		PopupDismissListener(NewsBasePopupWindow popup) {
			this.popup = popup;
		}

		@Override
		public void onDismiss() {
			popup.handler.removeMessages(0);
			if (popup.dismissListener != null) {
				popup.dismissListener.onDismiss();
			}
		}
	}
}
