/*
 * Holds the selection state of one poll by flipping isSelected on the options of the shared
 * CardVoteItemBean in place. Single-choice taps keep at most one option chosen, and multi-choice
 * taps are capped by the poll's max value. After each change the view redraws its options, and the
 * submit button is enabled while at least one option is chosen.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteOptionBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.VoteContract;

import java.util.List;

import app.utils.ResourceUtils;

public class VotePresenter implements VoteContract.Presenter {
    private VoteContract.View mView;
    private final CardVoteItemBean mBean;

    /**
     * The view must implement VoteContract.View, or the cast in setView throws
     * ClassCastException.
     */
    public VotePresenter(BaseView view, CardVoteItemBean bean) {
        // mBean is assigned before setView, so the bean is ready by the time the view gets its
        // presenter.
        mBean = bean;
        setView(view);
    }

    @Override
    public void setView(BaseView view) {
        mView = (VoteContract.View)view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {


    }

    /**
     * Chooses the option at position, or clears it when it was the one chosen.
     */
    @Override
    public void onSingleSelect(int position) {
        List<CardVoteOptionBean> options = mBean.options;
        // With A selected and B not, tapping A gives select=false and clears every option, while
        // tapping B gives select=true and leaves only B chosen. A position outside the list throws
        // from List.get.
        boolean select = !options.get(position).isSelected;
        for (int i = 0; i < options.size(); i++) {
            options.get(i).isSelected = select && i == position;
        }
        updateView();
    }

    /**
     * Toggles the option at position; a new choice beyond the poll's maximum is refused with a tip.
     */
    @Override
    public void onMultipleSelect(int position) {
        CardVoteOptionBean option = mBean.options.get(position);
        // Only new choices are checked against the limit, so deselecting always succeeds.
        if (!option.isSelected) {
            int max = ParseUtils.parseInt(mBean.max, Integer.MAX_VALUE);
            // A max of 0 or less means no limit. With max "2" and two options already chosen, a
            // third tap shows the tip and changes nothing.
            if (max > 0 && getSelectedCount() >= max) {
                mView.showTip(ResourceUtils.getString(R.string.card_vote_check_tip, mBean.max));
                return;
            }
        }
        option.isSelected = !option.isSelected;
        updateView();
    }

    private int getSelectedCount() {
        int count = 0;
        for (CardVoteOptionBean option : mBean.options) {
            if (option.isSelected) {
                count++;
            }
        }
        return count;
    }

    private void updateView() {
        mView.updateOptions();
        // Submit is enabled only while the count is above zero, so clearing the last choice
        // disables it.
        mView.setBtnVoteSubmit(getSelectedCount() > 0);
    }


}
