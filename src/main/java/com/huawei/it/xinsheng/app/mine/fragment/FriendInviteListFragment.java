/*
 * Shows a paged, pull-to-refresh list of users who can be invited for a given tid. onCreate reads
 * tid, allowInvite and type from the arguments, initContentView builds the search bar and an
 * IndexSlipView with its sidebar hidden, and initViewData sends a request for the list. The
 * response callback clears friendList on the first page and appends to it on later pages. It then
 * hands the same list to the IndexSlipView and shows the empty-state view only when the first page
 * is empty. onDetach cancels any request still running.
 */
package com.huawei.it.xinsheng.app.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.activity.FriendSearchActivity;
import com.huawei.it.xinsheng.app.mine.bean.FriendBean;
import com.huawei.it.xinsheng.app.mine.bean.FriendRequestBean;
import com.huawei.it.xinsheng.app.mine.ui.IndexSlipView;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import app.module.feature.business.base.mine.holder.FriendInviteHolder;
import contact.ContactItemClickListener;

import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class FriendInviteListFragment extends AppBaseFragment implements ContactItemClickListener<FriendBean> {
    public String tid;
    public String allowInvite;
    public String type;

    public DataProtocol<FriendRequestBean> friendRequest;
    public PullListViewHolder<FriendBean> pullListViewHolder;
    public FrameLayout noFriendTipView;
    /**
     * The one list that is shared across pages: it is cleared on the first page and appended to
     * afterwards, and it is always the list passed to indexSlipView.
     */
    public List<FriendBean> friendList;

    public IndexSlipView<FriendBean> indexSlipView;

    /**
     * The argument keys "TID", "allow_invite" and "type" must match the ones onCreate reads back.
     */
    public static FriendInviteListFragment newInstance(String tid, String allowInvite, String type) {
        FriendInviteListFragment fragment = new FriendInviteListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("TID", tid);
        bundle.putSerializable("allow_invite", allowInvite);
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        View contentView = inflate(R.layout.friend_invite_list_holder_layout);
        LinearLayout rfriend_search_bar = contentView.findViewById(R.id.friend_search_bar);
        // The search screen receives the same three values, so an invite made from it applies to
        // the same tid.
        rfriend_search_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FriendSearchActivity.class);//跳转到搜索页面
                intent.putExtra("TID", tid);
                intent.putExtra("allow_invite", allowInvite);
                intent.putExtra("type", type);
                getActivity().startActivity(intent);
            }
        });
        FrameLayout rfriend_list_container = contentView.findViewById(R.id.friend_list_container);
        noFriendTipView = contentView.findViewById(R.id.friend_list_no_friend_tip);
        // Each row gets a new FriendInviteHolder built with tid, allowInvite and type, so every
        // row acts on the same tid.
        indexSlipView = new IndexSlipView<FriendBean>(getActivityZ(), true) {
            @Override
            public BaseHolder<FriendBean> getHolder(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("tid", tid);
                bundle.putString("allow_invite", allowInvite);
                bundle.putString("type", type);
                bundle.putInt("hwa_ev", 0);
                return new FriendInviteHolder(FriendInviteListFragment.this.mContext, tid, allowInvite, type);
            }

            @Override
            public String getEmptyDesString() {
                return null;
            }
        };
        indexSlipView.setContactItemClick(this);
        // The letter sidebar is turned off for this list.
        indexSlipView.setSideBarShow(false);
        // The paging callback drives this holder, which is the same one shown inside
        // indexSlipView.
        pullListViewHolder = indexSlipView.getPullListViewHolder();
        rfriend_list_container.addView(indexSlipView);
        return contentView;
    }

    @Override
    public void initViewData() {
        friendRequest = ProtocolFactory.getInstance().createProtocol(getActivityZ());
        friendRequest.setMethod(1);
        String phpUrl = buildInviteListUrl();
        friendRequest.setUrl(phpUrl);
        PullRefreshAdapterCallback rs = new PullRefreshAdapterCallback<FriendRequestBean>(getActivityZ(), friendRequest, FriendRequestBean.class, pullListViewHolder, 2) {
            @Override
            public int curDataSize(FriendRequestBean responseBean, int firstPage, int currentPage, int pageSize) {
                // Returns 0 when the response, its result or the list is missing, and the list
                // size otherwise. For example, 20 friends gives 20, and an empty result gives 0.
                return responseBean == null || responseBean.getResult() == null || responseBean.getResult().size() == 0 ? 0 : responseBean.getResult().size();
            }

            @Override
            public void onResponse(FriendRequestBean responseBean, int firstPage, int currentPage, int pageSize) {
                // The base class handles its paging state first, and isFirstPage below then
                // reflects the page just received.
                super.onResponse(responseBean, firstPage, currentPage, pageSize);
                int mode;
                // Mode 1 goes with the first page and mode 2 with later pages, and both are passed
                // to setData along with the merged list.
                if (isFirstPage()) {
                    mode = 1;
                } else {
                    mode = 2;
                }
                if (isFirstPage()) {
                    // A first page replaces the old contents, which also covers a refresh. If the
                    // page is empty, the empty-state view is shown.
                    friendList.clear();
                    if (responseBean == null || responseBean.getResult() == null || responseBean.getResult().size() == 0) {
                        noFriendTipView.setVisibility(View.VISIBLE);
                    } else {
                        friendList.addAll(responseBean.getResult());
                        noFriendTipView.setVisibility(View.GONE);
                    }
                } else {
                    // On later pages a null result adds nothing, and the empty-state view stays
                    // hidden because earlier rows are still shown.
                    if (responseBean != null && responseBean.getResult() != null) {
                        friendList.addAll(responseBean.getResult());
                    }
                    noFriendTipView.setVisibility(View.GONE);
                }
                indexSlipView.setData(friendList, mode);
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                // The empty-state view is hidden before each request, so an old empty state does
                // not stay visible while loading.
                noFriendTipView.setVisibility(View.GONE);
            }
        };
        friendRequest.setListener(rs);
        // 发送请求
        friendRequest.execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fields are set before super.onCreate, so they already hold values if the base class
        // calls into the view or data setup from there. A missing argument leaves its field null.
        friendList = new ArrayList<>();
        tid = getArgumentValues("TID", null);
        allowInvite = getArgumentValues("allow_invite", null);
        type = getArgumentValues("type", null);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // friendRequest is null if initViewData never ran, and the check avoids calling cancel on
        // null.
        if (friendRequest != null) {
            friendRequest.cancel();
        }
    }

    /**
     * Puts tid and an empty key into a map and has UrlManager build the mobile PHP URL for
     * follow/followUser from it. A null tid is put into the map unchanged.
     */
    public final String buildInviteListUrl() {
        Map<String, String> map = new HashMap<>();
        map.put("tid", tid);
        map.put("key", "");
        return UrlManager.phpUrlMobile("follow", "followUser", map);
    }

    @Override
    public void contactItemClick(FriendBean entity, int position) {

    }
}
