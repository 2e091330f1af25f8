/*
 * Drop-down menu of service menu entries: createContentView builds a list inside the popup's
 * container, setMenuItems fills it and re-measures, and choosing an entry closes the popup and
 * passes the entry's position to notifyCallback. The layout follows the day or night theme, the
 * popup sizes to its content, and it opens with the bottom animation style.
 */
package com.huawei.it.xinsheng.news.popup;

import com.huawei.it.xinsheng.news.holder.base.BaseHolder;
import com.huawei.it.xinsheng.news.holder.NewsWidgetTextHolder;
import android.widget.AdapterView;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.bean.ServiceMenuInfoBean.ServiceMenuChildrenBean;
import com.huawei.it.xinsheng.news.holder.base.MesureListViewHolder;

import java.util.List;

public class ServiceMenuPopu extends NewsBasePopupWindow implements
		View.OnClickListener {
	private MesureListViewHolder<ServiceMenuChildrenBean> listHolder;

	public ServiceMenuPopu(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		int c = R.layout.my_news_addservice_popu;
		if(!isDayTheme()){
			c = R.layout.my_news_addservice_popu_night;
		}
		View contentView = View.inflate(context, c, null);
		// Both sizes wrap the content, so setMenuItems re-measures whenever the entries change.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		FrameLayout container = (FrameLayout) contentView
				.findViewById(R.id.fl_contain);
		listHolder = new ServiceMenuListHolder(this, context);
		listHolder.getListView()
				.setOnItemClickListener(new ServiceMenuItemClickListener(this));
		container.addView(listHolder.getView());
		return contentView;
	}

	public void setMenuItems(List<ServiceMenuChildrenBean> serviceMenuList) {
		listHolder.setData(serviceMenuList);
		// Measuring with UNSPECIFIED in both directions lets the content take its natural size for
		// the new entries.
		getContentView().measure(
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		getContentView().invalidate();
	}

	@Override
	public int getAnimationStyle() {
		return R.style.AnimBottom;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public MesureListViewHolder<ServiceMenuChildrenBean> getListHolder() {
		return listHolder;
	}

	/**
	 * 获取列表的位置
	 */
	public int getCurrentPosition() {
		// Read from the measuring list view that the holder wraps.
		return listHolder.getMesureListView().getPosition();
	}

	/** The menu's entries, a line of text each. */
	static class ServiceMenuListHolder extends MesureListViewHolder<ServiceMenuChildrenBean> {
		ServiceMenuListHolder(ServiceMenuPopu popup, Context context) {
			super(context);
		}

		@Override
		protected BaseHolder getItemHolder(int position) {
			return new NewsWidgetTextHolder<ServiceMenuChildrenBean>(context) {
				@Override
				protected void updateViews() {
					// Each row shows only the entry's name.
					descView.setText(getData().name);
				}
			};
		}
	}

	/** An entry closes the menu and tells the callback its place. */
	static class ServiceMenuItemClickListener implements AdapterView.OnItemClickListener {
		private final ServiceMenuPopu popup;

		ServiceMenuItemClickListener(ServiceMenuPopu popup) {
			this.popup = popup;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dismisses before notifying, so the callback runs with the menu already closed.
			popup.dismiss();
			popup.notifyCallback(position);
		}
	}
}
