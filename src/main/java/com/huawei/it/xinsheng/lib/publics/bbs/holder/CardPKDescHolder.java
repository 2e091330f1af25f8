/*
 * Binds a PK card's two opinions and its total participant count into the item_card_pk_host
 * layout, with the list label always visible. refreshView does nothing when no data is bound.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class CardPKDescHolder extends BaseHolder<CardPKDescHolder.ICardPKDescHolderAble> {



    private TextView tvYesOpinion;
    private TextView tvNoOpinion;
    private TextView tvPK;

    public CardPKDescHolder(Context context) {
        super(context);
    }
    @Override
    public View initView() {
        View view=inflate(R.layout.item_card_pk_host);
        tvYesOpinion = view.findViewById(R.id.tv_yes_opinion);
        tvNoOpinion = view.findViewById(R.id.tv_no_opinion);
        tvPK = view.findViewById(R.id.tv_pk_list);
        // Forced visible here so the participant count is always shown for this holder.
        tvPK.setVisibility(View.VISIBLE);
       return view;
    }

    @Override
    public void refreshView() {
        ICardPKDescHolderAble holderAble = getData();
        if(holderAble == null){
            return;
        }
        tvYesOpinion.setText(holderAble.getYesOpinion());
        tvNoOpinion.setText(holderAble.getNoOpinion());
        // The total is the parsed yes count plus the parsed no count; for "12" and "5" the label
        // is formatted with 17.
        int count = ParseUtils.parseInt(holderAble.getYesCount()) + ParseUtils.parseInt(holderAble.getNoCount());
        tvPK.setText(ResourceUtils.getFormattedString(R.string.str_join_discuss_number, count));

        holderAble.getYesPercent();
        // Schedules a redraw of the count label 500 ms after the refresh.
        tvPK.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvPK.invalidate();
            }
        },500);


    }

    public interface ICardPKDescHolderAble{
        String getYesOpinion();   //观点
        String getNoOpinion();

        String getYesCount();   //投票数
        String getNoCount();

        float getYesPercent();      //百分比
        float getNoPercent();
    }
}
