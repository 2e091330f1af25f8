package com.huawei.it.xinsheng.paper.interfaces;

/**
 * <b>功能描述：</b> 点击某个版面之后，版面的切换逻辑<br> 
 */
public interface ClassChangedListener
{

	/**
	 * 点击某个版面后更新
	 * @param position 版面position位置
	 */
	public void updateUI(int position);
	
}
