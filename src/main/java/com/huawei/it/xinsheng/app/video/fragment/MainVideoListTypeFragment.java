/*
 * Shows one video feed as a pull-to-refresh list and opens the player for a tapped item. The
 * "videoType" argument picks the feed: an empty value loads the newest feed, paged by the last
 * item's post id and creation date, and any other value loads that type, paged by the last item's
 * sort number. Each load method builds a DataProtocol whose callback merges each page into
 * listResultData, moves the paging cursor and hands the whole list to mListViewHolder. The pull
 * listener sets mIsPullDown for pull type 1; that makes onRequestPre reset the cursor and
 * onResponse replace the list instead of appending, and getDataSize clears it again. A
 * REFRESH_HEADLINE broadcast refreshes the list while the fragment is visible, and an intercept
 * callback lets the list yield scroll to an enclosing AppBarLayout.
 */
package com.huawei.it.xinsheng.app.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;

import pull.PerformPullListener;

import protocol.DataProtocol;

import app.utils.JsonUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class MainVideoListTypeFragment extends AppBaseFragment {
    private FragmentActivity mContext;

    /**
     * Stores videoType under the "videoType" key that initViewData reads back; null or empty
     * selects the newest feed.
     */
    public static MainVideoListTypeFragment newInstance(String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        MainVideoListTypeFragment mainVideoListTypeFragment = new MainVideoListTypeFragment();
        mainVideoListTypeFragment.setArguments(bundle);
        return mainVideoListTypeFragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        mContext = getActivity();
        View inflate = inflate(R.layout.fragment_video_type);
        FrameLayout flContain = inflate.findViewById(R.id.fl_contain);
        // Every row, whatever its position, is a ListItemAttachHolder that wraps an
        // Attach7ImgListHodler.
        mListViewHolder = new PullNestedlListViewHolder<ListItemAttachHolder.IListItemAttachAble>(mContext) {
            @Override
            public BaseHolder getHolder(int position) {
                return new ListItemAttachHolder(mContext, new Attach7ImgListHodler(mContext));
            }
        };
        flContain.addView(mListViewHolder.getRootView());
        // The list stays in the loading state until a load callback delivers data.
        mListViewHolder.setStateLoading();
        return inflate;
    }

    @Override
    public void initViewData() {
        String videoType = getArgumentValues("videoType", null);
        // Both load methods replace this protocol with their own, so onDetach cancels the one that
        // was created last.
        mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        if (TextUtils.isEmpty(videoType)) {
            loadNewestVideo();
        } else {
            loadOtherVideo(videoType);
        }
    }

    private DataProtocol mPageCacheNetProtocol;

    @Override
    public void initViewListener() {
        mListViewHolder.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks that come within 1500 ms of the previous one are dropped, so a double tap
            // opens the player once.
            if (XsViewUtil.isFastDoubleClick(1500L)) {
                return;
            }
            // Positions past the end of the loaded items are ignored.
            if (listResultData.data.size() > position) {
                VideoItemObj2 videoItemObj = listResultData.data.get(position);
                ActivitySkipUtils.videoPlaySkipByUrl(getActivityZ(), videoItemObj.url, videoItemObj.h5Url);
            }
        });
        mListViewHolder.setOnInterceptEvnetCall(() -> {
            // Returns true, meaning the list intercepts, unless an AppBarLayout is found and has
            // scrolled up; the same value turns list over-scroll on or off.
            boolean needInterceptAppbar = true;
            // The AppBarLayout is looked up once and cached in the field; if none is found, the
            // list always intercepts and over-scroll is left as it is.
            if (null == mAppBarLayout && null == (mAppBarLayout = findAppbarLayout(getRootView()))) {
                return needInterceptAppbar;
            }
            // A negative top means the bar is partly collapsed. For example, top -50 gives false,
            // so the list stops intercepting and over-scroll is turned off.
            if (mAppBarLayout.getTop() < 0) {
                needInterceptAppbar = false;
            }
            mListViewHolder.setOverScrollEnable(needInterceptAppbar);
            return needInterceptAppbar;
        });

        mClickHeadDoRefresh = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the fragment the user is looking at refreshes, so one broadcast does not
                // reload every tab's list.
                if (getUserVisibleHint()) {
                    mListViewHolder.setRefresh(true);
                }
            }
        };
        // Paired with the unregister in onDestroy.
        Broadcast.REFRESH_HEADLINE.registerReceiver(mClickHeadDoRefresh);
    }

    private AppBarLayout mAppBarLayout;

    /**
     * Walks up the parent chain to the first CoordinatorLayout and looks inside it for a view
     * tagged "AppBarLayout". Returns null when no ancestor is a CoordinatorLayout.
     */
    private AppBarLayout findAppbarLayout(View v) {
        if (v instanceof CoordinatorLayout) {
            return v.findViewWithTag("AppBarLayout");
        }
        if (null != v.getParent() && (v.getParent() instanceof View)) {
            return findAppbarLayout((View) v.getParent());
        }
        return null;
    }

    private BroadcastReceiver mClickHeadDoRefresh;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mClickHeadDoRefresh) {
            Broadcast.unregisterReceiver(mClickHeadDoRefresh);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != mPageCacheNetProtocol) {
            // Stops any pending request so its callback does not arrive after the fragment has
            // left its activity.
            mPageCacheNetProtocol.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows with the data already loaded; it does not fetch anything.
        mListViewHolder.notifyDataSetChanged();
    }

    //最新 ----------------------------------------------------------------------------
    private String lastId = "0";
    /**
     * These fields are the paging cursors: post id and creation date for the newest feed, sort
     * number for typed feeds. The zero values mean "from the start".
     */
    private long lastCreationDate = 0;
    private int lastSortNum = 0;
    /**
     * Set by the pull listener for pull type 1 and cleared in getDataSize; it chooses between
     * replacing the list and appending to it.
     */
    private boolean mIsPullDown = false;
    public VideoListResultJsonObject listResultData;
    public PullNestedlListViewHolder<ListItemAttachHolder.IListItemAttachAble> mListViewHolder;

    /**
     * 加载最新数据
     */
    private void loadNewestVideo() {
        DataProtocol dataProtocol = mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        // Caching is off, so every page comes from the network.
        dataProtocol.setCacheEnabled(false);
        dataProtocol.setUrl(UrlManager.videoNewestUrl("size", "20",
                "lastPostId", lastId, "lastCreationDate", String.valueOf(lastCreationDate))).setListener(new PullRefreshAdapterCallback<JSONObject>(mContext, dataProtocol, JSONObject.class, mListViewHolder, 2) {
            @Override
            public void onResponse(JSONObject response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                try {
                    // The page is parsed before the isAdded check, so a response for a detached
                    // fragment is parsed and then dropped.
                    List<VideoItemObj2> targetList = JsonUtils.parseArray(response.getJSONArray("data").toString(), VideoItemObj2.class);
                    if (!isAdded()) {
                        Logger2.warn(TAG,"!isAdded return:");
                        return;
                    }
                    // The first load or a pull-down starts a new result object; any later page is
                    // appended to the existing list.
                    if (listResultData == null || mIsPullDown) {
                        Logger2.debug(TAG,"listResultData == null:");
                        listResultData = new VideoListResultJsonObject();
                        listResultData.data.addAll(targetList);
                    } else {
                        listResultData.data.addAll(targetList);
                    }


                    if (listResultData.data != null && !listResultData.data.isEmpty()) {
                        Logger2.debug(TAG,"listResultData.data != null:");
                        // The last item sets the cursor for the next page. For example, after 20
                        // items the 20th item's creationDate and postId are sent next.
                        lastCreationDate = listResultData.data.get(listResultData.data.size() - 1).creationDate;

                        lastId = listResultData.data.get(listResultData.data.size() - 1).postId;
                    }

                    // Copies the items into the row interface type; the holder always gets the
                    // full accumulated list, not only the new page.
                    List<ListItemAttachHolder.IListItemAttachAble> dataList = new ArrayList<>();
                    Logger2.debug(TAG,"handle targetList:");
                    for (VideoItemObj2 t : listResultData.data) {
                        dataList.add(t);
                    }
                    mListViewHolder.setData(dataList);
                    Logger2.debug(TAG,"setData finish:");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // A pull-down resets the cursor to id "0" and date 0, so the rebuilt URL asks for
                // the first page again.
                if (mIsPullDown) {
                    lastCreationDate = 0l;
                    lastId = "0";
                }
                // The URL is rebuilt before every request because the cursor changes after each
                // response.
                dataProtocol.setUrl(UrlManager.videoNewestUrl("size", "20",
                        "lastPostId", lastId, "lastCreationDate", String.valueOf(lastCreationDate)));
            }

            @Override
            public int curDataSize(JSONObject response, int firstPage, int currentPage, int pageSize) {
                return getDataSize(response, firstPage, currentPage, pageSize);
            }

            // After a pull-down, returns the size of the whole list and clears the flag. Otherwise
            // it parses the response again and returns that page's item count, or 0 if the JSON
            // cannot be read.
            public int getDataSize(JSONObject response, int firstPage, int currentPage, int pageSize) {
                if (mIsPullDown) {
                    mIsPullDown = false;
                    return listResultData != null && listResultData.data != null ? listResultData.data.size() : 0;
                } else {
                    try {
                        return JsonUtils.parseArray(response.getJSONArray("data").toString(), VideoItemObj2.class).size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        }.setIPerformPull(pType -> {
            // Pull type 1 is treated as a pull-down; every other type is treated as loading the
            // next page.
            if (pType == 1) {
                mIsPullDown = true;
            } else {
                mIsPullDown = false;
            }
            return false;
        }));
        dataProtocol.execute();
    }


    //其他 ----------------------------------------------------------------------------

    /**
     * 加载其他
     *
     * @param videoType
     */
    private void loadOtherVideo(String videoType) {
        DataProtocol dataProtocol = mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        dataProtocol.setCacheEnabled(false);
        // The typed feed sends pageSize 20, the last sort number and the video type.
        dataProtocol.setUrl(UrlManager.videoUrl("pageSize", "20",
                "lastSortnum", String.valueOf(lastSortNum), "videoType", videoType)).setListener(new PullRefreshAdapterCallback<VideoListResultJsonObject>(mContext, dataProtocol, VideoListResultJsonObject.class, mListViewHolder, 2) {
            @Override
            public void onResponse(VideoListResultJsonObject response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);
                if (!isAdded()) {
                    return;
                }
                // The first load or a pull-down takes the response object itself. Later pages fill
                // in a null list or are appended, and a page with no data changes nothing.
                if (listResultData == null || mIsPullDown) {
                    listResultData = response;
                } else if (listResultData.data == null) {
                    listResultData.data = response.data;
                } else if (response.data != null) {
                    listResultData.data.addAll(response.data);
                }
                List<ListItemAttachHolder.IListItemAttachAble> dataList = new ArrayList<>();
                if (listResultData.data != null && !listResultData.data.isEmpty()) {
                    // The last item's sortNum becomes the cursor for the next page; an empty list
                    // leaves the cursor unchanged and sets an empty row list.
                    lastSortNum = listResultData.data.get(listResultData.data.size() - 1).sortNum;
                    for (VideoItemObj2 t : listResultData.data) {
                        dataList.add(t);
                    }
                }
                mListViewHolder.setData(dataList);
            }

            @Override
            public void onErrorResponse(int code, String message) {
                super.onErrorResponse(code, message);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // With no positive sort number, or on a pull-down, lastSortnum is left out, so the
                // request returns the first page.
                if (lastSortNum <= 0 || mIsPullDown) {
                    dataProtocol.setUrl(UrlManager.videoUrl("pageSize", "20",
                            "videoType", videoType));
                } else {
                    dataProtocol.setUrl(UrlManager.videoUrl("pageSize", "20",
                            "lastSortnum", String.valueOf(lastSortNum), "videoType", videoType));
                }
            }

            @Override
            public int curDataSize(VideoListResultJsonObject response, int firstPage, int currentPage, int pageSize) {
                return getDataSize(response, firstPage, currentPage, pageSize);
            }

            // Starts from the whole list's size; unless this is a pull-down, it uses the page's
            // size instead, and a null page counts as 0. For example, a pull-down after 20 items
            // gives 20, and a next page of 7 items gives 7. The pull flag is cleared either way.
            public int getDataSize(VideoListResultJsonObject response, int firstPage, int currentPage, int pageSize) {
                int dataSize;
                if (listResultData != null && listResultData.data != null) {
                    dataSize = listResultData.data.size();
                } else {
                    dataSize = 0;
                }
                if (!mIsPullDown) {
                    dataSize = response.data != null ? response.data.size() : 0;
                }
                mIsPullDown = false;
                return dataSize;
            }
        }.setIPerformPull(new PerformPullListener() {
            @Override
            public boolean onPull(int pType) {
                // Pull type 1 marks a pull-down, the same as in the newest feed.
                mIsPullDown = pType == 1;
                return false;
            }
        }));
        Logger2.debug(TAG,"call loadDataForce:");
        dataProtocol.execute();
    }
}
