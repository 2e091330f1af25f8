/*
 * Inflates the day or night car-share layout into itself and registers itself as the focus
 * listener of its single HREditText.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;

/**
 * 员工拼车
 */
public class CarShareLayout extends BaseLayout implements View.OnFocusChangeListener {
    private HREditText inputView;

    public CarShareLayout(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // Both layout variants must define hr_content_et, or inputView stays null and
        // bindListeners throws.
        int resId = NightModeHelper.isDayMode(getContext()) ? R.layout.car_share_fragment
                : R.layout.car_share_fragment_night;
        // With this as root and attach set to true, the inflated views become this layout's
        // children and the call returns this layout.
        View carShareLayout = LayoutInflater.from(getContext()).inflate(resId, this, true);

        inputView = (HREditText) carShareLayout.findViewById(R.id.hr_content_et);
    }

    @Override
    public void bindListeners() {
        inputView.setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
}
