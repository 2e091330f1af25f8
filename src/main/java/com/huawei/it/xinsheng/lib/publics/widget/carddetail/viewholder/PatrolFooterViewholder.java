/*
 * Shows the creation time under a patrolled post and a delete button. Clicking delete opens a
 * DeleteDialog. On submit, the presenter deletes by floor when the bound data has no cid and
 * deletes the floor building otherwise. Only the dialog's postID and eid reach the presenter. The
 * other methods expose context, adapter, position, loading and toast to the presenter through
 * PatrolContract.View.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDetailAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PatrolContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.PatrolFooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;

public class PatrolFooterViewholder extends BaseCardViewHolder<PatrolFooterPartDefinition> implements PatrolContract.View, View.OnClickListener {
    private PatrolContract.Presenter mPresenter;

    /**
     * Null until the first onBind. isStorey treats null as the floor case.
     */
    private PatrolFooterBean data;

    public PatrolFooterViewholder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_patrol_footer);
    }

    @Override
    public void onClick(View v) {
        DeleteDialog.SubmitListener submitListener = new DeleteDialog.SubmitListener() {
            @Override
            public void onSubmit(String postID, String eid, String reason) {
                // The choice is made when the dialog is submitted, not when it opens, so it uses
                // the data bound at that moment.
                if (isStorey()) {
                    mPresenter.deleteFloor(postID, eid);
                } else {
                    mPresenter.deleteFloorBuilding(postID, eid);
                }
            }
        };
        new DeleteDialog(context, submitListener).show();
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.delete, this);
    }

    @Override
    public void onBind(PatrolFooterPartDefinition partDefinition) {
        data = partDefinition.data;
        setText(R.id.tv_time, partDefinition.data.getCreateTime());
    }


    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast requires the presenter given to this holder to be a PatrolContract.Presenter.
        mPresenter = (PatrolContract.Presenter) presenter;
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

    @Override
    public CardDetailAdapter getAdapater() {
        return eCardDetailAdapter;
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public int getPositionZ() {
        // Exposes the holder's adapter position to the presenter.
        return getPosition();
    }

    /**
     * Returns true for null data or an empty cid. A bean with cid "7" returns false, which routes
     * the delete to deleteFloorBuilding.
     */
    private boolean isStorey() {
        if (null != data) {
            return TextUtils.isEmpty(data.getCid());
        }
        return true;
    }
}
