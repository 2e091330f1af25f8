/*
 * Fills an activity card with the activity's start-to-end time range and its applicant count, and
 * adds a total-places figure only when the bean carries one. Nothing is clickable, and getView
 * returns no presenter view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ActivityCardPartdefinition;

public class ActivityCardViewHolder extends BaseCardViewHolder<ActivityCardPartdefinition> {


    public ActivityCardViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_activity_card);
    }

    @Override
    public void onBind(ActivityCardPartdefinition data) {
        setText(R.id.tv_time, context.getResources().getString(R.string.card_activiy_to, data.data.getS_time(), data.data.getE_time()));

        String strNumbers = context.getResources().getString(R.string.applicant_number, data.data.getNum_entry());
        // When full_entry is null or empty the total suffix is left off, so only the applicant
        // count string is shown.
        if (!TextUtils.isEmpty(data.data.getFull_entry())) {
            strNumbers = strNumbers + context.getResources().getString(R.string.total_number, data.data.getFull_entry());
        }
        setText(R.id.tv_number, strNumbers);


    }

    @Override
    public BaseView getView() {
        return null;
    }

}
