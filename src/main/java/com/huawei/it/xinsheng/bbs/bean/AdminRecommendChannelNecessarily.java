/*
 * Carries a single string flag telling whether an image is required.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 图片是否必填
 */
public class AdminRecommendChannelNecessarily extends BaseBean
{
	public String img_neces;
}
