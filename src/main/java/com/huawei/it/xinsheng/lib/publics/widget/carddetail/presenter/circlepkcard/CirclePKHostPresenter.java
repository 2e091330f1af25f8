package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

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
 * @description PK发帖人区域的处理
 */
public class CirclePKHostPresenter implements PKHostContract.Presenter {

    private PKHostContract.View mView;
    private PKHostBean mDataBean;

    /**
     * Binds to the view at once, so the view has its presenter before any choose call.
     */
    public CirclePKHostPresenter(BaseView mView, PKHostBean dataBean) {
        this.mDataBean = dataBean;
        setView(mView);
    }

    @Override
    public void setView(BaseView baseView) {
        mView = (PKHostContract.View) baseView;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void chooseYes() {
        // A locked PK ignores the tap silently. A repeat choice gets a toast instead.
        if ("1".equals(mDataBean.extra.getIslock())) {
            //此时已经锁定了，不能再选择
            return;
        }
        if ("1".equals(mDataBean.getHasChoose())) {
            ToastUtils.showToast(R.string.card_dont_operation_again);
            return;
        }
        // Progress is hidden on both success and error, so every showProgress has a matching hide.
        mView.showProgress();
        // 1 表示支持正方
        CardRequest.pkChoose(UserInfo.getUserId(), ((BaseCardBean) mDataBean).tid, 1, 0, "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String message) {
                super.onErrorResponse(errorCode, message);
                mView.hideProgress();
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(JSONObject responseObject) {
                super.onResponseClass(responseObject);
                // Counts, hasChoose and percents change only on success, so a failed request
                // leaves the choice open.
                mDataBean.setPkYesCount(CardDataUtil.stringNumberAddOne(mDataBean.getPkYesCount()));
                mDataBean.setHasChoose("1");
                updatePercent();
                mView.hideProgress();
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    public void chooseNo() {
        if ("1".equals(mDataBean.extra.getIslock())) {
            //此时已经锁定了，不能再选择
            return;
        }
        if ("1".equals(mDataBean.getHasChoose())) {
            ToastUtils.showToast(R.string.card_dont_operation_again);
            return;
        }
        mView.showProgress();
        // 2 表示支持反方
        CardRequest.pkChoose(UserInfo.getUserId(), ((BaseCardBean) mDataBean).tid, 2, 0, "", new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String message) {
                super.onErrorResponse(errorCode, message);
                mView.hideProgress();
                mView.showTip(message);
            }

            @Override
            public void onResponseClass(JSONObject responseObject) {
                super.onResponseClass(responseObject);
                // Same as chooseYes, but for the no side.
                mDataBean.setPkNoCount(CardDataUtil.stringNumberAddOne(mDataBean.getPkNoCount()));
                mDataBean.setHasChoose("1");
                updatePercent();
                mView.hideProgress();
                mView.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Truncates to ints and gives the remainder to the yes side. For yes=2, no=1, noPercent is 33
     * and yesPercent is 67. When noPercent truncates to 0, yes is computed directly instead. For
     * yes=300, no=1, that gives 0 and 99. If both counts are 0, the float division gives NaN,
     * which casts to 0 for both.
     */
    private void updatePercent() {
        int yes = CardDataUtil.stringToInteger(mDataBean.getPkYesCount());
        int no = CardDataUtil.stringToInteger(mDataBean.getPkNoCount());
        int noPercent = (int) (no * 1.f / (yes + no) * 100);
        int yesPercent;
        if (noPercent == 0) {
            yesPercent = (int) (yes * 1.f / (yes + no) * 100);
        } else {
            yesPercent = 100 - noPercent;
        }

        mDataBean.setPkNoPercent("" + noPercent);
        mDataBean.setPkYesPercent("" + yesPercent);
    }

}
