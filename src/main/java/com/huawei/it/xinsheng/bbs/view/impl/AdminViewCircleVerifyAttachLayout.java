/*
 * Circle version of the pending-attachment layout. Each action from the base class goes to a
 * CircleVerifyPresenterImpl built on this view, along with the ids from setIds. setIds must come
 * first; until then all three ids are null.
 */
package com.huawei.it.xinsheng.bbs.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.bbs.presenter.CircleVerifyPresenter;
import com.huawei.it.xinsheng.bbs.presenter.impl.CircleVerifyPresenterImpl;

public class AdminViewCircleVerifyAttachLayout extends AdminViewVerifyAttachLayout {
	
	private CircleVerifyPresenter presenter;
	private String targetId, itemId, infoId;

	public AdminViewCircleVerifyAttachLayout(Context context) {
		super(context);
		init(context);
	}

	public AdminViewCircleVerifyAttachLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdminViewCircleVerifyAttachLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		presenter = new CircleVerifyPresenterImpl(this);
	}

	public void setIds(String infoId, String targetId, String itemId) {
		this.infoId = infoId;
		this.targetId = targetId;
		this.itemId = itemId;
	}

	@Override
	protected void applyVerifyAll(boolean isAllVerify) {
		// true is sent as "1" and false as "0".
		presenter.verifyAll(infoId, targetId, itemId, isAllVerify ? "1" : "0");
	}

	@Override
	protected void applyItemAudit(int auditResult, String maskName) {
		// Only itemId is sent with an item audit, not infoId or targetId.
		presenter.auditItem(itemId, maskName, auditResult);
	}

	@Override
	protected void applyItemRemove(String attachId) {
		presenter.deleteAttach(infoId, targetId, itemId, attachId);
	}

	@Override
	protected void applyItemAuditLog(String attachId, String log) {
		// log is the "1" or "0" that the base class's handle button passes; "1" means the
		// attachment is pending.
		presenter.auditAttach(infoId, targetId, itemId, attachId, log);
	}

	@Override
	protected String getTargetId() {
		return targetId;
	}

	@Override
	protected String getModuleType() {
		return "circle";
	}
}
