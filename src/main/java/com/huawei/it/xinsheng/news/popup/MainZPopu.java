/*
 * A two-entry menu popup, 200 dp wide, drawn from a day or night layout. The base constructor
 * first calls createContentView, which sizes the window and the divider and keeps the entry views.
 * It then calls initEvents, which adds the click handlers. Each entry closes the menu and reports
 * its index, 0 or 1, to the callback.
 */
package com.huawei.it.xinsheng.news.popup;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;

public class MainZPopu extends NewsBasePopupWindow {

	/**
	 * These are assigned during the base constructor. They have no initializers, so their values
	 * survive when this class's own field initialization runs afterwards.
	 */
	private View firstItemView;
	private View secondItemView;
	private DisplayMetrics metrics;
	private View dividerView;

	/**
	 * 构造
	 * @param context 显示activity
	 */
	public MainZPopu(Context context) {
		super(context);
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.NewsBasePopupWindow#createContentView()
	 */
	@Override
	protected View createContentView() {
		View contentView=View.inflate(context, isDayTheme()?R.layout.my_news__mainz_popup
				:R.layout.my_news__mainz_popup_night, null);
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// The width in pixels comes from density: at 2.0 it is 400 px. The divider below gets the
		// same width and a fixed height of 2 px.
		setWidth((int) (200 * metrics.density));
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		firstItemView = contentView.findViewById(R.id.tv1);
		secondItemView=contentView.findViewById(R.id.tv2);
		dividerView = contentView.findViewById(R.id.line);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) (200 * metrics.density), 2);
		dividerView.setLayoutParams(params);
		
		return contentView;
	}

	/* (non-Javadoc)
	 * @see com.huawei.it.xinsheng.news.popup.NewsBasePopupWindow#initEvents()
	 */
	@Override
	protected void initEvents() {
		// super.initEvents keeps the base dismiss listener, which cancels any pending automatic
		// close.
		super.initEvents();
		firstItemView.setOnClickListener(new FirstItemClickListener(this));
		secondItemView.setOnClickListener(new SecondItemClickListener(this));
	}
	

	/** The first entry: closes the menu and tells the callback 0. */
	static class FirstItemClickListener implements View.OnClickListener {
		private final MainZPopu popup;

		FirstItemClickListener(MainZPopu popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
			popup.notifyCallback(0);
		}
	}

	/** The second entry: closes the menu and tells the callback 1. */
	static class SecondItemClickListener implements View.OnClickListener {
		private final MainZPopu popup;

		SecondItemClickListener(MainZPopu popup) {
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
			popup.notifyCallback(1);
		}
	}
}
