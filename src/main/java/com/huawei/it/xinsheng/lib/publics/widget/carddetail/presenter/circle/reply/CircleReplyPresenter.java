/*
 * Loads the pages of replies for a circle thread into a shared list and tracks paging for a list
 * view. mDataList is created here and handed to ReplyModel, which appends parsed rows to it, and
 * the view receives that same list on page 1. The end page number in mRequestCardParameter is the
 * page being fetched: loadDatas and refreshDatas reset it to 1, loadMoreDatas advances it, and
 * failures step it back. isRequesting and isMoreData gate new requests, and pageCount from the
 * last response caps paging.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle.reply;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.RequestCardParameter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.CommonListContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ReplyModel;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleReplyPresenter implements CommonListContract.Presenter {

    private RequestCardParameter mRequestCardParameter;
    private ReplyModel mModel;
    private List<BasePartDefinition> mDataList;
    private CommonListContract.View mView;

    private boolean isRequesting;
    private boolean isMoreData;
    /**
     * Total pages as last reported by the server. It stays 0 until the first response and defaults
     * to 1 when a response lacks it.
     */
    private int pageCount;

    public CircleReplyPresenter(Context mContext, String cardId, CommonListContract.View mView) {
        mRequestCardParameter = new RequestCardParameter(cardId);
        mDataList = new ArrayList<>();
        mRequestCardParameter.setEndPageNum(1);
        setView(mView);
        // The model shares mDataList and the request parameter with this presenter, so any
        // clearing or page change made here is what the model works with.
        mModel = new ReplyModel(mContext, mDataList, mRequestCardParameter, ThreadSource.GROUP.value);
    }

    /**
     * Example: with pageCount 3, end page 3 turns isMoreData off, while end page 2 leaves it
     * unchanged. The empty view appears only when page 1 has no result entries, so an empty later
     * page keeps earlier rows visible.
     */
    private void judgeLastPage(JSONObject resultObj) {
        JSONArray jsonArray = resultObj.optJSONArray("result");
        int array_size = 0;
        if (jsonArray != null) {
            array_size = jsonArray.length();
        }
        pageCount = resultObj.optInt("pageCount", 1);
        if (mRequestCardParameter.getEndPageNum() >= pageCount) {
            isMoreData = false;
        }
        mView.hideRequestProgress();
        isRequesting = false;
        if (array_size == 0 && mRequestCardParameter.getEndPageNum() == 1) {
            mView.showEmptyView();
        } else {
            mView.hideEmptyView();
        }
    }

    private void queryCardData() {
        CardRequest.reqCircleReply(ThreadUtils.getContext(), mRequestCardParameter, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.hideRequestProgress();
                mView.showRequestCardError(errorMsg);
                isRequesting = false;
                // Rolling the page back makes the next load-more ask again for the page that
                // failed: a failed page 3 leaves 2, and the next call increments back to 3. Page 1
                // is never decremented.
                if (mRequestCardParameter.getEndPageNum() > 1) {
                    mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() - 1);
                }
            }

            @Override
            public void onResponseClass(JSONObject object) {
                super.onResponseClass(object);
                isRequesting = false;
                try {
                    // Page 1 replaces the list, so old rows are cleared before the model appends;
                    // later pages add to what is already there.
                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mDataList.clear();
                    }
                    mModel.parserCardData(object, 2);
                    judgeLastPage(object);
                    // A first page hands the list to the view; later pages only ask the view to
                    // redraw the list it already holds.
                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mView.setData(mDataList);
                    } else {
                        mView.refereshList();
                    }
                } catch (JSONException e) {
                    Logger2.error("----JSONException---------" + e.getMessage());
                    mView.hideRequestProgress();
                    mView.showRequestCardError(e.getMessage());
                    if (mRequestCardParameter.getEndPageNum() > 1) {
                        mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void addLoadMoreView() {
        if (isMoreData) {
            mView.showLoadMoreView();
        } else {
            mView.hidLoadMoreView();
            mView.showEndTip();
        }
    }

    @Override
    public void loadDatas(boolean showProgress) {
        // The page is reset to 1 here, so the response clears and replaces the list.
        mRequestCardParameter.setEndPageNum(1);
        isRequesting = true;
        isMoreData = true;
        mView.showRequestProgress();
        queryCardData();
    }

    @Override
    public void loadMoreDatas(boolean showProgress) {
        // Ignores the call while a request is running or once the last page has been reached.
        if (isRequesting || !isMoreData) {
            return;
        }
        // Example: at page 4 of 4 this shows the end tip and turns isMoreData off without sending
        // a request; at page 2 of 4 it fetches page 3.
        if (mRequestCardParameter.getEndPageNum() >= pageCount) {
            mView.hideRequestProgress();
            mView.showEndTip();
            isMoreData = false;
            return;
        }
        mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
        queryCardData();
        isRequesting = true;
    }

    @Override
    public void refreshDatas(boolean showProgress) {
        // Unlike loadDatas, a refresh is ignored while a request is running, and it shows no
        // progress indicator.
        if (isRequesting)
            return;
        mRequestCardParameter.setEndPageNum(1);
        isRequesting = true;
        isMoreData = true;
        queryCardData();
    }

    @Override
    public void recycler() {
    }

    @Override
    public void setView(BaseView mView) {
        this.mView = (CommonListContract.View) mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both temp flags are reset to false before the first load.
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
        // Loads only when no request is running; it then enables pull-to-refresh and turns off the
        // view's own load-more.
        if (!isRequesting) {
            loadDatas(true);
            mRequestCardParameter.setIsBrowse("false");
            mView.setEnableRefresh(true);
            mView.setEnableLoardMore(false);
        }
    }
}
