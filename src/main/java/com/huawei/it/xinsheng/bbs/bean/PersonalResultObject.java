/*
 * Wraps a list of PersonalResult entries. The list starts empty, and the setter stores the
 * caller's own list, so later edits through either reference are shared.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import java.util.ArrayList;

public class PersonalResultObject {
	
	private ArrayList<PersonalResult> resultList = new ArrayList<PersonalResult>();

	public ArrayList<PersonalResult> getResultList() {
		return resultList;
	}

	public void setResultList(ArrayList<PersonalResult> resultList) {
		this.resultList = resultList;
	}

	
}
