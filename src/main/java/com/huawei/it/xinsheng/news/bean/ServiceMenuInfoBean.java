/*
 * Maps a service menu tree. A top-level entry has children, and each child can carry a cmd with a
 * type and a param, all as strings.
 */
package com.huawei.it.xinsheng.news.bean;

import java.util.List;

public class ServiceMenuInfoBean extends BaseBean {

    private static final long serialVersionUID = 7848900530349267689L;
    public String id;
	public String name;
	public String level;
	public String order;

	/**
	 * level and order arrive as strings, so sorting by them needs parsing first.
	 */
	public List<ServiceMenuChildrenBean> children;

	public static class ServiceMenuChildrenBean {
		public String id;
		public String name;
		public String level;
		public String order;

		public ServiceMenuChildrenCmdBean cmd;
	}
	public static class ServiceMenuChildrenCmdBean {
		public String type;
		public String param;
	}

}
