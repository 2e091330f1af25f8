/*
 * Runs a search screen that swaps among three panels: a history list with a logo, a live
 * suggestion list, and a result container that hosts a fragment. The show methods switch these
 * panels and keep resultShown in step. Typed text goes through onAutoSearch to a network
 * suggestion request, and the reply is merged with matching local history. A submitted key,
 * whether typed or tapped, is stored per user through XsDBManager, the history panel is reloaded,
 * and the fragment is asked to search by typeName. A side drawer hosts a filter fragment, and a
 * broadcast finishes the screen. onCreate fills typeName, boardId and userId before it calls
 * super.onCreate.
 */
package com.huawei.it.xinsheng.app.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.CircleSearchResult;
import com.huawei.it.xinsheng.app.search.fragment.SearchFilterFragment;
import com.huawei.it.xinsheng.app.search.fragment.SearchMainFragment;
import com.huawei.it.xinsheng.app.search.util.IFilterManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AutoSearchBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SearchBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SearchOpHeaderHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import search.SearchAdapter;
import args.SearchArgs;
import entry.SearchEntryView;
import app.filter.FilterCallback;
import app.filter.FilterController;
import http.MediaTypes;
import http.RequestParams;
import protocol.ProtocolFactory;
import protocol.DataProtocol;
import app.sql.SqlClauses;
import toast.ToastUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * Acts as listener for its own header, its entry view, both lists and the clear control, and as
 * FilterController for the hosted fragments, so the search state lives in the fields below.
 */
public class SearchMainActivity extends BaseSearchActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        FilterController, SearchOpHeaderHolder.ISearchHeaderListener, SearchEntryView.Listener {

    public View rootView;

    public FragmentManager fragmentManager;
    public SearchMainFragment searchMainFragment;

    // 搜索类型
    public String typeName;
    public String boardId;
    public String content;
    public String recommendContent;


    public DrawerLayout drawerLayout;
    public FrameLayout filterContainer;
    // 搜索结果列表
    public LinearLayout fragmentContainer;

    // 搜索历史
    public View historyLayout;
    public ListView historyListView;
    public TextView clearHistoryView;
    public ArrayList<String> historyList = new ArrayList<>();
    public SearchHistoryAdapter historyAdapter;
    public XsDBManager database = null;
    /**
     * Placeholder user id until onCreate reads the real one; every history query, insert and
     * delete is scoped by this value.
     */
    public String userId = "0";

    // 无历史搜索词，需要显示历史录入抽屉
    public FrameLayout entryHintContainer;
    public SearchEntryView entryView;
    /**
     * False for the four specific search types checked in isSpecificType; it then gates the entry
     * view's day/night update and the empty-history hint.
     */
    public boolean historyEnabled = true;

    // 自动搜索
    public boolean autoSearching = false;
    /**
     * True while the result container is the visible panel; it is saved across recreation and
     * decides whether back returns to history or leaves.
     */
    public boolean resultShown;
    public ListView autoSearchListView;
    public ImageView logoView;
    public SearchOpHeaderHolder searchHeader;
    /**
     * Backs the suggestion adapter and is also indexed by onItemClick, so rows and positions stay
     * aligned only while both use this same list.
     */
    public List<SearchBean> autoSearchItems = new ArrayList<>();
    public BroadcastReceiver searchReceiver;
    /**
     * Set only when restoring from saved state, so the first getSearchKey call returns the saved
     * text instead of the header's text, then falls back to the header.
     */
    public boolean contentPending;
    public View splitLine;

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search_main;
    }

    /**
     * Set by the expand tap and never reset, so once the full list is shown every later refresh
     * keeps loading all rows.
     */
    public boolean clearAllMode = false;

    @Override
    public boolean isPaddingLR() {
        return false;
    }

    /**
     * The entry view is only refreshed when history is enabled; the adapter is notified so
     * recycled history rows rebind with the current colors.
     */
    @Override
    public void initDayOrNight(boolean day) {
        super.initDayOrNight(day);
        if (historyEnabled) {
            entryView.applyDayNight();
        }

        searchHeader.initDayOrNight();

        rootView.setBackgroundColor(getResources().getColor(R.color.white));
        historyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        findViewById(R.id.search_common_gridding_content_1).setBackgroundColor(getResources().getColor(R.color.white));
        historyListView.setSelector(R.drawable.listview_selector);
        splitLine.setBackgroundColor(ResourceUtils
                .getColor(R.color.common_line_height_8dp));
        // 刷新适配器数据
        if (historyAdapter != null) {
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A fresh launch reads intent extras, while a restore reads the saved bundle and marks the
     * saved text as pending. Any type outside the four specific ones, empty included, is rewritten
     * to "all" with history on; for example "news" becomes "all".
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            getData();
        } else {//销毁重建,从当前或保存的状态确定是否是搜索结果
            typeName = savedInstanceState.getString("typeName", "");
            boardId = savedInstanceState.getString("boardId", "");
            resultShown = savedInstanceState.getBoolean("isResult");
            // Falls back to the field's current value when the key is absent.
            content = savedInstanceState.getString("content", content);
            recommendContent = savedInstanceState.getString("recommendContent", "");
            contentPending = true;
        }
        if (isSpecificType()) {
            historyEnabled = false;
        } else {
            historyEnabled = true;
            typeName = "all";
        }
        normalizeArgs();
        fragmentManager = getSupportFragmentManager();
        userId = UserInfo.getUserId();
        // The base onCreate runs only after the type, board and user fields are settled.
        super.onCreate(savedInstanceState);
    }

    public final void getData() {
        // Each of the three values falls back to an empty string when its extra is absent.
        Bundle bundle = getIntent().getExtras();
        typeName = bundle.getString("typeName", "");
        boardId = bundle.getString("boardId", "");
        recommendContent = bundle.getString("recommendContent", "");
    }


    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        rootView = findViewById(R.id.rootview);
        drawerLayout = findViewById(R.id.drawer_layout);
        filterContainer = findViewById(R.id.fl_drawer_contain);
        fragmentContainer = findViewById(R.id.search_common_gridding_content_1);
        splitLine = findViewById(R.id.split_line);
        historyListView = findViewById(R.id.gvw_history_tip);
        clearHistoryView = findViewById(R.id.tvw_history_clear);
        historyLayout = findViewById(R.id.rly_search_history);
        entryHintContainer = findViewById(R.id.fl_entry_hint);
        autoSearchListView = findViewById(R.id.lv_auto_search);
        logoView = findViewById(R.id.iv_search_logo);
        // 设置 search_logo
        ViewGroup.LayoutParams logoParams = logoView.getLayoutParams();
        int width = ScreenManager.getWidth(this);
        // The logo takes 37 percent of screen width with integer division; a 1080-pixel screen
        // gives 1080 * 37 / 100 = 399.
        logoParams.width = (width * (37)) / 100;
        logoView.setLayoutParams(logoParams);

        FrameLayout searchHeaderContain = (FrameLayout) findViewById(R.id.fl_contain_header);
        searchHeader = new SearchOpHeaderHolder(this, true);
        searchHeader.addSelf2View(searchHeaderContain);

        // The entry view is built with the already normalized typeName, and its container starts
        // visible.
        entryView = new SearchEntryView(this, this);
        entryHintContainer.addView(entryView.getRootView());
        entryView.setData(typeName);
        entryHintContainer.setVisibility(View.VISIBLE);
        initFragment(savedInstanceState);
        // After recreation with results showing, the result panel is restored at once so the
        // reattached fragment is visible.
        if (resultShown) {
            showLoadingView();
        }
    }

    private void initFragment(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // The shared tag lets a recreated activity find the fragment the system restored instead
        // of stacking a second one.
        searchMainFragment = (SearchMainFragment) fragmentManager.findFragmentByTag("search_main_fragment");
        if (savedInstanceState != null && searchMainFragment != null) {
            fragmentManager.beginTransaction()
                    .show(searchMainFragment)
                    .commit();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // A fresh fragment is created with the current typeName; commitAllowingStateLoss lets
            // the transaction go through even if state was already saved.
            searchMainFragment = SearchMainFragment.newInstance(typeName);
            fragmentTransaction.replace(R.id.search_common_gridding_content_1, searchMainFragment,
                    "search_main_fragment").commitAllowingStateLoss();
        }

        // Asks for the soft keyboard to be visible when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void initViewData() {
        // The database must exist before refreshHistory, since both history loaders do nothing
        // while database is null.
        initDatabase();
        refreshHistory();
        updateSearchViewStyle();
    }

    @Override
    public void initViewListener() {
        historyListView.setOnItemClickListener(this);
        autoSearchListView.setOnItemClickListener(this);
        clearHistoryView.setOnClickListener(this);

        // Locked closed so users cannot swipe the drawer open; only startFilter opens it, by code.
        lockDrawer();
        searchHeader.setiSearchHeaderListener(this);

        registerFinishReceiver();
        setupListTouch();
    }

    @Override
    public String getSearchKey() {
        // One-shot: the restored text is returned once, and every later call reads the live header
        // text.
        if (contentPending) {
            contentPending = false;
            return content;
        }
        return searchHeader.getSearchKey();
    }

    @Override
    public void updateSearchViewStyle() {
        // An empty recommendContent falls back to the default hint string, which validateSearchKey
        // compares against to tell a real recommendation from the default.
        searchHeader.setSearchViewHitText(TextUtils.isEmpty(recommendContent)
                ? ResourceUtils.getString(R.string.str_search_input_hint) : recommendContent);

    }

    @Override
    public void onAutoSearch(String searchKey) {
        // A cleared field cancels suggestions and returns to the history panel.
        if (TextUtils.isEmpty(searchKey)) {
            autoSearching = false;
            resetSearchView();
            return;
        }
        String trimmedKey = searchKey.trim();

        Logger2.debug(TAG, "searchkey = " + searchKey);
        // Length is checked on the trimmed key; for example " a " trims to "a", length 1, so a
        // toast is shown and no request is sent. Keys of 2 to 200 characters trigger a suggestion
        // request.
        if (trimmedKey.length() < 2) {
            autoSearching = false;
            ToastUtils.showToast("请至少输入两个字");
        } else if (trimmedKey.length() > 200) {
            ToastUtils.showToast("输入不能超过200个字符");
        } else {
            autoSearching = true;
            requestSuggestions(trimmedKey);
        }
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer is closed first; otherwise a visible result panel is swapped back
        // to history, and only from history does back leave the screen.
        if (drawerLayout.isDrawerOpen(filterContainer)) {
            cancel();
        } else {
            if (canHandleBack()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCleanSearchKey() {
        resetSearchView();
    }

    @SuppressWarnings("AigneJavaUseQuestionableMethodsCheck")
    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        // The tag on the clear control is set by refreshHistoryView: "clearHistory" asks for
        // confirmation before deleting, and any other tag expands the list to all rows.
        if (v.getId() == R.id.tvw_history_clear) {
            Logger2.info(TAG, "View onClick: tvw_history_clear");
            if (v.getTag().equals("clearHistory")) {
                showDialog();
            } else {
                clearAllMode = true;
                refreshHistory();
            }
        }
    }

    @Override
    public void onClickBack() {
        if (canHandleBack()) {
            finish();
        }
    }

    @Override
    public void onClickSearch(String searchKey) {
        // Typed submissions go through validation in doSearch; taps on list rows skip it.
        doSearch(searchKey);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        String searchKey = null;
        // Both lists share this listener, so the parent decides which source list the position
        // indexes.
        if (parent == autoSearchListView) {
            searchKey = autoSearchItems.get(position).getName();
        } else {
            // History positions are bounds-checked; if the check fails the key stays null and
            // saveSearchKey skips the save.
            if (historyList != null && historyList.size() > position) {
                searchKey = historyList.get(position);
            }
        }

        SoftKeyboardUtil.hideSoftKeyboard(this, searchHeader.getSearchEditText());
        // The tapped key is saved and the history redrawn before the header text is replaced and
        // the result search starts.
        saveSearchKey(searchKey);
        refreshHistory();
        searchHeader.setSearchViewText(searchKey, false);
        showSearchResult();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history on every return to the screen so rows added or removed elsewhere are
        // shown.
        refreshHistory();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("typeName", typeName);
        outState.putString("boardId", boardId);
        // The live header text is saved as content, which onCreate restores together with the
        // contentPending flag.
        outState.putString("content", searchHeader.getSearchKey());
        outState.putBoolean("isResult", resultShown);
        outState.putString("recommendContent", recommendContent);
    }

    /**
     * Reads historyList directly, so each refresh that rewrites that list must also reset or
     * notify this adapter.
     */
    public class SearchHistoryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the string's hash, so duplicate history strings share an id.
            return historyList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder;
            if (convertView == null) {
                holder = new HistoryViewHolder();
                convertView = inflate(R.layout.item_history);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.ivw_history_name);
                holder.clearButton = (ImageView) convertView
                        .findViewById(R.id.clear);
                holder.lineView = (View) convertView
                        .findViewById(R.id.ll_list_line);
                holder.lineNightView = (View) convertView
                        .findViewById(R.id.ll_list_line_night);
                holder.historyIcon = (ImageView) convertView.findViewById(R.id.iv_history);

                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            // The delete listener is reattached on each bind because recycled rows would otherwise
            // keep a listener bound to an earlier position.
            holder.clearButton.setVisibility(View.VISIBLE);
            holder.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UemTracker.trackEvent(v);
                    Logger2.info(TAG, "View onClick: holder.clear2");
                    // The delete matches on searchContent for the current user. The timestamp
                    // set by createHistory does not affect which rows go.
                    CircleSearchResult circleSearchResult = createHistory(historyList.get(position));
                    deleteHistory(circleSearchResult.getSearchContent());
                    refreshHistory();
                }
            });
            holder.nameView.setTextColor(ResourceUtils
                    .getColor(R.color.common_title));
            holder.nameView
                    .setText(historyList.get(position));
            holder.lineView.setVisibility(View.VISIBLE);
            holder.lineNightView.setVisibility(View.GONE);
            holder.clearButton.setBackgroundResource(R.drawable.icon_history_close);
            holder.historyIcon.setBackgroundResource(R.drawable.icon_search_history);
            return convertView;
        }
    }

    /**
     * Builds an unsaved history record stamped with the current time in epoch milliseconds as a
     * string and the parsed user id.
     */
    private CircleSearchResult createHistory(String content) {
        CircleSearchResult circleSearchResult = new CircleSearchResult();
        circleSearchResult.setCreateDate(String.valueOf(new Date()
                .getTime()));
        circleSearchResult.setSearchContent(content);
        circleSearchResult.setUid(ParseUtils.parseLong(userId));
        return circleSearchResult;
    }

    private void deleteHistory(String searchKey) {
        // The delete is parameterized on content and user id, so every row with that text for this
        // user is removed, and the handle is closed afterwards.
        SQLiteDatabase database1 = database.getDatabase();
        database1.execSQL(
                "delete from PaperSearchHistoryTable where searchContent=? and uid=?",
                new String[]{searchKey, userId});
        database.closeDb(database1);
    }

    public static class HistoryViewHolder {
        public ImageView historyIcon;
        public ImageView clearButton;
        public TextView nameView;
        public View lineView;
        public View lineNightView;
    }

    private void initDatabase() {
        // Uses the application context so the manager does not hold on to this activity.
        database = XsDBManager.create(getApplicationContext());
    }

    /**
     * 还原页面状态
     */
    private void resetSearchView() {
        // Clearing the text and showing history also sets resultShown to false.
        searchHeader.setSearchViewText("", false);
        showHistoryView();
    }

    /**
     * 从列表中解析搜索词
     * */
    public final Collection<SearchBean> buildSuggestions(AutoSearchBean autoSearchBean) {
        // A null bean or null data list yields an empty list; each server string is tagged
        // "autoSearch" so the adapter can tell it from history rows.
        List<SearchBean> suggests = new ArrayList<>();
        if (null != autoSearchBean) {
            List<String> data = autoSearchBean.data;
            if (null != data) {
                for (String datum : data) {
                    suggests.add(new SearchBean(datum, "autoSearch"));
                }
            }
        }
        return suggests;
    }

    private boolean canHandleBack() {
        // When results are showing, back only returns to the history panel and reports false so
        // the caller does not finish.
        if (resultShown) {
            resetSearchView();
            return false;
        }
        return true;
    }

    private boolean validateSearchKey(String searchKey) {
        // An empty key is accepted only when a recommended hint is set; that hint is copied into
        // the field so it becomes the searched text. With the default hint a toast is shown and
        // the search stops.
        if (TextUtils.isEmpty(searchKey)) {
            String hintKey = searchHeader.getHintKey();
            String defaultHit = ResourceUtils.getString(R.string.str_search_input_hint);
            if (defaultHit.equals(hintKey)) {
                ToastUtils.showToast(getString(R.string.content_is_empty));
                return false;
            }

            searchHeader.setSearchViewText(searchHeader.getHintKey());
        } else {
            // Whitespace-only keys, keys longer than 30 characters counted before trimming, and
            // keys containing "**" are each rejected with a toast.
            if (searchKey.trim().isEmpty()) {
                ToastUtils.showToast(getString(R.string.inputcontent_cannot_null));
                return false;
            } else if (searchKey.length() > 30) {
                ToastUtils.showToast(getString(R.string.inputcontent_not_length_then_30));
                return false;
            } else if (searchKey.contains("**")) {
                ToastUtils.showToast(getString(R.string.inputcontent_cannothavetwostart));
                return false;
            }
        }
        return true;
    }

    private void doSearch(String searchKey) {
        // check for invalid keyword
        if (!validateSearchKey(searchKey)) return;
        // The header text is saved rather than the parameter, because validation may have just
        // copied the hint into the header for an empty key.
        SoftKeyboardUtil.hideSoftKeyboard(this, searchHeader.getSearchEditText());
        saveSearchKey(searchHeader.getSearchKey());
        refreshHistory();
        showSearchResult();
    }

    private void saveSearchKey(String searchKey) {
        // Empty or null keys are ignored; otherwise the key is looked up for this user, inserted
        // if absent, or has its date refreshed if present, so each key stays a single row.
        if (TextUtils.isEmpty(searchKey)) return;
        List<CircleSearchResult> list = database.findAllByWhere(
                CircleSearchResult.class, SqlClauses.searchClause(userId), new String[]{searchKey});
        if (list == null || list.size() == 0) {
            CircleSearchResult circleSearchResult = createHistory(searchKey);
            database.save(circleSearchResult);
        } else {
            CircleSearchResult circleSearchResult = list.get(0);
            circleSearchResult.setCreateDate(String.valueOf(new Date()
                    .getTime()));
            database.update(circleSearchResult);
        }
        database.findAllByWhere(
                CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
    }

    private void setupListTouch() {
        // Touching the history list hides the keyboard; returning false lets the list still scroll
        // and handle clicks.
        historyListView
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        SoftKeyboardUtil.hideSoftKeyboard(mContext,
                                v);
                        return false;
                    }
                });
    }

    private void showSearchResult() {
        // Cleared first so a suggestion reply still in flight cannot switch the screen away from
        // the results.
        autoSearching = false;
        // 搜索结果
        showLoadingView();
        if (null != searchMainFragment) {
            // Uses the current typeName, which onSearchChanged may have changed since the fragment
            // was created.
            searchMainFragment.doSearchByType(typeName);
        }
    }

    public final boolean isSpecificType() {
        // Exact, case-sensitive match against four type strings; anything else, null included,
        // counts as general search.
        return !TextUtils.isEmpty(typeName) &&
                (typeName.equals("forum")
                        || typeName.equals("paper")
                        || typeName.equals("video")
                        || typeName.equals("user"));
    }

    private void refreshHistory() {
        // clearAllMode picks the full list; otherwise only the first rows are loaded.
        if (clearAllMode) {
            loadAllHistory();
        } else {
            loadRecentHistory();
        }
    }

    private void loadRecentHistory() {
        if (database != null) {
            historyList.clear();
            // At most the first two rows of the ordered query are kept; with five stored rows two
            // are listed and the control offers expansion, with one row only that row is listed.
            List<CircleSearchResult> circleSearchResults = database.findAllByWhere(
                    CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            if (circleSearchResults.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    historyList.add(circleSearchResults.get(i).getSearchContent());
                }
            } else if (circleSearchResults.size() != 0) {
                historyList.add(circleSearchResults.get(0).getSearchContent());

            }
            refreshHistoryView(circleSearchResults);
        }
    }

    private void refreshHistoryView(List<CircleSearchResult> allResult) {
        if (historyList != null) {
            // A new adapter is set on every refresh, so the list always rebinds to the current
            // historyList.
            historyAdapter = new SearchHistoryAdapter();
            historyAdapter.notifyDataSetChanged();
            historyListView.setAdapter(historyAdapter);
            // With two or fewer stored rows the control is hidden. Otherwise a full list of more
            // than two rows shows "clear", while a two-row compact list over five stored rows
            // fails this test and shows "expand".
            if (historyList.size() > 2
                    || (historyList.size() <= 2 && allResult
                    .size() <= 2)) {
                if (allResult.size() <= 2) {
                    clearHistoryView.setVisibility(View.GONE);
                } else {
                    clearHistoryView.setVisibility(View.VISIBLE);
                    clearHistoryView.setTag("clearHistory");
                    clearHistoryView.setText(R.string.clear_record);
                }
            } else {
                clearHistoryView.setText(R.string.expand_all_record);
                clearHistoryView.setTag("expand");
                clearHistoryView.setVisibility(View.VISIBLE);
            }

            // The split line follows the stored row count, not the listed count, and hides only
            // when there are no rows.
            splitLine.setVisibility(allResult.size() == 0 ? View.GONE : View.VISIBLE);
        }
        // The entry hint is only ever shown here, when history is enabled and empty; this method
        // never hides it.
        if (historyEnabled && historyList != null && historyList.size() == 0) {
            entryHintContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadAllHistory() {
        // Lists every row for this user in query order and passes them to the view refresh.
        if (database != null) {
            historyList.clear();
            List<CircleSearchResult> allResult = database.findAllByWhere(
                    CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            for (CircleSearchResult result : allResult) {
                historyList.add(result.getSearchContent());
            }
            refreshHistoryView(allResult);
        }
    }

    private void showDialog() {
        // The confirmation dialog is the only path in this class into clearAllRecords.
        QueryDialog.Companion.show(this, R.string.clear_record_prompt, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                clearAllRecords();
            }
        });
    }

    public final void clearAllRecords() {
        // Deletes all rows for this user and then re-queries, so the view refresh sees the
        // current, normally empty, table and hides the control and split line.
        if (database != null) {
            historyList.clear();
            database.deleteByWhere(CircleSearchResult.class, SqlClauses.uidClause(userId));
            List<CircleSearchResult> circleSearchResults = database.findAllByWhere(
                    CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            refreshHistoryView(circleSearchResults);
        }
    }

    public final void requestSuggestions(final String searchKey) {
        // Each call sends a separate request; its reply is paired with the key captured here, and
        // an error only shows a toast.
        DataProtocol request = ProtocolFactory.getInstance().createProtocol(this);
        HttpResponseCallback<AutoSearchBean> callback = new HttpResponseCallback<AutoSearchBean>(AutoSearchBean.class) {

            @Override
            public void onResponseClass(AutoSearchBean response) {
                super.onResponseClass(response);
                showAutoSearch(response, searchKey);
            }

            @Override
            public void onErrorResponse(int statusCode, String errorTag) {
                super.onErrorResponse(statusCode, errorTag);
                ToastUtils.showToast("数据解析失败");
            }
        };

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("keyword", searchKey);
        } catch (JSONException e) {
            Logger2.debug(TAG, "Search Suggestion word is Invalid: " + searchKey);
        }
        // The keyword goes both in the URI-encoded query string and in the JSON body; if put
        // failed, the body would be an empty JSON object.
        String url = UrlManager.getSearchSuggestionsUrl() + "?keyword=" + Uri.encode(searchKey);
        request.setUrl(url)
                .setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"), jsonObject.toString()))
                .setListener(callback)
                .execute();
    }

    public final List<SearchBean> queryMatchingHistory(String searchKey) {
        // Matches by case-sensitive substring over every stored row for this user, in query order,
        // tagging each match "history".
        List<SearchBean> suggests = new ArrayList<>();
        if (null != database) {
            List<CircleSearchResult> circleSearchResults = database.findAllByWhere(
                    CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            for (CircleSearchResult history : circleSearchResults) {
                if (history.getSearchContent().contains(searchKey)) {
                    suggests.add(new SearchBean(history.getSearchContent(), "history"));
                }
            }
        }
        return suggests;
    }

    public final void showAutoSearch(AutoSearchBean autoSearchBean, String searchKey) {
        // History matches are placed ahead of server suggestions without removing duplicates; with
        // stored "java tips", server data ["java", "javascript"] and key "java", the list is "java
        // tips", "java", "javascript".
        autoSearchItems.clear();
        Collection<SearchBean> suggests = buildSuggestions(autoSearchBean);
        autoSearchItems.addAll(suggests);
        // 结果添加到最顶上
        autoSearchItems.addAll(0, queryMatchingHistory(searchKey));
        SearchAdapter autoSearchAdapter = new SearchAdapter(this, autoSearchItems, searchKey);
        autoSearchListView.setAdapter(autoSearchAdapter);

        // The adapter is always replaced, but the panel only switches if a suggestion request is
        // still current.
        if (autoSearching)
            showAutoSearchList();
    }

    public final void registerFinishReceiver() {
        // Any broadcast on this action finishes the screen; onDestroy unregisters the receiver.
        searchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        Broadcast.registerReceiver(searchReceiver, "finish_search_activity");
    }

    /**
     * 归一化参数
     */
    public final void normalizeArgs() {
        // A boardId of "-2" for any type, or "-1" for forum, is blanked before the pair is passed
        // to SearchArgs.record.
        if (("forum".equals(typeName) && "-1".equals(boardId)) || "-2".equals(boardId)) {
            boardId = "";
        }
        SearchArgs.record(typeName, boardId);
    }

    /**
     * 锁定抽屉（不可滑动抽屉关闭）
     */
    public final void lockDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void showAutoSearchList() {
        // Each of the three show methods sets all four panel views plus resultShown, so exactly
        // one panel is active; the result container is made INVISIBLE rather than GONE, which
        // keeps its layout space and the hosted fragment.
        logoView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.INVISIBLE);
        historyLayout.setVisibility(View.GONE);
        autoSearchListView.setVisibility(View.VISIBLE);

        resultShown = false;
    }

    public void showHistoryView() {
        logoView.setVisibility(View.VISIBLE);
        fragmentContainer.setVisibility(View.INVISIBLE);
        historyLayout.setVisibility(View.VISIBLE);
        autoSearchListView.setVisibility(View.GONE);

        resultShown = false;
    }

    public void showLoadingView() {
        // Shows the result container and marks resultShown, which back handling and saved state
        // rely on.
        logoView.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        autoSearchListView.setVisibility(View.GONE);

        resultShown = true;
    }

    // ------ 筛选抽屉 -------

    @Override
    public void startFilter(String type, IFilterManager manager, FilterCallback callback) {
        // Replaces any earlier filter fragment in the drawer. The callback is set right after
        // commit, which runs later, so the listener is in place before the fragment attaches.
        // openDrawer still works while the drawer is locked closed.
        SearchFilterFragment filterFragment = SearchFilterFragment.newInstance(type, manager);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_drawer_contain, filterFragment, "filter").commit();
        filterFragment.setFilterListener(callback);
        // 打开左侧删选界面
        drawerLayout.openDrawer(filterContainer);
    }

    @Override
    public void openSearchType(String type) {
        // Opens a separate activity for the chosen type, passing it as the "searchType" extra.
        Intent intent = new Intent(this, NewSearchTypeActivity.class);
        intent.putExtra("searchType", type);
        startActivity(intent);
    }

    @Override
    public void cancel() {
        // Closes the filter drawer; back handling calls this first whenever the drawer is open.
        drawerLayout.closeDrawers();
    }

    @Override
    public void onSearchChanged(String searchType) {
        // Only updates the field; the new type takes effect on the next showSearchResult.
        this.typeName = searchType;
    }

    @Override
    public void onDestroy() {
        // Unregisters the finish receiver once and clears the field so it is not unregistered
        // twice.
        if (null != searchReceiver) {
            Broadcast.unregisterReceiver(searchReceiver);
            searchReceiver = null;
        }
        super.onDestroy();
    }
}
