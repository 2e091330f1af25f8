/*
 * Maps a list of circles with logo, name, ids, member count and a wrapped topic count.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class SpaceCircleCircleBean extends BaseBean {
	
	public List<SpaceCircleCircleResult> result;
	
	public static class SpaceCircleCircleResult extends BaseBean{
		public String logo;
		public String name;
		public String gid;
		public String categoryId;
		public String members;
		
		/**
		 * Holds the count as a string inside value; it is null when absent.
		 */
		public TopicNum topicNum;
	}
	
	public static class TopicNum extends BaseBean{
		public String value;
	}
}
