/*
 * Shows the bound data's vote count string in the new_holder_cardvotedesc layout; refreshView
 * needs non-null data.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class NewCardVoteDescHolder extends BaseHolder<NewCardVoteDescHolder.ICardVoteDescHolderAble> {


    //投票人数
    private TextView tv_vote_count;

    public NewCardVoteDescHolder(Context context) {
        super(context);
    }
    @Override
    public View initView() {
        View view=inflate(R.layout.new_holder_cardvotedesc);

        tv_vote_count = view.findViewById(R.id.tv_vote_count);

       return view;
    }

    @Override
    public void refreshView() {
        // Shows the string as given, without parsing it.
        tv_vote_count.setText(getData().zgetVoteCardCount());
    }

    public interface ICardVoteDescHolderAble{
        String zgetVoteCardCount();
    }
}
