/*
 * Shows a pull-to-refresh list of hot organization accounts and lets the user follow or unfollow
 * each one. initViewData sends the list request. Each page response is parsed with fastjson into
 * OrganizationAccountBean objects held in accountBeans, and rebuildListItems wraps these as rows
 * for pullListHolder. Any action a row reports reaches onHolderViewHandle, which sends a follow or
 * unfollow request. On success it sends an ORGANIZE_ACCOUNT_FOLLOW broadcast, and followReceiver
 * then flips the matching bean and rebuilds the rows. Tapping a row opens that account's space by
 * maskId.
 */
package com.huawei.it.xinsheng.app.more.subapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.app.more.find.bean.OrganizationAccountBean;
import com.huawei.it.xinsheng.lib.publics.cirle.holder.CircleListItemHolder;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;

import java.util.ArrayList;
import java.util.List;

import callback.OnHolderViewHandleListener;
import protocol.ProtocolFactory;
import pull.PerformPullListener;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import toast.ToastUtils;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 组织账号广场页面的Fragment
 */

public class OrganizationAccountPlazaFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, OnHolderViewHandleListener<CircleListItemHolder.ICircleListItemable> {
    
    public Context activityContext;
    
    /**
     * 数据请求
     */
    public DataProtocol<JSONObject> dataRequest;
    
    /**
     * getHolder builds one row holder per view type, and rebuildListItems replaces the data
     * through setData.
     */
    public PullListViewHolder<ListHolder.IListHolderable> pullListHolder;
    
    /**
     * 热推总人数
     */
    public int totalCount;
    
    /**
     * 热推人列表
     */
    public List<OrganizationAccountBean> accountBeans;
    
    /**
     * Holds the same rows last given to pullListHolder. onItemClick indexes into it by position,
     * so it must stay in step with the list's data.
     */
    public List<ListHolder.IListHolderable> listItems;
    
    /**
     * Brings the follow state of loaded beans in line with a successful follow or unfollow that
     * sent this broadcast.
     */
    public BroadcastReceiver followReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nothing has loaded yet, so there is no bean to flip and no list to rebuild.
            if (accountBeans == null) {
                return;
            }
            String maskId = intent.getStringExtra("maskId");
            for (OrganizationAccountBean bean : accountBeans) {
                // Only the first bean whose maskId equals the broadcast extra is flipped. With no
                // match, the rows are still rebuilt unchanged.
                if (bean.maskId.equals(maskId)) {
                    bean.reverseFollow();
                    break;
                }
            }
            rebuildListItems();
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so the context is already in place if the base onCreate
        // leads into code that reads activityContext.
        activityContext = getActivityZ();
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState) {
        pullListHolder = new PullListViewHolder<ListHolder.IListHolderable>(getActivity()) {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int type) {
                // Type 1 rows get a CircleListItemHolder whose actions come back to this fragment.
                // Every other type gets a plain line holder. rebuildListItems only creates type 1
                // rows.
                if (getHolderType(type) != 1) {
                    return new ListHolder(mContext, new LineHolder(mContext));
                }
                BaseHolder<CircleListItemHolder.ICircleListItemable> circleItemHolder = new CircleListItemHolder(mContext);
                circleItemHolder.setHolderViewHandler(OrganizationAccountPlazaFragment.this);
                return new ListHolder(mContext, circleItemHolder);
            }
            
            @Override
            public int getHolderTypeCount() {
                return 2;
            }
            
            @Override
            public int getHolderType(int position) {
                // The type is read from each row's wrapped item, so it must be 0 or 1 to fit
                // getHolderTypeCount.
                return getData().get(position).getHolderType();
            }
        };
        // A transparent selector hides the default pressed highlight on rows.
        pullListHolder.getAbsListView().setSelector(R.color.transparent);
        return pullListHolder.getRootView();
    }
    
    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        // Forces the list to refresh with the new day or night flag.
        pullListHolder.notifyDataSetChangedForce(isDay);
    }
    
    @Override
    public void initViewData() {
        dataRequest = ProtocolFactory.getInstance().createProtocol(activityContext);
        
        // The callback pages results into pullListHolder. The overrides below report each page's
        // size and merge its items.
        PullRefreshAdapterCallback<JSONObject> listCallback = new PullRefreshAdapterCallback<JSONObject>(activityContext, this.dataRequest, JSONObject.class, pullListHolder, 2) {
            @Override
            public void onErrorResponse(String message) {
                super.onErrorResponse(message);
            }
            
            @Override
            public int curDataSize(JSONObject response, int firstPage, int currentPage, int pageSize) {
                // The page size is the length of the list array under result.
                return response.optJSONObject("result").optJSONArray("list").length();
            }
            
            @Override
            public void onResponse(JSONObject response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                // The response may arrive after the fragment has been removed. In that case no
                // state is touched.
                if (!OrganizationAccountPlazaFragment.this.isAdded()) {
                    return;
                }
                JSONObject resultJson = response.optJSONObject("result");
                int count = resultJson.optInt("count");
                List<OrganizationAccountBean> beans = JSON.parseArray(resultJson.optJSONArray("list").toString(), OrganizationAccountBean.class);
                // The first page replaces the beans and the count. Later pages append their beans
                // and add their count to the running total, so a first page with count 10 followed
                // by a second with count 10 leaves totalCount at 20.
                if (isFirstPage()) {
                    totalCount = count;
                    accountBeans = beans;
                } else {
                    totalCount += count;
                    accountBeans.addAll(beans);
                }
                
                rebuildListItems();
            }
        };
        
        listCallback.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int nextPageNum) {
                return false;
            }
        });
        
        // Requests the hot public user list. The paging limit is sent under the key "limit".
        dataRequest.setUrl(UrlManager.phpUrlMobile("space", "pubUser", "getHot", "0"));
        dataRequest.setListener(listCallback);
        dataRequest.setMethod(1);
        dataRequest.setLimitKey("limit");
        dataRequest.execute();
    }
    
    @Override
    public void initViewListener() {
        pullListHolder.setOnItemClickListener(this);
        // Registered here and unregistered in onDestroyView, so broadcasts reach the list only
        // while the view exists.
        Broadcast.ORGANIZE_ACCOUNT_FOLLOW.registerReceiver(followReceiver);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Broadcast.unregisterReceiver(followReceiver);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // dataRequest is null if initViewData never ran. Otherwise the request is cancelled when
        // the fragment detaches.
        if (dataRequest != null) {
            dataRequest.cancel();
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows of holder type 0 are skipped. Other rows wrap an OrganizationAccountBean and open
        // that account's space by maskId.
        if (listItems.get(position).getHolderType() == 0) {
            return;
        }
        OrganizationAccountBean bean = (OrganizationAccountBean) listItems.get(position).getHolderData();
        ActivitySkipUtils.friendSpaceSkip(activityContext, bean.maskId);
    }
    
    @Override
    public boolean onHolderViewHandle(String action, BaseHolder<CircleListItemHolder.ICircleListItemable> holder, final CircleListItemHolder.ICircleListItemable data, View view) {
        final OrganizationAccountBean account = (OrganizationAccountBean) data;
        // Visitors are sent to the login flow instead of following, and no request is made.
        if (UserInfo.isVisitor()) {
            ActivitySkipUtils.customerLoginSkipVisitor(activityContext);
            return true;
        }
        // The action depends on the current state: an account already followed gets "unfollow",
        // otherwise "dofollow". The bean is not changed here; it flips only when the broadcast
        // reaches followReceiver.
        AppRequest.reqFollow(activityContext, account.maskId, account.isFollow() ? "unfollow" : "dofollow",
                new HttpResponseCallback<JSONObject>() {
                    @Override
                    public void onErrorResponse(int errorCode, String errorInfo) {
                        super.onErrorResponse(errorCode, errorInfo);
                        // The bean was never flipped, so isFollow still holds the state from
                        // before the request. True here means the unfollow failed.
                        boolean isFollow = account.isFollow();
                        ToastUtils.showToast(isFollow ? R.string.news_friend_unfollow_faild : R.string.news_friend_follow_faild);
                    }
    
                    @Override
                    public void onResponseClass(JSONObject jsonObject) {
                        super.onResponseClass(jsonObject);
                        // The toast is chosen before the broadcast below is sent, so isFollow
                        // still holds the state from before the request. True shows the
                        // unfollow-success text.
                        boolean isFollow = account.isFollow();
                        ToastUtils.showToast(isFollow ? R.string.news_friend_unfollow_success : R.string.news_friend_follow_success);
                        Broadcast.ORGANIZE_ACCOUNT_FOLLOW.send("maskId", account.maskId);
                    }
                });
        return true;
    }
    
    /**
     * Requires accountBeans to be non-null, as it is once the first page has loaded. Each call
     * builds a new list. Every bean is given rightViewType 1 and its position out of the total,
     * then wrapped as a type 1 row, and the list goes to pullListHolder. For example, three beans
     * give positions 0, 1 and 2, each with size 3.
     */
    public final void rebuildListItems() {
        listItems = new ArrayList<>();
        for (int position = 0; position < accountBeans.size(); position++) {
            OrganizationAccountBean bean = accountBeans.get(position);
            bean.rightViewType = 1;
            bean.setPosition7Count(position, accountBeans.size());
            listItems.add(ListHolder.createIListHoderable(1, bean));
        }
        pullListHolder.setData(listItems);
    }
    
}
