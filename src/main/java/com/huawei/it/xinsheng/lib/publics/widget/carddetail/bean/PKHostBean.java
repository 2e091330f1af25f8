/*
 * Card bean, with CardInfoBean as its type parameter, holding two opinions, the yes and no counts
 * and percentages, and a hasChoose value. All of these are kept as strings and pass through
 * VOUtil.get on every read and every write. A separate public isTranslate flag is accessed
 * directly. createPresenter binds the card to a PKHostPresenter built from the given view and this
 * bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard.PKHostPresenter;

public class PKHostBean extends BaseCardBean<CardInfoBean> {
    private String hasChoose;
    private String opinion1;
    private String opinion2;
    private String pkNoCount;
    private String pkNoPercent;
    private String pkYesCount;
    private String pkYesPercent;
    /**
     * Public flag that defaults to false. Unlike the other fields, it is read and written directly
     * rather than through VOUtil-wrapped accessors.
     */
    public boolean isTranslate=false;


    public String getHasChoose() {
        return VOUtil.get(hasChoose);
    }

    public String getOpinion1() {
        return VOUtil.get(opinion1);
    }

    public String getOpinion2() {
        return VOUtil.get(opinion2);
    }

    public String getPkNoCount() {
        return VOUtil.get(pkNoCount);
    }

    public String getPkNoPercent() {
        return VOUtil.get(pkNoPercent);
    }

    public String getPkYesCount() {
        return VOUtil.get(pkYesCount);
    }

    public String getPkYesPercent() {
        return VOUtil.get(pkYesPercent);
    }

    public void setHasChoose(String hasChoose) {
        this.hasChoose = VOUtil.get(hasChoose);
    }

    public void setOpinion1(String opinion1) {
        this.opinion1 = VOUtil.get(opinion1);
    }

    public void setOpinion2(String opinion2) {
        this.opinion2 = VOUtil.get(opinion2);
    }

    public void setPkNoCount(String pkNoCount) {
        this.pkNoCount = VOUtil.get(pkNoCount);
    }

    public void setPkNoPercent(String pkNoPercent) {
        this.pkNoPercent = VOUtil.get(pkNoPercent);
    }

    public void setPkYesCount(String pkYesCount) {
        this.pkYesCount = VOUtil.get(pkYesCount);
    }

    public void setPkYesPercent(String pkYesPercent) {
        this.pkYesPercent = VOUtil.get(pkYesPercent);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Each call creates a new PKHostPresenter bound to the given view and this bean, so
        // presenters are never reused across calls.
        return new PKHostPresenter(view, this);
    }
}
