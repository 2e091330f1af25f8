package com.huawei.it.xinsheng.bbs.presenter;

/** Reviews the attachments of a forum floor (itemId) of thread targetId. */
public interface ForumVerifyPresenter {

	/** Verifies every attachment of the floor, or cancels them all (status "0"). */
	void verifyAll(String targetId, String itemId, String status);

	/** Verifies (auditResult 1) or cancels the floor's attachments in the name of maskName. */
	void auditItem(String itemId, String maskName, int auditResult);

	void deleteAttach(String targetId, String itemId, String attachId);

	/** Verifies (status "1") or cancels (status "0") one attachment. */
	void auditAttach(String targetId, String itemId, String attachId, String status);
}
