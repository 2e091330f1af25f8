package com.huawei.it.xinsheng.bbs.presenter;

/** Reviews the attachments of a circle floor (itemId) of topic targetId in circle infoId. */
public interface CircleVerifyPresenter {

	void verifyAll(String infoId, String targetId, String itemId, String status);

	void auditItem(String itemId, String maskName, int auditResult);

	void deleteAttach(String infoId, String targetId, String itemId, String attachId);

	void auditAttach(String infoId, String targetId, String itemId, String attachId, String status);
}
