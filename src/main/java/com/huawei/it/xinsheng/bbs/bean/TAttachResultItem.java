/*
 * Pairs one TAttachResult with a checked flag, so a list of attachments can record which ones are
 * selected.
 */
package com.huawei.it.xinsheng.bbs.bean;

import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
public class TAttachResultItem {
	
	private TAttachResult result;
	private boolean checkedStatus;
	
	/**
	 * The flag parameter is a primitive boolean, so it cannot receive null, unlike the Boolean
	 * parameter of DraftResultItem and PersonalResultItem.
	 */
	public TAttachResultItem(TAttachResult result, boolean checkedStatus) {
		super();
		this.result = result;
		this.checkedStatus = checkedStatus;
	}
	public TAttachResult getResult() {
		return result;
	}
	public void setResult(TAttachResult result) {
		this.result = result;
	}
	public boolean isCheckedStatus() {
		return checkedStatus;
	}
	public void setCheckedStatus(boolean checkedStatus) {
		this.checkedStatus = checkedStatus;
	}
	

}
