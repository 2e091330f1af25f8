/*
 * Maps an email search response as a list of dept, email and ucn entries.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class FindEmailBean extends BaseBean {

	public List<FriendSearchResult1>  result;

	public class FriendSearchResult1 extends BaseBean{
		public String dept;
		public String email;
		public String ucn;
	}
}
