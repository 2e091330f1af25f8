/*
 * Models a circle's info response: basic circle info, a permission list and a plugin list, each
 * starting non-null so unset parts read as empty. The wrapper holds it under result. CircleInfo
 * turns its isAttention and style code strings into boolean checks.
 */
package com.huawei.it.xinsheng.circle.newcircle.bean;

import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

/**
 * 圈子信息bean
 *
 */
public class CircleInfoBean extends BaseBean {
	public CircleInfo info = new CircleInfo();//圈子信息
	public List<CirclePopedomsResult> popedoms = new ArrayList<CirclePopedomsResult>();//权限信息
	public List<CirclePlugInfo> plug = new ArrayList<CircleInfoBean.CirclePlugInfo>();

	public static class CircleInfo  extends BaseBean{
		public String isAttention;//0未加入，1已加入，2审核中
		public String name;
		public String simpleDescription;
		public String description;
		public String style;//1特殊圈
		public String logoSmall;
		public String logoBig;
		public String isTrueName;
		
		/**
		 * The three join checks compare isAttention with "0", "1" and "2", so a null or other
		 * value makes all three false.
		 */
		public boolean isNotJoinCircle(){
			return "0".equals(isAttention);
		}

		public boolean isJoinCircle() {
			return "1".equals(isAttention);
		}

		public boolean isNeedExamine() {
			return "2".equals(isAttention);
		}

		public void setIsAttention(String isAttention){
			this.isAttention = isAttention;
		}
		/**
		 * Only style "1" counts as special; null or any other value gives false.
		 */
		public  boolean isSpecialCircle(){
			return "1".equals(style);

		}


	}

	public static class CirclePlugInfo extends BaseBean{
		public String id; // 编号
		public String category; // 分类
		public String name; // 插件名称
		public String tpl; // 模板
		public int install;
	}


	public static class CircleInfoWarpperBean extends BaseBean{
		public CircleInfoBean result = new CircleInfoBean();
	}
}
