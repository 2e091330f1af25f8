/*
 * Holds the string fields of one service push message.
 */
package com.huawei.it.xinsheng.news.bean;

public class ServicePush_XMLBean {

	public String message_from;
	public String items_node;
	public String message_id;
	public String item_id;
	public String content;
	public String unsubscribeNode;
	public String message_to;
}
