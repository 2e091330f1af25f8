/*
 * Chapter-discussion bean holding pid, tid, a reply count and a url. pid, tid and the count pass
 * through VOUtil.get, while url is stored and returned unchanged. No presenter is created for it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * 分章节讨论 bean
 **/
public class ShapterDiscussBean extends BaseCardBean {
    private String pid;
    /**
     * Defaults to the string "0", so a count that was never set still reads as zero.
     */
    private String replyCount="0";
    private String tid;
    private String url;

    public String getPid() {
        return VOUtil.get(pid);
    }

    public String getReplyCount() {
        return VOUtil.get(replyCount);
    }

    public String getTid() {
        return VOUtil.get(tid);
    }

    public String getUrl() {
        // url bypasses VOUtil.get, so a null stored here is returned as null.
        return url;
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = VOUtil.get(replyCount);
    }

    public void setTid(String tid) {
        this.tid = VOUtil.get(tid);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }
}
