/*
 * Holds the header data of a user's space page as a single result object, created up front so it
 * is not null until replaced. The two static string constants give the follow-state codes.
 */
package com.huawei.it.xinsheng.news.bean;

@SuppressWarnings("serial")
public class SpaceHeadBean extends BaseBean {
	public static String STATUS_FOLLOW = "2";
	public static String STATUS_NO_FOLLOW = "1";
	
	public SpaceHeadBeanResult result = new SpaceHeadBeanResult();
	
	public static class SpaceHeadBeanResult extends BaseBean{
		public String isfollow;
		public String faceurl;
		public String userName;
		public String signature;
		public String forumNum;
		public String photoNum;
		public String attentions;
		public String leaveMessageNum;
		public String cricleNum;
		public String signatureNum;
		public String bgColor;
		public String isTrueName;
		public String attentionTa;
		public String maskId;
		public String maskName;
		public int uid;
	}
}
