/*
 * Shows a two-column, paginated list of short videos fetched from the video URL. initContentView
 * builds the pull list holder. initViewData configures an uncached protocol whose callback
 * replaces the stored listResultData on pull-down or appends to it on load-more, then pairs every
 * video into VideoTwoItem rows again. Paging uses a cursor: the sortNum of the last video received
 * is sent as lastSortnum on later load-more requests. Broadcast receivers patch praise and comment
 * counts in place and trigger a refresh on headline or special refresh broadcasts. The receivers
 * are unregistered in onDestroy, and the protocol is cancelled on detach.
 */
package com.huawei.it.xinsheng.app.video.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoListResultJsonObject;
import com.huawei.it.xinsheng.app.video.shortvideo.list.VideoTwoItem;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolFactory;
import app.video.VideoTwoItemHolder2;
import protocol.DataProtocol;
import pull.PerformPullListener;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

/**
 * @des 短视频列表页
 */
@Route(path = "/video/ShortVideoListFragment")
public class ShortVideoListFragment extends AppBaseFragment {
	private final String TAG = getClass().getSimpleName();
	private FragmentActivity mContext;

	public VideoListResultJsonObject listResultData;
	public PullNestedlListViewHolder<Object> listViewHolder;
	private DataProtocol mPageCacheNetProtocol;

	private int lastSortNum = 0;

	private boolean mIsPullDown = false;
	public String maskId,maskName,avatarUrl;

	/**
	 * Walks up the parent chain until it reaches a CoordinatorLayout, then looks inside it for a
	 * view tagged AppBarLayout. Returns null if the chain ends first or no view has that tag.
	 */
	private AppBarLayout findAppbarLayout(View view) {
		if (view instanceof CoordinatorLayout) {
			AppBarLayout barLayout = view.findViewWithTag("AppBarLayout");
			return barLayout;
		}

		if (view.getParent() == null || !(view.getParent() instanceof View)) {
			return null;
		}

		return findAppbarLayout((View) view.getParent());
	}

	private void initUpdateBroadcastReceiver() {
		updateBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Updates that arrive before the first page has loaded are dropped.
				if (listResultData == null || listResultData.data == null)
					return;
				String postId = intent.getStringExtra("postId");
				int isPraise = intent.getIntExtra("isPraise", 0);
				int likeCount = intent.getIntExtra("likeCount", 0);
				int comments = intent.getIntExtra("commentCount", 0);
				Logger2.info("2--onPraise--",postId+"----"+isPraise);
				if (!TextUtils.isEmpty(postId)) {
					int index = -1;
					for (int i = 0; i < listResultData.data.size(); i++) {
						// Only the item whose postId equals the given id is updated.
						if (postId.equals(listResultData.data.get(i).postId)) {
							index = i;
							break;
						}
					}

					if (index == -1) {
						return;
					}
					// Nothing is redrawn here; onResume's notifyDataSetChanged makes the new
					// counts visible. Extras that are missing default to 0.
					listResultData.data.get(index).isPraise = isPraise;
					listResultData.data.get(index).likeCount = likeCount;
					listResultData.data.get(index).commentCount = comments;
				}
			}
		};

		Broadcast.UPDATE_PRAISE.registerReceiver(updateBroadcastReceiver);
	}

	private BroadcastReceiver updateBroadcastReceiver;

	/**
	 * initContentView reads this flag back to show or hide the top_padding view.
	 */
	public static ShortVideoListFragment newInstance(boolean showTopPadding) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("showTopPadding", showTopPadding);
		ShortVideoListFragment fragment = new ShortVideoListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	public int getCurrentPage() {
		// Works only after initViewData has created the protocol.
		return mPageCacheNetProtocol.getPage();
	}

	public ShortVideoListFragment getFragment() {
		return this;
	}

	@Override
	public View initContentView(Bundle savedInstanceState) {
		mContext = getActivity();

		View view = inflate(R.layout.fragment_video_type2);
		boolean boolTopPadding = getArgumentValues("showTopPadding", Boolean.FALSE).booleanValue();
		view.findViewById(R.id.top_padding).setVisibility(boolTopPadding ? View.VISIBLE : View.GONE);

		listViewHolder = new PullNestedlListViewHolder<Object>(mContext) {
			@Override
			public BaseHolder getHolder(int viewType) {
				// Each row holder is given the mask fields as they stand when the row is created,
				// so later changes to them do not reach existing holders.
				return new VideoTwoItemHolder2(mContext, maskId, maskName, avatarUrl,getFragment());
			}
		};

		FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fl_contain);
		frameLayout.addView(listViewHolder.getRootView());
		listViewHolder.setStateLoading();

		return view;
	}

	@Override
	public void initViewData() {
		mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
		mPageCacheNetProtocol.setCacheEnabled(false);
		mPageCacheNetProtocol.setUrl(UrlManager.videoUrl(
				"pageSize", "20",
				"videoType", "SHORT_VIDEO")).setListener(new PullRefreshAdapterCallback(mContext, mPageCacheNetProtocol,
				VideoListResultJsonObject.class, listViewHolder, 2) {
			@Override
			public int curDataSize(Object result, int firstPage, int currentPage,int pageSize) {
				return countItems((VideoListResultJsonObject) result, firstPage, currentPage, pageSize);
			}

			// On pull-down the count is the size of the stored list. Otherwise it is the size of
			// the page just received, or 0 when its data is null. The flag is cleared here, so the
			// next load counts as load-more unless onPull sets it again.
			public int countItems(VideoListResultJsonObject result, int firstPage, int currentPage,int pageSize) {
				int count = 0;
				if (listResultData != null && listResultData.data != null) {
					count = listResultData.data.size();
				}

				if (!mIsPullDown) {
					count = 0;
					if (result.data != null) {
						count = result.data.size();
					}
				}

				mIsPullDown = false;

				return count;
			}

			/**
			 * 处理数据解析后的数据，产生具体的逻辑
			 */
			public void handleResponse(VideoListResultJsonObject jsonObject, int firstPage, int currentPage,int pageSize) {
				super.onResponse(jsonObject, firstPage, currentPage,pageSize);

				// The base callback runs first. If the fragment is no longer added, the data is
				// neither stored nor shown.
				if (!isAdded()) return;
				if (listResultData == null || mIsPullDown) {
					//下拉刷新
					listResultData = jsonObject;
				} else {
					//上拉加载
					if (jsonObject.data != null) {
						listResultData.data.addAll(jsonObject.data);
					}
				}

				if (jsonObject.data != null && !jsonObject.data.isEmpty()) {
					// Becomes the cursor for the next load-more. An empty page leaves the previous
					// cursor in place.
					lastSortNum = jsonObject.data.get(jsonObject.data.size() - 1).sortNum;
				}

				List<Object> items = new ArrayList<>();
				if (listResultData.data != null) {
					// Pairs videos into rows. For example, 5 videos give rows (0,1), (2,3) and
					// (4), with videoItem2 of the last row left null.
					for (int i = 0; i < listResultData.data.size(); i = i + 2) {
						VideoTwoItem videoTwoItem = new VideoTwoItem();
						videoTwoItem.videoItem1 = listResultData.data.get(i);
						if (i < listResultData.data.size() - 1) {
							videoTwoItem.videoItem2 = listResultData.data.get(i + 1);
						}

						items.add(videoTwoItem);
					}
				}

				// The whole paired list is rebuilt and set on every response, not only the new
				// page.
				listViewHolder.setData(items);
			}

			@Override
			public void onErrorResponse(int errorCode, String desc) {
				super.onErrorResponse(errorCode, desc);
				Logger2.debug(TAG, "onErrorResponse:");
			}

			@Override
			public void onRequestPre() {
				super.onRequestPre();

				// Before any page has set lastSortNum, and on every pull-down, the cursor is left
				// out so the first page is fetched.
				if (lastSortNum > 0 && !mIsPullDown) {
					mPageCacheNetProtocol.setUrl(UrlManager.videoUrl(
							"pageSize", "20",
							"lastSortnum", String.valueOf(lastSortNum),
							"videoType", "SHORT_VIDEO"));
				} else {
					mPageCacheNetProtocol.setUrl(UrlManager.videoUrl(
							"pageSize", "20",
							"videoType","SHORT_VIDEO"));
				}
				Logger2.debug(TAG, "onRequestPre:");
			}

			@Override
			public void onResponse(Object jsonObject, int firstPage, int currentPage,int pageSize) {
				handleResponse((VideoListResultJsonObject) jsonObject,firstPage,currentPage,pageSize);
			}
		}.setIPerformPull(new PerformPullListener() {
			@Override
			public boolean onPull(int pullType) {

				Logger2.debug(TAG, "onPull:");

				// A pullType of 1 marks a pull-down refresh. Any other type leaves the flag false,
				// so the response is appended.
				mIsPullDown = pullType == 1;
				return false;
			}
		}));
		Logger2.debug(TAG, "mPageCacheNetProtocol loadDataForce call:");
		// The first page is requested as soon as the protocol is configured, using the URL set
		// above, which has no cursor.
		mPageCacheNetProtocol.execute();


	}

	@Override
	public void initViewListener() {


		initUpdateBroadcastReceiver();
		// While the app bar is partly scrolled off (its top is below 0), overscroll is turned off
		// and false is returned. Otherwise overscroll is turned on and true is returned, which is
		// also the result when no AppBarLayout is found. The lookup is retried on each event until
		// one is found.
		listViewHolder.setOnInterceptEvnetCall(() -> {

			if (mAppBarLayout == null) {
				mAppBarLayout = findAppbarLayout(getRootView());
				if (mAppBarLayout == null) {
					return true;
				}
			}

			if (mAppBarLayout.getTop() < 0) {
				listViewHolder.setOverScrollEnable(false);
				return false;
			}

			listViewHolder.setOverScrollEnable(true);
			return true;
		});

		click_head_do_refresh = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Only the fragment the user can see refreshes, because the same receiver listens
				// to both broadcasts.
				if (getUserVisibleHint()) {
					listViewHolder.setRefresh(true);
				}
			}
		};
		Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
		Broadcast.REFRESH_SPECIAL.registerReceiver(click_head_do_refresh);
	}

	private AppBarLayout mAppBarLayout;

	public boolean isSpaceVideo() {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows so that praise and comment counts changed by the update receiver while
		// the fragment was away become visible.
		listViewHolder.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		if (updateBroadcastReceiver != null) {
			Broadcast.unregisterReceiver(updateBroadcastReceiver);
		}

		if (click_head_do_refresh != null) {
			Broadcast.unregisterReceiver(click_head_do_refresh);
		}

		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mPageCacheNetProtocol != null) {
			mPageCacheNetProtocol.cancel();
		}
	}

	private BroadcastReceiver click_head_do_refresh;
}
