/*
 * Search popup that looks up contacts by the inherited search text and returns the chosen email to
 * the hosting activity. onSerach marks the list as refreshing and issues a JSON request. The
 * callback parses the reply into FindEmailBean, fills the pull list, and keeps the same results in
 * results, which item clicks index into. The list view is built in childInitView, added to the
 * content frame on the first text change, and then hidden or shown as the text becomes empty or
 * not. Item clicks cast mContext to FriendEmailAddressActivity, so the popup must be created with
 * that activity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.FriendEmailAddressActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity.ShareActivity;
import com.huawei.it.xinsheng.news.bean.FindEmailBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import org.json.JSONObject;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 查找联系人的popopwindow
 */
public class FindEmailAddressPopu extends SerachPopu {

    private PullListViewHolder<FindEmailBean.FriendSearchResult1> pullListViewHolder;

    private List<FindEmailBean.FriendSearchResult1> results = new ArrayList<>();

    public FindEmailAddressPopu(Context context) {
        super(context);
    }

    private void initData() {
        // The request URL is built from the current search text.
        String findEmailAddressUrl = UrlSet.getFindEmailAddressUrl(text);
        HttpResponseCallback<JSONObject> jsonCall = new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                // fastjson parses the string form of the response. If the result is null, the
                // method shows a toast and returns before onRefreshComplete, so the earlier list
                // stays.
                FindEmailBean findEmailBean = JSON.parseObject(jsonObject.toString(), FindEmailBean.class);
                if (findEmailBean == null) {
                    ToastUtils.showToast(mContext.getString(R.string.data_exception_try_refresh));
                    return;
                }
                // The field and the list share the same result list, so click positions match
                // entries in results.
                results = findEmailBean.result;
                pullListViewHolder.setData(findEmailBean.result);
                if (results.isEmpty() && !TextUtils.isEmpty(text)) {
                    // The empty message wraps the query in spaced quotes; for example, a search
                    // for ab is shown as " ab ".
                    pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.share_search_empty, "\" " + text + " \""));
                }
                // Ends the pull-to-refresh state that onSerach started with setRefresh(true).
                pullListViewHolder.getViewHolderIntance().getPullListView().onRefreshComplete();  //停止下拉刷新状态
            }
        };
        Requester.reqJson(mContext, findEmailAddressUrl, jsonCall);
    }

    @Override
    public void onSerach() {
        // The refreshing state is set before the request is sent, so the callback's
        // onRefreshComplete has a refresh to end.
        pullListViewHolder.setRefresh(true);
        initData();
        pullListViewHolder.setIsZShow(true);
    }

    @Override
    public void childInitListener() {
        pullListViewHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The click position is used directly as the index into results. The email is
                // returned with the search result code, and the activity is then finished.
                intent.putExtra("email", results.get(position).email);
                ((FriendEmailAddressActivity) mContext).setResult(ShareActivity.RESULT_ISERACH_CODE, intent);
                ((FriendEmailAddressActivity) mContext).finish();
            }
        });
    }

    @Override
    public void childInitView() {
        pullListViewHolder = new PullListViewHolder<FindEmailBean.FriendSearchResult1>(mContext) {
            @Override
            public BaseHolder<FindEmailBean.FriendSearchResult1> getHolder(int topicId) {
                // Every row uses NewsEmailItemHolder, whatever topicId is.
                return new NewsEmailItemHolder(mContext);
            }
        };
    }

    @Override
    public boolean isShowDes() {
        return true;
    }

    @Override
    public void setDimMode() {
        super.setDimMode();
        // Redraws the rows after the dim state changes.
        pullListViewHolder.notifyDataSetChanged();
    }

    @Override
    public void onTextChangedEmpty(FrameLayout contentFl) {
        pullListViewHolder.getRootView().setVisibility(View.GONE);
    }

    @Override
    public void onTextChangedNoEmpty(FrameLayout contentFl, CharSequence s, int start, int before, int count) {
        pullListViewHolder.getRootView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstTextChanged(FrameLayout contentFl) {
        View rootView = pullListViewHolder.getRootView();
        // The list is put in its success state before its root view is added to the frame.
        pullListViewHolder.setStateSuccess();
        contentFl.addView(rootView);
    }
}
