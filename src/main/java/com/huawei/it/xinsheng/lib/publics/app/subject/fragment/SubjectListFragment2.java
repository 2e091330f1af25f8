/*
 * Shows a pull-to-refresh list of subjects for one sort type, loaded page by page from the server,
 * and opens a subject when its row is tapped. It follows the same flow as SubjectListFragment: the
 * type id goes through arguments, the protocol is created and run in initViewData, and responses
 * are replaced or appended in refreshView4Data. It has no follow button and no app bar handling.
 * It also puts a separator row in front of the first subject, so the list mixes two row types:
 * type 0 for the separator and type 1 for subjects.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean2;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder2;

import protocol.ProtocolFactory;
import pull.PerformPullListener;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

//新主题列表
public class SubjectListFragment2 extends AppBaseFragment implements
        AdapterView.OnItemClickListener {
    private static final String TYPEID = "typeId";
    private String typeId = "1";// 类型用ID标识

    public static SubjectListFragment2 newInstance(String typeId) {
        SubjectListFragment2 fragment = new SubjectListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString(TYPEID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds the same rows as the holder, with the separator at index 0, so positions in
     * onItemClick line up with it.
     */
    private List<ListHolder.IListHolderable> targetList;
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    private Context mContext;
    /**
     * Kept so onDetach can cancel a request still in flight; null until initViewData runs.
     */
    private DataProtocol<SubjectListResultBean2.SubjectListResultWapperBean> protocol;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to "1" when the key is missing.
            typeId = getArguments().getString(TYPEID, "1");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != protocol) {
            protocol.cancel();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mContext = getActivityZ();
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>((Activity) mContext) {

            @Override
            public int getHolderTypeCount() {
                return 2;
            }

            @Override
            public int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int mHolderPosition) {
                final int holderType = getHolderType(mHolderPosition);

                // Type 1 rows get the subject item holder. Any other type, here only the
                // separator, gets a line holder.
                if (holderType == 1) {
                    return new ListHolder(mContext, new ListItemExtHolder2(mContext));
                } else {
                    return new ListHolder(mContext, new LineHolder(mContext));
                }
            }


        };

        return pullListViewHolder.getRootView();
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isRefreshView) {
        super.initDayOrNight(isDay, isRefreshView);
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewData() {
        protocol = ProtocolFactory.getInstance().createProtocol(mContext);
        protocol.setListener(new PullRefreshAdapterCallback<SubjectListResultBean2.SubjectListResultWapperBean>(mContext, protocol,
                SubjectListResultBean2.SubjectListResultWapperBean.class,
                pullListViewHolder, 2) {

            @Override
            public void onErrorResponse(String errorMsg) {
                super.onErrorResponse(errorMsg);
            }

            @Override
            public int curDataSize(SubjectListResultBean2.SubjectListResultWapperBean responseBean, int code, int totalCnt, int pageSize) {
                // Page item count is the number of subjects returned, which leaves out the
                // separator row added locally.
                return responseBean.result.size();
            }


            @Override
            public void onResponse(SubjectListResultBean2.SubjectListResultWapperBean response, int code, int totalCnt, int pageSize) {
                super.onResponse(response, code, totalCnt, pageSize);
                // Skips view updates for a response that arrives after the fragment has been
                // removed.
                if (!isAdded()) {
                    return;
                }
                refreshView4Data(isFirstPage(), response);
                setStateSuccess();
            }

        }.setIPerformPull(new PerformPullListener() {

            @Override
            public boolean onPull(int state) {
                return false;
            }
        }));
        // Page and URL are both set before execute, and the order between the two does not matter
        // here.
        protocol.setLastPage(1);
        protocol.setUrl(UrlManager.phpUrlMobile("Subject", "lists", "sortType", typeId));
        protocol.execute();
    }

    private void refreshView4Data(boolean bRefresh,
                                  SubjectListResultBean2.SubjectListResultWapperBean response) {
        // A first-page response or the first-ever response starts a fresh list.
        if (bRefresh || targetList == null) {
            //刷新
            targetList = new ArrayList<ListHolder.IListHolderable>();
        }

        for (int i = 0; i < response.result.size(); i++) {
            // The separator is added only when the list is still empty at the first result, that
            // is, on the first load or after a refresh. A page with no results adds nothing, not
            // even the separator. Example: a first page of 5 gives 6 rows, and a second page of 5
            // makes 11.
            if (i == 0 && targetList.size() == 0){
                targetList.add(ListHolder.createIListHoderable(0, new LineBean(2)));
            }
            targetList.add(ListHolder.createIListHoderable(1,
                    response.result.get(i)));
        }

        pullListViewHolder.setData(targetList);

    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the separator row does nothing, because only type 1 rows hold a subject bean.
        if (targetList.get(position).getHolderType() == 1) {
            SubjectListResultBean2 bean = (SubjectListResultBean2) targetList.get(position).getHolderData();
            SubjectContentActivity.skipThis(mContext, bean.id, false);
        }
    }

}
