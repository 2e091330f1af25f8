/*
 * Carries a list of signature entries, each holding content, time and the poster's mask id, avatar
 * and name as strings.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

@SuppressWarnings("serial")
public class SpaceSignBean extends BaseBean {

	public List<SpaceSignResult> result;
	
	public static class SpaceSignResult extends BaseBean{
		public String    content; //	内容
		public  String    cTime;//时间
		public  String    maskId;	// 发表者ID
		public  String    faceurl;//头像
		public  String    maskName;//名称
		
	}
}
