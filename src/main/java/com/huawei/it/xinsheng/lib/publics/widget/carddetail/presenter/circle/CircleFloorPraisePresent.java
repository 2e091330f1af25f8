/*
 * Handles liking a floor of a circle post for a FloorPraiseContract view. setView binds the view
 * and registers this presenter on it, and praiseHandle either shows a tip or sends the circle like
 * request and reports its result back to the view.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorPraiseContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * @description 点赞接口的处理
 */

public class CircleFloorPraisePresent implements FloorPraiseContract.Presenter {

    private FloorPraiseContract.View mView;

    @Override
    public void setView(BaseView baseView) {
        mView = (FloorPraiseContract.View) baseView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void praiseHandle(String tid, String floorId, String isPraise) {
        // An isPraise of "1" only shows the has_praise tip and sends no request; any other value,
        // including null, goes on to the request.
        if ("1".equals(isPraise)) {
            mView.showTip(ResourceUtils.getString(R.string.has_praise));
            return;
        }

        // The request carries the current mask id; the base callback runs first, then an error
        // shows the server message and a success calls praiseSuccess.
        CardRequest.reqCircleClickALike(tid, NickInfo.getMaskId(), floorId, "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(JSONObject responseObject) {
                super.onResponseClass(responseObject);
                mView.praiseSuccess();
            }
        });
    }
}
