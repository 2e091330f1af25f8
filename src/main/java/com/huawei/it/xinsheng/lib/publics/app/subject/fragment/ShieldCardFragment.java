/*
 * Shows the shielded cards of one subject as a list and lets the user unshield a card by tapping
 * it. newInstance stores the setting param in the arguments, and initViewData reads it back before
 * the first list request, because both requests read the subject id from it. A successful list
 * response replaces mDataList and sets a new adapter over that same list. A tap goes through
 * onItemClick to doUnShieldCard, which removes the row from the shared list on success.
 * Pull-to-refresh reloads the whole list, and load-more is turned off.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.adapter.ShieldCardAdapter;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldCardBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.DividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;

import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import base.core.ui.widget.common.view.tips.TipsHelper;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShieldCardFragment
    extends AppBaseFragment
    implements AdapterView.OnItemClickListener
{
    
    /**
     * Bundle key under which newInstance stores the setting param and initViewData reads it back.
     */
    private static final String PARAMKEY = "key";
    
    private RecyclerView mRecyclerView;
    
    private XSRefreshLayout mRefreshLayout;
    
    /**
     * Null until initViewData reads it from the arguments; requestData and doUnShieldCard both
     * dereference it for the subject id.
     */
    private SkipSubjectSettingParam mSettingParam;
    
    /**
     * Replaced on each successful list response and shared with the adapter built from it, so a
     * removal here plus a notify keeps the rows in step.
     */
    private List<ShieldCardBean> mDataList;
    
    private TipsHelper mTipsHelper;
    
    /**
     * Sends the unshield request for the card's tid and content type. On success it drops that
     * card's row, wherever it is in the list by then.
     */
    private void doUnShieldCard(final ShieldCardBean bean, final int position)
    {
        String params = SubjectRequest.getShieldCardData(bean.getTid(), bean.getContentType());
        SubjectRequest.unSheildCard(getActivity(),
            mSettingParam.getSubjectId(),
            params,
            new HttpResponseCallback<JSONObject>()
            {
                // On failure the server's message is shown as a toast and the list is left as it
                // was.
                @Override
                public void onErrorResponse(int errorCode, String errorMsg)
                {
                    super.onErrorResponse(errorCode, errorMsg);
                    ToastUtils.showToast(errorMsg);
                }
                
                @Override
                public void onRequestAfter()
                {
                    endLoading();
                }
                
                @Override
                public void onRequestPre()
                {
                    super.onRequestPre();
                    // Starts the loading indicator, which onRequestAfter ends once the request
                    // finishes.
                    startLoading();
                }
                
                @Override
                public void onResponseClass(JSONObject response)
                {
                    super.onResponseClass(response);
                    ToastUtils.showToast(R.string.subject_unshield_card_success);
                    // The index is looked up again for the tapped card, since the list may have
                    // changed. notifyItemRemoved at that same index updates just that row instead
                    // of rebinding the whole list.
                    int index = mDataList == null ? -1 : mDataList.indexOf(bean);
                    if (index >= 0)
                    {
                        mDataList.remove(index);
                        mRecyclerView.getAdapter().notifyItemRemoved(index);
                    }
                    // Shows the empty tips when the last card is removed; for example, a list of
                    // one card drops to size 0 and shows them.
                    if (mDataList.size() == 0)
                    {
                        mTipsHelper.showEmpty();
                    }
                }
            });
    }
    
    /**
     * Puts the param in the arguments rather than a field, so initViewData can read it back from
     * getArguments().
     */
    public static Fragment newInstance(SkipSubjectSettingParam settingParam)
    {
        Fragment fragment = new ShieldCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMKEY, settingParam);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Fetches the whole shielded-card list in one request; every successful response builds a
     * fresh adapter.
     */
    private void requestData()
    {
        SubjectRequest.sheildCardList(getActivity(),
            mSettingParam.getSubjectId(),
            new HttpResponseCallback<JSONObject>()
            {
                @Override
                public void onErrorResponse(int errorCode, String errorMsg)
                {
                    super.onErrorResponse(errorCode, errorMsg);
                    ToastUtils.showToast(errorMsg);
                }
                
                @Override
                public void onRequestAfter()
                {
                    // Stops the pull-to-refresh spinner here as well, so it also stops when the
                    // request fails.
                    super.onRequestAfter();
                    endLoading();
                    mRefreshLayout.setRefreshing(false);
                }
                
                @Override
                public void onRequestPre()
                {
                    super.onRequestPre();
                    startLoading();
                }
                
                @Override
                public void onResponseClass(JSONObject response)
                {
                    super.onResponseClass(response);
                    // The "result" array is turned back into text so fastjson can map each element
                    // to a ShieldCardBean.
                    JSONArray jsonArray = response.optJSONArray("result");
                    String result = jsonArray.toString();
                    mDataList = JSON.parseArray(result, ShieldCardBean.class);
                    // The fragment is passed as the click listener, so taps on rows reach
                    // onItemClick.
                    mRecyclerView.setAdapter(new ShieldCardAdapter(getActivity(),
                        mDataList,
                        ShieldCardFragment.this));
                    mRefreshLayout.setRefreshing(false);
                    // A null or empty list shows the empty tips; any other list hides them.
                    if (mDataList == null || mDataList.size() == 0)
                    {
                        mTipsHelper.showEmpty();
                    }
                    else
                    {
                        mTipsHelper.hideTips();
                    }
                }
            });
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        // Sets up a vertical list with dividers, and a TipsHelper over the root view and the list
        // for the empty state.
        View view = inflate(R.layout.fragment_shield_card);
        mRefreshLayout = (XSRefreshLayout) view.findViewById(R.id.rfl_card);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_card);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
            1));
        mTipsHelper = new TipsHelper((ViewGroup) view, mRecyclerView);
        return view;
    }
    
    @Override
    public void initViewData()
    {
        super.initViewData();
        // Must run before requestData, which reads the subject id from this param.
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        requestData();
    }
    
    @Override
    public void initViewListener()
    {
        super.initViewListener();
        // The list comes in a single request with no paging, so load-more is turned off and
        // onLoadMore does nothing.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                requestData();
            }
            
            @Override
            public void onLoadMore()
            {
                
            }
        });
    }
    
    @Override
    public void onItemClick(AdapterView<?> view, View childCom, int childPosition, long groupRawId)
    {
        // Ignores positions outside the current list, so no request is sent for them.
        if (childPosition >= mDataList.size() || childPosition < 0)
        {
            return;
        }
        doUnShieldCard(mDataList.get(childPosition), childPosition);
    }
}
