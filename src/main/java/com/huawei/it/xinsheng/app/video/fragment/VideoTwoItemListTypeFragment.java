/*
 * Shows a paged feed of videos, two per row, inside a pull-to-refresh list. The "videoType"
 * argument picks one of two server feeds. With no type, the newest-first feed is paged by the last
 * post id and creation date. With a type, the typed feed is paged by the last sort number. Each
 * request runs through a DataProtocol whose callback merges the page into listResultData, moves
 * the cursor to the last stored video and rebuilds the paired rows. A pull gesture sets
 * mIsPullDown, which tells the pre-request, size and response handlers to restart or replace
 * rather than append.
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

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.app.video.shortvideo.list.VideoTwoItem;
import com.huawei.it.xinsheng.app.video.shortvideo.list.VideoTwoItemHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pull.PerformPullListener;

import protocol.DataProtocol;

import app.utils.ResourceUtils;
import app.utils.JsonUtils;

import protocol.ProtocolFactory;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class VideoTwoItemListTypeFragment extends AppBaseFragment {
    private final String TAG = getClass().getSimpleName();
    public PullNestedlListViewHolder<Object> listViewHolder;
    private DataProtocol mPageCacheNetProtocol;
    /**
     * Flat list of videos merged across pages since the last restart. The shown rows are rebuilt
     * from it after each response.
     */
    public VideoListResultJsonObject listResultData;
    /**
     * Cursor of the newest feed, together with lastId: the creation date and post id of the last
     * stored video, sent with the next page request. On pull-down they are reset to 0 and "0".
     */
    private long lastCreationDate = 0;
    private String lastId = "0";
    /**
     * Cursor of the typed feed: the sort number of the last stored video. While it is 0, the
     * request leaves it out of the URL.
     */
    private int lastSortNum = 0;
    /**
     * Cached once found by the intercept callback, so the parent walk is repeated only until a bar
     * is found.
     */
    private AppBarLayout mAppBarLayout;

    /**
     * Walks up the parent chain to the first CoordinatorLayout and looks up the view tagged
     * "AppBarLayout" inside it. Returns null when the chain ends first or the tag is absent. The
     * tagged view must be an AppBarLayout, or the cast throws.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }

    /**
     * Stores the type under "videoType", which initViewData reads back; a null or empty type
     * selects the newest feed.
     */
    public static VideoTwoItemListTypeFragment newInstance(String videoType) {
        Bundle bundle = new Bundle();
        bundle.putString("videoType", videoType);
        VideoTwoItemListTypeFragment fragment = new VideoTwoItemListTypeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View mView = inflate(R.layout.fragment_video_type2);
        FrameLayout flContain = (FrameLayout) mView.findViewById(R.id.fl_contain);
        flContain.setBackgroundColor(ResourceUtils.getColor(R.color.card_title_bg));
        // Each row position gets a new VideoTwoItemHolder, which renders one VideoTwoItem pair.
        listViewHolder = new PullNestedlListViewHolder<Object>(mContext) {
            @Override
            public BaseHolder getHolder(int position) {
                return new VideoTwoItemHolder(mContext);
            }
        };
        flContain.addView(listViewHolder.getRootView());
        // Starts in the loading state; the request started in initViewData is what fills the list.
        listViewHolder.setStateLoading();
        return mView;
    }

    @Override
    public void initViewData() {
        String videoType = getArgumentValues("videoType", null);
        // This protocol is replaced by the one each load method creates, so mPageCacheNetProtocol
        // ends up holding the request that is actually executed.
        mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        // TextUtils.isEmpty treats null and "" alike, so a missing argument also loads the newest
        // feed.
        if (TextUtils.isEmpty(videoType)) {
            loadNewestVideo();
        } else {
            loadOtherVideo(videoType);
        }
    }

    private void loadNewestVideo() {
        Logger2.debug(TAG, "loadNewestVideo:");
        DataProtocol protocol = ProtocolFactory.getInstance().createProtocol(mContext);
        mPageCacheNetProtocol = protocol;
        // Caching is off, so every page and every refresh is fetched from the network.
        protocol.setCacheEnabled(false);
        Logger2.debug(TAG, "url init:");
        // The first URL uses the cursor as it stands ("0" and 0 on first load). onRequestPre
        // rebuilds it before each request so that later pages use the moved cursor.
        protocol.setUrl(UrlManager.videoNewestUrl("size", "20", "lastPostId", lastId, "lastCreationDate", lastCreationDate + ""))
                .setListener(new PullRefreshAdapterCallback<JSONObject>(mContext, protocol, JSONObject.class, listViewHolder, 2) {
                    @Override
                    public int curDataSize(JSONObject object, int firstPage, int currentPage, int pageSize) {
                        return countNewItems(object, firstPage, currentPage, pageSize);
                    }

                    // On a pull-down, returns the size of the whole stored list and clears the
                    // flag. Otherwise it counts the videos in this response's "data" array, and
                    // returns 0 if that array is missing or not a JSON array.
                    public int countNewItems(JSONObject object, int firstPage, int currentPage, int pageSize) {
                        if (mIsPullDown) {
                            mIsPullDown = false;
                            return listResultData != null && listResultData.data != null ?
                                    listResultData.data.size() : 0;
                        }
                        try {
                            JSONArray array = object.getJSONArray("data");
                            List<VideoItemObj2> videoList = JsonUtils.parseArray(array.toString(), VideoItemObj2.class);
                            return videoList.size();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }

                    // Merges one page of the newest feed. The raw "data" array is parsed into
                    // VideoItemObj2 entries and appended on a load-more; on first load or after a
                    // pull-down it starts a fresh list.
                    public void handleNewestResponse(JSONObject object, int firstPage, int currentPage, int pageSize) {
                        // The base callback's response handling runs first, before the attached
                        // check and before parsing.
                        super.onResponse(object, firstPage, currentPage, pageSize);
                        try {
                            JSONArray array = object.getJSONArray("data");
                            List<VideoItemObj2> videoList = JsonUtils.parseArray(array.toString(), VideoItemObj2.class);
                            // Stops before touching state or views once the fragment is no longer
                            // attached, since the response can arrive after it has left its
                            // activity.
                            if (!isAdded()) {
                                return;
                            }
                            if (listResultData != null && !mIsPullDown) {
                                listResultData.data.addAll(videoList);
                            } else {
                                listResultData = new VideoListResultJsonObject();
                                listResultData.data.addAll(videoList);
                            }

                            // The last stored video becomes the cursor; an empty list keeps the
                            // previous cursor. Example: if the list ends with post id "p9", the
                            // next request sends lastPostId "p9" and that video's creationDate.
                            if (null != listResultData.data && !listResultData.data.isEmpty()) {
                                lastCreationDate = listResultData.data.get(listResultData.data.size() - 1).creationDate;
                                lastId = listResultData.data.get(listResultData.data.size() - 1).postId;
                            }

                            // Two videos per row; the author's mask name and avatar are copied onto each video
                            List<Object> data2show = new ArrayList<>();
                            // Pairs consecutive videos into rows. With 5 videos, i runs 0, 2, 4,
                            // giving rows (0,1), (2,3) and (4), with videoItem2 left null in the
                            // last one.
                            for (int i = 0; i < listResultData.data.size(); i += 2) {
                                VideoTwoItem twoItem = new VideoTwoItem();
                                twoItem.videoItem1 = listResultData.data.get(i);
                                twoItem.videoItem1.maskName = listResultData.data.get(i).author.maskName;
                                twoItem.videoItem1.avatarUrl = listResultData.data.get(i).author.maskAvatarUrl;
                                // Holds only when index i+1 exists, which protects the odd last
                                // video.
                                if (i < listResultData.data.size() - 1) {
                                    twoItem.videoItem2 = listResultData.data.get(i + 1);
                                    twoItem.videoItem2.maskName = listResultData.data.get(i + 1).author.maskName;
                                    twoItem.videoItem2.avatarUrl = listResultData.data.get(i + 1).author.maskAvatarUrl;
                                }
                                data2show.add(twoItem);
                            }
                            // The full row list is rebuilt and set each time, not only the new
                            // page.
                            listViewHolder.setData(data2show);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onErrorResponse(int requestType, String msg) {
                        super.onErrorResponse(requestType, msg);
                    }

                    // Runs before each request. A pull-down restarts the feed from cursor "0" and
                    // 0, then the URL is rebuilt from the current cursor.
                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        if (mIsPullDown) {
                            lastId = "0";
                            lastCreationDate = 0;
                        }
                        protocol.setUrl(UrlManager.videoNewestUrl("size", "20", "lastPostId", lastId, "lastCreationDate", lastCreationDate + ""));
                    }

                    @Override
                    public void onResponse(JSONObject object, int firstPage, int currentPage, int pageSize) {
                        handleNewestResponse(object, firstPage, currentPage, pageSize);
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int from) {
                        Logger2.debug(TAG, "loadNewestVideo:");
                        if (from == 1) {
                            Logger2.debug(TAG, "MODE_DOWN:");
                            mIsPullDown = true;
                        } else {
                            mIsPullDown = false;
                        }
                        return false;
                    }
                }));
        Logger2.debug(TAG, "loadDataForce:");
        protocol.execute();
    }

    /**
     * Shared by the pull listener and the callbacks of whichever load method ran. The size-count
     * methods reset it to false, so it stays true only from a pull-down gesture until the next
     * count.
     */
    private boolean mIsPullDown = false;

    /**
     * Same flow as loadNewestVideo, but the response arrives already parsed as
     * VideoListResultJsonObject and pages by sort number.
     */
    private void loadOtherVideo(String videoType) {
        DataProtocol protocol = ProtocolFactory.getInstance().createProtocol(mContext);
        mPageCacheNetProtocol = protocol;
        protocol.setCacheEnabled(false);
        protocol.setUrl(UrlManager.videoUrl("pageSize", "20", "lastSortnum", lastSortNum + "", "videoType", videoType))
                .setListener(new PullRefreshAdapterCallback<VideoListResultJsonObject>(mContext, protocol, VideoListResultJsonObject.class, listViewHolder, 2) {
                    @Override
                    public int curDataSize(VideoListResultJsonObject object, int firstPage, int currentPage, int pageSize) {
                        return countItems(object, firstPage, currentPage, pageSize);
                    }

                    // Starts from the stored list size and swaps in the response size unless this
                    // is a pull-down. For example, with 40 stored and 20 received, a load-more
                    // returns 20 and a pull-down returns 40. The flag is cleared either way.
                    public int countItems(VideoListResultJsonObject object, int firstPage, int currentPage, int pageSize) {
                        Logger2.debug(TAG, "curDataSize start:");
                        int size = 0;
                        if (listResultData != null && listResultData.data != null) {
                            size = listResultData.data.size();
                        }
                        if (!mIsPullDown) {
                            size = object.data != null ? object.data.size() : 0;
                        }
                        mIsPullDown = false;
                        Logger2.debug(TAG, "curDataSize end:");
                        return size;
                    }

                    public void handleResponse(VideoListResultJsonObject object, int firstPage, int currentPage, int pageSize) {
                        super.onResponse(object, firstPage, currentPage, pageSize);
                        if (!isAdded()) {
                            return;
                        }
                        // On a load-more the page is appended, or adopted whole if the stored
                        // object has no list yet. On first load or after a pull-down, the response
                        // object itself becomes listResultData.
                        if (listResultData != null && !mIsPullDown) {
                            if (listResultData.data == null) {
                                listResultData.data = object.data;
                            } else if (object.data != null) {
                                listResultData.data.addAll(object.data);
                            }
                        } else {
                            listResultData = object;
                        }

                        if (null != listResultData.data && !listResultData.data.isEmpty()) {
                            // The last stored video's sortNum is the cursor for the next page; an
                            // empty list leaves it unchanged.
                            lastSortNum = listResultData.data.get(listResultData.data.size() - 1).sortNum;
                        }
                        List<Object> data2show = new ArrayList<>();
                        // A null list yields an empty row list, which clears the shown rows.
                        if (null != listResultData.data) {
                            for (int i = 0; i < listResultData.data.size(); i += 2) {
                                VideoTwoItem twoItem = new VideoTwoItem();
                                twoItem.videoItem1 = listResultData.data.get(i);
                                // Holds only when a second video exists for this row; an odd count
                                // leaves videoItem2 null in the last row.
                                if (i < listResultData.data.size() - 1) {
                                    twoItem.videoItem2 = listResultData.data.get(i + 1);
                                }
                                data2show.add(twoItem);
                            }
                        }
                        listViewHolder.setData(data2show);
                        Logger2.debug(TAG, "onResponse end:");
                    }

                    @Override
                    public void onErrorResponse(int requestType, String msg) {
                        super.onErrorResponse(requestType, msg);
                        Logger2.debug(TAG, "onErrorResponse end:");
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // Sends lastSortnum only for a load-more once a cursor exists. A pull-down
                        // or a zero cursor asks for the first page, while lastSortNum itself keeps
                        // its value until the next response moves it.
                        if (lastSortNum > 0 && !mIsPullDown) {
                            protocol.setUrl(UrlManager.videoUrl("pageSize", "20", "lastSortnum", lastSortNum + "", "videoType", videoType));
                        } else {
                            protocol.setUrl(UrlManager.videoUrl("pageSize", "20", "videoType", videoType));
                        }
                        Logger2.debug(TAG, "onRequestPre end:");
                    }

                    @Override
                    public void onResponse(VideoListResultJsonObject object, int firstPage, int currentPage, int pageSize) {
                        handleResponse(object, firstPage, currentPage, pageSize);
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int from) {
                        Logger2.debug(TAG, "onPull start:");
                        if (from == 1) {
                            Logger2.debug(TAG, "onPull MODE_DOWN:");
                            mIsPullDown = true;
                        } else {
                            Logger2.debug(TAG, "onPull MODE_ELSE:");
                            mIsPullDown = false;
                        }
                        return false;
                    }
                }));
        protocol.execute();
    }

    @Override
    public void initViewListener() {
        listViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                // With no AppBarLayout found, the list may always take the touch.
                if (null == mAppBarLayout) {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (null == mAppBarLayout) {
                        return true;
                    }
                }
                // Interception, and over-scroll with it, are allowed only while the bar's top is
                // at or below the coordinator's top, that is, while the bar is not scrolled up.
                boolean canInter = mAppBarLayout.getTop() >= 0;
                listViewHolder.setOverScrollEnable(canInter);
                return canInter;
            }
        });
        listViewHolder.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks within 1500 ms of the previous one are ignored.
            if (XsViewUtil.isFastDoubleClick(1500)) {
                return;
            }
            // The click position indexes the flat video list, and positions past its end are
            // ignored.
            if (listResultData.data.size() > position) {
                VideoItemObj2 videoData = listResultData.data.get(position);
                ActivitySkipUtils.videoPlaySkipByUrl(getActivityZ(), videoData.url, videoData.h5Url);
            }
        });

        // Starts a refresh when the REFRESH_SPECIAL broadcast arrives, but only while this
        // fragment reports itself visible to the user.
        this.clickHeadDoRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getUserVisibleHint()) {
                    listViewHolder.setRefresh(true);
                }
            }
        };
        // Registered here and unregistered in onDestroy.
        Broadcast.REFRESH_SPECIAL.registerReceiver(clickHeadDoRefresh);
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initViewListener assigned the
        // receiver.
        if (clickHeadDoRefresh != null) {
            Broadcast.unregisterReceiver(clickHeadDoRefresh);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the protocol most recently created by a load method, which is the one its
        // callbacks run on.
        if (mPageCacheNetProtocol != null) {
            mPageCacheNetProtocol.cancel();
        }
    }

    private BroadcastReceiver clickHeadDoRefresh;

    @Override
    public void onResume() {
        // Asks the list to redraw its rows from the current data each time the fragment resumes.
        super.onResume();
        listViewHolder.notifyDataSetChanged();
    }
}
