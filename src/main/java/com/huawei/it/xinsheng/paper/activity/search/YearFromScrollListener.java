package com.huawei.it.xinsheng.paper.activity.search;

import com.huawei.it.xinsheng.paper.activity.widget.OnWheelChangedListener;
import com.huawei.it.xinsheng.paper.activity.widget.WheelViewScond;

/** A date wheel of the advanced search moved: the day wheels follow their month and year. */
class YearFromScrollListener implements OnWheelChangedListener {
    private final PaperSeachTypeActivity activity;

    YearFromScrollListener(PaperSeachTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelViewScond wheel, int oldValue, int newValue) {
        activity.fitDayWheels();
    }
}
