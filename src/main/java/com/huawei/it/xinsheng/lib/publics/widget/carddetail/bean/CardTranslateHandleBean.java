/*
 * Describes a request to restore or hide a main post, floor or comment, and picks the presenter
 * for it from the type code. Callers fill the public fields before createPresenter runs. The
 * chosen presenter receives this bean as well as the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleCommentPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleFollorHostPresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.TranslateHandleStoreyPresenter;

/**
 * 主贴-楼层-评论恢复显示隐藏
 */
public class CardTranslateHandleBean extends BaseCardBean<CardHeaderBean> {
    /**
     * 恢复显示或隐藏标记位
     */
    public boolean isShow;
    /**
     * 恢复显示或隐藏tid
     */
    public String tid;
    /**
     * 恢复显示或隐藏Pid
     */
    public String pid;
    /**
     * Public like the other ids; presenters read it through the bean passed to them.
     */
    public String cid;

    /**
     * 1 => 主贴恢复显示或隐藏，2 => 楼层恢复显示或隐藏，3 => 评论恢复显示或隐藏
     */
    public String type;

    /**
     * 主贴隐藏ContentCN
     */
    public String cnContent;

    /**
     * 主贴隐藏ContentEn
     */
    public String enContent;

    @Override
    public BasePresenter createPresenter(BaseView o) {
        // type must be set, since a null type throws NullPointerException at equals. "1" picks the
        // main-post presenter, "2" the floor presenter and "3" the comment presenter; any other
        // value returns null. Each branch casts the view to TranslateHandleContract.View, so
        // another view type throws ClassCastException.
        if (type.equals("1")) {
            return new TranslateHandleFollorHostPresenter((TranslateHandleContract.View) o, this);
        }
        if (type.equals("2")) {
            return new TranslateHandleStoreyPresenter((TranslateHandleContract.View) o, this);
        }
        if (type.equals("3")) {
            return new TranslateHandleCommentPresenter((TranslateHandleContract.View) o, this);
        }
        return null;
    }
}
