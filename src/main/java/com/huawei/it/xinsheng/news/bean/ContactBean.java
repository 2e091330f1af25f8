/*
 * Maps a contact-list response in which result.data holds the users. Each entry can be sorted and
 * searched by mask name through SortableItem.
 */
package com.huawei.it.xinsheng.news.bean;

import com.huawei.it.xinsheng.news.listener.SortableItem;

import java.util.List;

public class ContactBean extends BaseBean {

	/**
	 * Follow codes "0" and "1" are not final, and they differ from the "1" and "2" used in
	 * FriendSearchBean.
	 */
	public static String STATUS_NO_FOLLOW = "0";
	public static String STATUS_FOLLOW = "1";

	public ContactResult result;

	public static class ContactResult extends BaseBean {
		public List<ContactData> data;
	}

	public static class ContactData extends BaseBean implements SortableItem {
		public int uid;
		public String userName;
		public String maskName;
		public String faceurl;
		public String maskId;
		public String isTrueName;
		public String followedcount;
		public String followcount;
		public String followstate;

		public Lastsign lastsign;
		/**
		 * sortLetters and isFirst are filled through the SortableItem setters, not by the
		 * response.
		 */
		public String sortLetters;
		public boolean isFirst;
		public String status;

		/**
		 * Searching matches on maskName, so a null mask name gives a null search string.
		 */
		@Override
		public String getSerachStr() {
			return maskName;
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

	public static class Lastsign extends BaseBean {

		public String sign_id;
		public String content;
		public String cTime;

	}

}
