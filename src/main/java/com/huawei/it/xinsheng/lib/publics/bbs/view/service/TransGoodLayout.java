/*
 * Inflates the day or night goods-transfer form into itself and stores a promise CheckBox, a
 * TextView and eight HREditText inputs looked up by id. No listeners are attached, so the form
 * reacts only through each view's own behavior.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.ViewHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;

/**
 * 物品转让子界面
 */
public class TransGoodLayout extends BaseLayout {
    private CheckBox promiseCheck;

    private TextView promiseText;

    private HREditText objectName;

    private HREditText goodsWhere;

    private HREditText standardModule;

    private HREditText srcMoney;

    private HREditText buyDate;

    private HREditText transferMoney;

    private HREditText personPhone;

    private HREditText phone;

    public TransGoodLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Only the display mode picks between the two resources; both must define every id looked
        // up below.
        int resId = NightModeHelper.isDayMode(getContext()) ? R.layout.trans_good_fragment
                : R.layout.trans_good_fragment_night;
        View transterGoodLayout = LayoutInflater.from(getContext()).inflate(resId, this, true);
        // These fields are assigned inside initViews, which BaseLayout calls before this class's
        // constructor body runs; because the fields have no initializers, the values set here are
        // not overwritten afterwards.
        promiseCheck = (CheckBox) ViewHelper.findView(transterGoodLayout, R.id.radio_promise);
        promiseText = (TextView) ViewHelper.findView(transterGoodLayout, R.id.promiss2);
        objectName = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.obj_name);
        goodsWhere = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.goods_where_45);
        standardModule = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.standard_module_48);
        srcMoney = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.src_money_49);
        // Being HREditText, each of these inputs filters pasted text: non-breaking spaces become
        // plain spaces and the result is trimmed.
        buyDate = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.buydate);
        transferMoney = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.transfer_money_30);
        personPhone = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.phone_person_51);
        phone = (HREditText) ViewHelper.findView(transterGoodLayout, R.id.phone);
    }

    /**
     * No listener is bound, so the check box and inputs keep only their default behavior.
     */
    @Override
    public void bindListeners() {

    }

}
