package com.huawei.it.xinsheng.paper.ui;

import android.view.View;

/**
 * 报纸列表头信息的适配器接口
 *
 */
public interface NewsPaperHeaderAdapter {
	/** PinnedHeader状态：可见 */
	public static final int PINNED_HEADER_VISIBLE = 1;
	/** PinnedHeader状态：不可见 */
	public static final int PINNED_HEADER_GONE = 0;
	/** PinnedHeader状态：推离 */
	public static final int PINNED_HEADER_PUSHED_UP = 2;

	/**
	 * 设定要显示的head内容
	 * 
	 * @param header
	 *            需要显示的Head的View
	 * @param currentIndexSection
	 *            当前的index起始index
	 * @param CurrentIndexItem
	 *            当前的Item
	 * @param alpha
	 * 
	 */
	public void configureNewsPaperHeader(View header, int currentIndexSection, int CurrentIndexItem, int alpha);

	/**
	 * 根据当前的位置信息，得到要显示的Head的状态<br>
	 * 具体状态为 {@link #PINNED_HEADER_GONE}&nbsp;{@link #PINNED_HEADER_PUSHED_UP}&nbsp;
	 * {@link #PINNED_HEADER_VISIBLE}
	 * 
	 * @param position
	 * @param nexPos
	 * @return
	 */
	int getArticleHeaderState(int position, int nexPos);
}
