/*
 * Renders the moderator batch-verify card that heads a run of attachment rows, showing the
 * attachment count and a verify or cancel button chosen by status. A click sends the thread id,
 * the header's pid and the current status to the presenter. On verifySuccess it stores the new
 * status and copies the audit log and status into every consecutive type-36 attachment row below
 * it, then asks the adapter to rebind those rows; deleteSuccess removes this card.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePresenter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AdminBatchAttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin.AdminBatchAttachPresenter;

import java.util.List;

import app.utils.ResourceUtils;

/**
 * 小组版主的批量审核卡片
 */
public class AdminBatchAttachViewHolder extends BaseCardViewHolder<AdminBatchAttachPartDefinition>
    implements AdminVerifyAttachContract.View, View.OnClickListener {
    /**
     * Shared with the part definition, so setStatus here also changes what the adapter rebinds
     * later.
     */
    private CardAdminVerifyAttachBean mData;
    private AdminBatchAttachPresenter mPresenter;

    public AdminBatchAttachViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_card_admin_batch_attach);
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.btn_batch_verify, this);
    }


    @Override
    public void onBind(AdminBatchAttachPartDefinition data) {
        mData = data.data;
        refreshView(data.data.getAttachCount(), data.data.getStatus());
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.mPresenter = (AdminBatchAttachPresenter) presenter;
    }

    @Override
    public void deleteSuccess() {
        // -1 means the holder is no longer bound to an adapter row, so nothing is removed.
        if (-1 != getAdapterPosition()) {
            eCardDetailAdapter.remove(getAdapterPosition());
        }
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
    public void showTip(String msg) {
        IntegralManager.toast(msg);
    }

    @Override
    public void verifySuccess(String auditLog, String status) {
        mData.setStatus(status);
        refreshView(mData.getAttachCount(), status);
        refreshAdapter(auditLog, status);
    }

    // 刷新适配器数据
    private void refreshAdapter(String auditLog, String status) {
        int adapterPosition = getAdapterPosition();
        List<BasePartDefinition> datas = eCardDetailAdapter.getData();
        int len = datas.size();

        int i = 0;

        // The pre-increment makes adapterPosition the first attachment row, which is also the
        // start of the notified range. The loop stops at the first row that is not type 36.
        for (i = ++adapterPosition; i < len; i++) {
            BasePartDefinition partDefinition = datas.get(i);

            if (partDefinition.getViewType() == 36) { // 附件卡片
                AdminAttachPartDefinition temPartDefinition = (AdminAttachPartDefinition) partDefinition;
                temPartDefinition.data.auditLog = auditLog;
                temPartDefinition.data.status = status;
            } else {
                break;
            }
        }

        // 刷新适配器
        eCardDetailAdapter.notifyItemRangeChanged(adapterPosition, mData.getAttachCount());
    }

    // 刷新批量审核的文字
    private void refreshView(int count, String status) {
        String strView = context.getResources().getString(R.string.card_attach_count, count);
        setText(R.id.tv_number, strView);

        // Only "0" shows the batch-verify label; any other status, including null, shows batch
        // cancel.
        String btnText = "0".equals(status) ? ResourceUtils.getString(R.string.card_batch_verify) : ResourceUtils
            .getString(
                R.string.card_batch_cancel);
        setText(R.id.btn_batch_verify, btnText);
    }

    @Override
    public void onClick(View v) {
        // Extra is cast to CardHeaderBean to read the pid, so the bean must carry a header extra.
        mPresenter.batchHandle(mData.getTid(), ((CardHeaderBean) mData.extra).pid, mData.getStatus());
    }

    @Override
    public BaseView getView() {
        return this;
    }

}
