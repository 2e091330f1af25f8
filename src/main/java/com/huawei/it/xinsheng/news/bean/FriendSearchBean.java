/*
 * Maps a friend search response as a list of users, each with an optional last signature and a
 * follow flag.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class FriendSearchBean extends BaseBean {

	public List<FriendSearchResult>  result;

	/**
	 * Here "1" means not followed and "2" means followed, unlike ContactBean's "0" and "1".
	 */
	public static String STATUS_NO_FOLLOW = "1";
	public static String STATUS_FOLLOW = "2";

	public static class FriendSearchResult extends BaseBean{
		public int uid;
		public String userName;
		public String maskName;
		public String faceurl;
		public String maskId;
		public String truename;
		public String isTrueName;

		public String nameCn;

		public LastSign lastSign;
		public String isFollow;
	}

	public static class LastSign extends BaseBean{
		public String content;
		public String cTime;
	}

}
