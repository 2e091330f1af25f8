package com.huawei.it.xinsheng.xscomponent.widget.bottom.impl;

import android.view.View;

/**
 * <p>
 *  control listener
 * </p>
 * @ClassName: BottomControlListener 
 */
public interface BottomControlListener {
	
	/**
	 *  返回按钮点击事件
	 * @Title: onBackListener 
	 * @param v
	 */
	void onBackListener(View v);
	
	/**
	 *  设置页码按钮点击事件
	 * @Title: onSetPageListener 
	 * @param v
	 */
	void onSetPageListener(View v);
	
	/**
	 *  评论按钮点击事件
	 * @Title: onCommentListener 
	 * @param v
	 */
	void onCommentListener(View v);
	
	/**
	 *  点赞按钮点击事件
	 * @Title: onLikeListener 
	 * @param v
	 */
	void onLikeListener(View v);
	
	/**
	 *  更多按钮点击事件
	 * @Title: onMoreOptListener 
	 * @param v
	 */
	void onMoreOptListener(View v);

}
