package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 图片尺寸
 */
public class AdminRecommendChannelImageSize extends BaseBean
{
    /** 宽度 */
	public int width;
	
	/**高度*/
	public int height;
}
