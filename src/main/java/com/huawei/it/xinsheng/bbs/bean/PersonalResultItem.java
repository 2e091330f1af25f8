/*
 * Pairs one PersonalResult with a checked flag, so a list of these results can record which
 * entries are selected.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
/**
 * 带选中状态的个人结果项
 *
 */
public class PersonalResultItem {

	private PersonalResult result;
	private boolean checkedStatus;
	
	/**
	 * checkedStatus is a boxed Boolean unboxed into a primitive field, so passing null throws a
	 * NullPointerException here.
	 */
	public PersonalResultItem(PersonalResult result, Boolean checkedStatus) {
		super();
		this.result = result;
		this.checkedStatus = checkedStatus;
	}

	public PersonalResult getResult() {
		return result;
	}

	public void setResult(PersonalResult result) {
		this.result = result;
	}

	public boolean isCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}
}
