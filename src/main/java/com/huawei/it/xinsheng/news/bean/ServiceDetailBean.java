/*
 * Maps a service-node detail response. The list z holds node entries whose fields, including menu
 * and items, all arrive as strings.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class ServiceDetailBean extends BaseBean {
	public List<ServiceDetailZ> z;

	public static class ServiceDetailZ extends BaseBean {
		public String nodeID;
		public String nodeName;
		public String description;
		public String attentionAll;
		public String qrcodeBigUrl;
		public String qrcodeSmallUrl;
		public String systemVersion;
        public String menu;
        public String items;
		public String isRequired;
        public String isOfficial;
		public String nodeIcon;
    }
}
