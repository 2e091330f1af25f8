/*
 * Shows the collected articles for the stored cell value in a pull-to-refresh list, where a tap
 * opens an article and edit mode lets the user select and delete collections. onRefresh asks
 * ApiClient for page 0, and LoadCallback then replaces the list. When the footer scrolls into
 * view, loadMore raises pageIndex and LoadCallback appends that page. canLoadMore gates paging:
 * loadMore clears it before each request, LoadCallback sets it again from the server's count, and
 * onFailure re-arms it and rolls pageIndex back. The callbacks, click handlers and adapter all
 * work on the shared items and selectedItems lists, and a rightward swipe of half the screen width
 * closes the screen.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.api.ApiClient;
import com.huawei.it.xinsheng.main.util.LocaleUtils;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.adapter.CollectAdapter;
import com.huawei.it.xinsheng.paper.bean.CollectItem;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import java.util.Locale;

/**
 * 我的收藏页面
 */
public class CollectActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, PullToRefreshListview.OnRefreshListener {

    PullToRefreshListview listView = null;// 列表组件

    private LinearLayout footerView;// listview 的 footer

    TextView footerText;// foot:加载更多

    ProgressBar footerProgress;// foot:加载进度条

    CollectAdapter adapter;

    private LinearLayout menuLayout;

    private Button selectAllButton;// 全选按钮

    private Button deleteButton;// 删除按钮

    ArrayList<CollectItem> items; // 收藏链接列表

    /**
     * Refilled by collectSelected on each delete; DeleteCallback later removes exactly these items
     * from items, so it must still hold the sent selection when the answer arrives.
     */
    ArrayList<CollectItem> selectedItems;// 已选收藏

    UploadProgressDialog progressDialog;

    private LinearLayout rootLayout;

    private Button leftButton5;

    private Button rightButton5;

    /**
     * 0 is normal browsing and 1 is edit mode; toggleEditMode switches it and onItemClick reads it
     * to choose between selecting and opening.
     */
    private int editMode = 0;

    /**
     * True while a further page may be requested; loadMore clears it and LoadCallback sets it, so
     * one scroll cannot start two page requests.
     */
    boolean canLoadMore = true;

    /**
     * Page sent to the server, reset to 0 by onRefresh and raised by loadMore.
     */
    int pageIndex = 0;

    int pageSize = 20;

    private int uid;

    private String cell;

    private String themeMode;

    /**
     * Taken from the launching intent (-1 if absent) and only passed on to ArticleDetailsActivity.
     */
    private int sortId = -1;

    /**
     * Minimum rightward fling distance that closes the screen.
     */
    private int halfScreenWidth;

    private GestureDetector gestureDetector4;

    boolean isBusy = false;

    Handler handler = new CollectHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that themeMode is set when findViews reads it.
        loadPreferences();
        super.onCreate(savedInstanceState);
        sortId = getIntent().getIntExtra("sortId", -1);
        halfScreenWidth = getResources().getDisplayMetrics().widthPixels / 2;
        // Only sees events because dispatchTouchEvent feeds it every touch.
        gestureDetector4 = new GestureDetector(getBaseContext(), new FlingListener());
        // 初始化adapter
        initAdapter();
        // Loads page 0; onResume also refreshes, so the list is fetched again whenever the screen
        // returns.
        onRefresh();
    }

    /**
     * Closes the activity on a mostly horizontal fling that ends far enough to the right of where
     * it began.
     */
    public class FlingListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The horizontal distance must exceed the vertical one, and e2 must lie at least
            // halfScreenWidth to the right of e1: on a 1080px screen (half = 540), a swipe from
            // x=100 to x=700 gives 100-700 = -600 <= -540, so it closes.
            if (e1 != null && e1 != null
                    && Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY()) // 所滑动的方向与我们所监听的方向一致
                    && e1.getX() - e2.getX() <= -halfScreenWidth // 所滑动的距离和角度满足我们的条件
            ) {
                // Returning true makes dispatchTouchEvent cancel the event for the views below.
                finish();
                overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
                return true;
            }
            return false;
        }
    }

    // 默认要重新加载
    @Override
    protected void onResume() {
        super.onResume();
        // Forces the Chinese locale on each resume before reloading.
        LocaleUtils.setLocale(getBaseContext(), Locale.CHINA);
        onRefresh();
    }

    // 绑定监听器
    private void bindListeners() {
        // The title bar's back and edit buttons: BaseActivity's, which initTitleBar has set by now.
        leftButton5 = leftButton;
        rightButton5 = rightButton;
        // 给列表设置事件
        listView.setOnItemClickListener(this);
        // 实现：给ListView设置滚动事件
        listView.setOnScrollListener(this);
        // 为列表添加刷新
        listView.setOnRefreshListener(this);
        selectAllButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        // 设置title上的点击事件
        leftButton5.setOnClickListener(this);
        rightButton5.setOnClickListener(this);
    }

    /**
     * 初始集合
     */
    private void initLists() {
        // 为收藏总集合赋值
        items = new ArrayList<CollectItem>();
        // 初始化已选收藏集合
        selectedItems = new ArrayList<CollectItem>();
    }

    /**
     * 获取uid,cell,theme
     */
    private void loadPreferences() {
        SharedPreferences sharedPreferences = this.getSharedPreferences(
                "com.huawei.user", Context.MODE_APPEND);
        // 获取用户id，默认为-1
        uid = sharedPreferences.getInt("uid", -1);
        // 获取cell，默认为"":
        cell = sharedPreferences.getString("cell", "");
        // 获取日夜间模式
        themeMode = ToastUtil.getThemeMode(this);
    }

    // 初始化adapter
    private void initAdapter() {
        // The adapter gets the same items list that the callbacks fill, and changeData is later
        // passed that list again.
        adapter = new CollectAdapter(this, items, themeMode);
        listView.setAdapter(adapter);
    }

    // 获取布局控件
    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.personal_center_root);
        listView = (PullToRefreshListview) findViewById(R.id.lvw_forum_commend);
        // 在设置适配器前使用inflate设置FooterView
        footerView = (LinearLayout) getLayoutInflater().inflate(R.layout.listview_footer, null);
        // Clicks on the footer do nothing; loading more is driven only by scrolling.
        footerView.setClickable(false);
        footerView.setLongClickable(false);
        // 获取listview底部“加载更多”的textview
        footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
        // 获取listview底部“加载更多”的progressbar
        footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        // 添加底部视图 必须在setAdapter前
        listView.addFooterView(footerView);
        menuLayout = (LinearLayout) findViewById(R.id.menu);
        selectAllButton = (Button) findViewById(R.id.selected_all);
        deleteButton = (Button) findViewById(R.id.delete);

        // themeMode "1" picks the night variants here and in updateEditButtonColor.
        if (themeMode.equals("1")) {
            progressDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            progressDialog = UploadProgressDialog.createDialog(this);
        }
        progressDialog.setCanceledOnTouchOutside(false);
        // The dialog is only shown while a delete request is pending.
        progressDialog.setLoadingText("正在删除...");
    }

    // 加载更多
    private synchronized void loadMore() {
        // 如果网络不可用，发送handler消息，Hander处理
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            // CollectHandler stops the pull indicator and shows the no-connection toast;
            // canLoadMore and pageIndex stay unchanged, so a later scroll can try again.
            handler.sendEmptyMessage(500);
            footerProgress.setVisibility(View.GONE);
            footerText.setText(R.string.rerefresh);
            return;
        }
        // 如果还可以加载
        if (canLoadMore) {
            // 将canLoadMore置为false，表示不能在次加载
            canLoadMore = false;
            // pageIndex+1
            pageIndex++;
            // pageIndex is raised before the request, and LoadCallback.onFailure lowers it again
            // so the same page is retried.
            fetchCollects(true);
        }
    }

    /**
     * Every touch goes through the fling detector first; after a closing fling, the event
     * continues as ACTION_CANCEL so the list does not also treat it as a scroll or tap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /*
         * 将该activity上触发的所有event交给gestureDetector处理 正常情况下onTouch将返回false，
         * 这样的话甩动事件就不会被获取
         */
        if (gestureDetector4.onTouchEvent(ev))
            /*
             * 如果onFilng事件返回的是true，就将主动将该event的状态设置为CANCEL告诉该event所到达的所有组件，
             * 该组件已经被出来， 其他组件不需要在对其进行任何处理
             */
            ev.setAction(MotionEvent.ACTION_CANCEL);
        // super still runs, so child views get the event, cancelled or not.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 从服务器请求收藏列表
     * 
     * @param isLoadMore
     */
    private void fetchCollects(final boolean isLoadMore) {
        // 网络请求，获取收藏列表信息
        ApiClient.getCollectList(this, pageIndex, cell, new LoadCallback(this, isLoadMore));
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode() {// 批处理开关
        // Edit mode cannot be entered while the list is empty.
        if (editMode == 0 && items.size() <= 0) {
            // Toasts instead of entering edit mode when there is nothing to select.
            ToastUtil.showToastById(R.string.empty_collection);
            return;
        }
        if (editMode == 0) {
            editMode = 1;
            rightButton5.setText(getResources().getString(R.string.cancel));
            // 右侧按钮文字颜色
            updateEditButtonColor();
            // 底部菜单区域
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            editMode = 0;
            rightButton5.setText(getResources().getString(R.string.edit));
            // 右侧按钮文字颜色
            updateEditButtonColor();
            // 底部菜单区域
            menuLayout.setVisibility(View.GONE);
            // Leaving edit mode clears every selection flag, so the next edit session starts
            // empty.
            for (CollectItem item : items) {
                item.setSelected(false);
            }
        }
        // The adapter is told the new mode in both directions.
        adapter.changeMode(editMode);
    }

    // 按日夜间模式设置右侧按钮文字颜色
    private void updateEditButtonColor() {
        // Colour ids come from skinManager by name, so they follow the current skin.
        if (themeMode.equals("1")) {
            rightButton5.setTextColor(this.getResources().getColor(
                    skinManager.getSkinTextId("night_dark_black")));
        } else {
            rightButton5.setTextColor(this.getResources().getColor(
                    skinManager.getSkinTextId("title_center_color")));
        }
    }

    /**
     * 返回选中的收藏
     * 
     * @return ArrayList<CollectItem> items
     */
    private ArrayList<CollectItem> collectSelected() {// 收集选项
        // Reuses the selectedItems instance and does not allocate a new one; the returned list is
        // that field.
        selectedItems.clear();
        for (CollectItem item : items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        return selectedItems;
    }

    /*
     * 删除按钮
     */
    public void deleteSelected() {// 删除
        selectedItems = collectSelected();
        // 判断是否有收藏信息被选中
        if (selectedItems.size() == 0) {
            // This check also keeps builder non-empty, so substring(1) below is safe.
            ToastUtil.showToast((CharSequence) "请至少选中一项");
            return;
        }
        // Builds a comma-separated id list: ids 12 and 7 give ",12,7", and substring(1) turns that
        // into "12,7".
        StringBuilder builder = new StringBuilder();
        for (CollectItem selectedItem : selectedItems) {
            builder.append("," + selectedItem.getId());
        }
        String ids = builder.substring(1);
        // DeleteCallback dismisses the dialog on success and on failure.
        progressDialog.show();
        ApiClient.deleteCollects(this, cell, ids, new DeleteCallback(this));
    }

    /*
     * 全选按钮
     */
    public void toggleSelectAll() {// 反选
        // Acts as a toggle: all selected means clear all, otherwise select all. On an empty list
        // isAllSelected is true and nothing changes.
        if (isAllSelected()) {
            for (CollectItem item : items) {
                item.setSelected(false);
            }
        } else {
            for (CollectItem item : items) {
                item.setSelected(true);
            }
        }
        adapter.changeData(items);
    }

    /**
     * True when no item is unselected, which includes an empty list.
     */
    private boolean isAllSelected() {
        for (CollectItem item : items) {
            if (!item.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRefresh() { // 如果网络不可用，发送handler消息，Hander处理
        // Without a network, the current items are kept and only the indicator is stopped.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            handler.sendEmptyMessage(500);
        } else {
            // 从第一页开始加载
            pageIndex = 0;
            // isLoadMore false makes LoadCallback clear items before adding the new page.
            fetchCollects(false);
        }
    }

    // 点击打开收藏的文章详情
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is not an item here: row p maps to items[p-1]. With 20 items, row 1 opens item 0,
        // while row 0 and any row above 20 (such as the footer) are ignored.
        int size = items.size();
        if (position > size || position <= 0) {
            return;
        }
        if (size > position - 1) {
            position = position - 1;
        } else {
            position = 0;
        }
        CollectItem item = items.get(position);
        // In edit mode a tap only flips that item's selection and redraws.
        if (editMode == 1) {
            item.toggleSelected();
            adapter.changeData(items);
            return;
        }
        Intent intent = new Intent(CollectActivity.this, ArticleDetailsActivity.class);
        // cateId and infoId must parse as int, or parseInt throws NumberFormatException.
        intent.putExtra("cateId", Integer.parseInt(item.getCateId()));
        intent.putExtra("sortId", sortId);
        intent.putExtra("infoId", Integer.parseInt(item.getInfoId()));
        // An empty cell is replaced by "0" in the field itself, so later list and delete requests
        // also send "0".
        if (StringUtils.isEmptyOrNull(cell)) {
            cell = "0";
        }
        intent.putExtra("userId", cell);
        intent.putExtra("isOffline", false);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the bottom menu buttons and the title bar's back and edit buttons, which
        // bindListeners registered.
        switch (v.getId()) {
            case R.id.selected_all:
                toggleSelectAll();
                break;
            case R.id.delete:
                deleteSelected();
                break;
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right_two:
                toggleEditMode();
                break;
            default:
                break;
        }
    }

    // 滚动时底部的加载根据listview的位置定
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Forwards scrolling to the pull-to-refresh list, which needs it to track its pull state.
        listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isBusy) {
            return;
        }
        // The end counts as reached when the footer's position is the last visible one; an
        // exception from the lookup counts as not at the end.
        boolean scrollEnd = false;
        try {
            if (view.getPositionForView(footerView) == view.getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }
        // Runs on every scroll state change while the footer is visible, but canLoadMore limits it
        // to one pending page request.
        if (scrollEnd && canLoadMore) {
            footerText.setText(R.string.loading);
            footerProgress.setVisibility(View.VISIBLE);
            // 实现加载更多
            loadMore();
        }
    }

    @Override
    protected void onRestart() {
        // Stops any pull indicator left running, then refreshes. onResume, which follows
        // onRestart, refreshes again.
        listView.onRefreshComplete();
        onRefresh();
        super.onRestart();
    }

    @Override
    protected int getTitleBarLayout() {
        return R.layout.title_bar;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // findViews needs the content view to be set first.
        setContentView(R.layout.layout_forumcommend);
        findViews();
    }

    @Override
    protected void initLayout() {
        // Creates items and selectedItems, which initAdapter and every click handler use.
        initLists();
    }

    @Override
    protected void updateOverlay(boolean isDay) {
        // Only the night look is applied here; day mode leaves the layout's own colours.
        if (!isDay) {
            rootLayout.setBackgroundResource(R.color.night);
            listView.setDivider(getResources().getDrawable(
                    R.drawable.night_listview_item_subline_bg_color));
            listView.setBackgroundResource(R.color.transparent);
        }
    }

    @Override
    protected void initListeners() {
        bindListeners();
    }
    /** 500: no connection; the pull indicator stops. */
    static class CollectHandler extends Handler {
        /**
         * Strong reference to the activity, used to reach listView.
         */
        private final CollectActivity activity;

        CollectHandler(CollectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            // 500 is the only message handled: it stops the refresh indicator and shows the
            // no-connection toast.
            if (msg.what == 500) {
                activity.listView.onRefreshComplete();
                ToastUtil.showToastById(R.string.no_connection_prompt);
            }
        }
    }

    /**
     * A page of the collection (the servlet's result array): page 1 replaces the list, a later page
     * is appended; more pages are asked for while the total count is not reached.
     */
    static class LoadCallback extends ProtocolCallback<JSONObject> {
        private final CollectActivity activity;

        private final boolean isLoadMore;

        LoadCallback(CollectActivity activity, boolean isLoadMore) {
            this.activity = activity;
            this.isLoadMore = isLoadMore;
        }

        @Override
        public void onSuccess(JSONObject json) {
            CollectActivity a = activity;
            a.listView.onRefreshComplete();
            // A refresh replaces the list; a load-more response keeps the existing items and
            // appends.
            if (!isLoadMore) {
                a.items.clear();
            }
            JSONArray rows = json.optJSONArray("result");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                CollectItem item = new CollectItem();
                item.setId(row.optString("collectionId"));
                item.setInfoId(row.optString("infoId"));
                item.setCateId(row.optString("cateId"));
                item.setSortId(row.optString("sortId"));
                item.setArticleTitle(row.optString("title"));
                item.setArticleSummary(row.optString("summary"));
                // Image URLs come with escaped ampersands, which are turned back into plain "&".
                item.setImgUrl(row.optString("imgUrl").replace("&amp;", "&"));
                item.setClickNum(row.optString("clickNum"));
                item.setCommentNum(row.optString("commentNum"));
                item.setDingNum(row.optString("dingNum"));
                a.items.add(item);
            }
            // Paging stops on an empty page or once items reach the server's count (0 if absent).
            // With a count of 45 and pages of 20, sizes 20 and 40 allow more, and 45 stops.
            a.canLoadMore = rows != null && rows.length() > 0 && a.items.size() < json.optInt("count");
            a.footerProgress.setVisibility(View.GONE);
            // The footer shows "more" or "all loaded" to match canLoadMore.
            a.footerText.setText(a.canLoadMore ? R.string.loading_more : R.string.all_loaded);
            a.adapter.changeData(a.items);
        }

        @Override
        public void onFailure(int code, String errMsg) {
            activity.listView.onRefreshComplete();
            if (isLoadMore) {
                // Undoes the increment from loadMore so the failed page is asked for again.
                activity.pageIndex--;
            }
            // Always re-armed after a failure, even after a refresh, so scrolling can trigger a
            // retry.
            activity.canLoadMore = true;
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerText.setText(R.string.rerefresh);
        }
    }

    /** The deletion's answer: code 1 takes the selected articles out of the list. */
    static class DeleteCallback extends ProtocolCallback<JSONObject> {
        private final CollectActivity activity;

        DeleteCallback(CollectActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // Dismissed first, whatever the outcome.
            activity.progressDialog.dismiss();
            if (json.optInt("code") == 1) {
                // Edit mode stays on after a successful delete; only the removed items and the
                // selection are cleared.
                activity.items.removeAll(activity.selectedItems);
                activity.selectedItems.clear();
                activity.adapter.changeData(activity.items);
                ToastUtil.showToastById(R.string.del_collection_success);
            } else {
                // Any other code shows the server's desc text and leaves the list unchanged.
                ToastUtil.showToast(json.optString("desc"));
            }
        }

        @Override
        public void onFailure(int code, String errMsg) {
            activity.progressDialog.dismiss();
            ToastUtil.showToast(errMsg);
        }
    }
}
