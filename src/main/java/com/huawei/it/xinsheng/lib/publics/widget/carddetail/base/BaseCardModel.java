/*
 * Base for card-detail models. A subclass's queryCardData issues a request with
 * mRequestDataCallBack, which clears mDataList before the request is sent. On success the callback
 * lets the subclass intercept through onResponseClass, then forwards the JSON to the
 * ICardRequestResponse, calls parserCardData to fill the list through addItemData, and reports the
 * list with onParseFinish. Errors go to onError, and nothing is forwarded once recycler has set
 * isDestory. setRequestResponse must run before any response arrives, because mCardRequestResponse
 * is used without a check.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardRequestResponse;

import java.util.ArrayList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 头贴层次建模，统一数据处理框架
 */
public abstract class BaseCardModel {

    public BaseCardModel(Context context) {
        mContext = context;
        // 40 is only the starting capacity; the list grows as parsers add items.
        mDataList = new ArrayList<>(40);
        mRequestDataCallBack = new RequestDataCallBack();
    }

    public class RequestDataCallBack extends HttpResponseCallback<JSONObject> {
        private RequestDataCallBack() {
        }

        @Override
        public void onRequestPre() {
            super.onRequestPre();
            // Clearing before each request means the list holds only the latest response's items.
            mDataList.clear();
        }

        @Override
        public void onErrorResponse(int result, String message) {
            super.onErrorResponse(result, message);
            if (!isDestory) {
                mCardRequestResponse.onError(message);
            }
        }

        @Override
        public void onResponseClass(JSONObject jsonObject) {
            super.onResponseClass(jsonObject);
            if (!isDestory) {
                // 子类可拦截响应，拦截后不再解析
                if (BaseCardModel.this.onResponseClass(jsonObject)) {
                    // A true return from the subclass hook skips forwarding, parsing and
                    // onParseFinish, and also skips the IntegralManager.toast call at the end.
                    return;
                }

                // Each step has its own try. A JSONException in onRequestFinish still lets parsing
                // run, and a parse failure still reports onParseFinish with the items added before
                // the exception.
                try {
                    mCardRequestResponse.onRequestFinish(jsonObject);
                } catch (JSONException e) {
                    Logger2.debug("---Exception---" + e.getMessage());
                }

                try {
                    parserCardData(jsonObject);
                } catch (JSONException e) {
                    Logger2.debug("---Exception---" + e.getMessage());
                }
                mCardRequestResponse.onParseFinish(mDataList);
            }

            // Runs even for a destroyed model; only an intercepting hook skips it.
            IntegralManager.toast();
        }
    }

    /**
     * index is the list size before adding, so items are numbered 0, 1, 2 in insertion order, and
     * the first item after a clear gets 0. page is read from the subclass's getCurrentPage at add
     * time.
     */
    public void addItemData(BasePartDefinition data) {
        data.index = mDataList.size();
        data.page = getCurrentPage();
        mDataList.add(data);
    }

    public void addItems(List<BasePartDefinition> data) {
        for (BasePartDefinition mBaseCellEntity : data) {
            addItemData(mBaseCellEntity);
        }
    }

    /*
     * 解析卡片数据
     */
    public abstract void parserCardData(JSONObject object) throws JSONException;

    public abstract int getCurrentPage();

    /**
     * 请求卡片数据
     */
    public abstract void queryCardData(RequestCardParameter parameter, boolean showEmptyView);

    /**
     * By default every response is parsed; a subclass returns true to handle the JSON itself.
     */
    public boolean onResponseClass(JSONObject jsonObject) {
        return false;
    }

    /**
     * Returns the live list, not a copy, so its contents change with the next request.
     */
    public List<BasePartDefinition> getItemData() {
        return mDataList;
    }

    /**
     * Only sets the flag; later callbacks check it and stop reaching the listener.
     */
    public void recycler() {
        isDestory = true;
    }

    public void setRequestResponse(ICardRequestResponse cardRequestResponse) {
        mCardRequestResponse = cardRequestResponse;
    }

    /**
     * 是否是求职贴
     */
    private boolean isJob;

    public boolean isJob() {
        return isJob;
    }

    public void setJob(boolean isJob) {
        this.isJob = isJob;
    }

    /**
     * 话题类型
     */
    public String topicType = "";

    public String syncType = "";

    /**
     * 人才广场标识位
     */
    private boolean isTalentedPerson;

    public boolean isTalentedPerson() {
        return isTalentedPerson;
    }

    public void setTalentedPerson(boolean talentedPerson) {
        this.isTalentedPerson = talentedPerson;
    }

    public Context mContext;
    public List<BasePartDefinition> mDataList;
    public ICardRequestResponse mCardRequestResponse;

    /**
     * 请求数据感知器
     */
    public RequestDataCallBack mRequestDataCallBack;

    /**
     * 是否已经被销毁
     */
    public boolean isDestory;

    /**
     * 获取卡片对应Info
     */
    public abstract CardInfoBean getCardInfor();
}
