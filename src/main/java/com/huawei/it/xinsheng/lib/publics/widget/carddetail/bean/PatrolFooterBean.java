/*
 * Card bean, with CardInfoBean as its type parameter, carrying cid, pid, a creation time, follor
 * and isComment as strings. Each value is read and written through VOUtil.get. Its presenter is a
 * PatrolHandlerPresenter, which needs the view to implement PatrolContract.View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.PatrolHandlerPresenter;

public class PatrolFooterBean extends BaseCardBean<CardInfoBean> {
    private String cid;
    private String createTime;
    private String follor;
    private String isComment;
    private String pid;

    public String getCid() {
        return VOUtil.get(cid);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public String getFollor() {
        return VOUtil.get(follor);
    }

    public String getIsComment() {
        return VOUtil.get(isComment);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public void setFollor(String follor) {
        this.follor = VOUtil.get(follor);
    }

    public void setIsComment(String isComment) {
        this.isComment = VOUtil.get(isComment);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // The view is cast to PatrolContract.View, so passing any other BaseView throws
        // ClassCastException when the presenter is created, not later.
        return new PatrolHandlerPresenter((PatrolContract.View) view, this);
    }
}
