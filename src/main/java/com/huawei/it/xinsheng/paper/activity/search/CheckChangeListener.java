package com.huawei.it.xinsheng.paper.activity.search;

import android.view.View;
import android.widget.CheckBox;

/**
 * The paper kinds of the advanced search: "all" checks or clears every kind shown; a kind
 * checked or cleared by itself leaves "all" checked only while every kind shown is.
 */
class CheckChangeListener implements View.OnClickListener {
    private final PaperSeachTypeActivity activity;

    CheckChangeListener(PaperSeachTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CheckBox[] kinds = {activity.staffPaperCheck, activity.managePaperCheck, activity.hour24Check,
            activity.staffPeopleCheck};
        if (v == activity.allPaperCheck) {
            for (CheckBox kind : kinds) {
                if (kind.getVisibility() == View.VISIBLE) {
                    kind.setChecked(activity.allPaperCheck.isChecked());
                }
            }
            return;
        }
        boolean all = true;
        for (CheckBox kind : kinds) {
            all &= kind.getVisibility() != View.VISIBLE || kind.isChecked();
        }
        activity.allPaperCheck.setChecked(all);
    }
}
