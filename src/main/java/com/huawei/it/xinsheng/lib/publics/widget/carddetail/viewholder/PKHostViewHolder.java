/*
 * Binds a PK card that shows two opinions and a PkTextView with the yes and no vote counts and
 * their shares. onBind passes the counts as strings, using "0" when a count is empty, and turns
 * whole-number percentages into fractions. The presenter is stored but the click handler does
 * nothing. showProgress, hideProgress and showTip pass through to the holder's loading indicator
 * and to IntegralManager.toast.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PKHostContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PKHostCardPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.PkTextView;

/**
 * pk主控卡片
 *
 */
public class PKHostViewHolder extends BaseCardViewHolder<PKHostCardPartdefinition> implements PKHostContract.View, View.OnClickListener {

    private PKHostContract.Presenter mPresenter;

    public PKHostViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_pk_host);
    }

    @Override
    public CardDetailAdapter getAdapter() {
        return eCardDetailAdapter;
    }

    @Override
    public void prepare() {
        super.prepare();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBind(PKHostCardPartdefinition partDefinition) {
        PKHostBean data = partDefinition.data;
        setText(R.id.tv_yes_opinion, data.getOpinion1());
        setText(R.id.tv_no_opinion, data.getOpinion2());
        PkTextView pkTextView = (PkTextView) retrieveView(R.id.tv_pk);
        pkTextView.setVisibility(View.VISIBLE);
        // The view is made visible and clickable on every bind, so a recycled view never stays
        // hidden.
        pkTextView.setClickable(true);
        String yesCount = data.getPkYesCount();
        String count = TextUtils.isEmpty(yesCount) ? "0" : yesCount;
        pkTextView.setaNumbers(count);
        // The yes percentage is parsed by CardDataUtil.stringToInteger and divided by 100, so "30"
        // gives 0.3. When it is nonzero, the no share is its complement, 0.7. Only when yes is 0
        // is the no percentage read, so "100" gives 1.0.
        float aPercent = CardDataUtil.stringToInteger(data.getPkYesPercent()) * 1.0f / 100;
        float bPercent;
        if (aPercent == 0) {
            bPercent = CardDataUtil.stringToInteger(data.getPkNoPercent()) * 1.0f / 100;
        } else {
            bPercent = 1 - aPercent;
        }
        pkTextView.setaPercent(aPercent);
        String aPKNumbers = data.getPkNoCount();
        // An empty or null no-count shows as "0", the same as the yes side.
        String cunt = TextUtils.isEmpty(aPKNumbers) ? "0" : aPKNumbers;
        pkTextView.setbNumbers(cunt);
        pkTextView.setbPercent(bPercent);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter given to this holder to be a PKHostContract.Presenter.
        mPresenter = (PKHostContract.Presenter) presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    @Override
    public void showTip(String tip) {
        IntegralManager.toast(tip);
    }
}
