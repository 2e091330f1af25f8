/*
 * Holds one service node's per-mask notification switch, with COLUM naming the columns.
 */
package com.huawei.it.xinsheng.news.bean;


public class ServiceStatus_DBBean {
	public String _id;
	public String items_node;
	public String msgnotifyFlag;
	public String maskId;
	
	public interface COLUM{
		String _id= "_id";
		String items_node= "items_node";
		String maskId = "maskId";
		/**
		 * The column is named "msgNotifyState", unlike the field msgnotifyFlag.
		 */
		String msgnotifyFlag= "msgNotifyState";
	}
	
	public interface MSGNOTIFYFLAG{
		String OPEN= "1";
		String CLOSE= "0";
	}

}
