/*
 * Shows the user's downloads on a two-page pager: finished entries on page 0 and running or paused
 * entries on page 1. loadData reads rows from a TAttachAdapter filtered by maskId and userCell,
 * using state "1" for finished, "0" for downloading and "2" for paused. It wraps each row in a
 * DownloadItem, and rebindAdapters gives those lists to new DownloadAdapters on the two ListViews.
 * A tap opens a finished file, or starts or stops DownloadService for a pending one. The title
 * bar's right button toggles an editMode, shared by both pages, in which items are selected and
 * deleted from the database and disk. initLayout needs the view from initContent and must run
 * before initListeners, whose rebindAdapters and initPager use the lists loadData builds.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.DownloadAdapter;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.bbs.bean.DownloadItem;
import com.huawei.it.xinsheng.bbs.broadcast.DownloadBroadcastReceiver;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TAttachAdapter;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.StringUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.video.download.DownloadService;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One listener serves the select-all, delete and title-bar buttons and the rows of both lists; the
 * pager's current page decides which list an event acts on.
 */
public class DownLoadManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	// pages shown in the view pager
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Page 0 is the finished list and page 1 the downloading list, matching the order in which
	 * initLayout fills pageViews.
	 */
	public ViewPager viewPager;
	/**
	 * Read from the "from_video" intent extra; the value 1 makes initPager open on the downloading
	 * page.
	 */
	private int fromVideo;
	private CustomPagerSlidingTabScrip tabStrip;
	private ListView downloadingListView;
	private ListView finishedListView;
	/**
	 * Replaced with a new instance by every rebindAdapters call, so code must read the field again
	 * rather than keep an old reference.
	 */
	public DownloadAdapter finishedAdapter;
	public DownloadAdapter downloadingAdapter;

	private DownloadPagerAdapter pagerAdapter;
	private Button selectAllButton;
	private Button deleteButton;
	/**
	 * Every use opens it, runs queries and closes it again, so no connection stays open between
	 * calls.
	 */
	private TAttachAdapter db;
	private LinearLayout menuLayout;

	private LinearLayout emptyView;

	/**
	 * Holds the state "0" rows followed by the state "2" rows; downloadingItems wraps the same
	 * infos, one per list row in this order.
	 */
	private ArrayList<DownloadInfo2> downloadingList;
	private ArrayList<DownloadInfo2> finishedList;
	private ArrayList<DownloadItem> downloadingItems;
	private ArrayList<DownloadItem> finishedItems;
	private List<String> pageTitles = new ArrayList<String>();
	/**
	 * 0 is normal mode and 1 is selection mode; one value covers both pages, so leaving a page
	 * must also reset the other page's adapter.
	 */
	public int editMode = 0;
	/**
	 * Rebuilt from the items' selected flags just before a delete, and emptied on every load.
	 */
	private ArrayList<DownloadInfo2> selectedDownloading, selectedFinished;
	private PageChangeListener pageListener;
	private String themeMode;
	/**
	 * userCell and maskId scope every query and delete to the current user; maskId is "0" unless
	 * the stored user type is 1.
	 */
	String userCell = "";
	String maskId = "";
	/**
	 * Receives download progress broadcasts.
	 */
	private DownloadBroadcastReceiver downloadReceiver;

	// id of the video currently being downloaded
	private String playingId = "";
	// play type of the video currently being downloaded
	private int playType = -1;

	/**
	 * initData runs before super.onCreate, so db, themeMode, maskId and userCell are set before
	 * loadData and applyThemeColors read them. The receiver is also registered before the base
	 * class runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initData();
		registerDownloadReceiver();
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reads the "com.huawei.user" preferences. With userType 1 the nickname whose status is 1
	 * supplies maskId, and with any other type maskId is "0". For example, a stored userType of 0
	 * gives maskId "0" without opening the nickname table.
	 */
	private void initData() {
		db = new TAttachAdapter(this);
		SharedPreferences mySharedPreferences = getSharedPreferences(
				"com.huawei.user", MODE_APPEND);
		themeMode = ToastUtil.getThemeMode(this);
		fromVideo = getIntent().getIntExtra("from_video", 0);
		userCell = mySharedPreferences.getString("cell", "");
		TNickListAdapter mTNickListAdapter = new TNickListAdapter(this);
		int usertype = mySharedPreferences.getInt("userType", 0);
		if (usertype == 1) {
			mTNickListAdapter.open();
			TNickListResult daoNickList = mTNickListAdapter
					.findNickByStatus(1);
			mTNickListAdapter.close();
			maskId = daoNickList.getMaskId();
		} else {
			maskId = "0";
		}
	}

	/**
	 * Reloads both lists and leaves edit mode on the current page.
	 */
	public void refreshAll() {
		// Order matters: loadData refills the lists, rebindAdapters creates adapters over them,
		// the pager is told to redraw, and then selection mode ends on whichever page is shown.
		loadData();
		rebindAdapters();
		pagerAdapter.notifyDataSetChanged();
		exitEditMode(viewPager.getCurrentItem());
	}

	/**
	 * Reloads the list of finished downloads.
	 */
	public void refreshFinishedList() {
		loadData();
		// loadData clears and refills the same finishedItems object, so this hands the adapter the
		// current contents.
		finishedAdapter.setItems(finishedItems);
		redrawFinishedList();
	}

	/**
	 * Reloads the list of running downloads.
	 */
	public void refreshDownloadingList() {
		loadData();
		downloadingAdapter.setItems(downloadingItems);
		redrawDownloadingList();
	}

	/**
	 * Redraws the finished list and shows the empty view if it has no items.
	 */
	public void redrawFinishedList() {
		finishedAdapter.notifyDataSetChanged();
		// A null or non-empty list keeps the right button visible. An empty list shows the empty
		// view and hides the button. This method never hides the empty view; initPager and
		// onPageSelected do that.
		if (finishedItems == null || !finishedItems.isEmpty()) {
			setEditControlsVisible(true);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			setEditControlsVisible(false);
		}
	}

	/**
	 * Redraws the downloading list and shows the empty view if it has no items.
	 */
	public void redrawDownloadingList() {
		downloadingAdapter.notifyDataSetChanged();
		// Same rule as redrawFinishedList, applied to the downloading list.
		if (downloadingItems == null || !downloadingItems.isEmpty()) {
			setEditControlsVisible(true);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			setEditControlsVisible(false);
		}
	}

	/**
	 * Tells the user there is no network connection.
	 */
	public void showNoConnectionToast() {
		ToastUtil.toast(R.string.no_connection_prompt);
	}

	/**
	 * The null check keeps the receiver from being registered twice. The receiver gets this
	 * activity so it can call the public refresh and redraw methods.
	 */
	private void registerDownloadReceiver() {
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadBroadcastReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					"com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
			registerReceiver(downloadReceiver, intentFilter);
		}
	}

	/**
	 * Clearing the field makes a second call a no-op instead of a second unregisterReceiver.
	 */
	private void unregisterDownloadReceiver() {
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	/**
	 * Creates new adapters for both lists and rebuilds the selections.
	 */
	private void rebindAdapters() {
		// The finished adapter is attached only when there are finished rows, while the
		// downloading adapter is attached whenever its list is non-null.
		finishedAdapter = new DownloadAdapter(finishedItems, this, themeMode);
		if (finishedList != null && finishedList.size() > 0) {
			finishedListView.setAdapter(finishedAdapter);
		}
		downloadingAdapter = new DownloadAdapter(downloadingItems, this,
				themeMode);
		if (downloadingList != null) {
			downloadingListView.setAdapter(downloadingAdapter);
		}
		// Rebuilds each selection from the items' flags. Right after loadData every item is
		// unselected, so both selections end up empty.
		selectedFinished.clear();
		for (DownloadItem i : finishedItems) {
			if (i.isSelected()) {
				selectedFinished.add(i.getInfo());
			} else {
				selectedFinished.remove(i.getInfo());
			}
		}
		selectedDownloading.clear();
		for (DownloadItem i : downloadingItems) {
			if (i.isSelected()) {
				selectedDownloading.add(i.getInfo());
			} else {
				selectedDownloading.remove(i.getInfo());
			}
		}
	}

	/**
	 * Must run after rebindAdapters. The tab strip's first child is the row of tab TextViews, and
	 * tab 0 gets the selected color because the pager starts on page 0.
	 */
	private void initPager() {
		pagerAdapter = new DownloadPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		LinearLayout linearlayout = ((LinearLayout) tabStrip.getChildAt(0));
		int defaultTab = 0;
		TextView text = (TextView) linearlayout.getChildAt(defaultTab);
		text.setTextColor(getResources().getColorStateList(
				R.color.tab_text_color_selected));
		// The empty view and right button start out matching the finished list, since page 0 is
		// shown first.
		if (finishedList == null || finishedList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			setEditControlsVisible(false);
		} else {
			emptyView.setVisibility(View.GONE);
			setEditControlsVisible(true);
		}
		// When the screen is opened with from_video 1 it jumps to the downloading page. Otherwise
		// the finished page's display is tracked here.
		if (fromVideo == 1) {
			viewPager.setCurrentItem(1);
		} else {
			HwaTracker.getInstance().onPageShow(R.id.done_ud_tok);
		}
	}

	/**
	 * In normal mode a tap opens a finished file or starts or pauses a pending download. In edit
	 * mode it toggles that row's selection.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Set here for every tap. In edit mode updateSelectAllText then replaces it to match the
		// current selection.
		selectAllButton.setText(getResources().getString(
				R.string.draft_unselected_all));

		if (viewPager.getCurrentItem() == 0) {
			if (editMode == 0) {

				if (finishedAdapter != null
						&& finishedAdapter.getItem(position) != null) {
					DownloadInfo2 item = ((DownloadItem) finishedAdapter
							.getItem(position)).getInfo();
					// The intent comes from the stored file path. Starting it can throw when no
					// app handles it, and that case is logged and shown as a toast.
					Intent intent = FileUtils.openFile(item.getFilePath());
					HwaTracker.getInstance().onEvent(R.id.done_ud_tok,
							R.string.play_eve, item.getInfoId());

					try {
						startActivity(intent);
					} catch (Exception e) {
						Logger.error("DownLoadManagerActivity", e.toString());
						ToastUtil.toast(R.string.open_no_support);
					}
				}

			} else if (editMode == 1) {

				DownloadItem item = finishedItems.get(position);
				item.setSelected(!item.isSelected());
				// Recomputes the select-all label after the toggle. For example, if 3 rows exist
				// and this tap selects the third, the label becomes the unselect-all text.
				updateSelectAllText(0);

				redrawFinishedList();
			}
		} else {

			if (editMode == 0) {

				if (downloadingAdapter != null
						&& downloadingAdapter.getItem(position) != null) {
					DownloadInfo2 item = ((DownloadItem) downloadingAdapter
							.getItem(position)).getInfo();
					// Neither starting nor pausing is attempted without a network; only the toast
					// is shown.
					if (!NetworkUtils2.isNetworkAvailable(this)) {
						ToastUtil.toast(R.string.no_connection_prompt);
					} else {
						// state 2: paused, start downloading it
						if (item.getState() == 2) {
							// only one download may run at a time
							if (StringUtils2.isServiceRunning(this,
									DownloadService.class.getName())) {
								ToastUtil.toast(R.string.download_prompt);
							} else {
								Intent intent = new Intent(
										getApplicationContext(),
										DownloadService.class);
								String downloadPath = item.getPicPath();
								String downloadSchoolPath = item.getFilePath();
								File fileTemp = new File(downloadSchoolPath);
								// The file name is sent only when a file already exists at the
								// stored path.
								if (fileTemp.isFile()) {
									intent.putExtra(
											"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_FILENAME",
											fileTemp.getName());
								}
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_TITLE",
										item.getTitle());
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_INFO_ID",
										item.getInfoId());
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PALY_TYPE",
										item.getPlayType());
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_PIC_PATH",
										downloadPath);
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_NICKID",
										item.getNickId());
								intent.putExtra(
										"com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_UID",
										item.getUid());
								startService(intent);
								// Only the in-memory state changes here; onStop writes state-0
								// items back through updateState.
								item.setState(0);
								playingId = item.getInfoId();
								playType = item.getPlayType();
								redrawDownloadingList();
								HwaTracker.getInstance().onEvent(
										R.id.downloading_ud_tok,
										R.string.begin_eve, playingId);

							}
						} else if (item.getState() == 0) {
							// state 0: downloading, pause it
							if (StringUtils2.isServiceRunning(this,
									DownloadService.class.getName())) {
								Intent intent = new Intent(
										getApplicationContext(),
										DownloadService.class);
								stopService(intent);
								item.setState(2);
								HwaTracker.getInstance().onEvent(
										R.id.downloading_ud_tok,
										R.string.stop_eve, playingId);
								playingId = "";
								playType = -1;
								redrawDownloadingList();
							} else {
								// When the service is no longer running, the list is reloaded from
								// the database, and loadData turns stale state-0 rows into paused
								// ones.
								refreshDownloadingList();
							}
						} else {
							// Any state other than 0 or 2 only reloads the list.
							refreshDownloadingList();
						}
					}
				}
			} else if (editMode == 1) {
				DownloadItem item = downloadingItems.get(position);
				item.setSelected(!item.isSelected());
				updateSelectAllText(1);
				redrawDownloadingList();
			}
		}
	}

	/**
	 * The label names what the next click on the button will do. When every row is selected it
	 * offers to unselect all; otherwise it offers to select all.
	 */
	private void updateSelectAllText(int page) {
		String showString = "";
		showString = isAllSelected(page) ? getString(R.string.draft_unselected_all)
				: getString(R.string.draft_selected_all);
		selectAllButton.setText(showString);

	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver cannot call into a destroyed screen.
		unregisterDownloadReceiver();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Selects or unselects every row of the current page as a whole. With 3 rows and 2
		// selected, isAllSelected is false, so all 3 become selected and the label switches to
		// unselect-all.
		case R.id.selected_all:
			if (viewPager.getCurrentItem() == 0) {
				if (isAllSelected(0)) {
					for (DownloadItem download : finishedItems) {
						download.setSelected(false);
					}
					selectAllButton
							.setText(getResources().getString(
									R.string.draft_selected_all));
				} else {
					for (DownloadItem download : finishedItems) {
						download.setSelected(true);
					}
					selectAllButton.setText(getResources().getString(
							R.string.draft_unselected_all));
				}
				finishedAdapter.setItems(finishedItems);
				redrawFinishedList();
			} else {
				if (isAllSelected(1)) {
					for (DownloadItem download : downloadingItems) {
						download.setSelected(false);
					}
					selectAllButton
							.setText(getResources().getString(
									R.string.draft_selected_all));
				} else {
					for (DownloadItem download : downloadingItems) {
						download.setSelected(true);
					}
					selectAllButton.setText(getResources().getString(
							R.string.draft_unselected_all));
				}
				downloadingAdapter.setItems(downloadingItems);
				redrawDownloadingList();
			}
			break;
		// For the current page, deletes each selected entry's database row, matched by file URL,
		// maskId and userCell, then deletes its file and thumbnail from disk and reloads the list.
		// An empty selection only shows a toast.
		case R.id.delete:

			if (viewPager.getCurrentItem() == 0) {
				selectedFinished.clear();
				// Selections are rebuilt from the item flags right here, so they reflect every
				// toggle made since the last load.
				for (DownloadItem i : finishedItems)
					if (i.isSelected())
						selectedFinished.add(i.getInfo());
					else
						selectedFinished.remove(i.getInfo());

				if (selectedFinished.size() == 0) {
					ToastUtil.toast(R.string.no_selected);
				} else {
					reportDeletion(selectedFinished, 0);
					for (DownloadInfo2 i : selectedFinished) {
						db.open();
						db.deleteByPath(i.getFileUrl(), maskId, userCell);
						db.closeDb();
						FileUtils.deleteFile(new File(i.getFilePath()));
						FileUtils.deleteFile(new File(i.getPicPath()));
					}
					refreshFinishedList();
				}

			} else {
				selectedDownloading.clear();
				for (DownloadItem i : downloadingItems)
					if (i.isSelected())
						selectedDownloading.add(i.getInfo());
					else
						selectedDownloading.remove(i.getInfo());

				if (selectedDownloading.size() == 0) {
					ToastUtil.toast(R.string.no_selected);
				} else {
					reportDeletion(selectedDownloading, 1);
					// stop the service if a running download is deleted
					boolean stopService = false;
					for (DownloadInfo2 i : selectedDownloading) {
						if (i.getState() == 0) {
							if (StringUtils2.isServiceRunning(this,
									DownloadService.class.getName())) {
								Intent intent = new Intent(
										getApplicationContext(),
										DownloadService.class);
								stopService(intent);
								stopService = true;
							}
						}
						db.open();
						db.deleteByPath(i.getFileUrl(), maskId, userCell);
						db.closeDb();
						FileUtils.deleteFile(new File(i.getFilePath()));
						FileUtils.deleteFile(new File(i.getPicPath()));
					}
					// When the service was not stopped, the state-0 items still in the adapter are
					// written back before the reload reads the database again.
					if (!stopService) {
						ArrayList<DownloadItem> donwloadingItems = downloadingAdapter
								.getItems();

						if (donwloadingItems != null) {
							for (DownloadItem i : donwloadingItems) {
								if (i.getInfo().getState() == 0) {
									db.open();
									db.updateState(i.getInfo());
									db.closeDb();
								}
							}
						}
					}
					refreshDownloadingList();
				}

			}

			break;
		// toggles edit mode on the current page
		case R.id.btn_right:
			if (viewPager.getCurrentItem() == 0) {
				if (finishedList == null || (finishedList.size() == 0)) {
					showEmptyBoxPrompt();
				} else {
					switch (editMode) {
					case 0:

						enterEditMode(0);
						break;
					case 1:
						exitEditMode(0);
						for (DownloadItem i : finishedItems)
							i.setSelected(false);
						selectedFinished.clear();
						break;
					default:
						break;
					}

				}
			} else {
				if (downloadingList == null || (downloadingList.size() == 0)) {
					showEmptyBoxPrompt();
				} else {
					switch (editMode) {
					case 0:

						enterEditMode(1);
						break;
					case 1:
						exitEditMode(1);
						for (DownloadItem i : downloadingItems)
							i.setSelected(false);
						selectedDownloading.clear();
						break;
					default:
						break;
					}
				}

			}

			break;
		default:
			break;
		}
	}

	/**
	 * Reports the ids of the deleted downloads, joined by "_".
	 */
	private void reportDeletion(ArrayList<DownloadInfo2> downloadInfos, int flag) {
		if (downloadInfos != null) {
			StringBuilder sb = new StringBuilder();
            // Ids are joined with "_" and no trailing separator; for example, ids "a", "b", "c"
            // become "a_b_c". An empty list sends an empty string.
            for (int i = 0; i < downloadInfos.size(); i++) {
                String id = downloadInfos.get(i).getInfoId();
                if (i != downloadInfos.size() - 1) {
                    sb.append(id).append("_");
                } else {
                    sb.append(id);
                }
            }
            // flag 0 reports the deletion under the finished page's id, and any other value under
            // the downloading page's id.
            if (flag == 0) {
                HwaTracker.getInstance().onEvent(R.id.done_ud_tok,
                        R.string.delete_eve, sb.toString());
            } else {
                HwaTracker.getInstance().onEvent(R.id.downloading_ud_tok,
                        R.string.delete_eve, sb.toString());
            }
			sb.setLength(0);
		}
	}

	/**
	 * Enters edit mode.
	 * 
	 * @param page
	 *            0 for the finished list, 1 for the downloading list
	 */
	private void enterEditMode(int page) {
		// Sets the shared editMode, but only the adapter for the given page is told. The other
		// adapter keeps its previous mode.
		editMode = 1;
		rightButton.setText(getResources().getString(R.string.cancel));
		// Day mode uses the "night_dark_black" skin color and night mode uses
		// "title_center_color", the same rule as exitEditMode and updateOverlay.
		if (!isNightMode()) {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		} else {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
		}
		// The right button is resized to wrap its content so it fits the cancel label.
		ViewGroup.LayoutParams attr = rightButton.getLayoutParams();
		attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		rightButton.setLayoutParams(attr);
		menuLayout.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.VISIBLE);
		selectAllButton.setVisibility(View.VISIBLE);
		if (page == 0) {
			finishedAdapter.setEditMode(editMode);
			finishedAdapter.notifyDataSetChanged();
		} else {
			downloadingAdapter.setEditMode(editMode);
			downloadingAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Leaves edit mode.
	 * 
	 * @param page
	 *            0 for the finished list, 1 for the downloading list
	 */
	private void exitEditMode(int page) {
		// Resets the shared editMode and hides the selection menu. Selected flags are left as they
		// are; callers clear them where needed.
		editMode = 0;
		rightButton.setText("");
		rightButton.setText(getResources().getString(R.string.edit));
		if (!isNightMode()) {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		} else {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
		}
		menuLayout.setVisibility(View.GONE);
		deleteButton.setVisibility(View.GONE);
		selectAllButton.setVisibility(View.GONE);
		if (page == 0) {
			finishedAdapter.setEditMode(editMode);
			finishedAdapter.notifyDataSetChanged();
		} else {
			downloadingAdapter.setEditMode(editMode);
			downloadingAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Loads the downloads from the database and builds the list items.
	 */
	private void loadData() {
		// The first pass repairs rows marked downloading. When DownloadService is not running,
		// each such row with a file size other than "0" becomes paused, its progress is set to "0"
		// and written back, and its partial file is deleted. When the service is running, the row
		// is recorded as the playing download.
		db.open();
		downloadingList = db.listByState("0", maskId, userCell);
		if (downloadingList == null || downloadingList.size() == 0) {
			Log.i("DownLoadManagerActivity", "query database is error");
		} else {
			for (DownloadInfo2 child : downloadingList) {
				if (!"0".equals(child.getFileSize())) {
					if (child.getState() == 0) {
						// marked as downloading but the service is gone: pause it
						if (!StringUtils2.isServiceRunning(this,
								DownloadService.class.getName())) {
							child.setState(2);
							child.setProgress("0");
							db.updateState(child);
							FileUtils.deleteFile(new File(child.getFilePath()));
						} else {
							playingId = child.getInfoId();
							playType = child.getPlayType();
						}
					}

				}
			}
		}

		// Queried again so the states just written appear. Paused rows are appended after
		// downloading rows, so running downloads come first.
		downloadingList = db.listByState("0", maskId, userCell);
		ArrayList<DownloadInfo2> tmpList = db.listByState("2", maskId, userCell);
		if(downloadingList == null) {
			downloadingList = tmpList;
		} else {
			downloadingList.addAll(tmpList);
		}
		finishedList = db.listByState("1", maskId, userCell);
		// Lists are cleared and reused rather than replaced, so adapters that already hold these
		// objects see the new contents.
		if (finishedItems == null) {
			finishedItems = new ArrayList<DownloadItem>();
		} else {
			finishedItems.clear();
		}
		// The database is closed here; the remaining steps only build in-memory items.
		db.closeDb();
		if (downloadingItems == null) {
			downloadingItems = new ArrayList<DownloadItem>();
		} else {
			downloadingItems.clear();
		}

		if (selectedFinished == null) {
			selectedFinished = new ArrayList<DownloadInfo2>();
		} else {
			selectedFinished.clear();
		}
		if (selectedDownloading == null) {
			selectedDownloading = new ArrayList<DownloadInfo2>();
		} else {
			selectedDownloading.clear();
		}

		// Every item starts unselected. A null result shows the empty-manager toast instead.
		if (finishedList != null) {
			for (DownloadInfo2 i : finishedList) {
				finishedItems.add(new DownloadItem(i, false));
			}
		} else {
			ToastUtil.toast(R.string.down_load_manager_empty);
		}

		if (downloadingList != null) {
			for (DownloadInfo2 i : downloadingList) {
				downloadingItems.add(new DownloadItem(i, false));
			}
		} else {
			ToastUtil.toast(R.string.down_load_manager_empty);
		}

		// When the shown page's list is now empty while in edit mode, edit mode ends. The adapter
		// check keeps this from running before rebindAdapters has created the adapters.
		if (viewPager.getCurrentItem() == 0) {
			// set the edit mode back to normal mode (editMode --> 0)
			if ((finishedList == null || finishedList.size() <= 0)
					&& finishedAdapter != null && editMode == 1) {
				exitEditMode(0);
			}

		} else {
			// set the edit mode back to normal mode (editMode --> 0)
			if ((downloadingList == null || downloadingList.size() <= 0)
					&& downloadingAdapter != null && editMode == 1) {
				exitEditMode(1);
			}
		}

	}

	@Override
	protected void onRestart() {
		// Returning to the screen reloads the rows and creates fresh adapters, so downloads that
		// changed while it was hidden show up.
		super.onRestart();
		loadData();
		rebindAdapters();
	}

	/**
	 * Returns whether every item on the given page is selected.
	 */
	private boolean isAllSelected(int page) {
		// An empty page counts as all selected, because the loop never finds an unselected row.
		boolean isAllSelected = true;
		if (page == 0) {
			for (DownloadItem download : finishedItems) {
				if (!download.isSelected()) {
					isAllSelected = false;
					break;
				}
			}
		} else {
			for (DownloadItem download : downloadingItems) {
				if (!download.isSelected()) {
					isAllSelected = false;
					break;
				}
			}
		}
		return isAllSelected;
	}

	private void showEmptyBoxPrompt() {
		ToastUtil.toast(R.string.download_empty_box);
	}

	/**
	 * Only the title bar's right button is shown or hidden; the menu is handled by the edit-mode
	 * methods.
	 */
	private void setEditControlsVisible(boolean visible) {
		if (visible) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		// Writes every item still in state 0 back to the database so in-memory state changes
		// survive. When the adapter has no items, only super.onStop runs.
		ArrayList<DownloadItem> donwloadingItems = downloadingAdapter.getItems();
		if (null == donwloadingItems) {
			super.onStop();
			return;
		}
		for (DownloadItem i : donwloadingItems) {
			if (i.getInfo().getState() == 0) {
				db.open();
				db.updateState(i.getInfo());
				db.closeDb();
			}
		}
		super.onStop();
	}

	/**
	 * Adapter for the finished and downloading tabs.
	 */
	class DownloadPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Pages are the two list views that initLayout puts in pageViews.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getItemPosition(Object object) {
			// The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged
			// keeps the existing page views.
			return super.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

	}

	/**
	 * On each page change it resets the select-all label, recolors the tabs, ends edit mode left
	 * over from the other page and updates the empty view and right button for the new page.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onPageSelected(int position) {
			selectAllButton.setText(getResources().getString(
					R.string.draft_selected_all));

			LinearLayout linearlayout = (LinearLayout) tabStrip.getChildAt(0);
			switch (position) {
			case 0:
				// Swipe-back is enabled only on page 0, which matches GestureCallback.canSwipe.
				setSwipeBackEnabled(true);
				((TextView) (linearlayout.getChildAt(0))).setTextColor(
						getResources().getColorStateList(
								R.color.subline_color));
				if ("1".equals(themeMode)) {
					((TextView) (linearlayout.getChildAt(1)))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
				} else {
					((TextView) (linearlayout.getChildAt(1)))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));
				}

				// Arriving at page 0 in edit mode means the edit began on page 1, so that page's
				// adapter leaves edit mode and its flags and selection are cleared.
				if (editMode == 1) {
					exitEditMode(1);
					for (DownloadItem download : downloadingItems) {
						download.setSelected(false);
					}
					selectedDownloading.clear();
				}

				if (finishedList == null || finishedList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					setEditControlsVisible(false);
				} else {
					emptyView.setVisibility(View.GONE);
					setEditControlsVisible(true);
				}
				HwaTracker.getInstance().onPageShow(R.id.done_ud_tok);

				break;
			case 1:
				setSwipeBackEnabled(false);
				((TextView) (linearlayout.getChildAt(1))).setTextColor(
						getResources().getColorStateList(
								R.color.subline_color));
				if ("1".equals(themeMode)) {
					((TextView) (linearlayout.getChildAt(0)))
							.setTextColor(getResources().getColorStateList(
									R.color.night_dark_black));
				} else {
					((TextView) (linearlayout.getChildAt(0)))
							.setTextColor(getResources().getColorStateList(
									R.color.tab_text_color_unselected));

				}

				// The same reset, applied to the finished page when arriving at page 1.
				if (editMode == 1) {
					exitEditMode(0);
					for (DownloadItem download : finishedItems) {
						download.setSelected(false);
					}
					selectedFinished.clear();
				}

				if (downloadingList == null || downloadingList.size() == 0) {
					emptyView.setVisibility(View.VISIBLE);
					setEditControlsVisible(false);
				} else {
					emptyView.setVisibility(View.GONE);
					setEditControlsVisible(true);
				}

				HwaTracker.getInstance().onPageShow(R.id.downloading_ud_tok);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void applyTitleBarTheme(boolean isNightMode) {
		super.applyTitleBarTheme(isNightMode);
		setTitleText(getString(R.string.module_setting_manager_download));
		// The left listener is set to null, and the right button sends its clicks to onClick.
		setLeftClickListener((View.OnClickListener) null);
		rightButton.setOnClickListener(this);
		rightButton.setText(getString(R.string.edit));
		rightButton.setBackgroundResource(skinManager
				.getSkinTextId("transparent"));
	}

	@Override
	protected void updateOverlay(boolean isNightMode) {
		super.updateOverlay(isNightMode);
		// Keeps the right button's color consistent with the rule in enterEditMode and
		// exitEditMode when the overlay changes.
		if (!isNightMode) {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("night_dark_black")));
		} else {
			rightButton.setTextColor(getResources().getColor(
					skinManager.getSkinTextId("title_center_color")));
		}
	}

	@Override
	protected void initLayout() {
		// The two list views are created in code rather than taken from the layout.
		downloadingListView = new ListView(this);
		finishedListView = new ListView(this);

		downloadingListView.setDividerHeight((int) getResources()
				.getDimension(R.dimen.list_item_divider_height));
		downloadingListView.setDivider(new ColorDrawable(getResources()
				.getColor(R.color.item_subline_bg_color)));
		finishedListView.setDividerHeight((int) getResources()
				.getDimension(R.dimen.list_item_divider_height));
		finishedListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.item_subline_bg_color)));

		// This order sets the pager positions, with finished at 0 and downloading at 1. pageTitles
		// is filled in the same order so getPageTitle matches by index.
		pageViews.add(finishedListView);
		pageViews.add(downloadingListView);
		pageTitles.add("\u5df2\u4e0b\u8f7d");
		pageTitles.add("\u6b63\u5728\u4e0b\u8f7d");
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
		tabStrip.setShouldExpand(true);
		// Sizes are given in dp and scaled by density. At density 1.5 the padding is (int) 11.25 =
		// 11 px, the text size is 24 and the indicator is 3 px.
		float density = getResources().getDisplayMetrics().density;
		tabStrip.setTextColorResource(R.color.tab_text_color_unselected);
		((LinearLayout) tabStrip.getChildAt(0)).setPadding(0,
				(int) (density * 7.5), 0, (int) (density * 7.5));
		tabStrip.setDividerPadding((int) (density * 7.5));
		tabStrip.setTextSize((int) (density * 16));
		tabStrip.setIndicatorHeight((int) (density * 2));
		tabStrip.setIndicatorColorResource(R.color.subline_color);

		selectAllButton = (Button) findViewById(R.id.selected_all);
		deleteButton = (Button) findViewById(R.id.delete);
		menuLayout = (LinearLayout) findViewById(R.id.menu);
		emptyView = (LinearLayout) findViewById(R.id.search_no_data);
		// The theme colors replace the dividers set above. loadData runs last so the lists exist
		// before initListeners calls rebindAdapters.
		applyThemeColors();
		loadData();

	}

	/**
	 * Applies the night or day colors to the pager, lists and tabs.
	 */
	private void applyThemeColors() {
		// themeMode "1" selects the night resources. Any other value keeps the default backgrounds
		// and tab colors and only swaps the dividers.
		if (themeMode.equals("1")) {
			viewPager.setBackgroundResource(R.color.night);
			downloadingListView.setDivider(getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			downloadingListView.setDividerHeight((int) getResources()
					.getDimension(R.dimen.list_item_divider_height));
			finishedListView.setDivider(getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
			finishedListView.setDividerHeight((int) getResources()
					.getDimension(R.dimen.list_item_divider_height));
			tabStrip.setBackgroundResource(R.color.night);
			tabStrip.setTextColorResource(R.color.night_dark_black);
			tabStrip.setDividerColorResource(R.color.night_tab_subline);
			tabStrip.setUnderlineColorResource(R.color.night_tab_subline);

		} else {
			downloadingListView.setDivider(getResources().getDrawable(
					R.drawable.day_listview_item_subline_bg_color));
			downloadingListView.setDividerHeight((int) getResources()
					.getDimension(R.dimen.list_item_divider_height));
			finishedListView.setDivider(getResources().getDrawable(
					R.drawable.day_listview_item_subline_bg_color));
			finishedListView.setDividerHeight((int) getResources()
					.getDimension(R.dimen.list_item_divider_height));
		}

	}

	@Override
	protected void initListeners() {
		pageListener = new PageChangeListener();
		tabStrip.setOnPageChangeListener(pageListener);
		downloadingListView.setOnItemClickListener(this);
		finishedListView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		setGestureCallback(new GestureCallback(this));
		// Must follow the listener setup. rebindAdapters needs the lists from loadData, and
		// initPager needs the adapters it creates.
		rebindAdapters();
		initPager();
	}

	@Override
	protected void initContent(Bundle savedInstanceState) {
		setContentView(R.layout.down_load_manager_old_layout);
	}

	/** The screen's gestures: a side swipe leaves only from the first tab, as onPageSelected sets. */
	class GestureCallback implements com.huawei.it.xinsheng.main.callback.GestureCallback {
		/**
		 * The activity argument is not stored; the callback reads viewPager from the enclosing
		 * activity.
		 */
		GestureCallback(DownLoadManagerActivity activity) {
		}

		@Override
		public void onDoubleTap() {
		}

		@Override
		public boolean canSwipe() {
			// Swiping is allowed before the pager exists and while page 0 is shown.
			return viewPager == null || viewPager.getCurrentItem() == 0;
		}
	}
}
