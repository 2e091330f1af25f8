/*
 * Shows the question list for one live video in a pull-to-refresh list, with each row drawn by a
 * LiveVideoAskHolder. show() clears the hidden flag, turns pulling on, pushes the cached items to
 * the list and fetches the list from VideoApi. A pull-to-refresh fetches it again. A response
 * replaces the items only when its code is "1", and the list is then handed the items and set to
 * success. hide() sets the hidden flag so later responses and errors are ignored, shows the empty
 * state and turns pulling off. setVideoId should come before show, because fetches and new row
 * holders read the current videoId.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.interfaces.VideoLiveAskBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import shared.common.base.lib.app.video.request.VideoApi;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.LoadingLayoutProxy;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;

import java.util.LinkedList;
import java.util.List;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;

public class LiveVideoAskListHolder extends BoxBaseHolder implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * This is created in initView, so initView must run before initListener, show, hide or any
     * notify call.
     */
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;

    /**
     * The one backing list handed to the view; each successful response clears and refills it in
     * place.
     */
    private List<ListHolder.IListHolderable> items = new LinkedList<>();

    private String videoId;

    /**
     * Set by hide and cleared by show; it lets responses that arrive after hiding leave the empty
     * state alone.
     */
    private boolean hidden;

    public LiveVideoAskListHolder(Context context) {
        super(context);
    }

    private void getAskList(String videoId) {
        VideoApi.getAskList(mContext, videoId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errorcode, String detailmessage) {
                super.onErrorResponse(errorcode, detailmessage);
                // Once hidden, an error must not replace the empty state with the error state.
                if (hidden) {
                    return;
                }
                pullListViewHolder.setStateError(ResourceUtils.getString(R.string.no_data));
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // This runs even when hidden, so the pull indicator always stops; the cast relies
                // on the inner holder being a BoxPListViewHolder.
                BoxPListViewHolder listViewHolder = (BoxPListViewHolder) pullListViewHolder.getViewHolderIntance();
                listViewHolder.getPullView().onRefreshComplete();
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                if (hidden) {
                    return;
                }
                // If the code is anything but "1", the items stay unchanged, yet the list is still
                // reset and marked as success, so it shows the previous questions.
                if ("1".equals(jsonObject.optString("code"))) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    // The array is turned back into text so JsonUtils can parse it into beans.
                    List<VideoLiveAskBean> list = JsonUtils.parseArray(jsonArray.toString(), VideoLiveAskBean.class);
                    items.clear();
                    for (VideoLiveAskBean videoLiveAskBean : list) {
                        // Type 0 matches the single row type declared in getHolderTypeCount.
                        items.add(ListHolder.createIListHoderable(0, videoLiveAskBean));
                    }
                }
                pullListViewHolder.setData(items);
                pullListViewHolder.setStateSuccess();
            }
        });
    }


    private synchronized void notifyData() {
        pullListViewHolder.setData(items);
    }

    public void hide() {
        hidden = true;
        pullListViewHolder.setStateEmpty();
        pullListViewHolder.getViewHolderIntance().getPullView().setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    public void initListener() {
        super.initListener();
        pullListViewHolder.getAbsListView().setOnScrollListener(LiveVideoAskListHolder.this);
        pullListViewHolder.getViewHolderIntance().getPullView().setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getAskList(videoId);
            }
        });
    }

    @Override
    public View initView() {
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int type) {
                // The row gets the videoId current when the row holder is created, so rows made
                // before a later setVideoId keep the older id.
                return new ListHolder(mContext, new LiveVideoAskHolder(mContext, videoId));
            }

            @Override
            public int getHolderType(int position) {
                return getData().get(position).getHolderType();
            }

            @Override
            public int getHolderTypeCount() {
                // There is only one row type, and every item is created with type 0.
                return 1;
            }
        };
        pullListViewHolder.getAbsListView().setSelector(R.color.transparent);
        pullListViewHolder.getAbsListView().setFastScrollEnabled(false);
        pullListViewHolder.getAbsListView().setVerticalScrollBarEnabled(false);
        pullListViewHolder.setIsZShow(true);
        // These labels are shown while pulling, after release and while refreshing.
        LoadingLayoutProxy footerLayout = pullListViewHolder.getViewHolderIntance().getPullView().getLoadingLayoutProxy();
        footerLayout.setPullLabel(ResourceUtils.getString(R.string.str_vide_livechat_pullloadmore));
        footerLayout.setReleaseLabel(ResourceUtils.getString(R.string.refresh_footer_release_tip));
        footerLayout.setRefreshingLabel(ResourceUtils.getString(R.string.my_main_pull_loading));
        return pullListViewHolder.getRootView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_video_chatroom_msgtip) {
            // Selecting position items.size() scrolls past the last item, so with 5 items it
            // selects position 5, the bottom of the list.
            pullListViewHolder.setSelection(items.size());
        }
    }

    /**
     * This drops the cached questions and pushes the now-empty list to the view.
     */
    public void reInit() {
        items.clear();
        notifyData();
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // The empty-state text is set again on each refresh, before the items are pushed.
        pullListViewHolder.setEmptyDesString(ResourceUtils.getString(R.string.str_video_visitpower));
        notifyData();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Pulling is turned on and the cached items are shown first, so the old list stays visible
     * until the fetch replaces it.
     */
    public void show() {
        hidden = false;
        pullListViewHolder.setStateSuccess();
        pullListViewHolder.getViewHolderIntance().getPullView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        notifyData();

        getAskList(videoId);
    }
}
