package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.admin;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.AdminVerifyAttachContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import core.framework.common.account.Session;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

/**
 * Presenter for one attachment. It deletes directly and passes setup/cancel handling to an
 * AdminTextImagePresenter that shares the same view.
 */
public class AdminAttachPresenter implements AdminVerifyAttachContract.AttachPresenter{
    private AdminVerifyAttachContract.View mView;

    private AdminTextImagePresenter mImagePresenter;

    public AdminAttachPresenter(BaseView view){
        setView(view);
        // needSet is false, so the inner presenter keeps the view without calling setPresenter.
        // This presenter stays registered as the view's presenter.
        mImagePresenter = new AdminTextImagePresenter(mView,false);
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
    public void deleteHandle(String cid, String maskId, String counterpartyMaskId) {
        mView.showProgress();
        // The request takes counterpartyMaskId before cid and maskId, which is not the order this
        // method receives them in.
        ManagerRequest.reqDeleteAppendixF(Session.getUserId(),counterpartyMaskId,cid,maskId,new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int statusCode, String desc) {
                super.onErrorResponse(statusCode, desc);
                mView.showTip(desc);
                mView.hideProgress();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // The tip falls back to "delete success" when the response has no desc.
                String desc = jsonObject.optString("desc","delete success");
                mView.showTip(desc);
                mView.deleteSuccess();
                mView.hideProgress();
            }
        });
    }

    @Override
    public void singleHandle(String type, String maskId, String handleStatus, String counterpartyMaskId) {
        mImagePresenter.singleHandle(type,maskId,handleStatus,counterpartyMaskId);
    }
}
