/*
 * Card-detail bean holding an expiry date, an expiry status, a limit string and a text as strings.
 * Each getter and setter routes its value through VOUtil.get, so values pass through it both when
 * stored and when read. The card builds no presenter of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class ExpireDataBean extends BaseCardBean {
    private String expire_date;
    private String expire_status;
    private String limit_string;
    private String text;


    public String getExpire_date() {
        return VOUtil.get(expire_date);
    }

    public String getExpire_status() {
        return VOUtil.get(expire_status);
    }

    public String getLimit_string() {
        return VOUtil.get(limit_string);
    }

    public String getText() {
        return VOUtil.get(text);
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = VOUtil.get(expire_date);
    }

    public void setExpire_status(String expire_status) {
        this.expire_status = VOUtil.get(expire_status);
    }

    public void setLimit_string(String limit_string) {
        this.limit_string = VOUtil.get(limit_string);
    }

    public void setText(String text) {
        this.text = VOUtil.get(text);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // No presenter exists for this card type, so callers of createPresenter receive null.
        return null;
    }
}
