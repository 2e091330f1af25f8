/*
 * Maps a list of service message items. Each item carries its payload as a raw string, so it needs
 * a second parse.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class ServiceMessageBean extends BaseBean {

	public List<Items> items;

	public static class Items extends BaseBean {
		public String id;
		public String jid;
		public String nodeId;
		public String serviceId;
		public String payload;
		public String creationDate;
		public String versionStamp;
	}
}
