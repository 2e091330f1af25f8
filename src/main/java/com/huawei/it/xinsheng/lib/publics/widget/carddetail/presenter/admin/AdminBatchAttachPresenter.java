package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import core.framework.common.account.Session;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

/**
 * Batch counterpart of AdminTextImagePresenter. It sends the same request with no counterparty id.
 */
public class AdminBatchAttachPresenter implements AdminVerifyAttachContract.BatchAttachPresenter {

    private AdminVerifyAttachContract.View mView;

    public AdminBatchAttachPresenter(BaseView view){
        setView(view);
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
    public void batchHandle(String type, String maskId, String handleStatus) {
        mView.showProgress();
        String handle = parseStatusParames(handleStatus);
        // An empty counterparty id and mode 2 mark a batch request. The single handler in
        // AdminTextImagePresenter sends the counterparty id with mode 1.
        ManagerRequest.requestManagerAppendix(Session.getUserId(), type, maskId, "", 2, handle, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int statusCode, String desc) {
                super.onErrorResponse(statusCode, desc);
                mView.showTip(desc);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                JSONObject loginObject = data.optJSONObject("data");
                // When fields are absent, the view gets "adminer" and "0". The single handler
                // passes empty strings instead.
                String auditLog = loginObject.optString("auditLog", "adminer");
                String status = loginObject.optString("status", "0");
                mView.verifySuccess(auditLog,status);
                String desc = data.optString("desc","handle success");
                mView.showTip(desc);
                mView.hideProgress();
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
