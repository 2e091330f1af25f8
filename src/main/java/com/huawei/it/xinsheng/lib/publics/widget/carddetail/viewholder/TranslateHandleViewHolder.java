/*
 * Shows the translation controls under a card and forwards taps on them to a presenter. onBind
 * sets the row's left margin from the card's type and picks which controls are visible. A
 * signed-in host whose translation is hidden sees only the show control and the globe icon.
 * Everyone else sees hide, better and the divider. The holder also acts as the contract's view,
 * giving the presenter its adapter position, adapter, context, a loading indicator and toasts.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.TranslateHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;

import app.utils.ResourceUtils;

public class TranslateHandleViewHolder extends BaseCardViewHolder<CardTranslatePariDefinition>
        implements View.OnClickListener, TranslateHandleContract.View {
    /**
     * Set through setPresenter. It must be set before any tap reaches onClick, which calls it
     * without a null check.
     */
    public TranslateHandleContract.Presenter mPresenter;

    public TranslateHandleViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_translate_handle);
    }

    @Override
    public void prepare() {
        // All three action views share this holder as their listener, and onClick tells them apart
        // by view id.
        setOnClickListener(R.id.tv_hide, this);
        setOnClickListener(R.id.tv_better, this);
        setOnClickListener(R.id.tv_show, this);
    }

    @Override
    public void onBind(CardTranslatePariDefinition data) {

        // The cast assumes the item view's layout params carry margins. Type "1" sits flush, "2"
        // uses the card margin, and any other type uses the translate indent.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) convertView.getLayoutParams();
        if (data.data.type.equals("1")) {
            marginLayoutParams.leftMargin = 0;
        } else if (data.data.type.equals("2")) {
            marginLayoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_marging_left);
        } else {
            marginLayoutParams.leftMargin = (int) ResourceUtils.getDimension(R.dimen.card_translate_marging_left);
        }

        // The globe icon shows only to a host who is not a visitor. Only such a host, with isShow
        // false, gets the single show control.
        if (data.data.isHost && !UserInfo.isVisitor()) {
            setVisible(R.id.iv_global, true);
            if (!data.data.isShow) {
                setVisible(R.id.tv_show, true);
                setVisible(R.id.tv_hide, false);
                setVisible(R.id.tv_better, false);
                setVisible(R.id.v_line, false);
            } else {
                showHandle();
            }
        } else {
            showHandle();
            setVisible(R.id.iv_global, false);
        }
    }

    /**
     * Shared by both branches of onBind. It shows hide, better and the divider, and hides the show
     * control.
     */
    private void showHandle() {
        setVisible(R.id.tv_show, false);
        setVisible(R.id.tv_hide, true);
        setVisible(R.id.tv_better, true);
        setVisible(R.id.v_line, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_hide) {
            mPresenter.hideChinese();
        } else if (view.getId() == R.id.tv_better) {
            mPresenter.betterTranslate(context);
        } else if (view.getId() == R.id.tv_show) {
            mPresenter.showChinese();
        }
    }

    @Override
    public int getPositionZ() {
        // Lets the presenter find which row it is acting on.
        return getAdapterPosition();
    }

    @Override
    public CardDetailAdapter getAdatpter() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showProgress() {
        startLoading();
    }

    @Override
    public void hideProgress() {
        endLoading();
    }

    /**
     * 弹出toast 提示信息
     *
     * @param msg 提示信息
     */
    @Override
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void setPresenter(TranslateHandleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public BaseView getView() {
        return this;
    }
}
