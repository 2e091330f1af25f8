/*
 * Holds a stored service node row, with COLUM naming the database columns.
 */
package com.huawei.it.xinsheng.news.bean;


public class ServiceInfo_DBBean {
	public String _id;
	public String nodeMenu;
	public String items_node;
	public String nodedes;
	public String nodename;
	public String nodeicon;

	public interface COLUM {
		String _id = "_id";
		String items_node = "items_node";
		/**
		 * The column name is all lowercase ("nodemenu"), unlike the field name.
		 */
		String nodeMenu = "nodemenu";
		String nodedes = "nodedes";
		String nodename = "nodename";
		String nodeicon = "nodeicon";
	}

}
