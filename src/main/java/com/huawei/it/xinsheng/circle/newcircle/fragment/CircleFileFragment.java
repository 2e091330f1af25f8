/*
 * Shows a circle's shared files as a paged, pull-to-refresh list with a filter panel above it, and
 * lets the user download and open those files. createView builds the panel and the list holder and
 * registers a broadcast receiver. loadFiles then builds the paged request from the gid and plid
 * arguments, and its FileListCallback fills fileItems and the panel's categories. Panel choices
 * change filterType and filterId and restart paging from the first page. A click checks the file's
 * status and circle membership, then either opens a recorded local copy or starts
 * DownloadAccessoryService, whose status broadcasts update the item and offer to open the finished
 * file.
 */
package com.huawei.it.xinsheng.circle.newcircle.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.DownloadInfo2;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleFileBean;
import com.huawei.it.xinsheng.circle.newcircle.bean.CircleFileBean.CircleFileListBean;
import com.huawei.it.xinsheng.circle.newcircle.utils.CircleFilterListener;
import com.huawei.it.xinsheng.circle.newcircle.utils.CircleReflushCardPanel;
import com.huawei.it.xinsheng.circle.newcircle.view.StickyLayout;
import com.huawei.it.xinsheng.circle.newcircle.cache.CircleInfoCache;
import com.huawei.it.xinsheng.circle.newcircle.bean.IListAlbumItemable;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.lib.publics.bbs.downloadaccessory.DownloadAccessoryService;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.ui.RefreshLinearLayout;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import app.utils.NetworkUtils;
import app.circle.feature.core.base.shared.url.CircleUrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import z.td.componentz.holder.PullListViewHolderz;
import protocol.ProtocolFactory;
import protocol.DataProtocol;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.holder.base.BaseViewHolder;

/**
 * Acts as its own item-click handler, the panel's filter listener and the sticky layout's
 * callback, so the list holder, panel and sticky layout all call back into this one instance.
 */
public class CircleFileFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, CircleFilterListener,
        StickyLayout.StickyCallback {

    /**
     * Created in createView. Its data is set to fileItems itself, so list positions match indices
     * into fileItems.
     */
    PullListViewHolderz<IListAlbumItemable> listHolder;
    /**
     * Created in loadFiles. It is shown before a download starts and dismissed by the receiver on
     * any status 0, 1 or 2 broadcast.
     */
    UploadProgressDialog progressDialog;
    /**
     * Holds every page loaded since the last first page. FileListCallback fills it, and item
     * clicks and the receiver look files up in it by position or attachment id.
     */
    List<IListAlbumItemable> fileItems = new ArrayList<IListAlbumItemable>();
    CircleReflushCardPanel cardPanel;
    private Context hostContext;
    /**
     * Non-null exactly while registered, which keeps registration and unregistration from running
     * twice.
     */
    private DownloadBroadcastReceivers downloadReceiver;
    private FrameLayout reflushContainer;
    private String groupId;
    private DataProtocol<CircleFileBean> fileRequest;
    private String plateId;
    /**
     * Both start as the panel's "all" choice: type "all" with an empty id. They feed
     * getCircleFileParams on every load and reload.
     */
    private String filterType = "all";
    private String filterId = "";

    /**
     * The ids are stored as fragment arguments under "gid" and "plid", so they survive recreation;
     * loadFiles reads them back.
     */
    public static CircleFileFragment newInstance(String gid, String plid) {
        Bundle arguments = new Bundle();
        arguments.putString("gid", gid);
        arguments.putString("plid", plid);

        CircleFileFragment fragment = new CircleFileFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected View createView(Bundle mBundle) {
        // Everything below, including loadFiles and the receiver registration, uses this context,
        // so it is set first.
        this.hostContext = getAppContext();
        // Guarded by the null check, so a second createView does not register the receiver again.
        registerDownloadReceiver();
        RelativeLayout mView = (RelativeLayout) View.inflate(hostContext,
                R.layout.circle_fragment_old_layout, null);
        RefreshLinearLayout refreshLoadLayout = (RefreshLinearLayout) mView
                .findViewById(R.id.ll_contain);
        reflushContainer = (FrameLayout) mView
                .findViewById(R.id.fl_reflush_contain);
        cardPanel = new CircleReflushCardPanel(hostContext);
        reflushContainer.addView(cardPanel.getRootView());
        FrameLayout flContain = (FrameLayout) mView
                .findViewById(R.id.fl_contain);
        listHolder = new CircleFileListHolder(this, hostContext);
        initPanelTexts();
        flContain.addView(listHolder.getContentView());
        refreshLoadLayout.setScrollTarget(listHolder.getListView());
        return mView;
    }

    @Override
    protected void loadFiles() {
        // Depends on createView having run, since it uses hostContext and listHolder. The progress
        // dialog made here is the one that the download steps later show and dismiss.
        progressDialog = ToastUtil.createProgressDialog(getActivity(),
                getString(R.string.down_loading), 1);
        groupId = getArguments().getString("gid");
        plateId = getArguments().getString("plid");
        fileRequest = ProtocolFactory.getInstance().createProtocol(hostContext);
        fileRequest.setLimitKey("limit");
        fileRequest.setPageKey("page");
        fileRequest.setStartPage(1);
        fileRequest.setUrl(CircleUrlBuilder.fileListUrl());
        // The callback gets both the request and listHolder, so paging and pull-refresh feed the
        // same list. Filter values are copied into the params here and must be rebuilt whenever
        // they change.
        fileRequest.setParams(HttpParams.getCircleFileParams(hostContext, plateId, groupId, filterId, filterType))
                .setListener(new FileListCallback(this, hostContext, fileRequest,
                        CircleFileBean.class, listHolder, 2));
        fileRequest.execute();
    }

    @Override
    protected void bindListeners() {
        listHolder.setOnItemClickListener(this);
        cardPanel.setListener(this);
    }

    @Override
    protected void setLoading(boolean isLoading) {
        // The same flag switches the list holder's mode and, once ToastUtil turns it into a flag
        // string, the panel's colours.
        listHolder.changeMode(isLoading);
        cardPanel.setNightMode(ToastUtil.toNightModeFlag(isLoading));
    }

    /**
     * Labels and reveals only the panel parts this list uses: the selector, given the all-files
     * label, the "mine file" tab and the first divider.
     */
    private void initPanelTexts() {
        cardPanel.getSelectText().setText(
                hostContext.getString(R.string.circle_all_file));

        cardPanel.getMineFileText().setText(
                hostContext.getString(R.string.circle_mine_file));

        cardPanel.getSelectLayout().setVisibility(View.VISIBLE);
        cardPanel.getMineFileLayout().setVisibility(View.VISIBLE);
        cardPanel.getFirstLine().setVisibility(View.VISIBLE);
    }


    @Override
    public void onFilterTypeChanged(String type) {
        // A "mine" tab sends a type such as "myfile". The current filterId is left as it was.
        this.filterType = type;
        reloadFiles(false);
    }

    @Override
    public void onCircleIdChanged(String newFilterId) {
        // The panel sends the drop-down position as text. "0" is the first entry, which
        // FileListCallback always makes the "all" label, so it clears the id. Any other position,
        // such as "2", gives filterType "" and filterId "2".
        if (newFilterId.equals("0")) {
            filterType = "all";
            this.filterId = "";
        } else {
            filterType = "";
            filterId = newFilterId;
        }
        reloadFiles(false);
    }

    /**
     * Moves the request back to its first page and rebuilds the params from the current filter
     * fields, so the next response restarts fileItems instead of appending to it. Both callers
     * pass false, so the refresh goes through the list holder rather than running the request
     * directly.
     */
    private void reloadFiles(boolean loadWithDialog) {
        if (fileRequest != null) {
            fileRequest.firstPage();
            fileRequest.setParams(HttpParams.getCircleFileParams(hostContext, plateId, groupId, filterId, filterType));
        }
        if (loadWithDialog) {
            fileRequest.execute();
        } else {
            listHolder.refresh(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Items whose zgetFileStatus is not "1" are refused with a toast before any membership or
        // download check.
        if ("1".equals(fileItems.get(position).zgetFileStatus())) {
            handleFileClick(position);
        } else {
            Toast.makeText(view.getContext(), this.getActivity().getResources().getString(R.string.circle_dont_download), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleFileClick(int position) {
        // A bean status other than "1" blocks the download with the auditing warning. Membership
        // is checked first, so a non-member sees the join prompt even for such files.
        boolean unqualified = !"1"
                .equals(((CircleFileListBean) fileItems.get(position)).status);
        // Membership comes from the cached circle info for groupId, so the cache must already hold
        // this circle.
        if (CircleInfoCache.getInstance().getCircleInfo(groupId).result.info.isJoinCircle()) {
            if (unqualified) {
                ToastUtil.showToast((CharSequence) ToastUtil.getString(R.string.auditing_download_warn));
            } else {
                CircleFileListBean mFileItem = (CircleFileListBean) fileItems
                        .get(position);
                // 先去数据库查询当前下载文件，如果有，则直接打开；没有，则去后台下载
                DownloadInfo2 mInfo = mFileItem.performQueryAttachResult(getAppContext());
                if (mInfo == null) {// 没有数据，则现在下载，提示下载进度
                    // With no network available the click does nothing, and shows no toast either.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        if (NetworkUtils.isWifiConnected(getActivity())) {// 是WiFi网络，直接下载文件
                            // On Wi-Fi the confirmation is skipped, and the progress dialog stays
                            // up until the receiver dismisses it.
                            progressDialog.show();
                            startDownloadService(mFileItem, null);
                        } else {// 不是WiFi网络，弹出提示下载Dialog
                            showDownloadDialog(mFileItem, null);
                        }
                    }
                } else {// 有数据，直接打开
                    // 先判断本地文件是否存在
                    String loaclPath = mInfo.getLocalPath();
                    // If the database has a record but the file is no longer on disk, a fresh
                    // download is offered instead.
                    File fileMeta = new File(loaclPath);
                    if (fileMeta.exists()) {
                        Intent intent;
                        // Any failure while building or starting the viewer intent, such as no app
                        // being found for the type, becomes the unsupported-file toast.
                        try {
                            intent = FileUtils.openFile(mInfo.getLocalPath());
                            getActivity().startActivity(intent);
                        } catch (Exception e) {
                            ToastUtil.showToastById(R.string.open_no_support);
                        }
                    } else {
                        showDownloadDialog(mFileItem, null);
                    }
                }
            }
        } else {// 没有加入圈子，弹出提示
            ToastUtil.showToastById(R.string.circle_download_file);
        }
    }

    /**
     * Asks for confirmation before downloading off Wi-Fi, or when a recorded file is missing. It
     * reuses the clear-cache dialog layouts and picks the night one whenever ToastUtil does not
     * report day mode.
     */
    private void showDownloadDialog(final CircleFileListBean mFileItem,
                                    final Object fileName) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.setting_dialog_style);
        if (!ToastUtil.isDayMode(hostContext)) {
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView clearTv = (TextView) dialog
                .findViewById(R.id.clear_cache_content);
        TextView contentTv = (TextView) dialog
                .findViewById(R.id.clear_cache_content_explain);
        clearTv.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        clearTv.setText(ToastUtil.getString(R.string.download_attach_dialog_content));
        contentTv.setText(ToastUtil
                .getString(R.string.download_attach_dialog_content_explain));
        Button confirmBtn = (Button) dialog
                .findViewById(R.id.clear_cache_confirm);

        // Confirm dismisses this dialog, shows the progress dialog and starts the service. Cancel
        // only dismisses.
        confirmBtn
                .setOnClickListener(new DownloadConfirmListener(this, dialog,
                        mFileItem, fileName));
        Button cancelBtn = (Button) dialog.findViewById(R.id.clear_cache_cancel);

        cancelBtn.setOnClickListener(new DownloadCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Package-private so that DownloadConfirmListener can call it.
     */
    final void startDownloadService(final CircleFileListBean detail,
                                    final Object filename) {
        // Saves the count as it stood before this download. The receiver compares against it, so a
        // completed download adds one only once.
        detail.backTotaldowns = detail.totaldowns;
        // The extension is the text after the last dot of fileurl: "docs/plan.v2.pdf" gives "pdf".
        // With no dot, lastIndexOf returns -1, so the whole URL is sent.
        String extension = (String) detail.fileurl.subSequence(
                detail.fileurl.lastIndexOf(".") + 1, detail.fileurl.length());
        Intent intent = new Intent(hostContext, DownloadAccessoryService.class);
        // Sent as strings, as the service reads them; the broadcast reports the id back as "attachId", read whatever its type.
        intent.putExtra("attachid", "" + detail.attachId);
        intent.putExtra("downloadpath", detail.download_url);
        intent.putExtra("extension", extension);
        intent.putExtra("size", "" + detail.filesize);
        intent.putExtra("mask_id", UserSession.getMaskId(hostContext));
        intent.putExtra("uid", "" + UserSession.getUid(hostContext));
        // Progress and completion come back only through the broadcast that
        // DownloadBroadcastReceivers handles.
        hostContext.startService(intent);
    }

    @Override
    public void bindStickyLayout(StickyLayout stickyLayout) {
        if (listHolder != null) {
            stickyLayout.setListView((ListView) listHolder.getListView());
        }
    }

    /**
     * Registered in createView and removed in onDestroy. It matches each broadcast to a file in
     * fileItems by attachment id.
     */
    public class DownloadBroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PullListViewHolderz holder = listHolder;
            try {
                if (holder != null) {
                    // A missing status reads as -1 and falls to the default case, so nothing
                    // changes.
                    int status = intent.getIntExtra("status", -1);
                    // The id may arrive as a number or as a string, so it is read as an Object and
                    // parsed from its text. A missing id becomes -1. Non-numeric text or absent
                    // extras throw, and the outer catch then drops the broadcast.
                    Object id = intent.getExtras().get("attachId");
                    int attachId = id == null ? -1 : Integer.parseInt(String.valueOf(id));
                    // Null when no loaded item has this id. The progress dialog is still dismissed
                    // in that case.
                    CircleFileListBean mDetail = CircleFileListBean.serachOne(
                            fileItems, attachId);
                    switch (status) {
                        // Statuses 0 and 2 both close the progress dialog and store the status on
                        // the item for the list to show.
                        case 0:
                        case 2:
                            progressDialog.dismiss();
                            if (mDetail != null) {
                                mDetail.downLoadstatus = status;
                                listHolder.notifyDataChanged();
                            }
                            break;
                        case 1:
                            // 下载完成，更新下载次数并提示打开文件
                            progressDialog.dismiss();
                            if (mDetail != null) {
                                // Counts the finished download once. With totaldowns at 5 when the
                                // download starts, backTotaldowns is 5, so the first completion
                                // shows 6. A repeated completion then sees 6 != 5 and leaves the
                                // count alone.
                                int orgTotaldowns = mDetail.backTotaldowns;
                                if (mDetail.totaldowns == orgTotaldowns) {
                                    mDetail.totaldowns++;
                                }
                                mDetail.downLoadstatus = status;
                                listHolder.notifyDataChanged();
                                // Offers to open the file straight away.
                                showOpenFileDialog(mDetail);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses the same dialog layouts as the download prompt, with the open-file text. Confirm goes
     * through openDownloadedFile.
     */
    private void showOpenFileDialog(final CircleFileListBean detail) {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.setting_dialog_style);
        if (!ToastUtil.isDayMode(hostContext)) {
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView clearTv = (TextView) dialog
                .findViewById(R.id.clear_cache_content);
        TextView contentTv = (TextView) dialog
                .findViewById(R.id.clear_cache_content_explain);
        clearTv.setVisibility(View.VISIBLE);
        contentTv.setVisibility(View.VISIBLE);
        clearTv.setText(ToastUtil.getString(R.string.open_download_file));
        contentTv.setText(ToastUtil
                .getString(R.string.download_attach_dialog_content_explain));
        Button confirmBtn = (Button) dialog
                .findViewById(R.id.clear_cache_confirm);
        confirmBtn.setOnClickListener(new OpenConfirmListener(this, dialog, detail));
        Button cancelBtn = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        cancelBtn.setOnClickListener(new OpenCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Re-reads the download record rather than relying on the broadcast. With no record nothing
     * happens, and a record whose file is gone falls back to the download prompt.
     */
    final void openDownloadedFile(final CircleFileListBean detail) {
        DownloadInfo2 mInfo = detail.performQueryAttachResult(getAppContext());
        if (mInfo != null) {
            // 先判断本地文件是否存在
            String loaclPath = mInfo.getLocalPath();
            File fileMeta = new File(loaclPath);
            if (fileMeta.exists()) {
                Intent intent;
                try {
                    intent = FileUtils.openFile(mInfo.getLocalPath());
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToastById(R.string.open_no_support);
                }
            } else {
                showDownloadDialog(detail, null);
            }
        }
    }

    /**
     * Listens for the download service's action string on hostContext. It is called from
     * createView, so hostContext is already set.
     */
    private void registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadBroadcastReceivers();
            IntentFilter filter = new IntentFilter(
                    "com.huwei.it.xinsheng.broadcast.downloadbroadcastreceiver");
            hostContext.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * Must use the same context as registration. Clearing the field lets a later createView
     * register again.
     */
    private void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            hostContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, so no further broadcast reaches this
        // fragment.
        unregisterDownloadReceiver();
        super.onDestroy();
    }

    /** A page of the circle's files: the first page replaces the list, later ones extend it. */
    static class FileListCallback extends PullRefreshAdapterCallback<CircleFileBean> {
        private final CircleFileFragment fragment;

        FileListCallback(CircleFileFragment fragment, Context context, DataProtocol protocol, Class<?> bean,
                         BaseViewHolder holder, int mode) {
            super(context, protocol, bean, holder, mode);
            this.fragment = fragment;
        }

        /**
         * Tells the base callback how many items this page held, or 0 when the result or its list
         * is missing.
         */
        @Override
        public int curDataSize(CircleFileBean response, int firstPage, int currentPage, int pageSize) {
            return response.result == null || response.result.list == null ? 0 : response.result.list.size();
        }

        @Override
        public void onResponse(CircleFileBean response, int firstPage, int currentPage, int pageSize) {
            super.onResponse(response, firstPage, currentPage, pageSize);
            // On the first page the list restarts and the drop-down is rebuilt. Position 0 is
            // always the "all" label, followed by each category in response order, so position N
            // sent back by the panel is category N-1 of this response.
            if (isFirstPage()) {
                fragment.fileItems.clear();
                List<String> categories = new ArrayList<String>();
                categories.add(fragment.getString(R.string.all));
                if (response.result != null && response.result.cate != null) {
                    for (CircleFileBean.CircleFileCateBean cate : response.result.cate) {
                        categories.add(cate.getName());
                    }
                }
                fragment.cardPanel.setCategories(categories);
            }
            if (response.result != null && response.result.list != null) {
                fragment.fileItems.addAll(response.result.list);
            }
            // The whole accumulated list is set every time, which keeps list positions equal to
            // fileItems indices.
            fragment.listHolder.setData(fragment.fileItems);
        }
    }

    /** The download dialog: the file is fetched, behind the progress dialog. */
    static class DownloadConfirmListener implements View.OnClickListener {
        private final CircleFileFragment fragment;
        private final Dialog dialog;
        private final CircleFileListBean file;
        private final Object fileName;

        DownloadConfirmListener(CircleFileFragment fragment, Dialog dialog, CircleFileListBean file, Object fileName) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.file = file;
            this.fileName = fileName;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the progress dialog appears, so only one is on screen at a
            // time.
            dialog.dismiss();
            fragment.progressDialog.show();
            fragment.startDownloadService(file, fileName);
        }
    }

    /** A dialog's cancel button. */
    static class DownloadCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        DownloadCancelListener(CircleFileFragment fragment, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** The downloaded file's dialog: open it. */
    static class OpenConfirmListener implements View.OnClickListener {
        private final CircleFileFragment fragment;
        private final Dialog dialog;
        private final CircleFileListBean file;

        OpenConfirmListener(CircleFileFragment fragment, Dialog dialog, CircleFileListBean file) {
            this.fragment = fragment;
            this.dialog = dialog;
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            fragment.openDownloadedFile(file);
        }
    }

    /** The downloaded file's dialog: not now. */
    static class OpenCancelListener extends DownloadCancelListener {
        /**
         * Same dismiss-only behaviour as DownloadCancelListener, under the open dialog's own name.
         */
        OpenCancelListener(CircleFileFragment fragment, Dialog dialog) {
            super(fragment, dialog);
        }
    }
}
