/*
 * Holds one hotspot entry: a title, a type, a subtype and a nested param object with a data
 * string. Both constructors create param, so it is never null after construction. The wrapper
 * class carries a list of results.
 */
package com.huawei.it.xinsheng.hotspot.bean;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class HotspotInfoBean extends BaseBean {
	public String title;

	public String type;
	
	public String subType;
	
	public HotsptoInfoBeanParame param;

	public HotspotInfoBean() {
		param = new HotsptoInfoBeanParame();
	}

	public HotspotInfoBean(String title, String type, String subType,
			String param) {
		super();
		this.param = new HotsptoInfoBeanParame();
		this.title = title;
		this.type = type;
		this.subType = subType;
		// The string argument is stored in param.data; the param object itself stays the one just
		// created.
		this.param.data = param;
	}

	public static class HotsptoInfoBeanParame extends BaseBean {
		public String data;

		public HotsptoInfoBeanParame() {
			// Starts as an empty string, not null.
			data = "";
		}
	}

	public static class HotspotInfoBeanWapper extends BaseBean {
		public List<HotspotInfoBean> result;
	}
}
