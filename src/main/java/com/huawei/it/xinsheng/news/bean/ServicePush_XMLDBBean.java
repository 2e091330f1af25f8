/*
 * Wraps a service push message with its row id, type, read state and time for storage. COLUM names
 * the columns.
 */
package com.huawei.it.xinsheng.news.bean;


public class ServicePush_XMLDBBean {
	
	public String _id;
	/**
	 * Created eagerly, so bean is not null on a new instance.
	 */
	public ServicePush_XMLBean bean = new ServicePush_XMLBean();
	public String msgType;
	/**
	 * Defaults to "0", which equals MSGSTATE_FLAG_NO (not yet read).
	 */
	public String msgState="0";
	public String _time;
	
	public interface MSG_READSTATUS {
		String MSGSTATE_FLAG_NO="0";
		String MSGSTATE_FLAG_HAS= "1";
	}
	
	public interface COLUM{
		String _id_= "_id";
		String item_id = "item_id";
		String _time_ = "_time";
		String message_from= "message_from";
		String items_node= "items_node";
		String message_id= "message_id";
		String content= "content";
		String message_to= "message_to";
		/**
		 * Column names that would clash with field names end in an underscore.
		 */
		String msgState_= "msgState";
		
		String msgType_= "msgType";
		
	}

}
