/*
 * Wraps a list z of public-account detail records, each made of public string fields for icon, QR
 * code URLs, name, description, lists, version, flags and menu. The list is null until assigned.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceDetailBean extends BaseBean{

	public List<ServiceDetailZ> z;

	public static class ServiceDetailZ extends BaseBean{

		public String nodeIcon;//图标
		public String qrcodeSmallUrl;//小二维码地址
		public String qrcodeBigUrl;//大二维码地址
		public String nodeName;//公众号名称
		public String description;//公众号描述
		public String items;//发布列表
		public String attentionAll;//全关注清单
		public String systemVersion;//系统版本
		/**
		 * The flags isOfficial and isRequired are strings, so callers compare text, not booleans.
		 */
		public String isOfficial;//公众类型
		public String isRequired;//是否必选
		public String nodeID;// 公众号ID
		public String menu;

	}

}
