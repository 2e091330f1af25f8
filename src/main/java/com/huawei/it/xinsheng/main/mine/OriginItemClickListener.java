package com.huawei.it.xinsheng.main.mine;

import android.view.View;
import android.widget.AdapterView;

/** The first row opens the custom-origin editor; any other row becomes the mask's origin. */
class OriginItemClickListener implements AdapterView.OnItemClickListener {
    private final DeviceOriginActivity activity;

    OriginItemClickListener(DeviceOriginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            activity.openInputText();
        } else {
            activity.selectOrigin(activity.originItems.get(position), position);
        }
    }
}
