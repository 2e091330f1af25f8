package com.huawei.it.xinsheng.bbs.presenter.impl;

import com.huawei.it.xinsheng.bbs.bean.MaskResult;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.bbs.presenter.ForumVerifyPresenter;
import com.huawei.it.xinsheng.bbs.view.impl.AdminViewVerifyAttachLayout;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * Sends a floor's attachment reviews (forum/auditAttach: one attachment, or all of the floor's)
 * and removals (forum/deleteAttach); the answers go back to the review layout.
 */
public class ForumVerifyPresenterImpl implements ForumVerifyPresenter {

	final AdminViewVerifyAttachLayout view;

	public ForumVerifyPresenterImpl(AdminViewVerifyAttachLayout view) {
		this.view = view;
	}

	/** The answer as the layout reads it: code 1 on success, the reviewer's mask as data. */
	abstract class Answer extends HttpResponseCallback<JSONObject> {
		abstract void done(PictureResult<MaskResult> result);

		@Override
		public void onResponseClass(JSONObject json) {
			super.onResponseClass(json);
			PictureResult<MaskResult> result = new PictureResult<MaskResult>();
			result.code = 1;
			result.message = json.optString("desc");
			result.data = new MaskResult();
			result.data.mask = new MaskResult.Mask();
			result.data.mask.maskName = json.optString("maskName");
			done(result);
			view.onDone(result);
		}

		@Override
		public void onErrorResponse(int code, String msg) {
			super.onErrorResponse(code, msg);
			PictureResult<Object> result = new PictureResult<Object>();
			result.code = code;
			result.message = msg;
			view.onError(result);
		}
	}

	@Override
	public void verifyAll(String targetId, String itemId, final String status) {
		ManagerRequest.requestManagerAppendix(view.getContext(), targetId, itemId, "", 2,
				"1".equals(status) ? "setup" : "cancel", new Answer() {
					@Override
					void done(PictureResult<MaskResult> result) {
						// the layout is told the status the attachments had before
						view.onVerifyAllResult(result, "1".equals(status) ? "0" : "1");
					}
				});
	}

	@Override
	public void auditItem(String itemId, String maskName, int auditResult) {
		ManagerRequest.requestManagerAppendix(view.getContext(), "", itemId, "", 2,
				auditResult == 1 ? "setup" : "cancel", new Answer() {
					@Override
					void done(PictureResult<MaskResult> result) {
					}
				});
	}

	@Override
	public void deleteAttach(String targetId, String itemId, final String attachId) {
		ManagerRequest.reqDeleteAppendixF(view.getContext(), attachId, targetId, itemId, new Answer() {
			@Override
			void done(PictureResult<MaskResult> result) {
				view.onDeleteResult(result, attachId);
			}
		});
	}

	@Override
	public void auditAttach(String targetId, String itemId, final String attachId, String status) {
		ManagerRequest.requestManagerAppendix(view.getContext(), targetId, itemId, attachId, 1,
				"1".equals(status) ? "setup" : "cancel", new Answer() {
					@Override
					void done(PictureResult<MaskResult> result) {
						view.onVerifyResult(result, attachId);
					}
				});
	}
}
