/*
 * Inflates the day or night search form into itself and keeps references to five HREditText inputs
 * looked up by id. bindListeners attaches nothing, so the inputs react only through their own
 * behavior, including HREditText's filtered paste.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.ViewHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;

/**
 * 人员找货/自由搜索子界面
 */
public class FindGoodLayout extends BaseLayout {
    private HREditText dropTime;

    private HREditText dropWhere;

    private HREditText dropDetail;

    private HREditText dropWho;

    private HREditText phone;

    public FindGoodLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // isDayMode alone picks the resource, so both variants must define all five ids used
        // below.
        int resId = NightModeHelper.isDayMode(getContext()) ? R.layout.find_good_fragment
                : R.layout.find_good_fragment_night;
        View findGoodLayout = LayoutInflater.from(getContext()).inflate(resId, this, true);

        // Each lookup is cast to HREditText, so a view of another type under one of these ids
        // throws ClassCastException while the layout is built.
        dropTime = (HREditText) ViewHelper.findView(findGoodLayout, R.id.drop_time);
        dropWhere = (HREditText) ViewHelper.findView(findGoodLayout, R.id.drop_where);
        dropDetail = (HREditText) ViewHelper.findView(findGoodLayout, R.id.drop_detail);
        dropWho = (HREditText) ViewHelper.findView(findGoodLayout, R.id.drop_who);
        phone = (HREditText) ViewHelper.findView(findGoodLayout, R.id.phone);
    }

    @Override
    public void bindListeners() {

    }

}
