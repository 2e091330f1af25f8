/*
 * Shows the user's browsing history on three swipeable list pages (forum posts, videos and circle
 * posts), read from a local history table, and lets the user open an entry or select and delete
 * entries. reloadHistory fills a raw result list for each page and wraps each result in a
 * HistoryItem that carries a selection flag. refreshAdapters binds those items to the list views
 * and rebuilds the selected lists from the flags. A single mode field decides whether a tap opens
 * an entry or toggles its selection, and the title's edit button, tab changes and deletes move
 * that mode between normal and edit.
 */
package com.huawei.it.xinsheng.bbs.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.HistoryDataStore;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.bean.HistoryItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.bbs.util.BbsManager;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.THistoryistAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.main.util.LoginNavigator;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.bbs.util.HistoryCache;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史浏览
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private LinearLayout menuLayout;
	private Button selectAllButton;
	private Button deleteButton;
	private ViewPager viewPager;
	/**
	 * Page positions are fixed by the order initLayout adds views here: 0 is forum, 1 is video, 2
	 * is circle. Every position switch in this class follows that numbering.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private List<String> pageTitles = new ArrayList<String>();
	private CustomPagerSlidingTabScrip tabStrip;
	private ListView forumListView;
	private ListView circleListView;
	private ListView videoListView;
	private HistoryPagerAdapter pagerAdapter;
	private LinearLayout emptyView;
	
	/**
	 * The adapters stay null until the first refreshAdapters call creates them, and later calls
	 * only notify them.
	 */
	public HistoryDataStore forumAdapter;
	public HistoryDataStore videoAdapter;
	private HistoryDataStore circleAdapter;	
	private HistoryPageChangeListener pageChangeListener;
	
	/**
	 * One mode is shared by all three pages, so switching tabs while editing forces the other
	 * pages back to normal.
	 */
	private int mode = MODE_NORMAL;
	private String currentType;
	/** 正常模式 **/
	private static final int MODE_NORMAL = 0;
	/** 编辑模式 **/
	private static final int MODE_EDIT = 1;
	/**
	 * Passed to every history query. It is "0" unless the user type is 1, in which case it takes
	 * the mask id of the nick whose status is 1.
	 */
	private String maskId = "";
	private int userType = -1;
	
	/** 是否是夜间模式 **/
	private String nightFlag;
	private BbsManager bbsManager;
	
	private THistoryistAdapter historyDb;
	private TNickListAdapter nickDb;
	
	/**
	 * Raw query results, one list per page, which may be null. Every emptiness check treats null
	 * and size zero the same way.
	 */
	private ArrayList<PersonalResult> forumHistory;
	private ArrayList<PersonalResult> videoHistory;
	private ArrayList<PersonalResult> circleHistory;
	
	/**
	 * One HistoryItem per query result, in the same order, holding that row's selection flag.
	 * These list objects are created once and afterwards cleared in place.
	 */
	private ArrayList<HistoryItem> forumItems;
	private ArrayList<HistoryItem> videoItems;
	private ArrayList<HistoryItem> circleItems;
	
	/**
	 * Derived from the item flags by refreshAdapters and read by the delete handlers, so they are
	 * only current right after a refresh.
	 */
	private ArrayList<PersonalResult> selectedForum;
	private ArrayList<PersonalResult> selectedVideo;
	private ArrayList<PersonalResult> selectedCircle;
	
	/**
	 * Set in initContent. exitEditMode posts an invalidate on it, so it must be inflated before
	 * edit mode can be left.
	 */
	private View contentView = null;
	
	/**
	 * 启动浏览历史页
	 * @param context
	 */
	public static void launch(Context context, String type) {
		// The type travels as the "current_type" extra. setupViewPager opens the forum page for
		// null, the video page for "video" and the circle page for any other value.
		Intent intent = new Intent(context, HistoryActivity.class);
		intent.putExtra("current_type", type);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bbsManager = BbsManager.getInstance();
		// initData runs before super.onCreate, so the databases, maskId, nightFlag and currentType
		// are already set when the base class's onCreate starts.
		initData();
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Opens both database adapters, which stay open until onDestroy closes them.
	 */
	public void initData() {
		historyDb = new THistoryistAdapter(this);
		historyDb.open();
		nickDb = new TNickListAdapter(this);
		nickDb.open();
		
		userType = UserSession.getUserType(this);
		if (userType == 1) {
			maskId = nickDb.findNickByStatus(1).getMaskId();
		} else {
			maskId = "0";
		}

		// The flag is "0" when night mode is on and "1" otherwise. The tab and title colouring
		// code compares it against "1".
		nightFlag = isNightMode() ? "0" : "1";
		currentType = getIntent().getStringExtra("current_type");
		
	}
	
	/**
	 * On the first call this creates the three adapters over the item lists. Forum and circle get
	 * their adapter attached when their history list is non-null, while video is attached only
	 * when it has at least one entry. Later calls just notify the adapters. Because it clears the
	 * selected lists without a null check, reloadHistory must have run first.
	 */
	private void refreshAdapters() {
		if (forumAdapter == null) {
			forumAdapter = new HistoryDataStore(this, forumItems, isNightMode());
			if (null != forumHistory) {
				forumListView.setAdapter(forumAdapter);
			}
		} else {
			forumAdapter.notifyDataSetChanged();
		}
		if (videoAdapter == null) {
			videoAdapter = new HistoryDataStore(this, videoItems, isNightMode());
			if (null != videoHistory && videoHistory.size() > 0) {
				videoListView.setAdapter(videoAdapter);
			}
		} else {
			videoAdapter.notifyDataSetChanged();
		}
		if (circleAdapter == null) {
			circleAdapter = new HistoryDataStore(this, circleItems, isNightMode());
			if (null != circleHistory) {
				circleListView.setAdapter(circleAdapter);
			}
		} else {
			circleAdapter.notifyDataSetChanged();
		}

		// Example: forum items flagged true, false, true leave selectedForum holding the first and
		// third results, in list order.
		selectedForum.clear();
		for (HistoryItem item : forumItems) {
			if (item.isSelected()) {
				selectedForum.add(item.getPersonalResult());
			} else {
				selectedForum.remove(item.getPersonalResult());
			}
		}

		selectedVideo.clear();
		for (HistoryItem item : videoItems) {
			if (item.isSelected()) {
				selectedVideo.add(item.getPersonalResult());
			} else {
				selectedVideo.remove(item.getPersonalResult());
			}
		}

		selectedCircle.clear();
		for (HistoryItem item : circleItems) {
			if (item.isSelected()) {
				selectedCircle.add(item.getPersonalResult());
			} else {
				selectedCircle.remove(item.getPersonalResult());
			}
		}
	}
	
	private void setupViewPager() {
		pagerAdapter = new HistoryPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		
		// The first tab is coloured as selected here. Recolouring on later page changes happens in
		// onPageSelected.
		LinearLayout tabsLayout = (LinearLayout) tabStrip.getChildAt(0);
		((TextView) tabsLayout.getChildAt(0)).setTextColor(getResources()
				.getColorStateList(R.color.tab_text_color_selected));

		// No type opens the forum page; "video" opens the video page; any other value opens the
		// circle page.
		if (null == currentType) {
			this.viewPager.setCurrentItem(0);
			// Page-show tracking is sent from here only when the activity opens on the forum page.
			HwaTracker.getInstance().onPageShow(R.id.flist_uh_tok);
			updateEmptyState(0);
		} else {
			if (currentType.equals("video")) {
				this.viewPager.setCurrentItem(1);
				updateEmptyState(1);
			} else {
				this.viewPager.setCurrentItem(2);
				updateEmptyState(2);
			}
		}
	}

	/**
	 * A null or empty list shows the empty view and hides the title's edit button. A position
	 * outside 0 to 2 leaves the flag false, which hides the empty view and shows the button.
	 */
	private void updateEmptyState(int position) {
		boolean isTraceEmpty = false;
		switch (position) {
		case 0: {
			isTraceEmpty = ((null == forumHistory)
					|| forumHistory.size() == 0);
			break;
		}
		case 1: {
			isTraceEmpty = ((null == videoHistory)
					|| videoHistory.size() == 0);
			break;
		}
		case 2: {
			isTraceEmpty = ((null == circleHistory)
					|| circleHistory.size() == 0);
			break;
		}
		}
		if (null != emptyView) {
			emptyView
					.setVisibility(isTraceEmpty ? View.VISIBLE : View.GONE);
		}
		setEditButtonVisible(!isTraceEmpty);
	}

	/**
	 * Pages are the prebuilt list views themselves, so each view is its own key and
	 * isViewFromObject compares by identity.
	 */
	class HistoryPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		/**
		 * Adds the list view for the position to the pager and returns that view as the key.
		 * destroyItem removes the same view, so the three lists are reused rather than rebuilt.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}
	}
	
	class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Resets the select-all label, then colours the chosen tab as selected and the other two
		 * as night_dark_black when nightFlag is "1", or as unselected otherwise. In edit mode it
		 * takes the other two pages out of edit mode and clears their selections. It ends by
		 * showing the empty state for the chosen page. Swipe-back is enabled only on page 0.
		 */
		@Override
		public void onPageSelected(int position) {
			LinearLayout tabsLayout = (LinearLayout) tabStrip.getChildAt(0);
			// 只有第一页允许滑动退出界面
			setSwipeBackEnabled(position == 0);
			
			selectAllButton.setText(getResources().getString(R.string.draft_selected_all));
			
			switch (position) {
			case 0:
				setSwipeBackEnabled(true);
				((TextView) tabsLayout.getChildAt(0))
						.setTextColor(getResources().getColorStateList(
								R.color.tab_text_color_selected));
				if ("1".equals(nightFlag)) {
					((TextView) tabsLayout.getChildAt(1))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
					((TextView) tabsLayout.getChildAt(2))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
				} else {
					((TextView) tabsLayout.getChildAt(1))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
					((TextView) tabsLayout.getChildAt(2))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
				}

				// Each exitEditMode call sets mode to normal, so the newly shown page also starts
				// out in normal mode.
				if (mode == MODE_EDIT) {
					exitEditMode(1);
					for (HistoryItem item : videoItems) {
						item.setSelected(false);
					}
					selectedVideo.clear();
					
					exitEditMode(2);
					for (HistoryItem item : circleItems) {
						item.setSelected(false);
					}
					selectedCircle.clear();
				}
				// Same rule as updateEmptyState, but emptyView is used here without a null check.
				if (forumHistory != null && forumHistory.size() != 0) {
					emptyView.setVisibility(View.GONE);
					setEditButtonVisible(true);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					setEditButtonVisible(false);
				}
				HwaTracker.getInstance().onPageShow(R.id.flist_uh_tok);
				break;
			case 1:
				setSwipeBackEnabled(false);
				((TextView) tabsLayout.getChildAt(1))
						.setTextColor(getResources().getColorStateList(
								R.color.tab_text_color_selected));
				if ("1".equals(nightFlag)) {
					((TextView) tabsLayout.getChildAt(0))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
					((TextView) tabsLayout.getChildAt(2))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
				} else {
					((TextView) tabsLayout.getChildAt(0))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
					((TextView) tabsLayout.getChildAt(2))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
				}
				if (mode == MODE_EDIT) {
					exitEditMode(0);
					for (HistoryItem item : forumItems) {
						item.setSelected(false);
					}
					selectedForum.clear();
					
					exitEditMode(2);
					for (HistoryItem item : circleItems) {
						item.setSelected(false);
					}
					selectedCircle.clear();
				}
				if (videoHistory != null && videoHistory.size() != 0) {
					emptyView.setVisibility(View.GONE);
					setEditButtonVisible(true);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					setEditButtonVisible(false);
				}
				HwaTracker.getInstance().onPageShow(R.id.vlist_uh_tok);
				break;
			case 2:
				setSwipeBackEnabled(false);
				((TextView) tabsLayout.getChildAt(2))
						.setTextColor(getResources().getColorStateList(
								R.color.tab_text_color_selected));

				if ("1".equals(nightFlag)) {
					((TextView) tabsLayout.getChildAt(0))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
					((TextView) tabsLayout.getChildAt(1))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
				} else {
					((TextView) tabsLayout.getChildAt(0))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
					((TextView) tabsLayout.getChildAt(1))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
				}

				if (mode == MODE_EDIT) {
					exitEditMode(0);
					for (HistoryItem item : forumItems) {
						item.setSelected(false);
					}
					selectedForum.clear();
					
					exitEditMode(1);
					for (HistoryItem item : videoItems) {
						item.setSelected(false);
					}
					selectedVideo.clear();
					
				}
				if (circleHistory != null && circleHistory.size() != 0) {
					emptyView.setVisibility(View.GONE);
					setEditButtonVisible(true);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					setEditButtonVisible(false);
				}
				HwaTracker.getInstance().onPageShow(R.id.clist_uh_tok);
				break;
			default:
				setSwipeBackEnabled(false);
			}

		}
	};
	
	/**
	 * Any tap resets the select-all label. In edit mode, the label switches to "unselect all" once
	 * every item on the page is selected.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!selectAllButton.getText().toString().equals(getResources().getString(R.string.draft_selected_all))) {
			selectAllButton.setText(getResources().getString(R.string.draft_selected_all));
		}
		if (viewPager.getCurrentItem() == 0) {
			if (mode == MODE_NORMAL) {
				HistoryItem historyItem = (HistoryItem) forumAdapter.getItem(position);
				PersonalResult item = historyItem.getPersonalResult();
				// Entries whose sign matches "89" open the answer detail page, circle cards open
				// the circle detail page, and all other entries open the card detail page. The
				// answer branch passes fid as a String, while the card branch passes the raw
				// value.
				if(ToastUtil.isAnswerSign(item.getSign(), "89")){
					Intent intent = new Intent();
					intent.setClass(this, AnswerDetailActivity.class);
					intent.putExtra("card_tid", item.getTid());
					intent.putExtra("fid", String.valueOf(item.getFid()));
					startActivity(intent);
				} else if(item.isCircleCard()){
					Intent intent = new Intent();
					intent.setClass(this, CirleDetailActivity.class);
					intent.putExtra("circle_name", item.getGroupName());
					intent.putExtra("circle_id", item.getGid());
					intent.putExtra("card_tid", item.getTid());
					startActivity(intent);
				}
				else {
					Intent intent = new Intent();
					intent.putExtra("fid", item.getFid());
					intent.setClass(this, CardDetailActivity.class);
					intent.putExtra("card_tid", item.getTid());
					intent.putExtra("board_name", item.getSectionName());
					intent.putExtra("class_name", item.getTclassName());
					startActivity(intent);
				}
				HwaTracker.getInstance().onEvent(R.id.flist_uh_tok,
						R.string.click_eve, item.getTid());
			} else if (mode == MODE_EDIT) {
				// Edit mode indexes forumItems directly by the list position instead of going
				// through the adapter.
				HistoryItem history = forumItems.get(position);
				history.setSelected(!history.isSelected());
						
				// Refreshing redraws the checkmarks and rebuilds selectedForum, so a following
				// delete sees the toggled flag.
				refreshAdapters();

				if (isAllSelected(0)) {
					selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));
				}
			}
		} else if (viewPager.getCurrentItem() == 1) {
			if (mode == MODE_NORMAL) {
				HistoryItem history  = (HistoryItem) videoAdapter.getItem(position);
				PersonalResult item = history.getPersonalResult();
				LoginNavigator.openVideoDetail(this, 0, item.getVideoId());
				HwaTracker.getInstance().onEvent(R.id.vlist_uh_tok,
						R.string.click_eve, item.getVideoId());
			} else if (mode == MODE_EDIT) {
				HistoryItem history = videoItems.get(position);
				history.setSelected(!history.isSelected());

				refreshAdapters();

				if (isAllSelected(1)) {
					selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));
				}
			}
		} else {
			if (mode == MODE_NORMAL) {
				HistoryItem history = (HistoryItem) circleAdapter.getItem(position);
				PersonalResult item = history.getPersonalResult();
				Intent intent = new Intent();
				intent.setClass(this, CirleDetailActivity.class);
				intent.putExtra("card_tid", item.getTid());
				// Circle-page entries pass section name and fid as the circle name and id. The
				// forum page's circle-card branch passes group name and gid instead.
				intent.putExtra("circle_name", item.getSectionName());
				intent.putExtra("circle_id", item.getFid());
				startActivity(intent);
				HwaTracker.getInstance().onEvent(R.id.clist_uh_tok,
						R.string.click_eve, item.getTid());
			} else if (mode == MODE_EDIT) {
				HistoryItem history = circleItems.get(position);
				history.setSelected(!history.isSelected());

				refreshAdapters();

				if (isAllSelected(2)) {
					selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));
				}
			}
		}
	}
	
	/**
	 * Closes both databases opened in initData. The fields are nulled afterwards, so later use
	 * would fail.
	 */
	@Override
	protected void onDestroy() {
		historyDb.close();
		historyDb = null;

		nickDb.close();
		nickDb = null;
		super.onDestroy();
	}
	
	/**
	 * Select-all flips the current page: if every item is selected it clears them all and shows
	 * "全选", otherwise it selects them all and shows "取消全选". An empty page counts as all selected,
	 * so pressing the button there only relabels it.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.selected_all: {
			// 全选
			int pos = viewPager.getCurrentItem();
			if (pos == 0) {
				// 论坛页面全选
				if (isAllSelected(0)) {
					for (HistoryItem item : forumItems) {
						item.setSelected(false);
					}
					selectAllButton.setText("全选");
				} else {
					for (HistoryItem item : forumItems) {
						item.setSelected(true);
					}
					selectAllButton.setText("取消全选");
				}
			} else if (pos == 1) {
				if (isAllSelected(1)) {
					for (HistoryItem item : videoItems) {
						item.setSelected(false);
					}
					selectAllButton.setText("全选");
				} else {
					for (HistoryItem item : videoItems) {
						item.setSelected(true);
					}
					selectAllButton.setText("取消全选");
				}
			} else {
				if (isAllSelected(2)) {
					for (HistoryItem item : circleItems) {
						item.setSelected(false);
					}
					selectAllButton.setText("全选");
				} else {
					for (HistoryItem item : circleItems) {
						item.setSelected(true);
					}
					selectAllButton.setText("取消全选");
				}
			}

			// Rebuilds the selected lists from the new flags and redraws the lists.
			refreshAdapters();

			break;
		}
		// Delete removes each selected row from the history database, drops its key from an
		// in-memory history map, reports the ids, then reloads. An empty selection only shows a
		// toast.
		case R.id.delete: {
			// 点删除按钮
			int pos = viewPager.getCurrentItem();
			if (pos == 0) {
				// 论坛删除
				if (selectedForum.size() > 0) {
					for (PersonalResult item : selectedForum) {
						// Forum rows are deleted by tid with type "0" and circle rows by tid with
						// type "2", while video rows are deleted by video id.
						historyDb.deleteByTid(item.getTid(), "0");
						bbsManager.getHistoryMap().remove(item.getTid());
					}
					reportDeleteEvent(selectedForum, 0);
					// Reloading builds fresh items whose flags are all false and empties the
					// selected lists before the refresh and empty-state update.
					reloadHistory();
					refreshAdapters();
					updateEmptyState(0);
				} else {
					ToastUtil.showToast(R.string.no_selected);
				}
			} else if (pos == 1) {
				// 视频删除
				if (selectedVideo.size() > 0) {
					for (PersonalResult item : selectedVideo) {
						historyDb.deleteByVideoId("" + item.getVideoId());
						bbsManager.getHistoryMap().remove(item.getVideoId());
					}
					reportDeleteEvent(selectedVideo, 1);
					reloadHistory();
					refreshAdapters();
					updateEmptyState(1);
				} else {
					ToastUtil.showToast(R.string.no_selected);
				}
			} else {
				// 文化圈删除
				if (selectedCircle.size() > 0) {
					for (PersonalResult item : selectedCircle) {
						historyDb.deleteByTid(item.getTid(), "2");
						// Circle deletes clear HistoryCache's map, while forum and video deletes
						// clear BbsManager's map.
						HistoryCache.getInstance().getHistoryMap().remove(item.getTid());
					}
					reportDeleteEvent(selectedCircle, 2);
					reloadHistory();
					refreshAdapters();
					updateEmptyState(2);
				} else {
					ToastUtil.showToast(R.string.no_selected);
				}
			}

			break;
		}
		}
	}
	
	/**
	 * Joins the ids with "_" and sends them as one delete event under the page's tracking id.
	 * Forum and circle use the tid, video uses the video id. Example: tids a, b, c become "a_b_c".
	 * A null list sends nothing, while an empty list sends an empty string.
	 */
	private void reportDeleteEvent(ArrayList<PersonalResult> deleted, int type) {
		if (deleted != null) {
			StringBuilder joinedIds = new StringBuilder();
			String id = "";
			for (int i = 0; i < deleted.size(); i++) {
				switch (type) {
				case 0:
					id = deleted.get(i).getTid();
					break;
				case 1:
					id = deleted.get(i).getVideoId();
					break;
				case 2:
					id = deleted.get(i).getTid();
					break;
				}
				// An underscore follows every id except the last, so there is no trailing
				// separator.
				if (i != deleted.size() - 1) {
					joinedIds.append(id).append("_");
				} else {
					joinedIds.append(id);
				}
			}
			if (type == 0) {
				HwaTracker.getInstance().onEvent(R.id.flist_uh_tok,
						R.string.delete_eve, joinedIds.toString());
			} else if (type == 1) {
				HwaTracker.getInstance().onEvent(R.id.vlist_uh_tok,
						R.string.delete_eve, joinedIds.toString());
			} else {
				HwaTracker.getInstance().onEvent(R.id.clist_uh_tok,
						R.string.delete_eve, joinedIds.toString());
			}
			joinedIds.setLength(0);
		}
	}
	
	/**
	 * Toggles edit mode for the current page, but only when that page has history. Otherwise it
	 * shows the empty-history toast. Leaving edit mode also clears that page's flags and selected
	 * list.
	 */
	final void onEditClick() {

		if (viewPager.getCurrentItem() == 0) {
			if (forumHistory != null && forumHistory.size() != 0) {

				switch (mode) {
				case MODE_NORMAL:
					enterEditMode(0);
					break;
				case MODE_EDIT:
					exitEditMode(0);

					for (HistoryItem item : forumItems) {
						item.setSelected(false);
					}
					selectedForum.clear();
					break;
				}

			} else {
				showEmptyToast();
			}
		} else if (viewPager.getCurrentItem() == 1) {
			if (videoHistory != null && videoHistory.size() != 0) {
				switch (mode) {
				case MODE_NORMAL:
					enterEditMode(1);
					break;
				case MODE_EDIT:
					exitEditMode(1);
					for (HistoryItem item : videoItems) {
						item.setSelected(false);
					}
					selectedVideo.clear();
					break;
				}
			} else {
				showEmptyToast();
			}
		} else {
			if (circleHistory != null && circleHistory.size() != 0) {
				switch (mode) {
				case MODE_NORMAL:
					enterEditMode(2);
					break;
				case MODE_EDIT:
					exitEditMode(2);
					for (HistoryItem item : circleItems) {
						item.setSelected(false);
					}
					selectedCircle.clear();
					break;
				}
			} else {
				showEmptyToast();
			}
		}
	}
	
	/**
	 * Sets the shared mode to edit, relabels the title button to cancel, shows the select-all and
	 * delete bar, and switches only the given page's adapter into edit mode.
	 */
	private void enterEditMode(int position) {
		mode = MODE_EDIT;
		
		rightTwoButton.setText(getResources().getString(R.string.cancel));
		if (nightFlag.equals("1")) {
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		} else {
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		}
		
		menuLayout.setVisibility(View.VISIBLE);
		
		if (position == 0) {
			this.forumAdapter.setEditMode(this.mode);
			this.forumAdapter.notifyDataSetChanged();
		} else if (position == 1) {
			this.videoAdapter.setEditMode(this.mode);
			this.videoAdapter.notifyDataSetChanged();
		} else {
			this.circleAdapter.setEditMode(this.mode);
			this.circleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reverses enterEditMode for the given page. Selection flags are not touched here, so each
	 * caller clears them itself.
	 */
	private void exitEditMode(int position) {
		mode = MODE_NORMAL;
		
		rightTwoButton.setText(getResources().getString(R.string.edit));
		if (nightFlag.equals("1")) {
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
		} else {
			rightTwoButton.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
		}
		
		menuLayout.setVisibility(View.GONE);
		
		this.contentView.postInvalidate();

		if (position == 0) {
			this.forumAdapter.setEditMode(this.mode);
			this.forumAdapter.notifyDataSetChanged();
		} else if (position == 1) {
			this.videoAdapter.setEditMode(this.mode);
			this.videoAdapter.notifyDataSetChanged();
		} else {
			this.circleAdapter.setEditMode(this.mode);
			this.circleAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Queries the three pages with type codes "0", "5" and "2", the user id and maskId, then
	 * rebuilds the item lists with every flag unset.
	 */
	private void reloadHistory() {
		this.forumHistory = historyDb.queryHistory("0", ""
				+ UserSession.getUid(this), maskId);
		this.videoHistory = historyDb.queryHistory("5", ""
				+ UserSession.getUid(this), maskId);
		this.circleHistory = historyDb.queryHistory("2", ""
				+ UserSession.getUid(this), maskId);

		Logger.d("histdev","history data length from Forum:"
				+ ((forumHistory == null) ? 0 : forumHistory.size()));
		Logger.d("histdev","history data length from Video:"
				+ ((videoHistory == null) ? 0 : videoHistory.size()));
		Logger.d("histdev","history data length from Circle:"
				+ ((circleHistory == null) ? 0 : circleHistory.size()));

		// Clearing instead of replacing keeps the same list objects that refreshAdapters hands to
		// the adapters.
		if (forumItems == null) {
			forumItems = new ArrayList<HistoryItem>();
		} else {
			forumItems.clear();
		}
		if (videoItems == null) {
			videoItems = new ArrayList<HistoryItem>();
		} else {
			videoItems.clear();
		}
		if (circleItems == null) {
			circleItems = new ArrayList<HistoryItem>();
		} else {
			circleItems.clear();
		}

		// Old selections are dropped because every new item starts unselected.
		if (selectedForum == null) {
			selectedForum = new ArrayList<PersonalResult>();
		} else {
			selectedForum.clear();
		}
		if (selectedVideo == null) {
			selectedVideo = new ArrayList<PersonalResult>();
		} else {
			selectedVideo.clear();
		}
		if (selectedCircle == null) {
			selectedCircle = new ArrayList<PersonalResult>();
		} else {
			selectedCircle.clear();
		}

		if (null != forumHistory) {
			for (PersonalResult item : forumHistory) {
				forumItems.add(new HistoryItem(item, false));
			}
		}
		if (null != videoHistory) {
			for (PersonalResult item : videoHistory) {
				videoItems.add(new HistoryItem(item, false));
			}
		}
		if (null != circleHistory) {
			for (PersonalResult item : circleHistory) {
				circleItems.add(new HistoryItem(item, false));
			}
		}

		// If the shown page is now empty while editing, it leaves edit mode. The adapter null
		// check covers the first call from initLayout, when no adapters exist yet.
		if (viewPager.getCurrentItem() == 0) {
			if ((forumHistory == null || forumHistory.size() <= 0)
					&& forumAdapter != null && mode == MODE_EDIT) {
				exitEditMode(0);
			}
		} else if (viewPager.getCurrentItem() == 1) {
			if ((videoHistory == null || videoHistory.size() <= 0)
					&& videoAdapter != null && mode == MODE_EDIT) {
				exitEditMode(1);
			}
		} else {

			if ((circleHistory == null || circleHistory.size() <= 0)
					&& circleAdapter != null && mode == MODE_EDIT) {
				exitEditMode(2);
			}
		}
	}
	
	/**
	 * Returns true for an empty list, since no unselected item is found.
	 */
	private boolean isAllSelected(int position) {
		if (position == 0) {
			for (HistoryItem item : forumItems) {
				if (!item.isSelected()) {
					return false;
				}
			}
		} else if (position == 1) {
			for (HistoryItem item : videoItems) {
				if (!item.isSelected()) {
					return false;
				}
			}
		} else {
			for (HistoryItem item : circleItems) {
				if (!item.isSelected()) {
					return false;
				}
			}
		}
		return true;
	}
	
	private void showEmptyToast() {
		ToastUtil.showToast(R.string.history_empty_box);
	}
	
	/**
	 * 显示编辑按钮
	 * @param visible
	 */
	private void setEditButtonVisible(boolean visible) {
		if (visible) {
			rightTwoButton.setVisibility(View.VISIBLE);
		} else {
			rightTwoButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * nightFlag is recomputed first because the tab-strip colours below read it.
	 */
	@Override
	protected void updateOverlay(boolean isNight) {

		nightFlag = isNight ? "0" : "1";

		super.updateOverlay(isNight);

		// The two branches differ only in background and divider drawable. The divider height is
		// the same in both.
		if (!isNight == true) {
			this.viewPager.setBackgroundResource(R.color.night);
			this.videoListView.setDivider(this.getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			this.forumListView.setDivider(this.getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			this.circleListView.setDivider(this.getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			this.videoListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
			this.forumListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
			this.circleListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
		} else {
			this.viewPager.setBackgroundResource(R.color.white);
			this.videoListView.setDivider(this.getResources().getDrawable(
					R.drawable.day_listview_item_subline_bg_color));
			this.forumListView.setDivider(this.getResources().getDrawable(
					R.drawable.day_listview_item_subline_bg_color));
			this.circleListView.setDivider(this.getResources().getDrawable(
					R.drawable.day_listview_item_subline_bg_color));
			this.videoListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
			this.forumListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
			this.circleListView
					.setDividerHeight((int) ToastUtil.getResources()
							.getDimension(R.dimen.list_item_divider_height));
		}
		tabStrip.setBackgroundResource((!nightFlag.equals("1")) ? R.color.white
				: R.color.night);
		tabStrip.setIndicatorColorResource(R.color.text_orange_color);
		tabStrip.setUnderlineColorResource((!nightFlag.equals("1")) ? R.color.list_subline_color
				: R.color.night_tab_subline);
		tabStrip.setTextColorResource((!nightFlag.equals("1")) ? R.color.tab_text_color
				: R.color.night_ldark_black);

		// Adapters may still be null if this runs before refreshAdapters, so each one is checked.
		if (forumAdapter != null) {
			forumAdapter.setNightMode(isNight);
			forumAdapter.notifyDataSetChanged();
		}
		if (circleAdapter != null) {
			circleAdapter.setNightMode(isNight);
			circleAdapter.notifyDataSetChanged();
		}
		if (videoAdapter != null) {
			videoAdapter.setNightMode(isNight);
			videoAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets the fixed title, clears the left click listener, and turns the right title button into
	 * the edit toggle with its label reset to edit.
	 */
	@Override
	protected void applyTitleBarTheme(boolean isNight) {
		super.applyTitleBarTheme(isNight);
		setTitleText("浏览历史");
		setLeftClickListener((View.OnClickListener) null);

		rightTwoButton.setOnClickListener(new EditToggleListener(this));
		rightTwoButton.setText(getString(R.string.edit));
		rightTwoButton.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		if (!isNight == true) {

			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		} else {

			rightTwoButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
		}
	};
	
	/**
	 * Builds the three lists in code, and the order they are added to pageViews fixes the page
	 * positions. Sizes scale by density: at density 2.0 the tab padding is 15 px, the text size 32
	 * and the indicator height 4.
	 */
	@Override
	protected void initLayout() {
		this.videoListView = new ListView(this);
		this.forumListView = new ListView(this);
		this.circleListView = new ListView(this);

		// Disables the scrolling cache and sets the cache colour hint to 0 on each list, so they
		// draw over the pager background.
		videoListView.setScrollingCacheEnabled(false);
		videoListView.setCacheColorHint(0);
		forumListView.setScrollingCacheEnabled(false);
		forumListView.setCacheColorHint(0);
		circleListView.setScrollingCacheEnabled(false);
		circleListView.setCacheColorHint(0);

		this.pageViews.clear();
		this.pageViews.add(forumListView);
		this.pageViews.add(videoListView);
		this.pageViews.add(circleListView);
		this.pageTitles.clear();
		this.pageTitles.add(getResources().getString(R.string.forum_history));
		this.pageTitles.add(getResources().getString(R.string.video_history));
		this.pageTitles.add(getResources().getString(R.string.circle_history));
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		tabStrip.setShouldExpand(true);
		float density = getResources().getDisplayMetrics().density;
		tabStrip.setDividerPadding((int) (7.5 * density));
		LinearLayout tabStripLayout = ((LinearLayout) tabStrip.getChildAt(0));
		tabStripLayout.setPadding(0, (int) (7.5 * density), 0,
				(int) (7.5 * density));
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		tabStrip.setTextSize((int) (16.0F * density));
		tabStrip.setIndicatorHeight((int) (density * 2.0F));

		selectAllButton = (Button) findViewById(R.id.selected_all);
		deleteButton = (Button) findViewById(R.id.delete);
		menuLayout = (LinearLayout) findViewById(R.id.menu);
		this.emptyView = ((LinearLayout) findViewById(R.id.search_no_data));

		// Loading here creates the item and selected lists that refreshAdapters in initListeners
		// relies on.
		reloadHistory();
	}
	
	/**
	 * Wires the click handlers and disables swipe-back. It then calls refreshAdapters before
	 * setupViewPager, so the lists have adapters when the starting page is chosen.
	 */
	@Override
	protected void initListeners() {
		pageChangeListener = new HistoryPageChangeListener();
		tabStrip.setOnPageChangeListener(new HistoryPageChangeListener());
		forumListView.setOnItemClickListener(this);
		videoListView.setOnItemClickListener(this);
		circleListView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);

		setSwipeBackEnabled(false);
		
		refreshAdapters();
		setupViewPager();
	}
	
	/**
	 * Keeps the inflated root so exitEditMode can invalidate it.
	 */
	@Override
	protected void initContent(Bundle savedInstanceState) {
		this.contentView = LayoutInflater.from(this).inflate(
				R.layout.history_main_layout, null);
		setContentView(this.contentView);
	}

	/** The title's edit button: the shown page's list goes into or out of edit mode. */
	class EditToggleListener implements View.OnClickListener {
		EditToggleListener(HistoryActivity activity) {
		}

		@Override
		public void onClick(View v) {
			// Unlike onEditClick, this does not check for an empty page. When leaving edit mode it
			// clears the page's flags and refreshes, which rebuilds the selected lists.
			if (mode == MODE_EDIT) {
				int pos = viewPager.getCurrentItem();
				exitEditMode(pos);
				List<HistoryItem> items = pos == 0 ? forumItems : (pos == 1 ? videoItems : circleItems);
				for (HistoryItem item : items) {
					item.setSelected(false);
				}
				refreshAdapters();
			} else {
				enterEditMode(viewPager.getCurrentItem());
			}
		}
	}
}
