package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;

import java.util.ArrayList;

/**
 * 板块帖子列表结果 (the older version's list of a board's cards)
 */
public class ModuleResultObject {

	private ArrayList<ModuleResult> resultList = new ArrayList<ModuleResult>();

	public ArrayList<ModuleResult> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<ModuleResult> resultList) {
		this.resultList = resultList;
	}
}
