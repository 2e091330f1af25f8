/*
 * Carries the status, remarks, credit and ids of a question post and shows the remarks as a tip
 * block through ITipContent. getTip supplies a fixed caption and getContent supplies the remarks
 * text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;

import app.utils.ResourceUtils;

/**
 * Each field is stored and read through VOUtil.get.
 */
public class CardQuestionInfor extends BaseCardBean<CardInfoBean> implements ITipContent {

    private String uTime;
    private String status;
    private String pid;
    private String remarks;
    private String acceptTime;
    private String credit;
    private String tid;

    public String getAcceptTime() {
        return VOUtil.get(acceptTime);
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = VOUtil.get(acceptTime);
    }

    public String getCredit() {
        return VOUtil.get(credit);
    }

    public void setCredit(String credit) {
        this.credit = VOUtil.get(credit);
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public void setPid(String pid) {
        this.pid = VOUtil.get(pid);
    }

    public String getRemarks() {
        return VOUtil.get(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = VOUtil.get(remarks);
    }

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

    public String getuTime() {
        return VOUtil.get(uTime);
    }

    public void setuTime(String uTime) {
        this.uTime = VOUtil.get(uTime);
    }

    /**
     * Returns the isHost field inherited from BaseCardBean; this class never sets it.
     */
    @Override
    public boolean isHost() {
        //帖子是否为楼主贴
        return this.isHost;
    }

    @Override
    public Spannable getTip() {
        // A new SpannableString is built from the card_question_remark string on every call, so
        // callers never share one object.
        return new SpannableString(ResourceUtils.getString(R.string.card_question_remark));
    }

    @Override
    public Spannable getContent() {
        // Reads through getRemarks, so the text is whatever VOUtil.get returns for the stored
        // remarks.
        return new SpannableString(getRemarks());
    }

    /**
     * Returns null, so this card has no presenter.
     */
    @Override
    public BasePresenter createPresenter(BaseView cardCellView) {
        return null;
    }
}
