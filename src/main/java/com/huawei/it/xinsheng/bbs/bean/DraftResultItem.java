/*
 * Pairs one DraftResult with a checked flag, so a list of drafts can record which entries are
 * selected.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
/**
 * 带选中状态的草稿项
 *
 */
public class DraftResultItem {

	private DraftResult result;
	private boolean checkedStatus;
	
	/**
	 * checkedStatus is a boxed Boolean unboxed into a primitive field, so passing null throws a
	 * NullPointerException here.
	 */
	public DraftResultItem(DraftResult result, Boolean checkedStatus) {
		super();
		this.result = result;
		this.checkedStatus = checkedStatus;
	}

	public DraftResult getResult() {
		return result;
	}

	public void setResult(DraftResult result) {
		this.result = result;
	}

	public boolean isCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}
}
