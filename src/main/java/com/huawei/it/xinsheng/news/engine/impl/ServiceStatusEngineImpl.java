/*
 * Thin layer over the service status DAO: it saves a node's notify state and answers whether
 * notifications are on for a node. ServiceMsgEngineImpl asks it before posting a push
 * notification, while its new-message broadcast is sent regardless.
 */
package com.huawei.it.xinsheng.news.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.news.bean.ServiceStatus_DBBean;
import com.huawei.it.xinsheng.news.dao.ServiceStatusDao;
import com.huawei.it.xinsheng.news.dao.impl.ServiceStatusDaoImpl;
import com.huawei.it.xinsheng.news.engine.ServiceStatusEngine;

/**
 * 服务号用户信息消息状态维护
 */
public class ServiceStatusEngineImpl implements ServiceStatusEngine{
	
	private ServiceStatusDao statusDao ;
	private Context context;
	
	/**
	 * <p>实例化<p>
	 * @param context
	 */
	public ServiceStatusEngineImpl(Context context) {
		statusDao = new ServiceStatusDaoImpl(context);
		this.context = context;
	}
	
	/**
	 * 保存服务号消息状态
	 * @param sSB
	 * @return
	 */
	@Override
	public boolean saveStatus(ServiceStatus_DBBean sSB) {
		return statusDao.saveStatus(sSB);
	}

	@Override
	public boolean isNotifyEnabled(String nodeID) {
		// Forwards the node id unchanged; the DAO decides the answer.
		return statusDao.isNotifyEnabledForCurrent(nodeID);
	}

	
	
}
