package com.huawei.it.xinsheng.bbs.presenter.impl;

import com.huawei.it.xinsheng.bbs.presenter.CircleVerifyPresenter;
import com.huawei.it.xinsheng.bbs.view.impl.AdminViewVerifyAttachLayout;

/** A circle floor's attachment reviews: the forum's requests, for the circle's topic. */
public class CircleVerifyPresenterImpl implements CircleVerifyPresenter {

	private final ForumVerifyPresenterImpl forum;

	public CircleVerifyPresenterImpl(AdminViewVerifyAttachLayout view) {
		forum = new ForumVerifyPresenterImpl(view);
	}

	@Override
	public void verifyAll(String infoId, String targetId, String itemId, String status) {
		forum.verifyAll(targetId, itemId, status);
	}

	@Override
	public void auditItem(String itemId, String maskName, int auditResult) {
		forum.auditItem(itemId, maskName, auditResult);
	}

	@Override
	public void deleteAttach(String infoId, String targetId, String itemId, String attachId) {
		forum.deleteAttach(targetId, itemId, attachId);
	}

	@Override
	public void auditAttach(String infoId, String targetId, String itemId, String attachId, String status) {
		forum.auditAttach(targetId, itemId, attachId, status);
	}
}
