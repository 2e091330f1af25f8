/*
 * Maps a list of circle topics, one level down under result.list.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class SpaceCircleThemeBean extends BaseBean {

	/**
	 * The response nests the list inside an object, so callers read result.list, not result.
	 */
	public SpaceCircleThemeResult result;
	
	public static class SpaceCircleThemeResult extends BaseBean{
		public List<SpaceCircleThemeList> list;
	}
	
	public static class SpaceCircleThemeList extends BaseBean{
		public String gid;
		public String tid;
		public String groupName;
		public String content;
		public String imgUrl;
		public String rtime;
		public String cTime;
		public String viewCount;
		public String replyCount;
		public String commend;
		public String author;
		public String title;
		public String dist;
		public String hide = "-1";
		/**
		 * hide and sync_forum default to "-1" when the response leaves them out.
		 */
		public String sync_forum = "-1";
		
		/**
		 * True only when sync_forum is exactly "1", so the default "-1" gives false.
		 */
		public boolean isCircleCard() {
			return "1".equals(sync_forum);
		}
	}
}
