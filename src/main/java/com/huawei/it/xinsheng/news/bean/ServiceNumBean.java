/*
 * Maps a service-account list response in which result.result holds the accounts. Each account can
 * be sorted and searched by nodeName through SortableItem.
 */
package com.huawei.it.xinsheng.news.bean;

import com.huawei.it.xinsheng.news.listener.SortableItem;

import java.util.List;

public class ServiceNumBean extends BaseBean {

	/**
	 * REQUIRED and FOLLOW both equal "1", so a value alone does not tell which field it came from.
	 */
	public static final String STATE_REQUIRED = "1";
	public static final String STATE_UNREQUIRED = "0";
	public static final String STATE_FOLLOW = "1";
	public static final String STATE_UNFOLLOW = "0";
	public ServiceNum result;

	public static class ServiceNum extends BaseBean {
		public List<ServiceNumResult> result;
	}

	public static class ServiceNumResult extends BaseBean implements SortableItem {
		public int id;
		public String nodeID;
		public String nodeIcon;
		public String qrcodeSmallUrl;
		public String qrcodeBigUrl;
		public String description;
        public String language;
        public String netType;
        public String employeeType;

		public String welcomeMessage;
		public String fansTotal;
        /**
         * This is local state that starts false; the response does not set it.
         */
        public boolean isStateChange = false;
        public String isSubscribe;
        public String isTop;
        public String nodeName;
		public String isRequired;
		public String isOfficial;

		public String sortLetters;
		public boolean isFirst;

		/**
		 * Searching matches on nodeName, and sortLetters and isFirst are set by the sorting code.
		 */
		@Override
		public String getSerachStr() {
			return nodeName;
		}
		@Override
		public String getSortLetters() {
			return sortLetters;
		}
		@Override
		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}
		@Override
		public boolean isFirst() {
			return isFirst;
		}
		@Override
		public void setFirst(boolean first) {
			isFirst = first;
		}
	}
}
