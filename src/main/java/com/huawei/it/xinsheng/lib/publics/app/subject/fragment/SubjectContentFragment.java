/*
 * Builds a topic (subject) content screen from an action bar, a floating head-mark overlay, a
 * pull-to-refresh list and a bottom bar with follow, post and hall buttons. handleData fills the
 * shared targetList with a type-0 header item followed by the base class's items; when hasData is
 * set it adds a full-screen type-10 filler that handleFillBg later resizes to the remaining empty
 * space. As the list scrolls, InnerOnScrollListener fades the action bar background in and slides
 * its title, using the header row's position. It keeps the overlay showing the text of the type-1
 * head mark nearest the top and hides or shows the bottom bar by scroll direction. Follow requests
 * run reqFollowPre, then reqFollowSuccess, then reqFollowAfter, which disables the follow button,
 * flips the follow state and enables the button again.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectSettingActivity;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SkipSubjectSettingParam;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentItemBean;
import com.huawei.it.xinsheng.lib.publics.app.subject.holder.ListHeadMarkItemHolder;
import com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow.ListadminHelper;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleFrameLayout;

import toast.ToastUtils;
import app.utils.ResourceUtils;
import callback.OnHolderViewHandleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;

public class SubjectContentFragment extends BaseSubjectContentFragment implements View.OnClickListener, OnHolderViewHandleListener {
	private XsActionBarHolder xsActionBarHolder;
	/**
	 * Overlay copy of a head-mark row placed above the list; it starts INVISIBLE and only
	 * doHeadMark switches it on or off.
	 */
	private ListHeadMarkItemHolder suspendHeadMarkHolder;
	private View bottomBar;
	private TextView tvFollow;
	private TextView tvPost;
	private TextView tvSubjectHall;

	@Override
	public View initContentView(Bundle savedInstanceState) {
		View root = inflate(R.layout.fragment_subject_content);

		tvFollow = (TextView) root.findViewById(R.id.tv_subject_op_follow);
		tvPost = (TextView) root.findViewById(R.id.tv_subject_op_submitcard);
		tvSubjectHall = (TextView) root.findViewById(R.id.tv_subject_op_hall);

		//检查游客模式
		if(UserInfo.isVisitor()){
			root.findViewById(R.id.ll_bottom_menu).setVisibility(View.GONE);
		}

		ivSubjectBg = (ImageView) root.findViewById(R.id.iv_subject_content_bg);
		bottomBar = root.findViewById(R.id.ll_subject_op);

		ScaleFrameLayout scf_head_bg = (ScaleFrameLayout) root.findViewById(R.id.scf_head_bg);
		scf_head_bg.setScaleValue(1.778F);

		FrameLayout flTitle = (FrameLayout) root.findViewById(R.id.fl_contain_title);
		xsActionBarHolder = new XsActionBarHolder(this);
		xsActionBarHolder.addSelf2View(flTitle);
		xsActionBarHolder.showDivider(false);
		xsActionBarHolder.title.setTextSize(20);
		ViewGroup.LayoutParams layoutParams = xsActionBarHolder.title.getLayoutParams();
		// -1 is MATCH_PARENT, so the title fills the bar's height; doOnScroll relies on the gap
		// between that height and the text size to position the title.
		layoutParams.height = -1;
		xsActionBarHolder.title.setLayoutParams(layoutParams);

		FrameLayout fl_contain_suspen = (FrameLayout) root.findViewById(R.id.fl_contain_suspen);
		suspendHeadMarkHolder = new ListHeadMarkItemHolder(mContext);
		suspendHeadMarkHolder.addSelf2View(fl_contain_suspen);
		// INVISIBLE keeps the overlay's measured size, so showing it later does not shift the
		// layout.
		suspendHeadMarkHolder.getRootView().setVisibility(View.INVISIBLE);

		FrameLayout frameLayout = (FrameLayout) root.findViewById(R.id.fl_contain_content);
		mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {
			@Override
			public int getHolderTypeCount() {
				return 18;
			}

			@Override
			public int getHolderType(int position) {
				// Type comes from the data item itself, so targetList entries decide which row
				// layout is used.
				return getData().get(position).getHolderType();
			}

			@Override
			public BaseHolder<ListHolder.IListHolderable> getHolder(int viewType) {
				int holderType = getHolderType(viewType);
				final ListHolder listHolder = SubjectContentFragment.this.createListHolder(holderType);
				// When viewType is 0 the row gets 45dp of top padding.
				if (viewType == 0) {
					listHolder.getRootView().setPadding(0, ResourceUtils.dpToPx(45), 0, 0);
				}
				// Types 3–7 and 11 get a pressed-state selector background, 0 and 9 keep whatever
				// their holder sets, and every other type is given a white background and forced
				// visible.
				switch (holderType) {
					case 3:
					case 7:
					case 6:
					case 4:
					case 5:
					case 11:
						listHolder.getRootView().setBackgroundResource(R.drawable.listview_selector_white);
						break;
					case 0:
					case 9:
						break;
					default:
						listHolder.getRootView().setBackgroundResource(R.color.white);
						listHolder.getRootView().setVisibility(View.VISIBLE);
				}
				// Only these two holder kinds report view events back to onHolderViewHandle, which
				// is where the admin popup opens.
				if (listHolder.getInnerHolder() instanceof ListItemHolder || listHolder.getInnerHolder() instanceof ListItemHolder2) {
					listHolder.getInnerHolder().setHolderViewHandler(SubjectContentFragment.this);
				}
				return listHolder;
			}
		};
		mListHolder.addSelf2View(frameLayout);
		// A transparent selector leaves press feedback to the row backgrounds chosen above instead
		// of the list's default highlight.
		mListHolder.getAbsListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		return root;
	}

	@Override
	public void initDayOrNight(boolean isDay, boolean isChange) {
		super.initDayOrNight(isDay, isChange);
		suspendHeadMarkHolder.initDayOrNight(isDay);
		xsActionBarHolder.initActionBarView(isDay);
		xsActionBarHolder.setTitleTextColor(isDay);
		xsActionBarHolder.setRightBtn2Bg(R.drawable.icon_common_setting_gray);
		// Resets the action bar background to fully transparent; scrolling fades it back in
		// through doOnScroll.
		setViewAlpha(0);
		// The bottom bar, post text and shade get fixed colours whatever isDay is.
		bottomBar.setBackgroundResource(R.color.white);
		((TextView) bottomBar.findViewById(R.id.tv_subject_op_submitcard)).setTextColor(Color.parseColor("#666666"));
		// Forces every row to rebind so it picks up the day or night theme.
		mListHolder.notifyDataSetChangedForce(isDay);
		getRootView().findViewById(R.id.view_shade).setBackgroundColor(Color.parseColor("#E2FFFFFF"));
	}

	@Override
	public boolean isChangeSysStatusBar() {
		return true;
	}

	@Override
	public void initViewListener() {
		super.initViewListener();
		tvFollow.setOnClickListener(this);
		tvPost.setOnClickListener(this);
		tvSubjectHall.setOnClickListener(this);
		// One listener drives the action bar fade, the title slide, the floating head mark and the
		// bottom bar.
		mListHolder.setOnScrollListener(new InnerOnScrollListener());
		mListHolder.setOnItemClickListener(this);
		xsActionBarHolder.listenBackBtn(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.finish();
			}
		});
	}

	@Override
	public void handleData(SubjectContentBean bean) {
		super.handleData(bean);
		// The header item is added first, so it sits at data index 0, where doOnScroll looks for
		// type 0.
		targetList.add(new ListHolder.SimpleIListHolderable(0, bean.getInfo()));
		final String introduction = bean.getInfo().getIntroduction();
		//管理员显示设置入口
		if (bean.getInfo().isAdmin()) {
			xsActionBarHolder.listenRightBtn2(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SubjectSettingActivity.skipHere(mContext,
							new SkipSubjectSettingParam(subjectHeader.getName(), "" + subjectHeader.getId(), introduction));
				}
			});
		}
		createListHolder();
		if (hasData) {
			// With content, a temporary type-10 filler as tall as the screen is shown and the list
			// stays disabled until handleFillBg swaps it for a measured filler.
			targetList.add(new ListHolder.SimpleIListHolderable(10, ScreenManager.getHeight(mContext)));
			mListHolder.setData(targetList);
			mListHolder.getAbsListView().setEnabled(false);
			handleFillBg();
		} else {
			// Without content, any earlier filler is dropped so the list holds only real items.
			removeFillBg();
			mListHolder.setData(targetList);
			mListHolder.getAbsListView().setEnabled(true);
		}
	}

	@Override
	public void setData(List<ListHolder.IListHolderable> datas) {
		// Replaces the adapter data directly; targetList is not updated here.
		mListHolder.setData(datas);
	}

	/**
	 * Waits 300 ms for layout and then measures the last real row. If no child is laid out yet, it
	 * reposts itself while the fragment is still added. The filler height is the screen height
	 * minus that row's bottom minus the status bar height. For example, 1920 − 1200 − 60 = 660 px
	 * of filler, so short content still reaches the screen bottom. A result of zero or less adds
	 * no filler. Any exception is swallowed, which leaves the list disabled.
	 */
	private void handleFillBg() {
		mListHolder.getRootView().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					ListView listView = (ListView) mListHolder.getAbsListView();
					View lastView = listView.getChildAt(listView.getChildCount() - 1);
					if (lastView == null) {
						if (isAdded()) {
							handleFillBg();
						}
						return;
					}
					// True when the final data item, the filler itself, is on screen, so the row
					// before it is taken as the last real row.
					if ((listView.getLastVisiblePosition() + 1 - listView.getHeaderViewsCount()) >= targetList.size()) {
						lastView = listView.getChildAt(listView.getChildCount() - 2);
					}
					// Removes the full-screen filler before measuring so that at most one sized
					// filler is added back.
					removeFillBg();
					int mHeight = ScreenManager.getHeight(mContext) - lastView.getBottom() - ScreenManager.getStatusHeight(mContext);
					if (mHeight > 0) {
						targetList.add(new ListHolder.SimpleIListHolderable(10, mHeight));
					}
					mListHolder.setData(targetList);
					mListHolder.getAbsListView().setEnabled(true);
				} catch (Exception e) {
				}
			}
		}, 300);
	}

	/**
	 * Drops every type-10 filler from targetList; iterator.remove avoids a
	 * ConcurrentModificationException during the loop.
	 */
	private void removeFillBg() {
		Iterator<ListHolder.IListHolderable> iterator = targetList.iterator();
		while (iterator.hasNext()) {
			ListHolder.IListHolderable data = iterator.next();
			if (data.getHolderType() == 10) {
				iterator.remove();
			}
		}
	}

	@Override
	public List<ListHolder.IListHolderable> transformData(int cateid, List<SubjectContentItemBean> listdatas) {
		List<ListHolder.IListHolderable> resultDatas = new ArrayList<>(listdatas.size());
		for (SubjectContentItemBean data : listdatas) {
			data.isAdmin = subjectHeader.isAdmin();
			data.isDefaultStyle = isDefaultStyle;
			resultDatas.add(getListHolderData(data));
		}
		return resultDatas;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_subject_op_follow) {
			reqToggleFollow();
		} else if (id == R.id.tv_subject_op_submitcard) {
			// Posting is blocked with a toast when the cached post permission is unavailable.
			if(!BbsCache.getPost().isAvailable()){
				ToastUtils.showToast(R.string.you_have_no_right_to_post);
				return;
			}
			ThreadActivity.postTopic(mContext, subjectHeader.getName());
		} else if (id == R.id.tv_subject_op_hall) {
			// A config flag chooses between the web topic square page and the native hall
			// activity.
			if(ConfigInfoManager.Companion.isOpenTopicSquareH5()){
				String show_web= UrlManager.getMAPPUrl("/m/topicSquare");
				Intent gotoweb = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.SHOW_WEB);
				gotoweb.putExtra("url" , show_web);
				mContext.startActivity(gotoweb);
			}else {
				SubjectHallActivity.skipThis(mContext);
			}

		}
	}

	@Override
	public void setFollowStatus(boolean isFollow) {
		this.isFollow = isFollow;
		tvFollow.setTextColor(ResourceUtils.getColor(isFollow ? R.color.common_secondarytext_round : R.color.xs_orange));
		tvFollow.setText(ResourceUtils.getString(isFollow ? R.string.news_friend_followed : R.string.news_add_follow));
	}

	@Override
	public boolean onHolderViewHandle(String viewType, BaseHolder holder, Object data, View view) {
		// 话题结果列表中的管理员弹窗回调
		if (view.getId() == R.id.iv_arrow && data instanceof SubjectContentItemBean) {
			SubjectContentItemBean contentBean = (SubjectContentItemBean) data;
			InnerAdminHelperAbleImpl adminHelperAble = new InnerAdminHelperAbleImpl(contentBean);
			// One helper object serves as both the content source and the refresh callback for the
			// popup.
			ListadminHelper adminHelper = new ListadminHelper(view, subject.cateList, adminHelperAble, adminHelperAble);
			adminHelper.show();
		}
		return true;
	}

	@Override
	public void reqFollowAfter() {
		// Re-enabled after a follow request whatever its outcome, undoing reqFollowPre.
		tvFollow.setEnabled(true);
	}

	@Override
	public void reqFollowSuccess() {
		// Toggles from the current state, so each success flips the state exactly once.
		setFollowStatus(!isFollow);
	}

	@Override
	public void reqFollowPre() {
		tvFollow.setEnabled(false);
	}

	/**
	 * Alpha runs from 0 (transparent) to 255 (opaque); nothing happens if the bar has no
	 * background.
	 */
	private void setViewAlpha(int alpha) {
		if (xsActionBarHolder.root.getBackground() != null) {
			xsActionBarHolder.root.getBackground().setAlpha(alpha);
		}
	}

	/**
	 * Tracks the last first-visible position to find the scroll direction, and isAniming to avoid
	 * restarting the bottom bar animation while one is running.
	 */
	public class InnerOnScrollListener implements AbsListView.OnScrollListener, Animator.AnimatorListener {
		private int lastFirstVisiblePosition;
		private boolean isAniming = false;

		private InnerOnScrollListener() {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			int first = view.getFirstVisiblePosition();
			int last = view.getLastVisiblePosition();
			switch (state) {
				// Only the idle state re-runs the header logic, which settles the title and alpha
				// at the final position.
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					doOnScroll(view, first, last);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					//会多次调用
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			int last = view.getLastVisiblePosition();
			doOnScroll(view, firstVisibleItem, last);
			doHeadMarkSuspen(view, firstVisibleItem, last);
			// Direction changes are ignored while the bottom bar is animating;
			// lastFirstVisiblePosition is then updated on a later scroll.
			if (!isAniming) {
				doToggleSubjectOp(firstVisibleItem);
			}
		}

		private void doOnScroll(AbsListView view, int first, int last) {
			//滚动事件处理
			try {
				int headerItemType = 0;
				// Subtracting the header count turns adapter positions into targetList indices;
				// the type-0 item is searched only among visible rows.
				int headerItemIndex = findPostionByType(headerItemType, first - ((ListView) view).getHeaderViewsCount(), last - 1);

				if (headerItemIndex != -1) {
					View header = view.getChildAt(getViewPosition(view, first, headerItemIndex));

					View titleView = header.findViewById(R.id.tv_sbject_content_title);

					int headerViewTop = header.getTop();
					int tvAlphaDiff = titleView.getTop() - xsActionBarHolder.title.getTop();
					//透明度渐变,考虑header和max两个因素
					int alpha = Math.max(Math.min((int) (255 * 1.0F * Math.abs(headerViewTop) / (tvAlphaDiff)), 255), 0);
					setViewAlpha(alpha);

					//标题移动
					float titleHeightDimens = (xsActionBarHolder.title.getHeight() - xsActionBarHolder.title.getTextSize()) / 2;
					int height = Math.round(titleView.getTop() - titleHeightDimens);
					int totalTop = -(headerViewTop + height);
					// A positive totalTop means the header has scrolled past the title's offset,
					// so the in-list title hides and the bar title takes over.
					if (totalTop > 0) {
						titleView.setVisibility(View.INVISIBLE);
					} else {
						titleView.setVisibility(View.VISIBLE);
						if (totalTop < -height) {
							//终点透明度为0
							setViewAlpha(0);
						}
					}
					// scrollY is clamped to the range −height to 0. For example, with totalTop −40
					// and height 100 the title scrolls to −43, which shifts it down 43 px; it
					// slides up to rest at −3 as the header leaves.
					int scrollY = Math.max(Math.min(0, totalTop), -height);
					xsActionBarHolder.title.scrollTo(xsActionBarHolder.title.getScrollX(), scrollY - 3);
				}
			} catch (Exception e) {
			}

		}

		private void doHeadMarkSuspen(AbsListView view, int first, int last) {
			//滚动事件处理
			int headMarkType = 1;
			try {
				// Finds the first visible type-1 row, and below it the last type-1 item at or
				// before the first visible index; the second one supplies the overlay text when
				// the visible mark is still low.
				int headMarkIndex = findPostionByType(headMarkType, first - ((ListView) view).getHeaderViewsCount(), last - 1);
				int hotItemType = 1;
				int hotItemIndex = findPostionByTypeRe(hotItemType, 0, first - ((ListView) view).getHeaderViewsCount());
				if (headMarkIndex != -1) {
					doHeadMark(view, first, headMarkIndex, hotItemIndex != -1, hotItemIndex);
				} else {
					headMarkIndex = findPostionByType(headMarkType, first - ((ListView) view).getHeaderViewsCount(), last - 1);
					if (headMarkIndex != -1) {
						doHeadMark(view, first, headMarkIndex, hotItemIndex != -1, hotItemIndex);
					}
				}
			} catch (Exception e) {
			}
		}

		/**
		 * With a bar bottom of 200 and 8dp = 24, 32dp = 96: at top 180 (204 > 200) the overlay
		 * shows the earlier mark or hides, and the row stays visible. At top 150 the overlay shows
		 * this mark and the row hides. At top 90 (186 < 200) the row is visible again under the
		 * bar.
		 */
		private void doHeadMark(AbsListView view, int first, int headMarkIndex, boolean hasHotMark, int hotMarkIndex) {
			View headMarkView = view.getChildAt(getViewPosition(view, first, headMarkIndex));
			int top = headMarkView.getTop();
			final int removeTop = ResourceUtils.dpToPx(8);
			//超出不可见区域
			if (top + removeTop > xsActionBarHolder.root.getBottom()) {
				if (!hasHotMark) {
					suspendHeadMarkHolder.getRootView().setVisibility(View.INVISIBLE);
				} else {
					ListHolder.IListHolderable hotMarkItem = targetList.get(hotMarkIndex);
					ListHeadMarkItemHolder.ListHeadMarkItemable hotHeadMarkData = (ListHeadMarkItemHolder.ListHeadMarkItemable) hotMarkItem.getHolderData();
					suspendHeadMarkHolder.setData(new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(hotHeadMarkData.zgetHeadMarkDesc(), false));
					suspendHeadMarkHolder.getRootView().setVisibility(View.VISIBLE);
				}
				headMarkView.setVisibility(View.VISIBLE);
			} else {
				suspendHeadMarkHolder.getRootView().setVisibility(View.VISIBLE);
				ListHolder.IListHolderable headMarkItem = targetList.get(headMarkIndex);
				ListHeadMarkItemHolder.ListHeadMarkItemable headMarkData = (ListHeadMarkItemHolder.ListHeadMarkItemable) headMarkItem.getHolderData();

				suspendHeadMarkHolder.setData(new ListHeadMarkItemHolder.SimpleHeadMarkItemBean(headMarkData.zgetHeadMarkDesc(), false));
				if (top + ResourceUtils.dpToPx(32) < xsActionBarHolder.root.getBottom()) {
					headMarkView.setVisibility(View.VISIBLE);
				} else {
					headMarkView.setVisibility(View.INVISIBLE);
				}
			}
		}

		private void doToggleSubjectOp(int firstVisibleItem) {
			// A growing first-visible position means scrolling down, which hides the bar; a
			// shrinking one shows it; no change does nothing.
			if (this.lastFirstVisiblePosition != firstVisibleItem) {
				if (this.lastFirstVisiblePosition < firstVisibleItem) {
					hideSubjectOp();
				} else {
					showSubjectOp();
				}
				this.lastFirstVisiblePosition = firstVisibleItem;
			}
		}

		private void hideSubjectOp() {
			// Moves the bar down by its own height; the listener sets isAniming for the length of
			// the move.
			bottomBar.animate().setDuration(333).translationY(bottomBar.getHeight()).setListener(this).start();
		}

		private void showSubjectOp() {
			bottomBar.animate().setDuration(333).translationY(0).setListener(this).start();
		}

		/**
		 * Returns the first index within startPos to endPos, inclusive, holding the given type, or
		 * −1. The loop walks the whole list, but only indices in the range count.
		 */
		private int findPostionByType(int type, int startPos, int endPos) {
			for (int i = 0; i < targetList.size(); i++) {
				if (i >= startPos && i <= endPos) {
					ListHolder.IListHolderable listItem = targetList.get(i);
					if (listItem.getHolderType() == type) {
						return i;
					}
				}
			}
			return -1;
		}

		/**
		 * Same range check, scanning from the end, so the last matching index in the range is
		 * returned.
		 */
		private int findPostionByTypeRe(int type, int startPos, int endPos) {
			for (int i = targetList.size() - 1; i >= 0; i--) {
				if (i >= startPos && i <= endPos) {
					ListHolder.IListHolderable listItem = targetList.get(i);
					if (listItem.getHolderType() == type) {
						return i;
					}
				}
			}
			return -1;
		}

		/**
		 * Converts a targetList index to a child index in the list. For example, with 1 header,
		 * first visible 5 and index 6, it returns 6 + 1 − 5 = 2. While headers are still on
		 * screen, child 0 is taken as adapter position 0.
		 */
		private int getViewPosition(AdapterView view, int firstpos, int position) {
			int headerViewCount = ((ListView) view).getHeaderViewsCount();
			//列表头完全显示
			if (firstpos < headerViewCount) {
				return headerViewCount + position;
			}
			return position + headerViewCount - firstpos;
		}

		@Override
		public void onAnimationStart(Animator animation) {
			isAniming = true;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			isAniming = false;
		}

		@Override
		public void onAnimationCancel(Animator animation) {
			isAniming = false;
		}

		@Override
		public void onAnimationRepeat(Animator animation) {
		}
	}

	/**
	 * Feeds the admin popup the item's content type, tid and mask id and the subject id; after an
	 * admin action the screen is refreshed by opening the subject page again.
	 */
	public class InnerAdminHelperAbleImpl implements ListadminHelper.ISubjectListAdminer, ListadminHelper.IRefreshList {
		private final SubjectContentItemBean subjectContentItemBean;

		public InnerAdminHelperAbleImpl(SubjectContentItemBean subjectContentItemBean) {
			this.subjectContentItemBean = subjectContentItemBean;
		}

		@Override
		public String getContentType() {
			return subjectContentItemBean.contentType;
		}

		@Override
		public String getContentRefId() {
			return subjectContentItemBean.getTid();
		}

		@Override
		public long getSubjectId() {
			return subjectHeader.getId();
		}

		@Override
		public String getMaskId() {
			return subjectContentItemBean.getMaskId();
		}

		@Override
		public void onRefresh(String cateId) {
			SubjectContentActivity.skipThis(getContext(), subjectHeader.getId(), false);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds rows on return so changes made on other screens appear.
		mListHolder.notifyDataSetChanged();
	}

	@Override
	public void setTitle() {
		//先隐藏下面再显示
		xsActionBarHolder.showTitle(false);
		if (!TextUtils.isEmpty(subjectHeader.getName())) {
			String headerTitle = "#" + subjectHeader.getName() + "#";
			xsActionBarHolder.setTitle(headerTitle);
		}
		bottomBar.post(new Runnable() {
			@Override
			public void run() {
				xsActionBarHolder.showTitle(true);
				xsActionBarHolder.title.scrollBy(0, ResourceUtils.dpToPx(-233));
			}
		});
	}
}
