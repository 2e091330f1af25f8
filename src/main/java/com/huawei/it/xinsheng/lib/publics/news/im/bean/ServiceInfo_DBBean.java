/*
 * Holds one stored public account: its id, name, icon address, subscription list, description and
 * menu, all as public string fields.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServiceInfo_DBBean extends BaseBean {

	public String _id;// 公众账号ID
	public String nodename;// 公众号名称
	public String nodeicon;// 公众号头像地址
	public String items_node;// 订阅列表
	public String nodedes;
	public String nodeMenu;
}
