/*
 * Shows locally recorded attachment downloads on two ViewPager pages: index 0 lists records with
 * status "1", and index 1 lists status "0" and "2" records merged. Each page is a ListView backed
 * by an AttachmentAdapter and a CheckBean that holds per-row check marks. Data comes from
 * TAttachAdapter queries in reloadData, and after each change the reload helpers query again,
 * build new adapters over the new lists and redraw. The right title text toggles editMode between
 * 0 and 1 for the visible page. In mode 1 row clicks flip checks that select-all and delete act
 * on; in mode 0 a completed row opens its file and a downloading row starts or stops
 * DownloadService. A progress receiver is registered only between onResume and onPause.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.list.AttachmentAdapter;
import com.huawei.it.xinsheng.app.mine.DownloadBroadcastReceiver;
import app.utils.AndroidUtils;
import toast.ToastUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.CheckBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.video.download.DownloadService;
import z.td.component.view.CustomPagerSlidingTabScrip;
import z.td.component.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理的Activity
 */
public class DownLoadManagerActivity extends AppBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public ViewPager viewPager;
    public CustomPagerSlidingTabScrip tabStrip;

    /**
     * Set from the "hide_title" extra; when true, initViewData hides the tab strip.
     */
    public boolean hideTitle;
    /**
     * Set from the "from_video" extra; the value 1 makes setAdapter open page 1, the downloading
     * list.
     */
    public int fromVideo;

    public ListView downloadingListView;
    public ListView completedListView;

    public Button selectAllButton;

    public Button deleteButton;

    public LinearLayout emptyView;

    /**
     * Rows for page 1: status "0" records followed by status "2" records, rebuilt by reloadData.
     */
    public ArrayList downloadingList;

    /**
     * Rows for page 0, the status "1" records.
     */
    public ArrayList completedList;

    /**
     * Checked rows of the completed adapter; taken again from completedAdapter.getCheckedItems()
     * before each delete and emptied on reload.
     */
    public ArrayList selectedCompleted;

    public ArrayList selectedDownloading;

    public AttachmentAdapter completedAdapter;

    public AttachmentAdapter downloadingAdapter;

    public DownLoadPagerAdapter pagerAdapter;

    /**
     * Check marks for completedList by position; reloadData replaces it with a fresh instance
     * sized to the list, so adapters built on the old one must be rebuilt.
     */
    public CheckBean completedChecks;

    public CheckBean downloadingChecks;

    public LinearLayout menuLayout;

    /**
     * 0 is normal mode and 1 is edit mode; one flag is shared by both pages, so a page switch
     * leaves edit mode on the page being left.
     */
    public int editMode = 0;

    /**
     * The two ListViews in page order; pageTitles holds their titles in the same order, and both
     * lists back DownLoadPagerAdapter.
     */
    public List pageViews = new ArrayList();

    public List pageTitles = new ArrayList();

    /**
     * InfoID and video type of the item taken to be downloading by the service; set when a
     * download is started or found running, and reset to an empty string and -1 when it is paused.
     */
    public String downloadingInfoId = "";

    public int downloadingVideoType = -1;

    @Override
    public int getContentLayoutId() {
        return R.layout.down_load_manager_layout;
    }

    @Override
    public void initContentView(Bundle paramBundle) {

    }

    /**
     * The right text starts as the edit label and this activity handles its clicks, which onClick
     * routes by the tv_right_text id to onEditToggle.
     */
    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        setTitle(R.string.download_manage);
        listenBackBtn(null);
        listenRightTv(this);
        setRightText(R.string.edit);
        setRightTextColor(R.color.card_post_enable);
    }

    @Override
    public void initDayOrNight(boolean isDayMode) {
        super.initDayOrNight(isDayMode);
        tabStrip.setBackgroundResource(R.color.white);
        tabStrip.setTextColorResource(R.color.common_title_night);
        tabStrip.setUnderlineColorResource(R.color.tab_indicator_color);
        tabStrip.setIndicatorColorResource(R.color.xs_orange);
        tabStrip.setTabTextColorSelect(Color.parseColor("#333333"));

    }

    /**
     * Creates the two page ListViews, fills pageViews and pageTitles, finds the layout views and
     * loads the lists. reloadData runs after viewPager is found because exitEditIfEmpty reads its
     * current item; no adapters exist yet, which that method guards against.
     */
    @Override
    public void initViewData() {
        downloadingListView = new ListView(this);
        completedListView = new ListView(this);
        downloadingListView.setDividerHeight((int) getResources().getDimension(
                R.dimen.list_item_divider_height));
        downloadingListView.setDivider(new ColorDrawable(getResources().getColor(R.color.item_subline_bg_color)));
        completedListView.setDividerHeight((int) getResources().getDimension(R.dimen.list_item_divider_height));
        completedListView.setDivider(new ColorDrawable(getResources().getColor(R.color.item_subline_bg_color)));
        // This order fixes the page indexes used by every getCurrentItem check: 0 completed, 1
        // downloading.
        pageViews.add(completedListView);
        pageViews.add(downloadingListView);
        pageTitles.add(getString(R.string.download_completed));
        pageTitles.add(getString(R.string.mjet_version_download));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabStrip = (CustomPagerSlidingTabScrip) findViewById(R.id.pagertab);
        selectAllButton = (Button) findViewById(R.id.selected_all);
        deleteButton = (Button) findViewById(R.id.delete);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        emptyView = (LinearLayout) findViewById(R.id.search_no_data);
        applyDividers();
        reloadData();
        if (hideTitle) {
            tabStrip.setVisibility(View.GONE);
        }
    }

    /**
     * Wires listeners, then builds adapters over the lists loaded in initViewData and finally
     * attaches the pager adapter; the page listener is registered on the tab strip, which
     * setAdapter binds to the pager.
     */
    @Override
    public void initViewListener() {
        PageChangeListener viewPagerListener = new PageChangeListener();
        tabStrip.setOnPageChangeListener(viewPagerListener);
        downloadingListView.setOnItemClickListener(this);
        completedListView.setOnItemClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        setupAdapters();
        setAdapter();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        int id = v.getId();
        if (id == R.id.selected_all) {
            Logger2.info("DownLoadManagerActivity", "View onClick: selected_all");
            toggleSelectAll();
        } else if (id == R.id.delete) {
            Logger2.info("DownLoadManagerActivity", "View onClick: delete");
            deleteSelected();
        } else if (id == R.id.tv_right_text) {
            Logger2.info("DownLoadManagerActivity", "View onClick: tv_right_text");
            onEditToggle();
        }
    }

    /**
     * The extras are read before super.onCreate so hideTitle and fromVideo already hold their
     * values for any setup code reached from the base class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
    }

    /**
     * Page 0 clicks go to onCompletedItemClick. On page 1, mode 0 starts or pauses the clicked
     * download, while mode 1 flips that row's check, dims the delete button when nothing is
     * checked and updates the select-all label. The label is first set to the deselect-all text,
     * which the edit-mode branch then corrects through updateSelectAllText.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.info("DownLoadManagerActivity", "onItemClick positon:" + position);
        selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));

        if (viewPager.getCurrentItem() == 0) {
            onCompletedItemClick(position);
            return;
        }

        //下载中的列表
        if (editMode == 0) {
            toggleDownload(position);
            return;
        }

        if (editMode == 1) {
            downloadingChecks.reverse(position);
            // Same red in both cases: alpha 0x51 when no row is checked, fully opaque otherwise.
            deleteButton.setBackgroundColor(Color.parseColor(downloadingChecks
                    .isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
            updateSelectAllText(1);
            refreshDownloading();
        }


    }

    /** Follows DownloadService's progress while the screen is in front. */
    private DownloadBroadcastReceiver downloadReceiver;

    /**
     * A fresh receiver is registered on each resume for DownloadService.ACTION_DOWNLOAD
     * broadcasts; it is not exported, so other apps cannot deliver to it, and onPause unregisters
     * this same instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        downloadReceiver = new DownloadBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, downloadReceiver, new IntentFilter(DownloadService.ACTION_DOWNLOAD),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        unregisterReceiver(downloadReceiver);
        super.onPause();
    }

    /** The service lost the network: the download stopped. */
    public void onNetworkException() {
        ToastUtils.showToast(R.string.network_error);
    }

    /** An entry without a known size can't show progress: the list is read again. */
    public void onDownloadSizeInvalid() {
        reloadDownloading();
    }

    /**
     * On returning from the stopped state, the lists are queried again and new adapters and
     * CheckBeans are built so changes made meanwhile appear.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        reloadData();
        setupAdapters();
    }

    /**
     * Before stopping, each item the adapter holds in state 0 is written back with
     * updateTAttachByInfoID, so the database keeps the in-memory state of active downloads; a null
     * item list skips the loop.
     */
    @Override
    public void onStop() {
        ArrayList<TAttachResult> attachs = downloadingAdapter.getItems();
        if (attachs == null) {
            super.onStop();
            return;
        }
        for (TAttachResult s : attachs) {
            if (s.getState() == 0) {
                TAttachAdapter.updateTAttachByInfoID(s);
            }
        }
        super.onStop();
    }

    /**
     * Sets both lists' dividers to the day drawable at the standard item divider height.
     */
    public final void applyDividers() {
        downloadingListView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        downloadingListView.setDividerHeight((int) getResources()
                .getDimension(R.dimen.list_item_divider_height));
        completedListView.setDivider(getResources().getDrawable(
                R.drawable.day_listview_item_subline_bg_color));
        completedListView.setDividerHeight((int) getResources()
                .getDimension(R.dimen.list_item_divider_height));
    }

    /**
     * Builds a CheckBean sized to each list and an adapter over it. The completed adapter is
     * attached only when its list has rows; the downloading adapter is attached whenever its list
     * is non-null. The selected lists then point at the adapters' checked items.
     */
    private void setupAdapters() {
        completedChecks = new CheckBean(completedList.size());
        completedAdapter = new AttachmentAdapter(completedList, this,
                completedChecks);
        if (completedList != null && completedList.size() > 0) {
            completedListView.setAdapter(completedAdapter);
        }
        downloadingChecks = new CheckBean(downloadingList.size());
        downloadingAdapter = new AttachmentAdapter(downloadingList, this,
                downloadingChecks);
        if (downloadingList != null) {
            downloadingListView.setAdapter(downloadingAdapter);
        }

        selectedCompleted = completedAdapter.getCheckedItems();
        selectedDownloading = downloadingAdapter.getCheckedItems();
    }

    /**
     * Attaches the two-page adapter and binds the tab strip to the pager. The empty view and right
     * text follow only the completed list, since page 0 shows first; a fromVideo of 1 then jumps
     * to page 1.
     */
    public final void setAdapter() {
        pagerAdapter = new DownLoadPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(this.viewPager);
        if (completedList != null && completedList.size() != 0) {
            emptyView.setVisibility(View.GONE);
            showRightTv(true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            showRightTv(false);
        }

        if (fromVideo == 1) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Deletes the checked rows of the visible page; with nothing checked only a toast is shown. On
     * page 0 each record's database row, its file at getPath and its picture at getPic are
     * removed, then the lists are reloaded. Page 1 does the same through
     * deleteSelectedDownloading, which also handles the running service.
     */
    public final void deleteSelected() {
        if (viewPager.getCurrentItem() == 0) {
            selectedCompleted = completedAdapter.getCheckedItems();
            if (selectedCompleted.size() == 0) {
                ToastUtils.showToast(R.string.no_selected);
                return;
            }
            for (TAttachResult attach : (ArrayList<TAttachResult>) selectedCompleted) {
                TAttachAdapter.deleteDataById(attach.getId());
                FileUtils.deleteFile(new File(attach.getPath()));
                FileUtils.deleteFile(new File(attach.getPic()));
            }
            reloadCompleted();
            return;
        }

        selectedDownloading = downloadingAdapter.getCheckedItems();
        if (selectedDownloading.size() == 0) {
            ToastUtils.showToast(R.string.no_selected);
            return;
        }
        deleteSelectedDownloading();
        reloadDownloading();
    }

    /**
     * Removes each checked downloading record and its two files. A checked record in state 0 while
     * DownloadService runs stops the whole service, since stopService does not target one item.
     * When no running download was stopped, the state 0 rows left in the adapter are written back
     * to the database, as in onStop.
     */
    public final void deleteSelectedDownloading() {
        boolean isCurrentDownloading = false;
        for (TAttachResult attach : (ArrayList<TAttachResult>) selectedDownloading) {
            if (attach.getState() == 0 && AndroidUtils.isServiceRunning(this, DownloadService.class.getName())) {
                Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                stopService(intent);
                isCurrentDownloading = true;
            }
            TAttachAdapter.deleteDataById(attach.getId());
            FileUtils.deleteFile(new File(attach.getPath()));
            FileUtils.deleteFile(new File(attach.getPic()));
        }
        if (!isCurrentDownloading) {
            ArrayList<TAttachResult> attachs = downloadingAdapter.getItems();
            if (attachs != null) {
                for (TAttachResult s : attachs) {
                    if (s.getState() == 0) {
                        TAttachAdapter.updateTAttachByInfoID(s);
                    }
                }
            }
        }
    }

    /**
     * Creates the list when it is still null, otherwise clears it in place, so callers can then
     * clear or fill it without a null check.
     */
    public final void clearSelectedDownloading() {
        if (selectedDownloading == null) {
            selectedDownloading = new ArrayList();
        } else {
            selectedDownloading.clear();
        }
    }

    /**
     * Loads both lists from TAttachAdapter by status string. Status "0" is queried first so
     * resumeDownloads can handle records left in state 0; it may rewrite some to state 2 in the
     * database, so the query runs again. Example: with the service stopped, three state 0 rows
     * with a non-zero type become state 2, so the second pass returns none in state 0 and three in
     * state 2. Fresh CheckBeans are then made, selections emptied, and edit mode left if the
     * visible page is now empty.
     */
    public final void reloadData() {
        downloadingList = TAttachAdapter
                .queryDataByAttachStatus("0");

        if (downloadingList.size() == 0) {
            Log.i("DownLoadManagerActivity", "query database is error");
        } else {
            resumeDownloads();
        }

        // 下载中列表包含状态 "0"（下载中）与 "2"（已暂停）的记录，"1" 为已下载
        downloadingList = TAttachAdapter.queryDataByAttachStatus("0");
        // Paused records are appended after the downloading ones, so state 0 rows come first.
        ArrayList paused = TAttachAdapter.queryDataByAttachStatus("2");
        if (downloadingList == null) {
            downloadingList = paused;
        } else {
            downloadingList.addAll(paused);
        }
        // A new CheckBean is created on every load, sized to the fresh list.
        downloadingChecks = new CheckBean(downloadingList.size());

        completedList = TAttachAdapter.queryDataByAttachStatus("1");
        completedChecks = new CheckBean(completedList.size());
        if (selectedCompleted == null) {
            selectedCompleted = new ArrayList();
        } else {
            selectedCompleted.clear();
        }
        clearSelectedDownloading();
        exitEditIfEmpty();
    }

    /**
     * Leaves edit mode when the visible page's list is null or empty while edit mode is on; the
     * adapter null checks keep it from running before the adapters exist, since exitEditMode uses
     * the adapter.
     */
    public final void exitEditIfEmpty() {
        if (viewPager.getCurrentItem() == 0) {
            if (completedList == null || completedList.size() <= 0) {
                if (completedAdapter != null && editMode == 1) {
                    exitEditMode(0);
                }
            }
        } else {
            if (downloadingList == null || downloadingList.size() <= 0) {
                if (downloadingAdapter != null && editMode == 1) {
                    exitEditMode(1);
                }
            }
        }
    }

    /**
     * Switches to edit mode: the right text becomes cancel, the bottom menu with delete and
     * select-all appears, and only the adapter of viewType (0 completed, otherwise downloading) is
     * told to show edit mode.
     */
    public final void enterEditMode(int viewType) {
        editMode = 1;
        setRightText(R.string.btn_cancle);
        setRightTextColor(R.color.common_secondarytext_round);
        menuLayout.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);

        if (viewType == 0) {
            completedAdapter.setMode(editMode);
            completedAdapter.notifyDataSetChanged();
        } else {
            downloadingAdapter.setMode(editMode);
            downloadingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reverse of enterEditMode for the adapter of viewType; check marks are not cleared here,
     * callers that need it do that.
     */
    public final void exitEditMode(int viewType) {
        editMode = 0;
        setRightText(R.string.edit);
        setRightTextColor(R.color.card_post_enable);
        menuLayout.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);

        if (viewType == 0) {
            completedAdapter.setMode(editMode);
            completedAdapter.notifyDataSetChanged();
        } else {
            downloadingAdapter.setMode(editMode);
            downloadingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when every row in the chosen page's CheckBean is checked; viewType 0 is completed, any
     * other value is downloading.
     */
    public final boolean isAllChecked(int viewType) {
        if (viewType == 0) {
            return completedChecks.isCheckedAll();
        } else {
            return downloadingChecks.isCheckedAll();
        }
    }

    /**
     * Shows the deselect-all label when all rows are checked, otherwise the select-all label.
     */
    public final void updateSelectAllText(int viewType) {
        selectAllButton.setText(getString(isAllChecked(viewType) ? R.string.draft_unselected_all : R.string.selectAll));
    }

    /**
     * In mode 0 opens the clicked file if the adapter has an item at that position; in mode 1
     * flips the row's check, sets the delete button alpha and the label, and redraws.
     */
    public final void onCompletedItemClick(int position) {
        if (editMode == 0) {
            if (completedAdapter == null || completedAdapter.getItem(position) == null) {
                return;
            }
            openItem(position);
            return;
        }

        if (editMode == 1) {
            completedChecks.reverse(position);
            deleteButton.setBackgroundColor(Color.parseColor(completedChecks.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
            updateSelectAllText(0);
            refreshCompleted();
        }
    }

    /**
     * When XsMdmHelper reports the path as existing but no plain file is there, the document goes
     * to XsMdmHelper.openDocWithSDK. Otherwise FileUtils.openFile builds a viewing intent; a null
     * intent gives a not-found toast, and an exception from startActivity, such as no app handling
     * the intent, gives an unsupported toast.
     */
    public final void openItem(int position) {
        TAttachResult attach = (TAttachResult) completedAdapter.getItem(position);
        if (XsMdmHelper.isFileExists(attach.getPath()) && !new File(attach.getPath()).exists()) {
            MLog.p("DownLoadManagerActivity", "isFileExists Mdm: ");
            XsMdmHelper.openDocWithSDK(this, attach.getPath());
            return;
        }

        Intent intent = FileUtils.openFile(attach.getPath());
        if (intent == null) {
            ToastUtils.showToast(R.string.file_no_exist);
            return;
        }

        try {
            MLog.p("DownLoadManagerActivity", "isFileExists startActivity intent: " + intent.toString());
            startActivity(intent);
        } catch (Exception e) {
            Logger2.error("DownLoadManagerActivity", "clickNormalMode exception:"+e.getMessage());
            ToastUtils.showToast(R.string.open_no_support);
        }
    }

    /**
     * Starts or pauses the clicked downloading row. A missing item does nothing, and without
     * network only a toast is shown.
     */
    public final void toggleDownload(int position) {
        if (downloadingAdapter == null || downloadingAdapter.getItem(position) == null) {
            return;
        }
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }

        TAttachResult attach = (TAttachResult) downloadingAdapter.getItem(position);
        // 状态 2：已暂停，点击后重新开始下载
        if (attach.getState() == 2) {
            // Only one download at a time: while the service runs, a paused item can't start.
            if (AndroidUtils.isServiceRunning(this, DownloadService.class.getName())) {
                ToastUtils.showToast(R.string.download_prompt);
                return;
            }

            Intent intent = new Intent(getApplicationContext(), DownloadService.class);
            String picPath = attach.getPic();
            String downloadPath = attach.getPath();
            File downloadFile = new File(downloadPath);
            // isFile is false when nothing is at the path yet, so a download with no file on disk
            // gets no file name extra.
            if (downloadFile.isFile()) {
                intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_FILENAME", downloadFile.getName());
            }

            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_TITLE", attach.getName());
            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_INFO_ID", attach.getInfoID());
            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PALY_TYPE", attach.getVideoType());
            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_PIC_PATH", picPath);
            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_NICKID", attach.getNickID());
            intent.putExtra("com.huawei.xinsheng.intent.extra.DOWNLOAD_VIDEO_UID", attach.getUid());
            startService(intent);

            // State and tracking fields are set right away, without waiting for the service, so
            // the row redraws as downloading.
            attach.setState(0);
            downloadingInfoId = attach.getInfoID();
            downloadingVideoType = attach.getVideoType();
            refreshDownloading();
            return;
        }

        // 状态 0：下载中，点击后暂停
        if (attach.getState() == 0) {
            // A running service is stopped and the item marked paused locally; if the service is
            // not running, the displayed state 0 has no service behind it, so the lists are
            // reloaded from the database instead.
            if (AndroidUtils.isServiceRunning(this, DownloadService.class.getName())) {
                Intent intent = new Intent(getApplicationContext(), DownloadService.class);
                stopService(intent);
                attach.setState(2);
                downloadingInfoId = "";
                downloadingVideoType = -1;
                refreshDownloading();
            } else {
                reloadDownloading();
            }
        } else {
            reloadDownloading();
        }
    }

    /**
     * Checks all rows of the visible page, or none if all were already checked, then updates the
     * label, the delete button alpha and the adapter.
     */
    public final void toggleSelectAll() {
        if (viewPager.getCurrentItem() == 0) {
            if (isAllChecked(0)) {
                completedChecks.checkNone();
                selectAllButton.setText(getResources().getString(R.string.selectAll));
            } else {
                completedChecks.checkAll();
                selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));
            }
            deleteButton.setBackgroundColor(Color.parseColor(completedChecks.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
            completedAdapter.setItems(completedList);
            refreshCompleted();
        } else {
            if (isAllChecked(1)) {
                downloadingChecks.checkNone();
                selectAllButton.setText(getResources().getString(R.string.selectAll));
            } else {
                downloadingChecks.checkAll();
                selectAllButton.setText(getResources().getString(R.string.draft_unselected_all));
            }
            deleteButton.setBackgroundColor(Color.parseColor(downloadingChecks.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
            downloadingAdapter.setItems(downloadingList);
            refreshDownloading();
        }
    }

    /**
     * Passes each state 0 record with a non-zero type to resetUnfinishedTask; reloadData calls
     * this before querying the lists again.
     */
    public final void resumeDownloads() {
        for (TAttachResult attach : (ArrayList<TAttachResult>) downloadingList) {
            if (attach.getType() != 0 && attach.getState() == 0) {
                resetUnfinishedTask(attach);
            }
        }
    }

    /**
     * With the service stopped, the record is set to paused, its downloaded size reset to "0", its
     * row updated by InfoID and the file at its path deleted, so a restart begins from zero. With
     * the service running, the record is taken as the active download.
     */
    public final void resetUnfinishedTask(TAttachResult attach) {
        if (!AndroidUtils.isServiceRunning(this, DownloadService.class.getName())) {
            attach.setState(2);
            attach.setDownloadsize("0");
            TAttachAdapter.updateTAttachByInfoID(attach);
            FileUtils.deleteFile(new File(attach.getPath()));
        } else {
            downloadingInfoId = attach.getInfoID();
            downloadingVideoType = attach.getVideoType();
        }
    }

    /**
     * The right text action. An empty visible list gives a toast; otherwise edit mode is entered,
     * or left with all checks and the selection cleared. On page 0, leaving also resets the
     * select-all label and dims the delete button.
     */
    public final void onEditToggle() {
        if (viewPager.getCurrentItem() == 0) {
            if (completedList == null || completedList.size() == 0) {
                showEmptyToast();
                return;
            }

            if (editMode == 0) {
                enterEditMode(0);
                return;
            }

            if (editMode == 1) {
                exitEditMode(0);
                completedChecks.checkNone();
                selectedCompleted.clear();
                selectAllButton.setText(getResources().getString(R.string.selectAll));
                deleteButton.setBackgroundColor(Color.parseColor(completedChecks.isCheckedNone() ? "#51fc5a53" : "#fffc5a53"));
            }
            return;
        }

        if (downloadingList == null || downloadingList.size() == 0) {
            showEmptyToast();
            return;
        }

        if (editMode == 0) {
            enterEditMode(1);
            return;
        }

        if (editMode == 1) {
            exitEditMode(1);
            downloadingChecks.checkNone();
            selectedDownloading.clear();
        }
    }

    public final void showEmptyToast() {
        ToastUtils.showToast(R.string.down_load_manager_empty);
    }

    /**
     * Redraws the downloading list; an empty list shows the empty view and hides the right text.
     */
    public void refreshDownloading() {
        downloadingAdapter.notifyDataSetChanged();
        if (downloadingList != null && downloadingList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            showRightTv(false);
        } else {
            showRightTv(true);
        }
    }

    /**
     * Reads the two extras with defaults false and 0.
     */
    public final void readIntentExtras() {
        hideTitle = getIntent().getBooleanExtra("hide_title",
                false);
        fromVideo = getIntent().getIntExtra("from_video", 0);
    }

    /**
     * Reloads both lists from the database, then redraws the downloading page.
     */
    public void reloadDownloading() {
        reloadData();
        // reloadData replaces the list objects and CheckBeans, so the adapters must be rebuilt on
        // them before notifying.
        rebindAdapters();
        refreshDownloading();
    }

    /**
     * Same as reloadDownloading but redraws the completed page.
     */
    public void reloadCompleted() {
        reloadData();
        rebindAdapters();
        refreshCompleted();
    }

    /**
     * New adapters over the lists and CheckBeans that reloadData just made. Only the visible
     * page's adapter gets the current editMode and the other gets 0, so edit mode on one page does
     * not show on the other.
     */
    private void rebindAdapters() {
        int page = viewPager.getCurrentItem();
        completedAdapter = new AttachmentAdapter(completedList, this, completedChecks);
        completedAdapter.setMode(page == 0 ? editMode : 0);
        completedListView.setAdapter(completedAdapter);
        downloadingAdapter = new AttachmentAdapter(downloadingList, this, downloadingChecks);
        downloadingAdapter.setMode(page == 1 ? editMode : 0);
        downloadingListView.setAdapter(downloadingAdapter);
    }

    public void refreshCompleted() {
        completedAdapter.notifyDataSetChanged();
        if (completedList != null && completedList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            showRightTv(false);
        } else {
            showRightTv(true);
        }
    }

    /**
     * Serves the two ListViews in pageViews as pages; each page key is the view itself, which is
     * why isViewFromObject compares identity.
     */
    public class DownLoadPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this position.
            container.removeView((View) pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) pageTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page's ListView at child index 0 and returns it as the page key.
            container.addView((View) pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int paramInt) {
        }

        @Override
        public void onPageScrolled(int paramInt1, float paramFloat,
                                   int paramInt2) {
        }

        /**
         * Resets the label to select-all and, because editMode is shared, leaves edit mode on the
         * page being left and clears its checks. The empty view and right text then follow the
         * newly shown list.
         */
        @Override
        public void onPageSelected(int position) {
            selectAllButton.setText(getResources().getString(R.string.selectAll));
            // 切换页面时退出另一页的编辑模式
            if (position == 0) {
                if (editMode == 1) {
                    exitEditMode(1);
                    downloadingChecks.checkNone();
                    selectedDownloading.clear();
                }
                if (completedList == null || completedList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    showRightTv(false);
                } else {
                    emptyView.setVisibility(View.GONE);
                    showRightTv(true);
                }
            } else if (position == 1) {
                if (editMode == 1) {
                    exitEditMode(0);
                    completedChecks.checkNone();
                    selectedCompleted.clear();
                }
                if (downloadingList == null || downloadingList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    showRightTv(false);
                } else {
                    emptyView.setVisibility(View.GONE);
                    showRightTv(true);
                }
            }
        }
    }
}
