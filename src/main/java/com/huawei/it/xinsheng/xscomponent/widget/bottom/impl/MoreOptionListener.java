package com.huawei.it.xinsheng.xscomponent.widget.bottom.impl;

/**
 * <p><b>MoreOptionListener</b>  更多菜单监听
 * </p>
 * @ClassName: MoreOptionListener 
 */
public interface MoreOptionListener {
	/**
	 *  对某个作者表示关注
	 * @Title: onLookAuthorListener 
	 */
	void onLookAuthorListener();
	
	/**
	 *  分享
	 * @Title: onShareListener 
	 */
	void onShareListener();
	
	/**
	 * 收藏
	 * @Title: onCollectListener 
	 */
	void onCollectListener();
	

	/**
	 * 改变显示模式
	 * @param state
	 */
	void onDisModeListener(int state);
}
