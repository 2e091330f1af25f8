/*
 * Wraps a list of ForumResult entries. The list starts empty, and the setter stores the caller's
 * own list, so later edits through either reference are shared.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.bbs.bean.ForumResult;
import java.util.ArrayList;

public class ForumResultObject {
	
	private ArrayList<ForumResult> resultList = new ArrayList<ForumResult>();

	public ArrayList<ForumResult> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<ForumResult> resultList) {
		this.resultList = resultList;
	}

	
}
