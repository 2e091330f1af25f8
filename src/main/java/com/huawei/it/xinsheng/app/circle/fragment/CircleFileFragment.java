/*
 * Shows a circle's file archive as a paged, pull-to-refresh list under a sticky header with
 * category and filter controls. initContentView builds the header and list holders, initViewData
 * creates the paged request and its callback, and initViewListener wires clicks and the refresh
 * broadcast; later steps use what earlier ones create. Each response appends to fileList; a first
 * page clears it and rebuilds the header's category list. Filter and category changes rebuild the
 * request URL and refresh. Tapping an item downloads it for circle members, and download
 * broadcasts update each item's status in place.
 */
package com.huawei.it.xinsheng.app.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean.CircleFileCateBean;
import com.huawei.it.xinsheng.app.circle.bean.CircleFileBean.CircleFileListBean;
import com.huawei.it.xinsheng.app.circle.view.StickyLayout;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.FilePath;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder.IListFileItemable;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;

import app.circle.feature.core.base.shared.listener.HeaderInteractionListener;
import app.circle.feature.core.base.shared.listener.StickyHeaderListener;
import app.circle.feature.core.base.shared.listener.CategoryFilterListener;
import app.circle.feature.core.base.shared.url.CircleUrlBuilder;
import app.circle.feature.core.base.shared.holder.CircleFileHeaderHolder;

import toast.ToastUtils;
import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import protocol.DataProtocol;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 档案
 */
public class CircleFileFragment extends AppBaseFragment implements
        StickyHeaderListener, OnItemClickListener, CategoryFilterListener,
        HeaderInteractionListener {

    /** 列表 */
    public PullListViewHolder<IListFileItemable> listHolder;
    /** 头部holder */
    public CircleFileHeaderHolder headerHolder;
    /** 刷新头部容器 */
    public FrameLayout refreshContainer;
    public Context activityContext;
    /**
     * Read from the "gid" and "plid" arguments in initViewData, and used for every list URL;
     * circleId is also used for the membership lookup.
     */
    public String circleId, planId;
    /** 当前是否特定的圈子 */
    public boolean specialCircle;
    /** 下载广播监听 */
    public DownloadBroadcastReceivers downloadReceivers;
    public BroadcastReceiver refreshReceiver;
    public DataProtocol<CircleFileBean> dataRequest;
    public StickyLayout stickyLayout;
    /**
     * Holds the items of every page loaded so far, in list order; onFileClick indexes it by row
     * position, and the download receiver searches it by attachId.
     */
    public List<IListFileItemable> fileList = new ArrayList<IListFileItemable>();
    /**
     * 分类
     * all-表示全部
     */
    public String category = "all";

    /**
     * 关键字默认为空
     */
    public String keyword = "";

    /**
     * Argument keys here must match the keys read in initContentView and initViewData.
     */
    public static CircleFileFragment newInstance(String circleId, String planId,
            boolean specialCircle) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", circleId);
        bundle.putString("plid", planId);
        bundle.putBoolean("isSpecialCircle", specialCircle);
        CircleFileFragment fragment = new CircleFileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void collapseHeader() {
        // Animates the header from its current height down to 0 over 300 ms, then marks the sticky
        // layout as at top.
        stickyLayout.smoothSetHeaderHeight(stickyLayout.getHeader()
                .getHeight(), 0,
                300L);
        stickyLayout.setTop(true);
    }

    @Override
    public void onFilterChanged(String key, String value) {
        // "0" is the id given to the synthetic "all" category in onResponse; picking it restores
        // category "all" with no keyword, while any other key is sent as the keyword with an empty
        // category.
        if (key.equals("0")) {// 全部
            category = "all";
            keyword = "";
        } else {
            category = "";
            keyword = key;
        }

        // A false flag refreshes through the list holder rather than executing the request
        // directly.
        reloadFiles(false);
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        activityContext = this.getActivityZ();
        specialCircle = getArguments().getBoolean("isSpecialCircle");
        // Registered during view creation and unregistered in onDestroy; registerDownloadReceiver
        // skips a second registration.
        registerDownloadReceiver();
        RelativeLayout contentView = (RelativeLayout) inflate(R.layout.circle_fragment_layout);

        // 列表（下拉刷新）
        RefreshLinearLayout refreshLayout = (RefreshLinearLayout) contentView
                .findViewById(R.id.ll_contain);
        refreshContainer = (FrameLayout) contentView
                .findViewById(R.id.fl_reflush_contain);

        // 头部布局
        headerHolder = new CircleFileHeaderHolder(this, activityContext,
                specialCircle);
        // The header is added before its layout params are read. Its height is then set to 30 dp
        // in pixels, so a density of 3.0 gives 90 px.
        refreshContainer.addView(headerHolder.getRootView());
        // 加载栏高度设置
        headerHolder.getRootView().getLayoutParams().height = (int) (30 * ScreenManager
                .getDensity(getContext()));

        FrameLayout listContainer = (FrameLayout) contentView
                .findViewById(R.id.fl_contain);
        // Each row uses a ListFileItemHolder, whatever view type is requested.
        listHolder = new PullListViewHolder<IListFileItemable>(activityContext) {
            @Override
            public BaseHolder<IListFileItemable> getHolder(int type) {
                return new ListFileItemHolder(mContext);
            }
        };
        initHeaderTabs();
        // 容器中添加列表
        listContainer.addView(listHolder.getRootView());
        // 下拉刷新监听列表
        refreshLayout.setTargetView(listHolder.getAbsListView());
        return contentView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        listHolder.notifyDataSetChangedForce(isDay);
        headerHolder.applyTheme();
    }

    @Override
    public void initViewData() {
        circleId = this.getArguments().getString("gid");
        planId = this.getArguments().getString("plid");
        // Pages are sent as "page" and "limit" parameters, starting from page 1; the URL carries
        // the current plan, circle, keyword and category.
        dataRequest = ProtocolFactory.getInstance().createProtocol(
                activityContext);
        dataRequest.setLimitKey("limit");
        dataRequest.setPageKey("page");
        dataRequest.setStartPage(1);
        dataRequest.setParams(CircleUrlBuilder.buildFileListUrl(planId,// plid
                circleId, keyword, category));
        dataRequest.setListener(new PullRefreshAdapterCallback<CircleFileBean>(
                activityContext, dataRequest, CircleFileBean.class, listHolder, 2) {
            @Override
            public int curDataSize(CircleFileBean resultBean, int firstPage,
                    int currentPage, int pageSize) {
                // The number of items on this page, which the paging callback uses as the page's
                // data size.
                return resultBean.result.list.size();
            }

            @Override
            public void onResponse(CircleFileBean resultBean, int firstPage,
                    int currentPage, int pageSize) {
                super.onResponse(resultBean, firstPage, currentPage, pageSize);
                // Only a first page rebuilds the header categories and resets the accumulated
                // list, so later pages append.
                if (isFirstPage()) {
                    CircleBean tmpBean = new CircleFileCateBean();
                    tmpBean.setId("0");
                    tmpBean.setName(ResourceUtils
                            .getString(R.string.all));
                    List temList = resultBean.result.cate;
                    if (temList != null) {
                        // The "all" entry goes in at index 0 so it always leads the category list;
                        // when the response has no categories, a new list holds only that entry.
                        temList.add(0, tmpBean);
                        headerHolder.setCategories(resultBean.result.cate);
                    } else {
                        temList = new ArrayList();
                        temList.add(0, tmpBean);
                        headerHolder.setCategories(temList);
                    }
                    // Clearing here lets a refreshed first page replace the old rows instead of
                    // adding to them.
                    fileList.clear();
                }
                for (int i = 0; i < resultBean.result.list.size(); i++) {
                    CircleFileListBean fileBean = resultBean.result.list.get(i);
                    // Items with a download URL get a local path made of the attachment folder for
                    // their file type, a slash and the URL's last segment, so ".../files/a.pdf"
                    // becomes "<folder>/a.pdf".
                    if (!TextUtils.isEmpty(fileBean.getDownload_url())) {
                        fileBean.setLocalPath(FilePath.getAttachPath(fileBean.getFiletype())
                                .concat("/")
                                .concat(Uri.parse(
                                                fileBean.getDownload_url()).getLastPathSegment()));
                    }
                    fileList.add(fileBean);
                }
                // The whole accumulated list is handed back on each page.
                listHolder.setData(fileList);

            }
        });

        dataRequest.execute();
    }

    @Override
    public void initViewListener() {
        listHolder.setOnItemClickListener(this);
        headerHolder.setInteractionListener(this);
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The refresh broadcast only triggers a reload while this fragment is marked
                // visible to the user.
                if (CircleFileFragment.this.getUserVisibleHint()) {
                    listHolder.setRefresh(true);
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(refreshReceiver);
    }

    @Override
    public boolean isTop() {
        return stickyLayout.isTop();
    }

    @Override
    public void setStickyLayout(StickyLayout sticky) {
        // The list view can only be attached after initContentView has created listHolder; the
        // sticky layout is stored either way.
        if (listHolder != null) {
            sticky.setListView((ListView) listHolder.getAbsListView());
        }
        stickyLayout = sticky;
    }

    @Override
    public void onStateChanged(String key, String value) {

    }

    @Override
    public void onCategoryChanged(String category) {
        this.category = category;
        reloadFiles(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
        // The refresh receiver exists only after initViewListener has run, hence the check.
        if (refreshReceiver != null) {
            Broadcast.unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any request still in flight so no response arrives after the fragment leaves its
        // activity.
        if (dataRequest != null) {
            dataRequest.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        onFileClick(position);

    }

    public final void reloadFiles(boolean firstLoad) {
        // The URL is rebuilt from the current keyword and category before any reload, so a refresh
        // picks up the new filter.
        if (dataRequest != null) {
            dataRequest.cancel();
            dataRequest.setParams(CircleUrlBuilder.buildFileListUrl(planId,
                    circleId, keyword, category));
        }
        // A first load executes the request directly; otherwise the list's pull-refresh state
        // drives the reload through the callback.
        if (firstLoad) {
            dataRequest.execute();
        } else {
            listHolder.setRefresh(true);
        }
    }

    /**
     * 点击文件
     * 
     * @param position
     */
    public final void onFileClick(int position) {
        // The row position indexes fileList directly, so the list shown must be the one held here.
        CircleFileListBean circlefileBean = (CircleFileListBean) fileList.get(position);
        // Only circle members can download; non-members and items without a download URL get the
        // same toast.
        if (CircleInfoManager.get().getCircleInfo(circleId).getResult().getInfo().isJoinCircle()) {
            // Status "0" marks a file still under upload review, which stops the download with a
            // warning.
            if ("0".equals(circlefileBean.getStatus())) {
                // 显示“上传审核中，暂时不能下载”toast
                ToastUtils.showToast(ResourceUtils.getString(
                        R.string.auditing_download_warn));
                return;
            }
            if (TextUtils.isEmpty(circlefileBean.getDownload_url())) {
                ToastUtils.showToast(R.string.circle_download_file);
            } else {
                CircleFileListBean bean = (CircleFileListBean) fileList.get(position);
                AttachUtil.download(activityContext, toAttachBean(bean));
            }
        } else {
            ToastUtils.showToast(R.string.circle_download_file);
        }

    }

    /**
     * Copies the fields a download needs. The extension field gets the URL's whole last segment,
     * such as "a.pdf", so the item needs a download URL.
     */
    public final CardAttachBean toAttachBean(CircleFileListBean fileList) {
        CardAttachBean attachBean = new CardAttachBean();
        attachBean.syncType = ThreadSource.GROUP.value;
        attachBean.download = fileList.getDownload_url();
        attachBean.name = fileList.getName();
        attachBean.size = String.valueOf(fileList.getFilesize());
        attachBean.attachId = String.valueOf(fileList.getAttachId());
        attachBean.extension = Uri.parse(fileList.getDownload_url())
                .getLastPathSegment();
        return attachBean;
    }

    public final void registerDownloadReceiver() {
        // The null check keeps the receiver from being registered twice.
        if (downloadReceivers == null) {
            downloadReceivers = new DownloadBroadcastReceivers();
            Broadcast.DOWNLOAD.registerReceiver(downloadReceivers);
        }
    }

    // 初始化头部标签
    public final void initHeaderTabs() {
        headerHolder.getAllFileTextView().setText(
                activityContext.getString(R.string.circle_all_file));
        headerHolder.getMineFileTextView().setText(
                activityContext.getString(R.string.circle_mine_file));
        headerHolder.getAllFileContainer().setVisibility(View.VISIBLE);
        headerHolder.getMineFileContainer().setVisibility(View.VISIBLE);
        headerHolder.getSearchContainer().setVisibility(View.VISIBLE);

    }

    public final void unregisterDownloadReceiver() {
        // Resetting to null lets a later registerDownloadReceiver register a fresh receiver.
        if (downloadReceivers != null) {
            Broadcast.unregisterReceiver(downloadReceivers);
            downloadReceivers = null;
        }
    }

    /**
     * Updates the matching row's download state from a DOWNLOAD broadcast and redraws the list.
     * Any exception while handling a broadcast is swallowed.
     */
    public class DownloadBroadcastReceivers extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listHolder == null) {
                return;
            }
            try {
                // Missing extras default to -1, which matches no status case. serachOne looks up
                // the bean in fileList by attachId and may return null.
                int status = intent.getIntExtra("status", -1);
                int attachId = intent.getIntExtra("attachId", -1);
                CircleFileListBean bean = CircleFileListBean
                        .serachOne(fileList, attachId);
                switch (status) {
                // Statuses 0 and 2 are stored on the item as they come.
                case 0:
                case 2:
                    if (bean != null) {
                        bean.setDownLoadstatus(status);
                        listHolder.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    if (bean != null) {
                        // The download count rises only while it still equals the count from the
                        // server, so repeated status-1 broadcasts add one at most: 5 and 5 gives
                        // 6, and a later 6 against 5 leaves it alone.
                        if (bean.getTotaldowns() == bean.getBackTotaldowns()) {
                            bean.setTotaldowns(bean.getTotaldowns() + 1);
                        }
                        bean.setDownLoadstatus(1);
                        listHolder.notifyDataSetChanged();
                    }
                    break;
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }
    }

}
