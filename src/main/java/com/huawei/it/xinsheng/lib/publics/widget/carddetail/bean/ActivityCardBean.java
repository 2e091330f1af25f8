/*
 * Holds the fields of a topic activity card, created with ThreadType.ACTIVITY and
 * ThreadSource.GROUP. Every setter and getter passes the value through VOUtil.get, so each value
 * goes through that helper once when stored and again when read. The bean builds no presenter of
 * its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

/**
 * 描述：话题活动bean
 */
public class ActivityCardBean extends BaseCardBean {
    /**
     * The super call fixes type and source for every instance; no constructor takes other values.
     */
    public ActivityCardBean() {
        super(ThreadType.ACTIVITY.value, ThreadSource.GROUP.value);
    }

    /**
     * Times, counts and flags are all kept as strings exactly as set; no parsing or range check
     * happens in this class.
     */
    private String s_time;
    private String e_time;
    private String maxOrder;
    private String num_entry;
    private String id;
    private String full_entry;
    private String signed;
    private String expire_type;
    /**
     * uid alone is an int, so its setter and getter use the int form of VOUtil.get.
     */
    private int uid;
    private String isdel;
    private String status;

    public String getE_time() {
        return VOUtil.get(e_time);
    }

    public void setE_time(String e_time) {
        this.e_time = VOUtil.get(e_time);
    }

    public String getExpire_type() {
        return VOUtil.get(expire_type);
    }

    public void setExpire_type(String expire_type) {
        this.expire_type = VOUtil.get(expire_type);
    }

    public String getFull_entry() {
        return VOUtil.get(full_entry);
    }

    public void setFull_entry(String full_entry) {
        this.full_entry = VOUtil.get(full_entry);
    }

    public String getId() {
        return VOUtil.get(id);
    }

    public void setId(String id) {
        this.id = VOUtil.get(id);
    }

    public String getIsdel() {
        return VOUtil.get(isdel);
    }

    public void setIsdel(String isdel) {
        this.isdel = VOUtil.get(isdel);
    }

    public String getMaxOrder() {
        return VOUtil.get(maxOrder);
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = VOUtil.get(maxOrder);
    }

    public String getNum_entry() {
        return VOUtil.get(num_entry);
    }

    public void setNum_entry(String num_entry) {
        this.num_entry = VOUtil.get(num_entry);
    }

    public String getS_time() {
        return VOUtil.get(s_time);
    }

    public void setS_time(String s_time) {
        this.s_time = VOUtil.get(s_time);
    }

    public String getSigned() {
        return VOUtil.get(signed);
    }

    public void setSigned(String signed) {
        this.signed = VOUtil.get(signed);
    }

    public String getStatus() {
        return VOUtil.get(status);
    }

    public void setStatus(String status) {
        this.status = VOUtil.get(status);
    }

    public int getUid() {
        return VOUtil.get(uid);
    }

    public void setUid(int uid) {
        this.uid = VOUtil.get(uid);
    }

    /**
     * Returns null for any view, so this card has no presenter.
     */
    @Override
    public BasePresenter createPresenter(BaseView cardCellView) {
        return null;
    }
}
