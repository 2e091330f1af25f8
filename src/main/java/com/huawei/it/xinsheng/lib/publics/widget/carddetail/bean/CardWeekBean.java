/*
 * Holds a topic weekly card: start and end time, lacking and total counts, address, link, mark,
 * summary and money. Every field is a String passed through VOUtil.get when set and again when
 * read. No value is parsed or checked here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * 描述：话题周签
 */
public class CardWeekBean extends BaseCardBean {

    /**
     * Returns null, so this card has no presenter.
     */
    @Override
    public BasePresenter createPresenter(BaseView cardCellView) {
        return null;
    }

    /**
     * Counts, money and times stay strings, so any numeric comparison must parse them first.
     */
    private String startTime;
    private String endTime;
    private String lackNum;
    private String totalNum;
    private String address;
    private String link;
    private String mark;
    private String summary;
    private String money;

    public String getAddress() {
        return VOUtil.get(address);
    }

    public void setAddress(String address) {
        this.address = VOUtil.get(address);
    }

    public String getEndTime() {
        return VOUtil.get(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = VOUtil.get(endTime);
    }

    /**
     * Returned as stored; nothing in this class ties it to totalNum.
     */
    public String getLackNum() {
        return VOUtil.get(lackNum);
    }

    public void setLackNum(String lackNum) {
        this.lackNum = VOUtil.get(lackNum);
    }

    public String getLink() {
        return VOUtil.get(link);
    }

    public void setLink(String link) {
        this.link = VOUtil.get(link);
    }

    public String getMark() {
        return VOUtil.get(mark);
    }

    public void setMark(String mark) {
        this.mark = VOUtil.get(mark);
    }

    public String getMoney() {
        return VOUtil.get(money);
    }

    public void setMoney(String money) {
        this.money = VOUtil.get(money);
    }

    public String getStartTime() {
        return VOUtil.get(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = VOUtil.get(startTime);
    }

    public String getSummary() {
        return VOUtil.get(summary);
    }

    public void setSummary(String summary) {
        this.summary = VOUtil.get(summary);
    }

    public String getTotalNum() {
        return VOUtil.get(totalNum);
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = VOUtil.get(totalNum);
    }
}
