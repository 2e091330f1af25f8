/*
 * Groups one channel's required-field settings: image requirement, image and field sizes kept as
 * strings, extension fields and the category list.
 */
package com.huawei.it.xinsheng.bbs.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AdminRecommendChannelMustField extends BaseBean
{
    /**部门ID*/
	public String id;
	
	/**部门名称*/
	public String name;
	
	/**图片是否必填*/
	public AdminRecommendChannelNecessarily necessarily;
	
	/**图片尺寸*/
	public String imageSize;
	
	/**其他栏目*/
	public String fieldsSize;
	
	/**扩展字段*/
	public AdminRecommenExtendFields extendFields;
	
	/**分类*/
	public List<AdminRecommendChannelCate> cate;
	
	public List<String> data;
}
