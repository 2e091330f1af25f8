/*
 * Loads one user's space videos, keyed by maskId, page by page through a DataProtocol. The pull
 * listener records whether the user pulled down, onRequestPre picks either the first-page URL or a
 * cursor URL built from the last item seen, and the response handler maps each entry with
 * VideoItemMapper into the shared listResultData. The accumulated list is then regrouped into
 * two-video rows and handed to listViewHolder. onCreate must fill maskId before initViewData
 * builds any URL.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.it.xinsheng.app.video.bean.SpaceVideoListBean;
import com.huawei.it.xinsheng.app.video.bean.VideoItemObj2;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.app.video.shortvideo.list.VideoTwoItem;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolFactory;
import pull.PerformPullListener;
import protocol.DataProtocol;

import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;

@Route(path = "/video/SpaceShortVideoListFragment")
public class SpaceShortVideoListFragment extends ShortVideoListFragment {
    /**
     * Set by the pull listener before each request; true means the list is being refreshed from
     * the top.
     */
    private boolean mIsPullDown = false;
    /**
     * Cursor of the last loaded entry; zero until the first non-empty response, which keeps the
     * first request on the first-page URL.
     */
    private long lastCreatedTime;
    private String lastPostId;
    private DataProtocol mPageCacheNetProtocol;

    /**
     * Valid only after initViewData has created the protocol.
     */
    @Override
    public int getCurrentPage() {
        return mPageCacheNetProtocol.getPage();
    }

    @Override
    public void initViewData() {
        mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(getActivity());
        // The URL set here is replaced in onRequestPre before each request, based on the pull
        // direction and cursor.
        mPageCacheNetProtocol.setCacheEnabled(false);
        mPageCacheNetProtocol.setUrl(UrlManager.spaceVideoListUrl("maskId", maskId, "limit", "20"))
                .setListener(new PullRefreshAdapterCallback(getActivity(), mPageCacheNetProtocol
                        , SpaceVideoListBean.class
                        , listViewHolder, 2) {

                    @Override
                    public int curDataSize(Object response, int firstPage, int currentPage, int pageSize) {
                        return countItems((SpaceVideoListBean) response, firstPage, currentPage, pageSize);
                    }

                    public int countItems(SpaceVideoListBean response, int firstPage, int currentPage, int pageSize) {
                        // The count is taken from the raw response, before mapping, and is zero
                        // when data is missing.
                        List<SpaceVideoListBean.DataBean> items = response.data;
                        if (items == null) {
                            return 0;
                        }
                        return items.size();
                    }

                    @Override
                    public void onResponse(Object responseO, int firstPage, int currentPage, int pageSize) {
                        handleResponse((SpaceVideoListBean) responseO, firstPage, currentPage, pageSize);
                    }

                    public void handleResponse(SpaceVideoListBean response, int firstPage, int currentPage, int pageSize) {
                        super.onResponse(response, firstPage, currentPage, pageSize);
                        // Returns after the base handling if the fragment is no longer attached,
                        // so no list state or views are touched.
                        if (!isAdded())
                            return;
                        // A pull-down refresh drops everything accumulated so far, so the new
                        // first page replaces rather than extends the list.
                        if (mIsPullDown && listResultData != null) {
                            listResultData.data.clear();
                        }
                        if (listResultData == null) {
                            listResultData = new VideoListResultJsonObject();
                        }
                        if (response.data != null && response.data.size() > 0) {
                            for (int i = 0; i < response.data.size(); i++) {
                                VideoItemObj2 it = VideoItemMapper.toVideoItem(response.data.get(i));
                                listResultData.data.add(it);
                            }
                            // The cursor advances only on a non-empty page; an empty page leaves
                            // it on the previous last item.
                            lastCreatedTime = response.data.get(response.data.size() - 1).createTime;
                            lastPostId = response.data.get(response.data.size() - 1).postId;
                        }
                        // Two videos per row
                        List<Object> rows = new ArrayList<>();
                        // Every row is rebuilt from the full accumulated list on each response;
                        // with 5 items, i takes 0, 2 and 4, giving rows (0,1), (2,3) and (4
                        // alone).
                        for (int i = 0; i < listResultData.data.size(); i += 2) {
                            VideoTwoItem oneItme = new VideoTwoItem();
                            oneItme.videoItem1 = listResultData.data.get(i);
                            // Guards the odd tail: with 5 items, i = 4 is not below 4, so the last
                            // row's second slot stays empty.
                            if (i < listResultData.data.size() - 1) {
                                oneItme.videoItem2 = listResultData.data.get(i + 1);
                            }
                            rows.add(oneItme);
                        }
                        listViewHolder.setData(rows);
                    }

                    @Override
                    public void onErrorResponse(int type, String msg) {
                        super.onErrorResponse(type, msg);
                    }

                    @Override
                    public void onRequestPre() {
                        super.onRequestPre();
                        // Load more continues after the last loaded item; a pull-down starts from the top
                        if (lastCreatedTime > 0 && !mIsPullDown) {
                            mPageCacheNetProtocol.setUrl(UrlManager.spaceVideoListUrl("maskId", maskId, "lastCreatedTime", String.valueOf(lastCreatedTime), "lastPostId", lastPostId, "limit", "20"));
                            return;
                        }
                        // Used for the first load and for every pull-down, so a refresh always
                        // starts from the top.
                        mPageCacheNetProtocol.setUrl(UrlManager.spaceVideoListUrl("maskId", maskId, "limit", "20"));
                    }
                }.setIPerformPull(new PerformPullListener() {
                    @Override
                    public boolean onPull(int pullAction) {
                        // Action 1 is treated as a pull-down; any other action is a load-more.
                        if (pullAction == 1) {
                            mIsPullDown = true;
                        } else {
                            mIsPullDown = false;
                        }
                        return false;
                    }
                }));
        mPageCacheNetProtocol.execute();
    }

    public static SpaceShortVideoListFragment newInstance() {
        // The argument Bundle starts empty; the keys read in onCreate are null unless added to it
        // before onCreate runs.
        Bundle args = new Bundle();
        SpaceShortVideoListFragment fragment = new SpaceShortVideoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ShortVideoListFragment getFragment() {
        return this;
    }

    /**
     * Always true for this list.
     */
    @Override
    public boolean isSpaceVideo() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the owner's maskId, maskName and avatarUrl from the arguments with a null
        // fallback; maskId is the key in every list URL.
        maskId = getArgumentValues("maskId", null);
        maskName = getArgumentValues("maskName", null);
        avatarUrl = getArgumentValues("avatarUrl", null);
    }
}
