/*
 * Forum version of the pending-attachment layout. Base-class actions go to a
 * ForumVerifyPresenterImpl with the targetId and itemId from setIds. It adds a confirm dialog that
 * deletes the whole floor, itemId, through ManagerRequest. Success calls onDone, which tells the
 * attach-change listener and hides progress; failure shows the message through onError.
 */
package com.huawei.it.xinsheng.bbs.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import com.huawei.it.xinsheng.bbs.presenter.ForumVerifyPresenter;
import com.huawei.it.xinsheng.bbs.presenter.impl.ForumVerifyPresenterImpl;
import com.huawei.it.xinsheng.main.widget.ConfirmDialog;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class AdminViewForumVerifyAttachLayout extends AdminViewVerifyAttachLayout{

	private ForumVerifyPresenter presenter;
	private String targetId, itemId;

	public AdminViewForumVerifyAttachLayout(Context context) {
		super(context);
		init(context);
	}

	public AdminViewForumVerifyAttachLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdminViewForumVerifyAttachLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		presenter = new ForumVerifyPresenterImpl(this);
	}
	
	public void showDeleteDialog() {
		// Nothing is sent until the dialog's confirm runs SubmitClickListener.
		ConfirmDialog dialog = new ConfirmDialog(
				getContext(), "确定要删除该楼层吗", new SubmitClickListener(
						AdminViewForumVerifyAttachLayout.this));
		dialog.show();
	}

	public void setIds(String targetId, String itemId) {
		this.targetId = targetId;
		this.itemId = itemId;
	}

	@Override
	protected void applyVerifyAll(boolean isAllVerify) {
		// Same "1"/"0" mapping as the circle layout, but without an infoId.
		presenter.verifyAll(targetId, itemId, isAllVerify ? "1" : "0");
	}

	@Override
	protected void applyItemAudit(int auditResult, String maskName) {
		presenter.auditItem(itemId, maskName, auditResult);
	}

	@Override
	protected void applyItemRemove(String attachId) {
		presenter.deleteAttach(targetId,itemId, attachId);
	}

	@Override
	protected void applyItemAuditLog(String attachId, String log) {
		presenter.auditAttach(targetId,itemId, attachId, log);
	}

	@Override
	protected String getTargetId() {
		return targetId;
	}

	@Override
	protected String getModuleType() {
		return "froum";
	}
	/** The floor's removal, confirmed: the floor is deleted on the server. */
	class SubmitClickListener implements View.OnClickListener {
		SubmitClickListener(AdminViewForumVerifyAttachLayout layout) {
		}

		@Override
		public void onClick(View v) {
			// Progress stays up until onDone or onError hides it.
			showProgress();
			// itemId must already be set through setIds; the other arguments are fixed for every
			// floor delete.
			ManagerRequest.requestManagerDeletePid(getContext(), itemId, "setUp", 0, "", "", "",
					new HttpResponseCallback<JSONObject>() {
						@Override
						public void onResponseClass(JSONObject json) {
							hideProgress();
							// An empty result is enough, since onDone only tells the listener and
							// hides progress.
							onDone(new PictureResult<Object>());
						}

						@Override
						public void onErrorResponse(int code, String msg) {
							// Only the message is filled in; onError hides progress and shows the
							// message as a toast.
							PictureResult<Object> result = new PictureResult<Object>();
							result.message = msg;
							onError(result);
						}
					});
		}
	}
}
