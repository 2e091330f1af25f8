/*
 * Gives a pull-to-refresh holder a grid with sticky headers as its refreshable view.
 * createPullListView inflates the grid from a layout and keeps it in a field, and setNumColumns2
 * later reaches the inner grid through that field. The field is set only by showProgress, so
 * column changes must come after the pull view has been created.
 */
package com.huawei.it.xinsheng.news.holder.base;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshStickyGridHeadersGridView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.StickyGridHeadersGridView;
import com.huawei.it.xinsheng.R;

public abstract class PullStickyGridViewHolder<Data> extends PullBaseViewHolder {
	private PullToRefreshStickyGridHeadersGridView gridView;

	/**
	 * construct
	 * @param context activity
	 */
	public PullStickyGridViewHolder(Context context) {
		super(context);
	}

	/**
	 * 创建界面
	 * @return //
	 */
	@Override
	protected PullToRefreshAdapterViewBase createPullListView() {
		return showProgress();
	}

	/**
	 * 自定义刷新
	 * @return //
	 */
	protected PullToRefreshStickyGridHeadersGridView showProgress() {
		// Each call inflates a new grid and replaces the stored one.
		gridView = (PullToRefreshStickyGridHeadersGridView) View.inflate(context,
				R.layout.my_news_main_ppullstickygridview, null);
		return gridView;
	}

	/**
	 * 设置列数
	 *
	 * @param column 列数
	 */
	public void setNumColumns2(int column) {
		((StickyGridHeadersGridView) gridView.getRefreshableView()).setNumColumns(column);
	}

}
