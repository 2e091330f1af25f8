package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

/**
 * Presenter for the floor host part: toggles praise on the floor.
 */
public class FloorHostHandlePresent implements FloorHostHandleContract.Presenter {
    private FloorHostHandleContract.View mView;
    private CardFloorHostBean mDataBean;

    public FloorHostHandlePresent(FloorHostHandleContract.View view, CardFloorHostBean mDataBean) {
        mView = view;
        mView.setPresenter(this);
        this.mDataBean = mDataBean;
    }

    /**
     * Only "1" counts as locked. Any other value, including null, allows the action.
     */
    private boolean isCardLock(){
        if("1".equals(((CardHeaderBean)mDataBean.extra).extra.getIslock())){
            return true;
        }
        return false;
    }

    @Override
    public void praiseHandle(String tId, String pId, String fId, boolean isAddPraise) {
        // On a locked card, praise is dropped silently: no request and no tip.
        if(isCardLock()){
            return;
        }
        CardRequest.reqForumClickALike(tId, NickInfo.getMaskId(), pId,"", new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String likeStatus = jsonObject.optString("likeStatus");
                // The floor is shown as praised only when the local istips is "0" and the server
                // returns likeStatus "1". Every other case, including a missing likeStatus, is
                // treated as a cancel. Both istips fields are kept equal.
                if("0".equals(((CardHeaderBean)mDataBean.extra).extra.getIstips()) && "1".equals(likeStatus)){
                    mView.praiseSuccess();
                    ((CardHeaderBean)mDataBean.extra).extra.setIstips("1");
                    ((CardHeaderBean)mDataBean.extra).istips = "1";
                }else{
                    mView.cancelPraiseSuccess();
                    ((CardHeaderBean)mDataBean.extra).extra.setIstips("0");
                    ((CardHeaderBean)mDataBean.extra).istips = "0";
                }
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView mView) {
        this.mView = (FloorHostHandleContract.View) mView;
        this.mView.setPresenter(this);
    }

    public interface CardResendListener {
        void callBack(String message,String cid);
    }
}
