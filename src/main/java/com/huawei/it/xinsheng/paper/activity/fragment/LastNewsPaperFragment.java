/*
 * Lists a paper's issues in a pull-to-refresh grid and mirrors their download state from local
 * broadcasts. onCreate reads the sortId argument and the user preferences and registers
 * MyReceiver, which onDestroy unregisters. onCreateView inflates the grid, builds the adapter
 * through applyTheme and shows the refresh indicator. A pull refresh calls loadPaperByUrl with the
 * stored url. LastNewsCallback turns the answer into a new BookListHolder, which updateGrid passes
 * to the adapter and whose year groups become resultGroups. MyReceiver finds the issue whose
 * rebuilt address matches a broadcast's url, updates the grid views tagged with that url and
 * records a status string on the issue.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.api.ApiClient;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.main.util.TimeUtil;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.adapter.LastNewsPaperAdapter;
import com.huawei.it.xinsheng.paper.bean.BookListHolder;
import com.huawei.it.xinsheng.paper.bean.DownloadProgressHelper;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.xscomponent.download.datebase.XSNewsPaperDao;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;

import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.net.callback.base.ProtocolCallback;
import java.util.List;

public class LastNewsPaperFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<GridView> {

    private PullToRefreshGridView gridView;
    private LastNewsPaperAdapter adapter;
    private Context context;
    private BookListHolder paperList;
    /**
     * Paper section id from the fragment arguments. It is sent with every list request and used in
     * each issue's download address and in the year-filter addresses.
     */
    int sortId;
    /**
     * Address of the last list request. It stays empty until loadPaperByUrl runs and is reused by
     * every pull refresh.
     */
    String url;
    XSNewsPaperDao paperDao;
    private String sortName;
    private MyReceiver receiver;
    int userId;
    private String userCell;
    private String nightMode;
    /**
     * Year-filter groups; updateGrid keeps exactly one entry here, the groups of the current
     * holder.
     */
    private List<List<BaseThemeResult>> resultGroups;
    private String userKey;
    private int userType;

    public LastNewsPaperFragment() {
        paperList = new BookListHolder();
        sortId = 0;
        url = "";
        resultGroups = new ArrayList<List<BaseThemeResult>>();
        userKey = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userKey = ToastUtil.getUserKey();
        // A null user key becomes empty, so the download addresses in MyReceiver are always built
        // from a non-null key.
        if (this.userKey == null) {
            this.userKey = "";
        }
        this.context = getActivity();
        // getInt yields 0 when the argument is absent.
        this.sortId = getArguments().getInt("sortId");
        this.sortName = getArguments().getString("sortName");
        this.nightMode = ToastUtil.getNightMode(context);
        SharedPreferences userInfoPreferences = context.getSharedPreferences("com.huawei.user", 32768);
        this.userId = userInfoPreferences.getInt("uid", -1);
        this.paperDao = new XSNewsPaperDao(getActivity().getApplicationContext());
        this.userType = userInfoPreferences.getInt("userType", -1);
        this.userCell = userInfoPreferences.getString("cell", "") + "";

        receiver = new MyReceiver();
        IntentFilter it = new IntentFilter();
        it.addAction("com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment");
        // The action registered here must match the one checked in handleDownloadEvent, or no
        // event is handled.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, it);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is itself the pull-to-refresh grid and is returned as the fragment's
        // view.
        this.gridView = (PullToRefreshGridView) inflater.inflate(R.layout.last_newspaper_fragment_layout_paper, null);
        gridView.setOnRefreshListener(this);
        // Called only after gridView is assigned, because applyTheme touches the views and builds
        // the adapter only when gridView is non-null.
        applyTheme(this.nightMode);
        gridView.setRefreshing(true);
        return gridView;
    }

    public void applyTheme(String theme) {
        // The theme is stored even when the grid does not exist yet, and onCreateView later
        // applies it from this field.
        this.nightMode = theme;
        if (gridView != null) {
            if ("1".equals(theme)) {
                gridView.setBackgroundResource(R.color.book_shelf_bg_night);
                ((GridView) gridView.getRefreshableView()).setBackgroundResource(R.color.book_shelf_bg_night);
            } else {
                gridView.setBackgroundResource(R.color.book_shelf_bg);
                ((GridView) gridView.getRefreshableView()).setBackgroundResource(R.color.book_shelf_bg);
            }
            // Every theme change builds a new adapter from the current paperList, so switching
            // themes keeps the loaded issues.
            adapter = new LastNewsPaperAdapter(context, paperList, sortId, theme, "2012", userId, userCell, this.sortName);
            gridView.setAdapter(adapter);
        }
    }

    private void setPaperList(BookListHolder paperList) {
        // Replaces only the holder reference; the adapter keeps the old holder until updateGrid
        // passes it the new one.
        this.paperList = paperList;
    }

    public void loadPaperByUrl(String url) {
        this.url = url;
        // The url is stored first so that a later pull refresh repeats the same request; the
        // answer goes to LastNewsCallback.
        ApiClient.getPaperList(getActivity(), url, this.sortId, new LastNewsCallback(this));
    }

    public void updateGrid() {
        // Uses both gridView and adapter, so it must not run before onCreateView.
        gridView.onRefreshComplete();
        adapter.setData(paperList);
        resultGroups.clear();
        // resultGroups holds the live groups list of the current holder.
        resultGroups.add(paperList.getGroups());
    }

    public List<List<BaseThemeResult>> getResultGroups() {
        return resultGroups;
    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleDownloadEvent(intent);
        }

        private void handleDownloadEvent(Intent intent) {
            // Only events carrying this fragment's download action are handled.
            if (intent != null && intent.getAction().equals("com.huawei.it.xinsheng.xscomponent.download.LastNewsPaperFragment")) {
                int eventType = intent.getIntExtra("type", -1);
                String url = intent.getStringExtra("url");

                LastNewsPaperResult pr = null;
                // The issue is found by rebuilding each issue's download address and cutting it at
                // "&userKey=", so an address "A&userKey=K" compares as "A" against the broadcast
                // url. There is no break, so if several issues match, the last one wins. With no
                // match or an empty url, pr stays null and only the views change.
                if (!TextUtils.isEmpty(url)) {
                    for (LastNewsPaperResult _pr : paperList.getResults()) {
                        String _url = HttpParams.buildUrl(context, _pr.getCateId(), sortId, userCell, userKey);
                        if (_url.contains("&userKey=")) {
                            _url = _url.substring(0, _url.indexOf("&userKey="));
                        }
                        if (_url.equals(url)) {
                            pr = _pr;
                        }
                    }
                }

                // The event type picks the change to the grid view tagged with the url and the
                // status string saved on the issue. When no view carries that tag, only the status
                // changes.
                switch (eventType) {
                    case 0: {
                        //正在下载时的处理
                        String progress = intent.getStringExtra("process_progress");
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.updateProgress(progress);
                        }
                        break;
                    }
                    // Cancelled display; status "1".
                    case 1: {
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showCancelled();
                        }
                        if (pr != null) {
                            pr.setStatus("1");
                        }
                        break;
                    }
                    // Completed display; status "3".
                    case 3: {
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showCompleted();
                        }
                        if (pr != null) {
                            pr.setStatus("3");
                        }
                        break;
                    }
                    case 4: {
                        // Reveals the image view tagged with the broadcast's file name and puts
                        // the status back to "-1", the value new issues start with.
                        String fileName = intent.getStringExtra("fileName");
                        ImageView imageView = (ImageView) gridView.findViewWithTag(fileName);
                        FrameLayout relativeLayout = (FrameLayout) gridView.findViewWithTag(url);
                        if (imageView != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }

                        if (pr != null) {
                            pr.setStatus("-1");
                        }
                        break;
                    }
                    // Paused display; status "12".
                    case 12: {
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showPaused();
                        }
                        if (pr != null) {
                            pr.setStatus("12");
                        }
                        break;
                    }
                    case 13: {
                        // Shows the same failed display and status "14" as event 14. It also hides
                        // the image view tagged with the file name, but only when the progress
                        // view was found.
                        String fileName = intent.getStringExtra("fileName");
                        ImageView imageView = (ImageView) gridView.findViewWithTag(fileName);
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showFailed();
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                        }
                        if (pr != null) {
                            pr.setStatus("14");
                        }
                        break;
                    }
                    case 14: {
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showFailed();
                        }
                        if (pr != null) {
                            pr.setStatus("14");
                        }
                        break;
                    }
                    // Waiting display; status "15".
                    case 15: {
                        if (pr != null) {
                            pr.setStatus("15");
                        }
                        FrameLayout progressRl = (FrameLayout) gridView.findViewWithTag(url);
                        if (progressRl != null) {
                            DownloadProgressHelper helper = new DownloadProgressHelper(progressRl);
                            helper.showWaiting();
                        }
                        break;
                    }
                    // Unknown types change nothing; this includes -1, which a missing "type" extra
                    // yields.
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver stops updating this fragment's
        // grid once the fragment is destroyed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // Offline, the user gets a toast and the indicator stops. No request is made and the grid
        // keeps its issues.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtil.showToastRes(R.string.no_connection_prompt);
            gridView.onRefreshComplete();
        } else {
            // Updates the grid's last-updated time through TimeUtil, then repeats the stored
            // request; on the first refresh the url is still empty.
            TimeUtil.setLastUpdated(getActivity(), gridView);
            loadPaperByUrl(url);
            // Reports the pull refresh to HwaTracker.
            HwaTracker.getInstance().onEvent(R.id.year_nhm_tok, R.string.prefresh_eve, "1", new String[0]);
        }
    }
    /** The older issue request's start: the pull indicator shows. */
    public void showPro() {
        if (gridView != null) {
            gridView.setRefreshing(true);
        }
    }

    /** The older issue request's answer: its issues become the page's. */
    public void setResult(LastNewsPapersResult result) {
        // Rewrites the current holder's issue list in place and keeps its year groups; nothing is
        // redrawn until updateUi runs.
        paperList.getResults().clear();
        paperList.getResults().addAll(result.getCates());
    }

    /**
     * Delegates to updateGrid, which stops the indicator and pushes the holder to the adapter.
     */
    public void updateUi() {
        updateGrid();
    }

    /**
     * A paper's issues (getNewsCateList): the issues ({@code cates}: id, name, date, cover), not
     * yet downloaded, and the years to filter by ({@code years}, each with the address of its
     * issues); the grid shows them.
     */
    static class LastNewsCallback extends ProtocolCallback<JSONObject> {
        private final LastNewsPaperFragment fragment;

        LastNewsCallback(LastNewsPaperFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(JSONObject json) {
            // Each answer builds a fresh holder, so a refresh replaces the issues rather than
            // appending to them. A missing "cates" array gives an empty grid.
            BookListHolder holder = new BookListHolder();
            JSONArray cates = json.optJSONArray("cates");
            for (int i = 0; cates != null && i < cates.length(); i++) {
                JSONObject cate = cates.optJSONObject(i);
                LastNewsPaperResult issue = new LastNewsPaperResult();
                issue.setCateId(cate.optInt("cateId"));
                issue.setCateName(cate.optString("cateName"));
                issue.setPublishDate(cate.optString("publishDate"));
                // Turns the HTML-escaped "&amp;" in the cover address back into "&" so the image
                // request uses the real query string.
                issue.setImgUrl(cate.optString("imgUrl").replace("&amp;", "&"));
                issue.setStatus("-1");
                holder.getResults().add(issue);
            }
            // "years" is a comma-separated list. Empty pieces, such as the one after a trailing
            // comma or the single piece from a missing key, are skipped, so "x,y," yields two
            // groups. Each group is labelled with its year and points at that year's issue list
            // for this sortId.
            for (String year : json.optString("years").split(",")) {
                if (!TextUtils.isEmpty(year)) {
                    holder.getGroups().add(new BaseThemeResult(UrlManager.paperUrl("getNewsCateList", "sortId",
                        String.valueOf(fragment.sortId), "currentYear", year), year));
                }
            }
            // The holder is swapped in before updateGrid runs, so the adapter and resultGroups
            // receive the new data.
            fragment.setPaperList(holder);
            fragment.updateGrid();
        }

        @Override
        public void onFailure(int code, String errMsg) {
            // On failure the indicator stops and the server's message is shown; the grid keeps its
            // previous issues.
            fragment.gridView.onRefreshComplete();
            ToastUtil.showToast(errMsg);
        }
    }
}
