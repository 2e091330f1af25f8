/*
 * Runs a search screen for one content type: the searchType value picks the header icon, the hint
 * text and the result fragment. The screen switches between a keyword history panel and that
 * fragment. A query arrives through the header callbacks or a tap on a history row; it is
 * validated, then stored or re-timestamped in the local database. The history is then reloaded,
 * and the fragment is asked to search the header's current text. History rows are read per user
 * into historyKeywords, which the inner adapter shows, and expandAll decides whether the first two
 * rows or all of them are loaded. Filters open in a side drawer that only code can open.
 */
package com.huawei.it.xinsheng.app.search.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import search.SearchManager;
import app.filter.FilterCallback;
import app.filter.FilterController;
import app.sql.SqlClauses;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.app.search.bean.CircleSearchResult;
import com.huawei.it.xinsheng.app.search.fragment.SearchFilterFragment;
import com.huawei.it.xinsheng.app.search.fragment.SearchResultFragment;
import com.huawei.it.xinsheng.app.search.util.IFilterManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SearchOpHeaderHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

import toast.ToastUtils;

/**
 * Acts as its own filter controller, history click and touch handler, and search header listener,
 * so all of these callbacks share the fields below.
 */
public class NewSearchTypeActivity extends BaseSearchActivity implements
        FilterController, AdapterView.OnItemClickListener, View.OnClickListener,
        SearchOpHeaderHolder.ISearchHeaderListener {
    public View btnLeft;
    public DrawerLayout drawerLayout;
    public View headerLine;
    public FrameLayout drawerContainer;
    public ListView recommendList;
    public View splitLine;
    public ListView historyList;
    public TextView historyClearText;
    public FrameLayout circleRecommendContainer;
    public LinearLayout searchHistoryLayout;
    public FrameLayout searchContentContainer;
    /**
     * Holds the keywords currently shown in the history list, in query order; the adapter and item
     * clicks index into it by position, so it is rebuilt together with the adapter.
     */
    public ArrayList historyKeywords = new ArrayList<>();
    public XsDBManager dbManager = null;
    public String searchType;

    public FragmentManager fragmentManager;
    /**
     * Defaults to "0" but is replaced in onCreate by the logged-in id; it scopes every history
     * query and must parse as a long for buildSearchRecord.
     */
    public String userId = "0";
    /**
     * True while results are visible; canExitSearch reads it so that back first returns to the
     * history view.
     */
    public boolean searching;
    public boolean suggestionVisible;
    public SearchResultFragment searchResultFragment;
    /**
     * Once the expand button sets it, refreshHistory loads every record instead of the first two.
     */
    public boolean expandAll = false;
    public ImageView searchLogo;
    public SearchOpHeaderHolder searchHeader;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_new_search_type;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        btnLeft = findViewById(R.id.btn_left);
        drawerLayout = findViewById(R.id.drawer_layout);
        headerLine = findViewById(R.id.header_line);
        drawerContainer = findViewById(R.id.fl_drawer_contain);
        searchHistoryLayout = findViewById(R.id.ll_search_history);
        searchContentContainer = findViewById(R.id.fl_search_content);
        circleRecommendContainer = findViewById(R.id.fl_circle_recommend);
        recommendList = findViewById(R.id.lv_recommend);
        splitLine = findViewById(R.id.split_line);
        historyList = findViewById(R.id.lv_history);
        historyClearText = findViewById(R.id.tv_history_clear);
        searchLogo = findViewById(R.id.iv_search_logo);
        ViewGroup.LayoutParams layoutParams = searchLogo.getLayoutParams();
        // The logo width is 37% of the screen width using integer math; for example, 1080 px gives
        // 1080*37/100 = 399 px.
        layoutParams.width = ScreenManager.getWidth(this) * 37 / 100;
        searchLogo.setLayoutParams(layoutParams);

        FrameLayout flContainer = findViewById(R.id.fl_search_container);
        searchHeader = new SearchOpHeaderHolder(this, false);
        searchHeader.addSelf2View(flContainer);
        //设置搜索框样式
        searchHeader.hideSpiltLine();

        // Uses fragmentManager and searchType, which onCreate assigns before calling super.
        showSearchResultFragment(savedInstanceState);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        btnLeft.setBackgroundResource(R.drawable.title_button_back_selector);
        recommendList.setSelector(R.drawable.listview_selector);
        historyList.setSelector(R.drawable.listview_selector);
        splitLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_8dp));
        headerLine.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_height_1dp));
        //修改搜索栏背景和图标
        searchHeader.initDayOrNight();
    }

    public final void openDatabase() {
        dbManager = XsDBManager.create(this.getApplicationContext());
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initViewData() {
        openDatabase();
        refreshHistory();
        // The database is opened first because the history loaders silently do nothing while
        // dbManager is null.
        updateSearchViewStyle();
    }

    @Override
    public void initViewListener() {
        //返回事件
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(TAG, "View onClick: btnLeft");
                onBackPressed();
            }
        });
        // Locked closed stops swipe gestures from opening the filter drawer, while startFilter can
        // still open it from code.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        searchHeader.setiSearchHeaderListener(this);
        historyClearText.setOnClickListener(this);
        //设置选中事件
        historyList.setOnItemClickListener(this);
        setHistoryTouchListener();
    }

    @Override
    public String getSearchKey() {
        return searchHeader.getSearchKey();
    }


    @Override
    public void updateSearchViewStyle() {
        // Only the four known types change the icon; any other value keeps the header's current
        // icon but still gets the formatted hint.
        switch (searchType) {
            case "user":
                searchHeader.setLeftIcon(R.drawable.icon_search_space_normal);
                break;
            case "video":
                searchHeader.setLeftIcon(R.drawable.icon_search_video_night);
                break;

            case "paper":
                searchHeader.setLeftIcon(R.drawable.icon_search_newspaper_night);
                break;

            case "forum":
                searchHeader.setLeftIcon(R.drawable.icon_search_forum_night);
                break;
            default:
                break;
        }
        searchHeader.setSearchViewHitText(String.format(ResourceUtils.getString(R.string.str_search_type_name_info),
                SearchManager.getTypeName(searchType)));
    }

    @Override
    public void onAutoSearch(String key) {
    }

    @Override
    public void onBackPressed() {
        // An open filter drawer is closed first, so back dismisses the drawer instead of leaving
        // the screen.
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            cancel();
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onCleanSearchKey() {
        // Clearing the header text also switches back to history mode.
        resetSearchView();
    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        if (view.getId() == R.id.tv_history_clear) {
            Logger2.debug(TAG, "View onClick: tv_history_clear");
            // updateHistoryView sets the tag: "clearHistory" asks for confirmation, and any other
            // tag (the expand state) switches to showing all records.
            if (view.getTag().equals("clearHistory")) {
                showDialog();
            } else {
                expandAll = true;
                refreshHistory();
            }
        }
    }

    @Override
    public void onClickBack() {
        // While results are shown, back only resets to the history view; the finish broadcast and
        // finish happen on the next press.
        if (canExitSearch()) {
            sendFinishBroadcast();
            finish();
        }
    }

    @Override
    public void onClickSearch(String key) {
        performSearch(key);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A fresh start reads the type from the intent extras, and a restore uses the saved copy
        // with an empty-string fallback; these fields are set before super.onCreate so they are
        // ready if the base class runs the view setup hooks there.
        if (savedInstanceState == null) {
            searchType = getIntent().getExtras().getString("searchType");
        } else {
            searchType = savedInstanceState.getString("searchType", "");
        }
        fragmentManager = getSupportFragmentManager();
        userId = UserInfo.getUserId();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
        UemTracker.trackEvent(adapterView, v, position);
        Logger2.debug(TAG, "onItemClick position:" + position);
        // Taps on the recommendation list are ignored; only history rows start a search.
        if (adapterView != recommendList) {
            String keyword = (String) historyKeywords.get(position);
            SoftKeyboardUtil.hideSoftKeyboard(this, searchHeader.getSearchEditText());
            // Saving refreshes the row's timestamp, and the keyword is written into the header
            // before executeSearch because the search reads the key back from the header.
            saveSearchRecord(keyword);
            refreshHistory();
            searchHeader.setSearchViewText(keyword, false);
            executeSearch();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("searchType", searchType);
    }

    @Override
    public void startFilter(String tag, IFilterManager filterManager, FilterCallback callback) {
        // The new filter fragment replaces any previous one in the drawer under the tag "filter";
        // commitAllowingStateLoss avoids an exception if state was already saved, but such a
        // change can be lost on restore.
        SearchFilterFragment filterFragment = SearchFilterFragment.newInstance(tag, filterManager);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_drawer_contain, filterFragment, "filter")
                .commitAllowingStateLoss();
        filterFragment.setFilterListener(callback);
        drawerLayout.openDrawer(drawerContainer);
    }

    @Override
    public void cancel() {
        // Closes every open drawer; back also calls it while the filter drawer is open.
        drawerLayout.closeDrawers();
    }

    /**
     * Creates an unsaved history row stamped with the current epoch milliseconds as a string;
     * Long.parseLong throws NumberFormatException if userId is not a decimal number.
     */
    public final CircleSearchResult buildSearchRecord(String keyword) {
        CircleSearchResult searchResult = new CircleSearchResult();
        searchResult.setCreateDate(String.valueOf((new Date()).getTime()));
        searchResult.setSearchContent(keyword);
        searchResult.setUid(Long.parseLong(userId));
        return searchResult;
    }

    public final void deleteRecord(String searchKey) {
        // Deletes every row matching both the keyword and the user through bound arguments, then
        // hands the database back to the manager to close.
        SQLiteDatabase database = dbManager.getDatabase();
        database.execSQL("delete from PaperSearchHistoryTable where searchContent=? and uid=?",
                new String[]{searchKey, userId});
        dbManager.closeDb(database);
    }

    public final void clearAllHistory() {
        if (dbManager != null) {
            historyKeywords.clear();
            // After this user's rows are deleted the reload normally returns nothing, so
            // updateHistoryView hides the clear/expand text.
            dbManager.deleteByWhere(CircleSearchResult.class, SqlClauses.uidClause(userId));
            List list = dbManager.findAllByWhere(CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            updateHistoryView(list);
        }
    }

    public final void showSearchResultFragment(Bundle savedInstanceState) {
        searchResultFragment = (SearchResultFragment) fragmentManager.findFragmentByTag("search_result_fragment");
        // On restore, a fragment found under the tag is reused and only shown; otherwise a new
        // fragment for searchType goes into the content area under the same tag, so a later
        // restore can find it.
        if (savedInstanceState != null && searchResultFragment != null) {
            fragmentManager.beginTransaction()
                    .show(searchResultFragment).commitAllowingStateLoss();
        } else {
            searchResultFragment = (SearchResultFragment) SearchManager.createFragment(searchType,
                    SearchManager.getInstance().getThemeParam(searchType));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, searchResultFragment, "search_result_fragment").commitAllowingStateLoss();
        }
    }

    public final boolean canExitSearch() {
        if (searching) {
            resetSearchView();
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: null or empty,
     * whitespace only (for example "   "), longer than 30 chars including spaces (a 31-char string
     * fails), or containing "**" (for example "a**b").
     */
    public final boolean validateKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToast(getString(R.string.content_is_empty));
            return false;
        }
        if (keyword.trim().isEmpty()) {
            ToastUtils.showToast(getString(R.string.inputcontent_cannot_null));
            return false;
        }
        if (keyword.length() > 30) {
            ToastUtils.showToast(getString(R.string.inputcontent_not_length_then_30));
            return false;
        }
        if (keyword.contains("**")) {
            ToastUtils.showToast(getString(R.string.inputcontent_cannothavetwostart));
            return false;
        }
        return true;
    }

    /**
     * Validates the passed keyword, but executeSearch reads the key from the header again rather
     * than using this argument.
     */
    public final void performSearch(String keyword) {
        if (validateKeyword(keyword)) {
            SoftKeyboardUtil.hideSoftKeyboard(this, searchHeader.getSearchEditText());
            saveSearchRecord(keyword);
            refreshHistory();
            executeSearch();
        }
    }

    public final void resetSearchView() {
        searchHeader.setSearchViewText("", false);
        showSearchHistory();
    }

    public final void saveSearchRecord(String keyword) {
        // Empty keywords are never stored.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<CircleSearchResult> list = dbManager.findAllByWhere(CircleSearchResult.class,
                SqlClauses.searchClause(userId), new String[]{keyword});
        // A new keyword is inserted; for a keyword already present, only the first match gets a
        // fresh timestamp, so no second row is created.
        if (list == null || list.size() == 0) {
            dbManager.save(buildSearchRecord(keyword));
        } else {
            // 已有相同记录时只刷新时间
            CircleSearchResult circleSearchResult = list.get(0);
            circleSearchResult.setCreateDate(String.valueOf((new Date()).getTime()));
            dbManager.update(circleSearchResult);
        }
    }

    public final void sendFinishBroadcast() {
        Broadcast.send("finish_search_activity");
    }

    public final void setHistoryTouchListener() {
        historyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SoftKeyboardUtil.hideSoftKeyboard(mContext, v);
                // Returning false lets the list still scroll and receive item clicks after the
                // keyboard is hidden.
                return false;
            }
        });
    }

    private void showDialog() {
        QueryDialog.Companion.show(this, R.string.clear_record_prompt, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                clearAllHistory();
            }
        });
    }

    /**
     * History mode shows the logo and the history panel, hides results, and clears searching so
     * back can exit.
     */
    public void showSearchHistory() {
        searchLogo.setVisibility(View.VISIBLE);
        searchContentContainer.setVisibility(View.GONE);
        searchHistoryLayout.setVisibility(View.VISIBLE);
        circleRecommendContainer.setVisibility(View.GONE);
        searching = false;
        suggestionVisible = false;
    }

    /**
     * Result mode sets searching, which makes the next back press return to history instead of
     * finishing.
     */
    public void showSearchResults() {
        searchLogo.setVisibility(View.GONE);
        searchContentContainer.setVisibility(View.VISIBLE);
        searchHistoryLayout.setVisibility(View.GONE);
        circleRecommendContainer.setVisibility(View.GONE);
        searching = true;
        suggestionVisible = false;
    }

    public final void executeSearch() {
        showSearchResults();
        // The views switch before the fragment searches the header's current text.
        searchResultFragment.doSearch(getSearchKey());
    }

    public final void refreshHistory() {
        if (expandAll) {
            loadAllHistory();
        } else {
            loadRecentHistory();
        }
    }

    public final void updateHistoryView(List result) {
        if (historyKeywords != null) {
            // A new adapter on each update makes the list rebind from historyKeywords as just
            // rebuilt.
            HistoryAdapter2 historyAdapter2 = new HistoryAdapter2();
            historyAdapter2.notifyDataSetChanged();
            historyList.setAdapter(historyAdapter2);
            // historyKeywords is what is displayed and result is the user's full record list. With
            // 5 records collapsed, 2 are shown out of 5, so the text offers expand; once expanded,
            // all 5 are shown, so it offers clear. With 2 or fewer records the text is hidden.
            if (historyKeywords.size() <= 2 && result.size() > 2) {
                historyClearText.setText(R.string.expand_all_record);
                historyClearText.setTag("expand");
                historyClearText.setVisibility(View.VISIBLE);
            } else if (result.size() <= 2) {
                historyClearText.setVisibility(View.GONE);
            } else {
                historyClearText.setVisibility(View.VISIBLE);
                historyClearText.setTag("clearHistory");
                historyClearText.setText(R.string.clear_record);
            }

        }
    }

    public final void loadAllHistory() {
        if (dbManager != null) {
            historyKeywords.clear();
            // Every record of the user, in the order the clause gives, becomes a displayed
            // keyword.
            List<CircleSearchResult> list = dbManager.findAllByWhere(CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            for (CircleSearchResult circleSearchResult : list) {
                historyKeywords.add(circleSearchResult.getSearchContent());
            }
            updateHistoryView(list);
        }
    }

    public final void loadRecentHistory() {
        if (dbManager != null) {
            historyKeywords.clear();
            List<CircleSearchResult> list = dbManager.findAllByWhere(CircleSearchResult.class, SqlClauses.uidOrderClause(userId));
            // 未展开时最多显示两条记录
            if (list.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    CircleSearchResult circleSearchResult = list.get(i);
                    historyKeywords.add(circleSearchResult.getSearchContent());
                }
            } else if (list.size() != 0) {
                historyKeywords.add(list.get(0).getSearchContent());
            }
            updateHistoryView(list);
        }
    }

    /**
     * Reads historyKeywords live, so it is only valid after the list has been filled for the
     * current refresh.
     */
    public class HistoryAdapter2 extends BaseAdapter {

        @Override
        public int getCount() {
            return historyKeywords.size();
        }

        @Override
        public Object getItem(int position) {
            return historyKeywords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from the keyword's hash, so equal keywords share an id.
            return historyKeywords.get(position).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // New rows inflate the layout and cache their children in a ViewHolder, while recycled
            // rows reuse the cached holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflate(R.layout.item_history);
                holder.nameText = convertView.findViewById(R.id.ivw_history_name);
                holder.historyIcon = convertView.findViewById(R.id.iv_history);
                holder.lineDay = convertView.findViewById(R.id.ll_list_line);
                holder.lineNight = convertView.findViewById(R.id.ll_list_line_night);
                holder.clearIcon = convertView.findViewById(R.id.clear);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.clearIcon.setVisibility(View.VISIBLE);
            // The listener is set on every bind because a recycled row can now stand for a
            // different position.
            holder.clearIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UemTracker.trackEvent(v);
                    Logger2.debug(TAG, "View onClick: holder.clear");
                    // The built record only carries the keyword back out, so the delete targets
                    // this row's keyword for the current user before the list is reloaded.
                    deleteRecord(buildSearchRecord((String) historyKeywords.get(position)).getSearchContent());
                    refreshHistory();
                }
            });
            // Row styling is fixed: the day line is shown and the night line hidden, whatever the
            // current theme.
            holder.nameText.setTextColor(ResourceUtils.getColor(R.color.common_title));
            holder.nameText.setText((String) historyKeywords.get(position));
            holder.lineNight.setVisibility(View.GONE);
            holder.lineDay.setVisibility(View.VISIBLE);
            holder.clearIcon.setBackgroundResource(R.drawable.icon_history_close);
            holder.historyIcon.setBackgroundResource(R.drawable.icon_search_history);
            return convertView;
        }
    }

    /**
     * Caches an item row's child views so getView skips repeated lookups.
     */
    public static class ViewHolder {
        public ImageView historyIcon;
        public ImageView clearIcon;
        public TextView nameText;
        public View lineDay;
        public View lineNight;
    }
}
