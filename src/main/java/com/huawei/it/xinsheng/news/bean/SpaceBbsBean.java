/*
 * Maps a list of forum posts from a user's space.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class SpaceBbsBean extends BaseBean {

	public List<SpaceBbsResult> result;
	
	public static class SpaceBbsResult extends BaseBean{
		public String title;
		public String group_name;
		public String cTime;
		public String replyCount;
		public String viewCount;
		public String maskName;
		public String gid;
		public String tid;
		public String fid;
		public String boardName;
		public String sign;
		/**
		 * Both default to "-1", so a post with no sync_type is not a circle card.
		 */
		public String hide = "-1";
		public String sync_type = "-1";
		public String tclass;
		public String tclassName;
		/**
		 * True only when sync_type is exactly "2". Null, "-1" and "1" all give false.
		 */
		public boolean isCircleCard() {
			return "2".equals(sync_type);
		}
		
	}
}
