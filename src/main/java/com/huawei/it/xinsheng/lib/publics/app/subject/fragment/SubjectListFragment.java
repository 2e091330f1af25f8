/*
 * Shows a pull-to-refresh list of subjects for one sort type, loaded page by page from the server,
 * and lets the user open a subject or follow it. newInstance stores the type id in the arguments
 * and onCreate reads it back. initContentView builds the list holder, and initViewData creates the
 * protocol and sends the first request. Each response either replaces targetList (first page) or
 * is appended to it, and the list is then handed to the holder. The pending request is cancelled
 * on detach. While an app bar found in an enclosing CoordinatorLayout is scrolled partly off the
 * top, the list's own pull and over-scroll are turned off.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectListResultBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.http.SubjectRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle.ServerStatusBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import protocol.ProtocolFactory;
import pull.PerformPullListener;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;

//新主题列表
public class SubjectListFragment extends AppBaseFragment implements
        AdapterView.OnItemClickListener, ListJoinItemHolder.IJoinClickListener {
    /**
     * Bundle key under which newInstance stores the type id and onCreate reads it back.
     */
    private static final String TYPEID = "typeId";
    /**
     * Stays "1" when the fragment has no arguments or no such key; it is sent to the server as the
     * sortType URL parameter.
     */
    private String typeId = "1";// 类型用ID标识

    public static SubjectListFragment newInstance(String typeId) {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPEID, typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Rows gathered across pages. It is null until the first response, rebuilt on a first-page
     * response and appended to otherwise. onItemClick indexes it by position, so it must stay the
     * list given to the holder.
     */
    private List<ListHolder.IListHolderable> targetList;
    private PullNestedlListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    private Context mContext;
    /**
     * Created in initViewData and kept so onDetach can cancel a request still in flight.
     */
    private DataProtocol<SubjectListResultBean.SubjectListResultWapperBean> protocol;
    /**
     * Looked up on the first intercept check and cached. If no CoordinatorLayout ancestor exists
     * it stays null, and the lookup repeats on every check.
     */
    private AppBarLayout mAppBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are absent when the fragment was built without newInstance, which leaves the
        // default type id.
        if (getArguments() != null) {
            typeId = getArguments().getString(TYPEID, "1");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // protocol is still null if the fragment detaches before initViewData has run.
        if (null != protocol) {
            protocol.cancel();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mContext = getActivityZ();
        pullListViewHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>((Activity) mContext) {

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
                getHolderType(mHolderPosition);
                // Every row, whatever its type, is built as a ListHolder around a join item holder
                // whose join clicks call back into this fragment.
                return new ListHolder(mContext, new ListJoinItemHolder(mContext, SubjectListFragment.this));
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
        // The callback parses each response into the wrapper bean and drives paging on
        // pullListViewHolder.
        protocol.setListener(new PullRefreshAdapterCallback<SubjectListResultBean.SubjectListResultWapperBean>(mContext, protocol,
                SubjectListResultBean.SubjectListResultWapperBean.class,
                pullListViewHolder, 2) {

            @Override
            public void onErrorResponse(String errorMsg) {
                super.onErrorResponse(errorMsg);
            }

            @Override
            public int curDataSize(SubjectListResultBean.SubjectListResultWapperBean responseBean, int code, int totalCnt, int pageSize) {
                // Reports the item count of this page as the size of the response's result list.
                return responseBean.result.size();
            }


            @Override
            public void onResponse(SubjectListResultBean.SubjectListResultWapperBean response, int code, int totalCnt, int pageSize) {
                super.onResponse(response, code, totalCnt, pageSize);
                // A response can arrive after the fragment has been removed, and then its views
                // are left alone.
                if (!isAdded()) {
                    return;
                }
                // isFirstPage() being true makes refreshView4Data start a new list, so a refresh
                // replaces the rows instead of appending.
                refreshView4Data(isFirstPage(), response);
                setStateSuccess();
            }

        }.setIPerformPull(new PerformPullListener() {

            @Override
            public boolean onPull(int state) {
                return false;
            }
        }));
        // URL for module "Subject", action "lists", with typeId as sortType.
        protocol.setUrl(UrlManager.phpUrlMobile("Subject", "lists", "sortType", typeId));
        // The starting page is set before the first execute.
        protocol.setLastPage(1);
        protocol.execute();
    }

    private void refreshView4Data(boolean bRefresh,
                                  SubjectListResultBean.SubjectListResultWapperBean response) {
        // Example: a first page of 10 results gives a new list of 10, a second page of 10 appends
        // to make 20, and a later refresh starts again at 10.
        if (bRefresh || targetList == null) {
            //刷新
            targetList = new ArrayList<ListHolder.IListHolderable>();
        }

        for (int i = 0; i < response.result.size(); i++) {
            // Every result is wrapped as holder type 1, which onItemClick checks before it opens a
            // subject.
            targetList.add(ListHolder.createIListHoderable(1,
                    response.result.get(i)));
        }

        pullListViewHolder.setData(targetList);

    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnItemClickListener(this);
        pullListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                if (mAppBarLayout == null) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (mAppBarLayout == null) {
                        // With no app bar in any ancestor, the list may always take the gesture.
                        return true;
                    }
                }
                // A top of 0 or more means the app bar is fully shown, and only then may the list
                // take the pull. Over-scroll is set to match. Example: after the bar scrolls up by
                // 40 px its top is -40, giving false.
                boolean canIntercept = mAppBarLayout.getTop() >= 0;
                pullListViewHolder.setOverScrollEnable(canIntercept);
                return canIntercept;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Type 1 rows carry a SubjectListResultBean, whose id opens the subject page.
        if (targetList.get(position).getHolderType() == 1) {
            SubjectListResultBean bean = (SubjectListResultBean) targetList.get(position).getHolderData();
            SubjectContentActivity.skipThis(mContext, bean.id, false);
        }
    }

    @Override
    public void onJoinClick(final BaseHolder<ListJoinItemHolder.IListJoinItemable> fromHolder, final View view,
            final ListJoinItemHolder.IListJoinItemable bean) {

        // The cast relies on every join item here coming from a SubjectListResultBean row added by
        // refreshView4Data.
        final SubjectListResultBean subjectBean = (SubjectListResultBean) bean;
        final boolean isFollow = subjectBean.zisFollow();
        // Only following is handled. An already-followed subject just shows a toast, and no
        // request is sent.
        if (isFollow) {
            ToastUtils.showToast(R.string.news_friend_followed);
            return;
        }
        // isFollow is always false here and is passed as the current state, with the id sent as a
        // string.
        SubjectRequest.toggleFollowSubject(mContext, isFollow, "" + subjectBean.id, new HttpResponseCallback<ServerStatusBean>() {
            @Override
            public void onErrorResponse(int errorType, String msg) {
                super.onErrorResponse(errorType, msg);
                ToastUtils.showToast(msg);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The button stays disabled from request start to request end, so repeated taps
                // cannot send duplicate requests.
                view.setEnabled(false);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                view.setEnabled(true);
            }

            @Override
            public void onResponseClass(ServerStatusBean response) {
                super.onResponseClass(response);
                // On success the bean's flag is flipped locally and only that row is redrawn, with
                // no list reload.
                subjectBean.zsetisFollow(!isFollow);
                fromHolder.performRefresh();
            }
        });

    }

    /**
     * 递归查找是否有AppBarLayout的子类
     *
     * @param view 起始查找view
     * @return AppBarLayout类实例或为null
     */
    private AppBarLayout findAppbarLayout(final View view) {
        // Walks up through the parents until it reaches a CoordinatorLayout, then looks up the
        // view tagged "AppBarLayout" inside it. The result is null if no view carries that tag.
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        // The walk ends with null at the top of the hierarchy, where the parent is no longer a
        // View.
        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }
}
