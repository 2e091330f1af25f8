/*
 * Question-and-answer card bean whose type parameter is CardHeaderBean. Besides the VOUtil-wrapped
 * string accessors, it implements ITipContent by exposing key as the tip and content as the body,
 * both as Spannable. Setters store VOUtil.get of their input, but getContent and getTip wrap the
 * stored fields directly without another VOUtil pass. createPresenter hands the bean to a
 * QuestionAndAnswerPresenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer.QuestionAndAnswerPresenter;

public class QuestionAnswerBean extends BaseCardBean<CardHeaderBean> implements ITipContent {
    private String cTime;
    private String cid;
    private String content;
    private String createTime;
    private String key;
    private String maskId;
    private String maskName;
    private String parentId;
    private String type;

    @Override
    public boolean isHost() {
        // Returns the isHost field declared in a supertype, so its value depends on whatever set
        // that field.
        return isHost;
    }

    public String getCid() {
        return VOUtil.get(cid);
    }

    @Override
    public Spannable getContent() {
        // A fresh SpannableString is built on every call, so spans a caller adds to the result are
        // not kept on the bean.
        return new SpannableString(content);
    }

    public String getCreateTime() {
        return VOUtil.get(createTime);
    }

    public String getKey() {
        return VOUtil.get(key);
    }

    public String getMaskId() {
        return VOUtil.get(maskId);
    }

    public String getMaskName() {
        return VOUtil.get(maskName);
    }

    public String getParentId() {
        return VOUtil.get(parentId);
    }

    @Override
    public Spannable getTip() {
        // Works like getContent but wraps key, so the tip text is the key field rather than type
        // or maskName.
        return new SpannableString(key);
    }

    public String getType() {
        return VOUtil.get(type);
    }

    public String getcTime() {
        return VOUtil.get(cTime);
    }

    public void setCid(String cid) {
        this.cid = VOUtil.get(cid);
    }

    public void setContent(String content) {
        this.content = VOUtil.get(content);
    }

    public void setCreateTime(String createTime) {
        this.createTime = VOUtil.get(createTime);
    }

    public void setKey(String key) {
        this.key = VOUtil.get(key);
    }

    public void setMaskId(String maskId) {
        this.maskId = VOUtil.get(maskId);
    }

    public void setMaskName(String maskName) {
        this.maskName = VOUtil.get(maskName);
    }

    public void setParentId(String parentId) {
        this.parentId = VOUtil.get(parentId);
    }

    public void setType(String type) {
        this.type = VOUtil.get(type);
    }

    public void setcTime(String cTime) {
        this.cTime = VOUtil.get(cTime);
    }


    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Each call builds a new presenter for the given view around this bean.
        return new QuestionAndAnswerPresenter(view, this);
    }
}
