/*
 * Stores and looks up service node descriptions through a DAO, keyed by the node id in items_node.
 * saveOrUpdate first queries the node, then updates the row if one is found or inserts it if not.
 */
package com.huawei.it.xinsheng.news.engine.impl;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.news.dao.ServiceInfoDao;
import com.huawei.it.xinsheng.news.dao.impl.ServiceInfoDaoImpl;
import com.huawei.it.xinsheng.news.engine.ServiceInfoEngine;

/**
 * 服务 公信息实现类
 */
public class ServiceInfoEngineImpl implements ServiceInfoEngine{
	
	private ServiceInfoDao infoDao ;
	private Context context;
	
	/**
	 * <p>实例化<p>
	 * @param context
	 */
	public ServiceInfoEngineImpl(Context context) {
		infoDao = new ServiceInfoDaoImpl(context);
		this.context = context;
	}
	
	@Override
	public boolean saveOrUpdate(ServiceInfo_DBBean info) {
		ServiceInfo_DBBean dbBean = getServiceInfo(info.items_node);
		//更新
		if(null != dbBean){
			return infoDao.update(info);
		}else{//插入
			return infoDao.insert(info);
		}
	}
	
	@Override
	public ServiceInfo_DBBean getServiceInfo(String nodeId) {
		// saveOrUpdate treats a null result from this lookup as "not stored yet" and inserts.
		return infoDao.query(nodeId);
	}
	
}
