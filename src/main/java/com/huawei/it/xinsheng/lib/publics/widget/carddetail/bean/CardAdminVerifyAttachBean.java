/*
 * Carries the admin batch-attachment review state of a thread: status, tid and attachCount, each
 * passed through VOUtil.get on set and on get.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminBatchAttachPresenter;

/**
 * 描述：管理员批量审核
 */
public class CardAdminVerifyAttachBean extends BaseCardBean {

    /**
     * Each call builds a new AdminBatchAttachPresenter around the given view.
     */
    @Override
    public BasePresenter createPresenter(BaseView adminView) {
        return new AdminBatchAttachPresenter(adminView);
    }

    private String status;
    private String tid;
    /**
     * Stored as an int, so it reads as 0 until setAttachCount runs.
     */
    private int attachCount;

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public int getAttachCount() {
        return VOUtil.get(attachCount);
    }

    public void setAttachCount(int attachCount) {
        this.attachCount = VOUtil.get(attachCount);
    }
}
