package com.huawei.it.xinsheng.paper.impl;

/**
 * <b>功能描述：</b>报刊点击背景后的逻辑实现接口 <br> 
 */
public interface OnPaperEventListener
{

	/**
	 * 设置前景和后景背景
	 * @param foregroundId 前景图片ID
	 * @param backgroundId 后景图片ID
	 */
	public void setOnBackground(int foregroundId, int backgroundId);

	
	/**
	 * 关闭Popup窗口
	 */
	public void dismissDialog();
}
