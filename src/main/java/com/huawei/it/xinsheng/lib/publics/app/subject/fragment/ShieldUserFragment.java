/*
 * Lists the shielded users of one subject and lets the user unshield one by tapping it; the host
 * activity must implement OnFragmentInteractionListener, or onAttach throws. newInstance puts the
 * setting param in the arguments, and initViewData reads it, shows progress and loads the list.
 * Neither request starts the loading indicator itself, so each caller calls showProgress first,
 * and both callbacks end it. Text typed in the search field is debounced through mHandler and
 * currrentText before doSearch runs. The cancel button asks the host to show its action bar again
 * and hides the search bar.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.adapter.ShieldUserAdapter;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.ShieldUserBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.itemdecoration.DividerItemDecoration;
import com.huawei.it.xinsheng.lib.widget.newrefresh.XSRefreshLayout;

import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import base.core.ui.widget.common.view.tips.TipsHelper;

import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.SoftKeyboardUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShieldUserFragment
    extends AppBaseFragment
    implements View.OnClickListener, AdapterView.OnItemClickListener
{
    
    /**
     * Bundle key shared by newInstance and initViewData for the setting param.
     */
    private static final String PARAMKEY = "key";
    
    /**
     * Message code for the pending search; afterTextChanged removes any earlier one before
     * queueing a new one, so at most one is waiting.
     */
    private static final int SEARCH_WHAT = 1000;
    
    /**
     * Debounce delay in milliseconds; for example, typing "ab" at 0 ms and "abc" at 300 ms cancels
     * the first message, and the search fires at 900 ms with "abc".
     */
    private static final int SEARCH_DELAYED = 600;
    
    /**
     * The list from the last successful response, shared with the current adapter; row removals
     * edit it in place.
     */
    private List<ShieldUserBean> mAllList;
    
    /**
     * Shown and hidden together with lineSearch by setSearchBarVisible.
     */
    private ViewGroup vgSearch;
    
    private View lineSearch;
    
    private TextView tvCancel;
    
    private EditText etSearch;
    
    private RecyclerView mRecyclerView;
    
    private XSRefreshLayout mRefreshLayout;
    
    private SkipSubjectSettingParam mSettingParam;
    
    /**
     * The host activity, stored in onAttach; onClick uses it to show the action bar again.
     */
    private OnFragmentInteractionListener mListener;
    
    private TipsHelper mTipsHelper;
    
    /**
     * Sends the unshield request for the user's mask id and, on success, removes that user's row
     * from mAllList.
     */
    private void doShieldUser(final ShieldUserBean bean, final int position)
    {
        // This request has no onRequestPre or onRequestAfter, so progress starts here and each of
        // the two callbacks hides it.
        showProgress();
        String params = SubjectRequest.getShieldUserData(bean.getMaskId());
        SubjectRequest.unSheildUser(getActivity(),
            mSettingParam.getSubjectId(),
            params,
            new HttpResponseCallback<JSONObject>()
            {
                @Override
                public void onErrorResponse(int errorCode, String errorMsg)
                {
                    super.onErrorResponse(errorCode, errorMsg);
                    hideProgress();
                    ToastUtils.showToast(errorMsg);
                }
                
                @Override
                public void onResponseClass(JSONObject response)
                {
                    super.onResponseClass(response);
                    hideProgress();
                    ToastUtils.showToast(R.string.subject_unshield_user_success);
                    // The index is looked up again rather than taken from position, because a
                    // refresh may have replaced the list; -1 means the user is no longer in it,
                    // and nothing is removed.
                    int index = mAllList.indexOf(bean);
                    if (index >= 0)
                    {
                        mAllList.remove(index);
                        mRecyclerView.getAdapter().notifyItemRemoved(index);
                    }
                    // Shows the empty tips once the last user has been removed.
                    if (mAllList == null || mAllList.size() == 0)
                    {
                        mTipsHelper.showEmpty();
                    }
                    
                }
            });
    }
    
    private void hideProgress()
    {
        endLoading();
    }
    
    public static Fragment newInstance(SkipSubjectSettingParam settingParam)
    {
        Fragment fragment = new ShieldUserFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMKEY, settingParam);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Unlike the card list, this request does not start the loading indicator, so initViewData
     * calls showProgress first; both callbacks hide it.
     */
    private void requestData()
    {
        SubjectRequest.sheildUserList(getActivity(),
            mSettingParam.getSubjectId(),
            new HttpResponseCallback<JSONObject>()
            {
                @Override
                public void onErrorResponse(int errorCode, String errorMsg)
                {
                    super.onErrorResponse(errorCode, errorMsg);
                    hideProgress();
                    // With no onRequestAfter override, the error path must stop the refresh
                    // spinner itself, or it would keep spinning.
                    mRefreshLayout.setRefreshing(false);
                    ToastUtils.showToast(errorMsg);
                }
                
                @Override
                public void onResponseClass(JSONObject response)
                {
                    super.onResponseClass(response);
                    hideProgress();
                    JSONArray jsonArray = response.optJSONArray("result");
                    String result = jsonArray.toString();
                    // Replaces the shared list, and the adapter built on the next line is given
                    // this same instance.
                    mAllList = JSON.parseArray(result, ShieldUserBean.class);
                    mRecyclerView.setAdapter(new ShieldUserAdapter(getActivity(),
                        mAllList,
                        ShieldUserFragment.this));
                    mRefreshLayout.setRefreshing(false);
                    // A null or empty list shows the empty tips; any other list hides them.
                    if (mAllList == null || mAllList.size() == 0)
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
    
    private void showProgress()
    {
        startLoading();
    }
    
    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        // The layout adds a search bar and its divider line above the list container.
        View view = inflate(R.layout.fragment_shield_user_search);
        vgSearch = (ViewGroup) view.findViewById(R.id.vg_search);
        lineSearch = view.findViewById(R.id.line_search);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        mRefreshLayout = (XSRefreshLayout) view.findViewById(R.id.rfl_card);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_card);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
            1));
        ViewGroup vg = (ViewGroup) view.findViewById(R.id.fl_contain);
        // The tips are tied to the fl_contain container and the list, not to the root view as in
        // the card fragment.
        mTipsHelper = new TipsHelper(vg, mRecyclerView);
        return view;
    }
    
    @Override
    public void initViewData()
    {
        super.initViewData();
        mSettingParam = (SkipSubjectSettingParam) getArguments().getSerializable(PARAMKEY);
        // Progress must start here, because requestData does not start it.
        showProgress();
        requestData();
    }
    
    @Override
    public void initViewListener()
    {
        super.initViewListener();
        tvCancel.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int s, int i1, int i2)
            {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int s, int i1, int i2)
            {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable)
            {
                String s = editable.toString();
                // Reacts only when the text really changed, then restarts the debounce timer so
                // only the latest text triggers a search.
                if (!s.equals(currrentText))
                {
                    currrentText = s;
                    mHandler.removeMessages(SEARCH_WHAT);
                    mHandler.sendEmptyMessageDelayed(SEARCH_WHAT, SEARCH_DELAYED);
                }
            }
        });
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
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Fails at attach time if the host lacks the callback, so later calls on mListener always
        // have a host.
        if (!(context instanceof OnFragmentInteractionListener))
        {
            throw new RuntimeException(
                context.toString() + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }
    
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_cancel)
        {
            // Restores the host's action bar before hiding the search bar, which also hides the
            // keyboard.
            mListener.setActionBarVisible(true);
            setSearchBarVisible(false);
        }
    }
    
    /**
     * Showing the bar focuses the field and opens the keyboard; hiding it sets both views to GONE
     * and closes the keyboard for etSearch.
     */
    public void setSearchBarVisible(boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;
        vgSearch.setVisibility(visibility);
        lineSearch.setVisibility(visibility);
        if (visible)
        {
            etSearch.requestFocus();
            SoftKeyboardUtil.showSoftKeyboard(getActivity());
        }
        else
        {
            SoftKeyboardUtil.hideSoftKeyboard(getActivity(), etSearch);
        }
    }
    
    /**
     * Last text seen in the search field; it starts empty, so the first non-empty input schedules
     * a search. The handler reads it when it fires, so it always sees the latest text.
     */
    private String currrentText = "";
    
    /**
     * Runs doSearch only when the field is not empty; clearing the field still queues a message,
     * but it does nothing.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(currrentText))
            {
                doSearch();
            }
        }
    };
    
    private void doSearch()
    {
        
    }
    
    /**
     * Callback the host must implement so the fragment can show or hide the host's action bar.
     */
    public interface OnFragmentInteractionListener
    {
        void setActionBarVisible(boolean visible);
    }
    
    @Override
    public void onItemClick(AdapterView<?> view, View childCom, int childPosition, long groupRawId)
    {
        // Ignores positions outside the current list, so no request is sent for them.
        if (childPosition >= mAllList.size() || childPosition < 0)
        {
            return;
        }
        doShieldUser(mAllList.get(childPosition), childPosition);
    }
}
