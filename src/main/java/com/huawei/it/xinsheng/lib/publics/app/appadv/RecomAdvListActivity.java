/*
 * Lists recommended advertisements in a pull-to-refresh list and opens an item's link when it is
 * tapped. initContentView builds the list holder and adds it to the fl_contain frame, and
 * initViewData requests pages through LoginAdvControl. Each response either replaces or extends
 * result, and then refreshView4Data rebuilds the wrapped rows from it. onItemClick looks up the
 * bean in result by the clicked position. There are two row layouts, chosen per bean by whether it
 * uses the small-image type.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class RecomAdvListActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Beans from all pages loaded so far, or null until the first response arrives. The first
     * page's list object is stored as it is, and later pages are appended to that same object.
     */
    public List<RecomAdvBean> result;
    private FrameLayout rootView;
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;
    /**
     * Rebuilt from result on every response rather than appended to.
     */
    private ArrayList<ListHolder.IListHolderable> targetList;

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.fl_contain);
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(this) {

            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int holderType) {
                // Type 1 rows get a ListItemHolder2 with an attached image-list holder, and every
                // other type, including 0, gets the plain ListItemHolder.
                if (getHolderType(holderType) != 1) {
                    return new ListHolder(mContext, new ListItemHolder(mContext));
                } else {
                    return new ListHolder(mContext, new ListItemHolder2<>(mContext, new Attach7ImgListHodler(mContext)));
                }
            }

            @Override
            public int getHolderTypeCount() {
                // Must cover both values that refreshView4Data assigns, 0 and 1.
                return 2;
            }

            @Override
            public int getHolderType(int position) {
                // Reads the type stored in each wrapped row by ListHolder.createIListHoderable.
                return getData().get(position).getHolderType();
            }
        };

        rootView.addView(pullListViewHolder.getRootView());

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.recomadv_activity;
    }

    @Override
    public void initActionBarView(boolean withScroll) {
        super.initActionBarView(withScroll);
        setTitle(getString(R.string.recommend));
        listenBackBtn(null);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        // The background is white whether isDay is true or false; isDay is only passed on so the
        // rows can be redrawn.
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows with the data already held each time the screen resumes; no new request
        // is made here.
        pullListViewHolder.notifyDataSetChanged();
    }

    @Override
    public void initViewData() {
        LoginAdvControl.reqRecomAdvListData(
                this,
                new PullRefreshAdapterCallback<RecomAdvBean.RecomAdvBeanListWapper>(this, null,
                        RecomAdvBean.RecomAdvBeanListWapper.class, pullListViewHolder, 2) {

                    @Override
                    public void onErrorResponse(int statusCode, String content) {
                        // A status of 0 with the body "false" is shown as an empty list instead of
                        // going through the parent's error handling; any other error is passed on.
                        if (statusCode == 0 && "false".equalsIgnoreCase(content)) {
                            this.setStateEmpty();

                            return;
                        }
                        super.onErrorResponse(statusCode, content);
                    }

                    @Override
                    public int curDataSize(RecomAdvBean.RecomAdvBeanListWapper pageBean, int requestType, int page, int pageSize) {
                        // Reports to the parent callback how many items this page carried.
                        return pageBean.result.size();
                    }

                    @Override
                    public void onResponse(RecomAdvBean.RecomAdvBeanListWapper response, int requestType, int page, int pageSize) {
                        // The parent callback handles the response before the beans are merged
                        // below.
                        super.onResponse(response, requestType, page, pageSize);
                        // The first page replaces the list, so reloading from page one drops
                        // earlier pages, while each later page is appended.
                        if (isFirstPage()) {
                            RecomAdvListActivity.this.result = response.result;
                        } else {
                            RecomAdvListActivity.this.result.addAll(response.result);
                        }

                        refreshView4Data();
                    }
                }
        );
    }

    /**
     * Each bean is wrapped with type 1 when it is not a small-image bean and 0 when it is, so
     * beans [small, big] give types [0, 1]. The whole new list is then handed to the holder.
     */
    private void refreshView4Data() {
        targetList = new ArrayList<>();

        for (int i = 0; i < result.size(); i++) {
            RecomAdvBean bean = result.get(i);
            targetList.add(ListHolder.createIListHoderable(!bean.isSmallImgType() ? 1 : 0, bean));

        }
        pullListViewHolder.setData(targetList);
    }

    @Override
    public void initViewListener() {
        // The activity handles item taps itself in onItemClick.
        pullListViewHolder.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside result, or result not yet loaded, does nothing.
        if (result == null || position < 0 || position >= result.size()) {
            return;
        }
        RecomAdvBean advItem = result.get(position);
        XsPage.Companion.skip(this, advItem.getUrl());
    }
}
