/*
 * Maps a list of circle replies with title, counts, author and ids.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class SpaceCircleReplayBean extends BaseBean {

	public List<SpaceCircleReplayResult> result;
	
	public static class SpaceCircleReplayResult extends BaseBean{
		public String title;
		public String group_name;
		public String replyCount;
		public String viewCount;
		public String maskName;
		public String cTime;
		public String hide = "-1";
		public String tid;
		public String group_id;
		/**
		 * Defaults to "-1", which isCircleCard treats as false.
		 */
		public String sync_forum = "-1";
		
		/**
		 * True only when sync_forum is exactly "1".
		 */
		public boolean isCircleCard() {
			return "1".equals(sync_forum);
		}
	}
}
