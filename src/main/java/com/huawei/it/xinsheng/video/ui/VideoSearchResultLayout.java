/*
 * Shows video search results as a pull-to-refresh list with a footer that loads further pages, and
 * opens a player when a result is tapped. A new keyword search, a filter change through
 * refreshVideoData, or a pull gesture resets paging and sends SEARCH_START to SearchHandler. The
 * handler fetches page pageNum on a worker thread into m_obj, then posts a success, empty or
 * failure message that rebuilds the adapter and reports a state code to the listener. Scrolling to
 * the footer fetches the next page on another thread and appends it. m_obj, pageNum, ifScroll and
 * isLoadDataFinish are shared between these threads and the handler.
 */
package com.huawei.it.xinsheng.video.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.fragement.SearchVideoFragment;
import com.huawei.it.xinsheng.bbs.activity.search.SearchActivity;
import com.huawei.it.xinsheng.interfaces.OnSearchListener;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.adapter.SearchResultAdapter;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.video.http.obj.VideoListTypeResult;

import java.util.Date;

public class VideoSearchResultLayout extends LinearLayout {
    /**
     * Stays null when the one-argument constructor is used, since only the three-argument
     * constructor assigns it and inflates the views.
     */
    private Context context = null;
    private PullToRefreshListview listView = null;
    private LinearLayout loadMoreView;
    private TextView forum_foot_more;
    private OnSearchListener listener = null;
    private SearchResultAdapter adapter = null;
    /**
     * Holds the current result list; the adapter is built directly on this object's list, so
     * appending to it changes what the adapter shows.
     */
    private VideoListResultObject m_obj = null;
    /**
     * Created with the no-argument Handler constructor, so it delivers messages on the looper of
     * the thread that constructs this layout.
     */
    private SearchHandler mHandler = new SearchHandler();
    /**
     * Gate for paging: loadMoreData clears it before fetching, and each handler result message
     * sets it again, so repeated scroll events cannot fetch several pages at once.
     */
    private boolean ifScroll = true;
    /**
     * Set once a fetched page has fewer than rowCount items; while true, scrolling to the footer
     * no longer starts a load.
     */
    private boolean isLoadDataFinish = false;
    private ProgressBar forum_foot_progress = null;
    /**
     * One-based page index sent to the server; reset to 1 by every new search or refresh and
     * advanced only in loadMoreData.
     */
    private int pageNum = 1;
    /**
     * Page size; also used to tell whether a page came back full.
     */
    private int rowCount = 10;
    private String sSearchContent = null;
    private LayoutInflater inflater = null;
    private int sortType = 0;
    private String videoCateId = null;
    private String labelId = null;
    private AdapterView.OnItemClickListener SearchItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // List position 0 holds no result, so result positions are shifted by one.
            if (position != 0) {
                Intent intent = new Intent();
                intent.setClass(context, VideoPlay.class);
                int size = m_obj.getResultList().size();

                // Maps a list position to a result index, falling back to 0 when out of range:
                // with 10 results, position 3 gives index 2, while position 11 fails the size
                // check and gives index 0.
                int index = size > position - 1 ? position - 1 : 0;

                intent.putExtra("video_type", 0);
                intent.putExtra("id",
                        ((VideoItemObj) m_obj.getResultList().get(index)).getInfoId());
                context.startActivity(intent);
            }
        }
    };
    private String dis_mode;

    public VideoSearchResultLayout(Context context) {
        super(context);
    }

    public VideoSearchResultLayout(Context context, String dis_mode, FragmentManager fm) {
        super(context);
        this.context = context;
        initView();
        initListener();
        // Only the value "1" switches the list to a transparent background with the night divider.
        this.dis_mode = dis_mode;
        if (dis_mode.equals("1")) {
            listView.setBackgroundResource(R.color.transparent);
            listView.setDivider(getResources().getDrawable(
                    R.drawable.night_listview_item_subline_bg_color));
        }
    }

    private void initView() {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the search layout into this view itself, because attachToRoot is true.
        inflater.inflate(R.layout.layout_search_forum, this, true);
        listView = (PullToRefreshListview) findViewById(R.id.lvw_search_tip);
        // The footer is inflated without a parent; setAdapter adds it to the list only after
        // results exist.
        loadMoreView = (LinearLayout) inflater.inflate(
                R.layout.listview_footer, null);
        loadMoreView.setClickable(false);
        loadMoreView.setLongClickable(false);
        forum_foot_more = (TextView) loadMoreView
                .findViewById(R.id.listview_foot_more);
        forum_foot_progress = (ProgressBar) loadMoreView
                .findViewById(R.id.listview_foot_progress);
    }

    private void initListener() {
        listView.setOnItemClickListener(SearchItemListener);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The pull-to-refresh list needs the scroll events forwarded, because installing
                // this listener replaces whatever it would otherwise receive.
                listView.onScrollStateChanged(view, scrollState);
                if (!isLoadDataFinish) {
                    boolean scrollEnd = false;
                    try {
                        // The footer counts as reached when its position equals the last visible
                        // position; any exception from this lookup counts as not reached.
                        if (view.getPositionForView(loadMoreView) == view
                                .getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                        e.printStackTrace();
                    }
                    // Loads only when every page so far came back full: with pageNum 2 and
                    // rowCount 10 the list must hold at least 20 items.
                    if (m_obj.getResultList().size() >= rowCount * pageNum && scrollEnd) {
                        forum_foot_more.setText(R.string.loading);
                        forum_foot_progress.setVisibility(View.VISIBLE);

                        // The network fetch runs off the handler thread. The append that
                        // loadMoreData posts is queued before SEARCH_LOADMORE, so the adapter is
                        // refreshed after the new items are in the list. SEARCH_LOADMORE is sent
                        // even when loadMoreData skipped the fetch, which sets ifScroll again.
                        new Thread() {
                            @Override
                            public void run() {
                                loadMoreData();
                                mHandler.sendSearchLoadMore();
                            }
                        }.start();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                listView.onScroll(view, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshListview.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (SystemUtils.isNetworkConnected(context)) {
                    isLoadDataFinish = false;
                    pageNum = 1;
                    // 开始下拉刷新
                    mHandler.startSearch();
                } else {
                    mHandler.sendNetworkError();
                }
            }
        });
    }

    /**
     * Nothing happens when listener is null. Otherwise it clears the list, resets paging, reports
     * state code 0 and drops the category and label filters; sortType keeps its last value.
     */
    public void startSearch(OnSearchListener listener, String sSearchContent) {
        this.listener = listener;
        this.sSearchContent = sSearchContent;
        if (this.listener != null) {
            flushAdapter();
            isLoadDataFinish = false;
            pageNum = 1;
            this.listener.querySearchStateCode(0);

            videoCateId = null;
            labelId = null;
            //开始搜索
            mHandler.startSearch();
        }
    }

    private void flushAdapter() {
        // A fresh result object empties the list right away, before the new search returns.
        m_obj = new VideoListResultObject();
        setAdapter();
    }

    /**
     * Builds a new adapter on each call, so it must run after m_obj is replaced. The footer is
     * added only when results exist and no footer is present yet, and it is removed when the list
     * is empty.
     */
    public void setAdapter() {
        adapter = new SearchResultAdapter(inflater,
                m_obj.getResultList(), context, dis_mode);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        if ((m_obj.getResultList().size() > 0) && (listView.getFooterViewsCount() == 0))
            listView.addFooterView(loadMoreView);
        else if (m_obj.getResultList().size() == 0) {
            listView.removeFooterView(loadMoreView);
        }
    }

    /**
     * Synchronized together with the ifScroll check, so two overlapping scroll triggers fetch a
     * page only once. pageNum is advanced before the fetch, so the request asks for the next page.
     */
    private synchronized void loadMoreData() {
        if (SystemUtils.isNetworkConnected(context)) {
            if (ifScroll) {
                ifScroll = false;
                pageNum++;
                VideoListTypeResult result = new VideoListTypeResult();
                final VideoListResultObject m_result = result.getVideoListObj(context, videoCateId, labelId, rowCount,
                        pageNum, sSearchContent, sortType);
                // A short page marks the end: with rowCount 10, a page of 7 items sets
                // isLoadDataFinish.
                if (m_result.getResultList().size() < rowCount) {
                    isLoadDataFinish = true;
                }
                // Items are appended on the UI thread to the list the current adapter was built
                // on, so SEARCH_LOADMORE only needs notifyDataSetChanged.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < (m_result.getResultList().size()); i++) {
                            m_obj.getResultList().add(m_result.getResultList().get(i));
                        }
                    }
                });
            }
        } else {
            // Without a network nothing is fetched, and pageNum and ifScroll stay unchanged.
            mHandler.sendNetworkError();
        }
    }

    public void initCurrentPageNum() {
        pageNum = 1;
    }

    /**
     * 初始化数据
     */
    public void refreshVideoData(String videoCateId,String labelId,int sortType){
        this.videoCateId = videoCateId;
        this.labelId = labelId;
        this.sortType = sortType;

        initCurrentPageNum();
        isLoadDataFinish = false;

        if (SystemUtils.isNetworkConnected(context)) {
            if (listener != null) {
                listener.querySearchStateCode(0);
                //开始搜索
                mHandler.startSearch();
            }
        } else {
            mHandler.sendNetworkError();
        }
    }

    @SuppressLint("HandlerLeak")
    private class SearchHandler extends Handler {
        /**
         * Message codes; the listener is told 0 when a search starts, 1 on success, 2 when nothing
         * is found and -1 on failure.
         */
        private final int SEARCH_SUCCESS = 0;
        private final int SEARCH_FAIL = -1;
        private final int SEARCH_START = 1;
        private final int SEARCH_LOADMORE = 2;
        private final int SEARCH_NOCONTENT = 3;
        private final int SEARCH_NETWORK_ERROR = -2;

        @Override
        public void handleMessage(Message msg) {
            // The context is cast to SearchActivity for every message, including those that never
            // use the fragment.
            SearchVideoFragment videoFragment = ((SearchActivity) context)
                    .getVideoSearchFragment();

            switch (msg.what) {
                case SEARCH_NETWORK_ERROR:
                    Toast.makeText(
                            context,
                            context.getResources().getString(
                                    R.string.no_connection_prompt),
                            Toast.LENGTH_SHORT).show();
                    break;
                case SEARCH_SUCCESS:
                    if (listener != null) {
                        listener.querySearchStateCode(1);
                    }
                    if (context instanceof SearchActivity) {
                        // 统计搜索结果个数
                        videoFragment.setSearchCount(m_obj.getTotalCount()
                                        + "", sSearchContent,dis_mode);
                    }
                    // m_obj was replaced by the worker thread, so a new adapter is built on the
                    // new list.
                    setAdapter();
                    ifScroll = true;
                    listView.onRefreshComplete(context
                            .getString(R.string.pull_to_refresh_update)
                            + new Date().toLocaleString());
                    // Footer text: with no network it offers a retry; with fewer than rowCount
                    // results or a finished load it shows that everything is loaded; otherwise it
                    // keeps its current text.
                    if (!SystemUtils.isNetworkConnected(context)) {
                        forum_foot_progress.setVisibility(View.GONE);
                        forum_foot_more
                                .setText(R.string.rerefresh);
                    } else if (m_obj == null
                            || m_obj.getResultList().size() < rowCount) {
                        forum_foot_progress.setVisibility(View.GONE);
                        forum_foot_more
                                .setText(R.string.all_loaded);
                    } else if (isLoadDataFinish) {
                        forum_foot_progress.setVisibility(View.GONE);
                        forum_foot_more
                                .setText(R.string.all_loaded);
                    }
                    break;
                case SEARCH_START:
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                VideoListTypeResult result = new VideoListTypeResult();
                                // Replaces m_obj with page pageNum. If the fetch throws before
                                // returning, m_obj keeps its previous object, and SEARCH_FAIL
                                // redraws that.
                                m_obj = result.getVideoListObj(context, videoCateId, labelId, rowCount,
                                        pageNum, sSearchContent, sortType);
                                if (m_obj.getResultList().size() == 0)
                                    sendEmptyMessage(SEARCH_NOCONTENT);
                                else
                                    sendEmptyMessage(SEARCH_SUCCESS);
                            } catch (Exception e) {
                                sendEmptyMessage(SEARCH_FAIL);
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    break;
                case SEARCH_FAIL:
                    setAdapter();
                    ifScroll = true;
                    listView.onRefreshComplete(context
                            .getString(R.string.pull_to_refresh_update)
                            + new Date().toLocaleString());
                    if (listener != null) {
                        listener.querySearchStateCode(-1);
                    }
                    break;
                case SEARCH_NOCONTENT:

                    ifScroll = true;
                    listView.onRefreshComplete(context
                            .getString(R.string.pull_to_refresh_update)
                            + new Date().toLocaleString());
                    if (listener != null) {
                        listener.querySearchStateCode(2);
                    }
                    // Reports the total count even for an empty result, so the fragment's count is
                    // updated on every completed search.
                    videoFragment.setSearchCount(m_obj.getTotalCount()
                                    + "", sSearchContent,dis_mode);

                    setAdapter();
                    break;
                case SEARCH_LOADMORE:
                    ifScroll = true;
                    // Uses the no-argument completion, so the refresh timestamp is updated only
                    // after a full search.
                    listView.onRefreshComplete();
                    // No new adapter is needed, because the posted Runnable appended the items to
                    // the list this adapter already wraps.
                    adapter.notifyDataSetChanged();
                    if (!SystemUtils.isNetworkConnected(context)) {
                        forum_foot_progress.setVisibility(View.GONE);
                        forum_foot_more
                                .setText(R.string.rerefresh);
                    } else if (isLoadDataFinish) {
                        forum_foot_progress.setVisibility(View.GONE);
                        forum_foot_more
                                .setText(R.string.all_loaded);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        public void startSearch() {
            sendEmptyMessage(SEARCH_START);
        }

        public void sendSearchLoadMore() {
            sendEmptyMessage(SEARCH_LOADMORE);
        }

        public void sendNetworkError() {
            sendEmptyMessage(SEARCH_NETWORK_ERROR);
        }

    }

    /**
     * Returns the live result object that the adapter also reads, not a copy.
     */
    public VideoListResultObject getM_obj() {
        return m_obj;
    }
}
