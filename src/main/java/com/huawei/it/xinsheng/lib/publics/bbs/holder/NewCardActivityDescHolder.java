/*
 * Binds the activity time and description strings into the new_holder_cardactivitydesc layout.
 * initView must run before refreshView, and refreshView expects getData() to be non-null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class NewCardActivityDescHolder extends BaseHolder<NewCardActivityDescHolder.ICardActivityDescHolderAble> {



    //活动时间
    private TextView tv_activity_time;
    //活动简介
    private TextView tv_activity_desc;

    public NewCardActivityDescHolder(Context context) {
        super(context);
    }
    @Override
    public View initView() {
        View view=inflate(R.layout.new_holder_cardactivitydesc);

        tv_activity_time = view.findViewById(R.id.tv_activity_time);
        tv_activity_desc = view.findViewById(R.id.tv_activity_desc);

       return view;
    }

    @Override
    public void refreshView() {

        ICardActivityDescHolderAble activityDescHolderAble = getData();

        tv_activity_time.setText(activityDescHolderAble.zgetActivityCardTime());
        tv_activity_desc.setText(activityDescHolderAble.zgetActivityCardDesc());

    }


    public interface ICardActivityDescHolderAble{
        String zgetActivityCardTime();
        String zgetActivityCardDesc();
    }
}
