/*
 * Drives a paged reply list for a forum thread. The request parameter's end page number acts as
 * the current page: queryCardData asks CardRequest.reqForumReply for that page, and ReplyModel
 * parses each response against the same mDataList that the view receives. A page 1 response clears
 * the list and hands it to the view with setData; a later page is parsed without clearing and the
 * view is only asked to refereshList. isRequesting blocks overlapping loads, isMoreData and
 * pageCount decide whether another page may be asked for, and a failed later page steps the page
 * number back. start or loadDatas begin the cycle, and loadMoreDatas and refreshDatas continue it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.reply;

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

/**
 * 帖子回复列表Presenter
 */
public class ForumReplyPresenter implements CommonListContract.Presenter {

    /**
     * Built around the same mDataList and request parameter instances, and used to parse every
     * successful response in queryCardData.
     */
    private ReplyModel mModel;
    private CommonListContract.View mView;
    private RequestCardParameter mRequestCardParameter;
    /**
     * One list instance for the presenter's lifetime; it is cleared rather than replaced, so the
     * model and the view keep pointing at it.
     */
    private List<BasePartDefinition> mDataList;
    /**
     * Total pages reported by the last response, defaulting to 1 when the response omits
     * pageCount.
     */
    private int pageCount;
    /**
     * True while the current page is below pageCount; set back to true whenever a reload from page
     * 1 starts.
     */
    private boolean isMoreData;
    /**
     * Set when a request starts and cleared by either callback, so overlapping load-more or
     * refresh calls are dropped.
     */
    private boolean isRequesting;
    /**
     * Size of the last response's result array; only used to detect an empty first page.
     */
    private int count;

    /**
     * 帖子回复列表
     *
     * @param context 上下文
     * @param tid     帖子id
     * @param isAll   isAll
     * @param view    view
     */
    public ForumReplyPresenter(Context context, String tid, String isAll, CommonListContract.View view) {
        this.mRequestCardParameter = new RequestCardParameter(tid);
        this.mRequestCardParameter.setIsAll(isAll);
        this.mDataList = new ArrayList<>();
        // The end page number is the page to request; both constructors start at page 1.
        this.mRequestCardParameter.setEndPageNum(1);
        setView(view);
        mModel = new ReplyModel(context, mDataList, this.mRequestCardParameter, ThreadSource.FORUM.value);
    }

    /**
     * Same setup as the constructor above, but the request parameter's isAll value is never set.
     */
    public ForumReplyPresenter(Context context, String tid, CommonListContract.View view) {
        this.mRequestCardParameter = new RequestCardParameter(tid);
        this.mDataList = new ArrayList<>();
        this.mRequestCardParameter.setEndPageNum(1);
        setView(view);
        mModel = new ReplyModel(context, mDataList, this.mRequestCardParameter, ThreadSource.FORUM.value);
    }

    private void doHwa4Pv() {
    }

    /**
     * Runs after a successful parse: it records the result size and page count, decides whether
     * more pages remain, ends the request state and toggles the empty view. Example: on page 2
     * with pageCount 3, isMoreData becomes true; on page 3 it becomes false.
     */
    private void judgeLastPage(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("result");
        if (jsonArray != null) {
            count = jsonArray.length();
        } else {
            count = 0;
        }
        pageCount = jsonObject.optInt("pageCount", 1);
        isMoreData = mRequestCardParameter.getEndPageNum() < pageCount;
        mView.hideRequestProgress();
        isRequesting = false;

        // The empty view is only shown for an empty first page; an empty later page keeps the rows
        // already shown.
        if (mRequestCardParameter.getEndPageNum() == 1 && count == 0) {
            mView.showEmptyView();
        } else {
            mView.hideEmptyView();
        }
    }

    private void queryCardData() {
        doHwa4Pv();
        CardRequest.reqForumReply(ThreadUtils.getContext(), mRequestCardParameter, new HttpResponseCallback<JSONObject>() {

            @Override
            public void onErrorResponse(int errorCode, String errorMsg) {
                super.onErrorResponse(errorCode, errorMsg);
                mView.hideRequestProgress();
                mView.showRequestCardError(errorMsg);
                // Rolls back the increment made by loadMoreDatas, so the next load-more asks for
                // the same page again; page 1 is never lowered.
                if (mRequestCardParameter.getEndPageNum() > 1) {
                    mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() - 1);
                }
                isRequesting = false;
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                // Cleared before parsing, so a JSONException in the block below does not leave the
                // presenter stuck in the requesting state.
                isRequesting = false;
                try {
                    // Page 1 means a fresh load or refresh, so older rows are dropped before the
                    // new ones are parsed in.
                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mDataList.clear();
                    }
                    mModel.parserCardData(jsonObject, 1);
                    judgeLastPage(jsonObject);
                    // The first page hands the whole list to the view; later pages only ask it to
                    // redraw the list it already holds.
                    if (mRequestCardParameter.getEndPageNum() == 1) {
                        mView.setData(mDataList);
                    } else {
                        mView.refereshList();
                    }
                } catch (JSONException e) {
                    // Same recovery as onErrorResponse, including stepping back a page that is
                    // above 1.
                    Logger2.debug("----JSONException-----" + e.getMessage());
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
    public void loadDatas(boolean hasPlaceHolder) {
        // Back to page 1, so the response clears and replaces the list.
        mRequestCardParameter.setEndPageNum(1);
        isMoreData = true;
        isRequesting = true;
        mView.showRequestProgress();
        queryCardData();
    }

    @Override
    public void loadMoreDatas(boolean noData) {
        // Ignored when the last response said no pages remain or a request is still running.
        if (!isMoreData || isRequesting) {
            return;
        } else {
            // Example: on page 3 with pageCount 3, no request is sent, the end tip is shown and
            // further load-more calls are blocked.
            if (mRequestCardParameter.getEndPageNum() >= pageCount) {
                mView.hideRequestProgress();
                mView.showEndTip();
                isMoreData = false;
                return;
            }
            // Advanced before the request so queryCardData sends the next page; both failure paths
            // step it back.
            mRequestCardParameter.setEndPageNum(mRequestCardParameter.getEndPageNum() + 1);
            queryCardData();
            isRequesting = true;
        }
    }

    @Override
    public void refreshDatas(boolean isRefresh) {
        // Unlike loadDatas, a refresh is dropped while a request is running, and it shows no
        // progress indicator.
        if (isRequesting) {
            return;
        }
        mRequestCardParameter.setEndPageNum(1);
        isMoreData = true;
        isRequesting = true;
        queryCardData();
    }


    @Override
    public void setView(BaseView view) {
        mView = (CommonListContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Both temp-data flags are reset to false on every start, even when the load below is
        // skipped because a request is running.
        AppPublicsManager.get().addTempData("view_Speaks_only", false);
        AppPublicsManager.get().addTempData("view_comment_Speaks_Uid", false);
        if (isRequesting) {
            return;
        }
        loadDatas(true);
        mRequestCardParameter.setIsBrowse("false");
        // Pull-to-refresh is enabled and the view's load-more switch is turned off.
        mView.setEnableRefresh(true);
        mView.setEnableLoardMore(false);
    }

    @Override
    public void recycler() {
    }

}
