/*
 * Inflates the vote description layout and shows the bound data's vote count string in its single
 * text view; refreshView needs non-null data.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class CardVoteDescHolder extends BaseHolder<CardVoteDescHolder.ICardVoteDescHolderAble> {


    //投票人数
    private TextView tv_cardactivity_votecount;

    public CardVoteDescHolder(Context context) {
        super(context);
    }
    @Override
    public View initView() {
        View view=inflate(R.layout.holder_cardvotedesc);

        tv_cardactivity_votecount = view.findViewById(R.id.tv_cardactivity_votecount);

       return view;
    }

    @Override
    public void refreshView() {
        // Shows the count string as given, without parsing or formatting it.
        tv_cardactivity_votecount.setText(getData().zgetVoteCardCount());
    }

    public interface ICardVoteDescHolderAble{
        String zgetVoteCardCount();
    }
}
