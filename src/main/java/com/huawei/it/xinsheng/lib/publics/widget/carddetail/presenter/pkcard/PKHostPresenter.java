package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.PKHostContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;

import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import org.json.JSONObject;

/**
 * Presenter for a yes/no PK card. After a vote succeeds it keeps the bean's counts, choice flag
 * and percents in step, then refreshes the view's adapter.
 */
public class PKHostPresenter implements PKHostContract.Presenter{

    private PKHostContract.View mView;

    private PKHostBean mDataBean;

    public PKHostPresenter(BaseView view, PKHostBean dataBean) {
        this.mDataBean = dataBean;
        setView(view);
    }

    @Override
    public void start() {

    }

    @Override
    public void setView(BaseView view) {
        // The view passed in must implement PKHostContract.View or this cast throws. The view is
        // wired back to this presenter here.
        mView = (PKHostContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void chooseNo() {
        // Locked cards and cards the user has already voted on are rejected with a toast before
        // any request is sent.
        if ("1".equals(mDataBean.extra.getIslock())){
            ToastUtils.showToast(R.string.card_lock_cant_operate);
            return;
        }
        if ("1".equals(mDataBean.getHasChoose())){
            ToastUtils.showToast(R.string.card_dont_operation_again);
            return;
        }
        mView.showProgress();
        // Option 2 is sent for "no". chooseYes sends 1 for the same card id.
        CardRequest.pkChoose(UserInfo.getUserId(), ((BaseCardBean) mDataBean).tid, 2, 0, "", new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int errorCode, String message) {
                super.onErrorResponse(errorCode, message);
                mView.hideProgress();
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // The counter is bumped locally instead of reloaded. hasChoose becomes "1", so the
                // check above blocks a second vote.
                mDataBean.setPkNoCount(CardDataUtil.stringNumberAddOne(mDataBean.getPkNoCount()));
                mDataBean.setHasChoose("1");
                updatePercent();
                mView.hideProgress();
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }



    @Override
    public void chooseYes() {
        if ("1".equals(mDataBean.extra.getIslock())){
            ToastUtils.showToast(R.string.card_lock_cant_operate);
            return;
        }
        if ("1".equals(mDataBean.getHasChoose())){
            ToastUtils.showToast(R.string.card_dont_operation_again);
            return;
        }
        mView.showProgress();
        CardRequest.pkChoose(UserInfo.getUserId(), ((BaseCardBean) mDataBean).tid, 1, 0, "", new HttpResponseCallback<JSONObject>(){
            @Override
            public void onErrorResponse(int errorCode, String message) {
                super.onErrorResponse(errorCode, message);
                mView.hideProgress();
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                mDataBean.setPkYesCount(CardDataUtil.stringNumberAddOne(mDataBean.getPkYesCount()));
                mDataBean.setHasChoose("1");
                updatePercent();
                mView.hideProgress();
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void updatePercent(){
        int pkNoCount = CardDataUtil.stringToInteger(mDataBean.getPkNoCount());
        int pkYesCount = CardDataUtil.stringToInteger(mDataBean.getPkYesCount());
        int totalCount = pkNoCount + pkYesCount;
        // Percents are truncated to int. The yes share is normally 100 minus the no share, so the
        // two add up to 100: 1 no and 2 yes gives 33 and 67. When the no share truncates to 0, yes
        // is computed on its own: 1 no and 300 yes gives 0 and 99.
        int pkNoPercent = (int)(pkNoCount * 1f/totalCount * 100);
        int pkYesPercent;
        if (pkNoPercent == 0){
            pkYesPercent= (int) (pkYesCount * 1f / totalCount * 100);
        }else {
            pkYesPercent= (100-pkNoPercent);
        }

        mDataBean.setPkYesPercent(pkYesPercent+"");
        mDataBean.setPkNoPercent(pkNoPercent+"");
    }
}
