/*
 * Holds one question in a vote: its index, title, maximum number of choices, counts, vote id and
 * flags such as multiple choice or last item. Its options list is filled by code outside parsing.
 * createPresenter binds a VotePresenter to this item, so each vote item gets its own presenter.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.VotePresenter;

import java.util.ArrayList;
import java.util.List;

public class CardVoteItemBean extends BaseCardBean<CardVoteBean> {

    /**
     * -1 means no position has been assigned yet.
     */
    public int index = -1;
    public String max;
    public String title;
    /** 解析时忽略 */
    public transient List<CardVoteOptionBean> options = new ArrayList<>(5);

    @Override
    public BasePresenter createPresenter(BaseView view) {
        // Each call returns a new VotePresenter for the given view and this item.
        return new VotePresenter(view, this);
    }

    public String has_vote;

    public boolean isLastVote;

    public boolean isMultipleVote;

    public String men;

    public String sum;

    public String vote_id;
}
