/*
 * Base of every row holder and list holder here. It owns a view that is built lazily, the bound
 * data and a row position, and it fixes the bind order setData, then updateViews, then
 * onBindFinished. Subclasses build their views in createView and fill them in updateViews, so
 * getView must be called before the first setData.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.news.util.ToastUtil;

public abstract class BaseHolder<Data> {
	/**
	 * Stays -1 until setPosition is called; it is read here only in log lines.
	 */
	private int position = -1;
	public Context context;
	private Data data;
	protected View view;
	/**
	 * The theme captured at construction. The list holders' isSameHolder compares it with the
	 * current theme to decide whether a holder can be reused.
	 */
	private boolean dayMode;

	public BaseHolder(Context context) {
		this.context = context;
		this.dayMode = isDayMode();
	}

	public void setData(Data data) {
		// Null data is logged and ignored, so the old data and views stay as they were.
		if (data == null) {
			Logger.d("Z", "setData为空！  position" + position);
		} else {

			// An equal object is not stored, but the views are still refreshed.
			if (this.data == null || !this.data.equals(data)) {
				this.data = data;
			}
			updateViews();
			onBindFinished();
		}
	}

	public Data getData() {
		return this.data;
	}

	public View getView() {
		if (this.view == null) {
			this.view = createView();
			// Tags the view with its holder, so code that has only the view can get the holder
			// back through getTag.
			this.view.setTag(this);
		}
		return this.view;
	}

	protected void onBindFinished() {

	}

	protected abstract View createView();

	protected abstract void updateViews();

	public boolean supportsDayMode() {
		return true;
	}

	public int getThemeMode() {
		// Integer.valueOf throws NumberFormatException if the stored theme mode is not a number.
		return Integer.valueOf(ToastUtil.getThemeMode(context));
	}

	public boolean isDayMode() {
		// Night only when the theme mode is 1 and supportsDayMode is true. For example, mode 0
		// gives day, and a holder whose supportsDayMode returns false always reports day.
		return (getThemeMode() == 1 && supportsDayMode()) ? false : true;
	}

	public void setDayMode(boolean isDayMode) {
		this.dayMode = isDayMode;
	}

	public boolean getDayMode() {
		return this.dayMode;
	}

	public void onRecycled() {
		ToastUtil.logDebug("Z", "我被回收了" + " " + " positon: " + position);
	}

	public int getPosition() {
		return this.position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

}
