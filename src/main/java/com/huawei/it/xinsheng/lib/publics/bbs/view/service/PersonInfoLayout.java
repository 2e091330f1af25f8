/*
 * Inflates the day or night personal-info form into itself and keeps references to one HREditText
 * input, a promise CheckBox and a TextView. bindListeners attaches nothing, so these views are
 * only looked up.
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
 * 个人信息子界面
 */
public class PersonInfoLayout extends BaseLayout {
    private HREditText infoInput;

    private CheckBox promiseCheck;

    private TextView promiseText;

    public PersonInfoLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        int resId = NightModeHelper.isDayMode(getContext()) ? R.layout.person_info_fragment
                : R.layout.person_info_fragment_night;
        // Attaching to this layout makes the inflated content its children, and the returned View
        // is this layout, so the lookups below search within it.
        View personInfoLayout = LayoutInflater.from(getContext()).inflate(resId, this, true);

        infoInput = (HREditText) ViewHelper.findView(personInfoLayout, R.id.infoData);
        promiseCheck = (CheckBox) ViewHelper.findView(personInfoLayout, R.id.radio_promise);
        promiseText = (TextView) ViewHelper.findView(personInfoLayout, R.id.promise);
    }

    @Override
    public void bindListeners() {

    }

}
