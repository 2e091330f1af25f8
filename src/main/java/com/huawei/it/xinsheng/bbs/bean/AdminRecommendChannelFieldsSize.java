package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 字段长度
 */
public class AdminRecommendChannelFieldsSize extends BaseBean
{
    /** 首页摘要 */
	public String desc;
	
	/**自定义标题*/
	public String title;
	
	/**自定义链接*/
	public String link;
	
	/**频道ID*/
	public String category;
	
	/**分类lname*/
	public String cateLink;
}
