/*
 * Holds the vote section of a card: its start, end and status text, description, whether the user
 * can still vote, and its list of vote items. It also serves ISubmitButton, so the vote button's
 * text colour, background and enabled state live here. The constructor sets the gray default
 * colour and background through ResourceUtils, and the setters replace them. createPresenter
 * returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.graphics.drawable.Drawable;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

public class CardVoteBean extends BaseCardBean<CardInfoBean> implements ISubmitButton {

    public String end;
    public String desc;
    public String status;
    public String start;
    public boolean isCanVote;

    /**
     * Starts as an empty list, not null, with room for two items; each CardVoteItemBean holds its
     * own options.
     */
    public List<CardVoteItemBean> votes = new ArrayList<>(2);
    public Drawable backgroundDrawable;
    public int textColor;

    public CardVoteBean() {
        // Resources are looked up at construction, so ResourceUtils must be able to resolve the
        // gray colour and rounded background by then.
        textColor = ResourceUtils.getColor(R.color.gray_dark);
        backgroundDrawable = ResourceUtils.getDrawable(R.drawable.bg_round_rect_gray);
    }

    @Override
    public BasePresenter createPresenter(BaseView view) {
        return null;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public boolean isCanVote() {
        return isCanVote;
    }

    @Override
    public void setCanVote(boolean canVote) {
        this.isCanVote = canVote;
    }

    @Override
    public String getBtnValue() {
        // The label is the same fixed string whether voting is allowed or not; only the colour,
        // background and isCanVote change.
        return ResourceUtils.getString(R.string.card_i_want_to_vote);
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }


    public String endTime;

    public boolean isChange;

    public boolean isTransalte;

    public String men;

    public String surplus;
}
