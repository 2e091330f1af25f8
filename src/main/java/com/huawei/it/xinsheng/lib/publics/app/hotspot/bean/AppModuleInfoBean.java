/*
 * Holds an app module entry like HotspotInfoBean, but all its fields live in a private Inner
 * object and are reached only through the outer getters and setters. Both constructors create
 * Inner, whose own constructor creates param, so getParam is non-null until setParam replaces it.
 * The string fields default to empty strings. The wrapper class carries a list of results.
 */
package com.huawei.it.xinsheng.lib.publics.app.hotspot.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class AppModuleInfoBean extends BaseBean {
	private static final long serialVersionUID = -2771364830324250464L;

	/**
	 * Every accessor reads or writes through this object; it is created in both constructors and
	 * never reassigned.
	 */
	private Inner inner;

	public AppModuleInfoBean() {
		inner = new Inner();
	}

	public AppModuleInfoBean(String title, String type, String subType,
			String param) {
		super();
		inner = new Inner();
		inner.title = title;
		inner.type = type;
		inner.subType = subType;
		// Safe because the Inner constructor has already created param.
		inner.param.data = param;
	}

	public static class AppModuleInfoBeanParame extends BaseBean {
		/**
		 * data id
		 */
		public String data = "";
		/**
		 * 类型
		 */
		public String cate = "";
		/**
		 * 标题
		 */
		public String changeTitle = "";
	}

	public static class AppModuleInfoBeanWapper extends BaseBean {
		public List<AppModuleInfoBean> result;
	}

	/**
	 * A non-static inner class, so each Inner is tied to an enclosing bean. Its private fields are
	 * still reachable from the outer class's accessors.
	 */
	public class Inner extends BaseBean {
		private AppModuleInfoBeanParame param;

		private String id = "";

		private String icon = "";

		private String title = "";

		private String type = "";

		private String subType = "";

		private String url = "";

		public Inner() {
			param = new AppModuleInfoBeanParame();
		}
	}

	public AppModuleInfoBeanParame getParam() {
		return inner.param;
	}

	/**
	 * Replaces the whole param object; a null argument is stored as it is and then returned by
	 * getParam.
	 */
	public void setParam(AppModuleInfoBeanParame param) {
		this.inner.param = param;
	}

	public String getId() {
		return inner.id;
	}

	public void setId(String id) {
		this.inner.id = id;
	}

	public String getIcon() {
		return inner.icon;
	}

	public void setIcon(String icon) {
		this.inner.icon = icon;
	}

	public String getTitle() {
		return inner.title;
	}

	public void setTitle(String title) {
		this.inner.title = title;
	}

	public String getType() {
		return inner.type;
	}

	public void setType(String type) {
		this.inner.type = type;
	}
	public String getSubType() {
		return inner.subType;
	}

	public void setSubType(String subType) {
		this.inner.subType = subType;
	}

	public String getUrl() {
		return inner.url;
	}

	public void setUrl(String url) {
		this.inner.url = url;
	}

}
