package com.huawei.it.xinsheng.xscomponent.widget.bottom.impl;

/**
 * <p>
 * <b>OnWordChangeListener</b> 修改说明：更改字体大小监听
 * </p>
 * 
 * @ClassName: OnWordChangeListener
 */
public interface OnWordChangeListener
{
	/**
	 * 小
	 */
    int FONT_SMALL = 1;

	/**
	 * 中
	 */
    int FONT_MIDDLE = 2;

	/**
	 * 大
	 */
    int FONT_LARGE = 3;

    /**
     * onChangeSmallListener 改变为小字体
     * 
     * @Title: onChangeSmallListener
     */
    void onChangeSmallListener();

    /**
     * onChangeMiddleListener 改变为中字体
     * 
     * @Title: onChangeMiddleListener
     */
    void onChangeMiddleListener();

    /**
     * onChangeLargeListener 改变为大字体
     * 
     * @Title: onChangeLargeListener
     */
    void onChangeLargeListener();

    /**
     * 获取夜间模式显示时，背景颜色
     * 
     * @Title: getSourceChangeColoe
     * @return
     */
    int getSourceChangeColoe();

    /**
     * 获取默认模式显示，背景颜色
     * 
     * @Title: getDefaultChangeColor
     * @return
     */
    int getDefaultChangeColor();

}
