/*
 * Inflates the activity card description layout and, on each refresh, copies the bound data's time
 * and description strings into its two text views. initView must run before refreshView, because
 * refreshView uses the views it finds, and refreshView expects getData() to be non-null.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class CardActivityDescHolder extends BaseHolder<CardActivityDescHolder.ICardActivityDescHolderAble> {



    //活动时间
    private TextView tv_cardactivity_time;
    //活动简介
    private TextView tv_cardactivity_desc;

    public CardActivityDescHolder(Context context) {
        super(context);
    }
    @Override
    public View initView() {
        View view=inflate(R.layout.holder_cardactivitydesc);

        tv_cardactivity_time = view.findViewById(R.id.tv_cardactivity_time);
        tv_cardactivity_desc = view.findViewById(R.id.tv_cardactivity_desc);

       return view;
    }

    @Override
    public void refreshView() {

        ICardActivityDescHolderAble activityDescHolderAble = getData();

        tv_cardactivity_time.setText(activityDescHolderAble.zgetActivityCardTime());
        tv_cardactivity_desc.setText(activityDescHolderAble.zgetActivityCardDesc());

    }


    public interface ICardActivityDescHolderAble{
        String zgetActivityCardTime();
        String zgetActivityCardDesc();
    }
}
