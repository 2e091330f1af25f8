/*
 * Describes a two-level menu: a top entry with id, name, order, level and a list of children. Each
 * child can carry a cmd holding a type and a param. order and level are stored as strings.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceMenuInfoBean extends BaseBean {

	private static final long serialVersionUID = 7848900530349267689L;

    public String id;
    public String name;
    public String order;
    public String level;
    /**
     * Null until assigned.
     */
    public List<ServiceMenuChildrenBean> children;

	public static class ServiceMenuChildrenBean extends BaseBean{
		public String id;
    	public String name;
		public String order;
		public String level;
		public ServiceMenuChildrenCmdBean cmd;
	}

	public static class ServiceMenuChildrenCmdBean extends BaseBean{
		public String type;
		public String param;
	}
}
