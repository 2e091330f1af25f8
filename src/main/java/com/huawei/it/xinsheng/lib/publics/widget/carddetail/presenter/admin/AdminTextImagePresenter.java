package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import core.framework.common.account.Session;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

public class AdminTextImagePresenter implements AdminVerifyAttachContract.TextImagePresenter{
    private AdminVerifyAttachContract.View mView;

    /**
     * When needSet is true, this presenter registers itself with the view. When false, it only
     * keeps the view, so an owning presenter such as AdminAttachPresenter stays the view's
     * presenter.
     */
    public AdminTextImagePresenter(AdminVerifyAttachContract.View view, boolean needSet) {
        if(needSet) {
            setView(view);
        }else {
            mView = view;
        }
    }

    @Override
    public void setView(BaseView view) {
        mView = (AdminVerifyAttachContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void singleHandle(String type, String maskId, String handleStatus, String counterpartyMaskId) {
        mView.showProgress();
        String handle = parseStatusParames(handleStatus);
        // Mode 1 together with the counterparty id marks a single-item request. The batch
        // presenter sends 2 and an empty id.
        ManagerRequest.requestManagerAppendix(Session.getUserId(), type, maskId, counterpartyMaskId, 1, handle, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int statusCode, String desc) {
                super.onErrorResponse(statusCode, desc);
                mView.hideProgress();
                mView.showTip(desc);
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                String desc = data.optString("desc","hancle sucesss");
                JSONObject loginObject = data.optJSONObject("data");
                String auditLog = loginObject.optString("auditLog", "");
                String status = loginObject.optString("status", "");
                mView.verifySuccess(auditLog,status);
                mView.hideProgress();
                mView.showTip(desc);
            }
        });
    }

    /**
     * Only "0" maps to "setup". Any other value, including null, maps to "cancel".
     */
    private String parseStatusParames(String handleStatus){
        return "0".equals(handleStatus) ? "setup" : "cancel";
    }
}
