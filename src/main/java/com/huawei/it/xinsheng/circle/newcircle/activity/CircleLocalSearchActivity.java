/*
 * Runs a keyword search inside one group, identified by the "gid" extra, and keeps each user's
 * recent search texts in a local database. onCreate takes the ids from the launch intent or the
 * saved bundle, initContent finds the views, initLayout sets up the search box, the type popup and
 * the history list and adds a CircleFragment under a fixed tag, and initListeners wires the
 * handlers. A search from the button, the Enter key or a restore in onResume validates the text,
 * saves it to history, shows the result container and hands the group id and keywords to the
 * tagged CircleFragment. historyList is rebuilt from the database by loadHistory after every
 * history change, and HistoryAdapter reads that list directly, so the list on screen follows the
 * stored rows. updateOverlay repaints the views and both fragments for day or night mode.
 */
package com.huawei.it.xinsheng.circle.newcircle.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.bean.CircleSearchResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.fragment.CircleFragment;
import com.huawei.it.xinsheng.main.fragment.CircleSearchFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.SearchTypePopup;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.paper.database.SearchSQL;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CircleLocalSearchActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, SearchTypePopup.OnSearchTypeListener {

    /**
     * Inflated root layout; its background is repainted by updateOverlay.
     */
    private View rootView;
    /**
     * Screen width in pixels, read in initLayout and used to size and place the type popup.
     */
    private int screenWidth;
    private String groupId;
    private FrameLayout anchorLayout;
    private CopyNoSpaceEditText searchEditText;
    private LinearLayout resultContainer;
    private View alphaView;
    /**
     * Bundle passed to onCreate; non-null means the activity is being restored, which makes
     * initLayout reuse the existing fragment and onResume repeat the search once.
     */
    private Bundle savedState;
    private SearchTypePopup searchTypePopup = null;
    /**
     * Position in SEARCH_TYPE_NAMES of the current type; onSearchTypeChanged compares against it
     * and it is saved under "oldposition".
     */
    private int searchTypeIndex = 0;
    private boolean isEnChange;
    private FragmentManager fragmentManager;
    /**
     * Tag under which the CircleFragment is added, so it can be found again through the
     * FragmentManager after a restore.
     */
    private final String circleFragmentTag = "CircleFragment";
    /**
     * Starts as "3" and is parsed into searchTypeIndex on a fresh start, so the activity opens on
     * index 3 of the type arrays.
     */
    private String searchType = "3";
    private String forumId = "";
    /**
     * Default post category list; readIntentExtras or the restore branch overwrites it with
     * whatever the bundle holds.
     */
    private String sortId = "1,2,3,4,8";
    /**
     * Coordinates of the last DOWN or MOVE touch, kept by dispatchTouchEvent.
     */
    private float lastTouchX = 0.0F;
    private float lastTouchY = 0.0F;
    /**
     * Current user's id from preferences, 0 when none is stored; every history query and insert is
     * scoped by it.
     */
    private int userId;
    private DisplayMetrics displayMetrics;
    private View searchHistoryLayout;
    private TextView clearHistoryView;
    private ListView historyListView;
    private XsDBManager dbManager = null;
    private HistoryAdapter historyAdapter;
    private Button searchButton;
    private Button backButton;
    private CircleFragment circleFragment;
    private CircleSearchFragment circleSearchFragment;
    /**
     * Labels shown in the type popup; getTypeId maps each one to the same number as its index
     * here.
     */
    private static final String SEARCH_TYPE_NAMES[] = {
            "论坛", "视频", "报纸", "圈子"
    };
    /**
     * Event keys for the tracker, in the same order as SEARCH_TYPE_NAMES so one index picks both.
     */
    private static final String SEARCH_TYPE_KEYS[] = {
            "forum", "video", "news", "group"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so initLayout and onResume can tell a fresh start from a restore.
        this.savedState = savedInstanceState;
        if (savedInstanceState == null) {
            // A fresh start reads the ids from the intent and sets searchTypeIndex from
            // searchType.
            readIntentExtras();
        } else {
            groupId = savedInstanceState.getString("gid");
            forumId = savedInstanceState.getString("forumId");// 板块ID
            sortId = savedInstanceState.getString("sortId");// 帖子分类ID
            searchTypeIndex = savedInstanceState.getInt("oldposition");
            isEnChange = savedInstanceState.getBoolean("isEnChange", false);
        }
        // All fields that initLayout reads (savedState, searchTypeIndex, fragmentManager, groupId)
        // are set before super.onCreate, so they are ready if the base class builds the layout
        // there.
        fragmentManager = getSupportFragmentManager();
        // Falls back to 0 when no user id is stored.
        userId = XSPreferences.read(this, "com.huawei.user", "uid", 0);// 用户ID
        super.onCreate(savedInstanceState);
        // Records a page-show event under the search page id used by every tracker call here.
        HwaTracker.getInstance().onPageShow(R.id.search_u_tok, new String[0]);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match those read back in onCreate: "gid", "forumId", "sortId" and
        // "oldposition".
        super.onSaveInstanceState(outState);
        // "typeName" is written here but not read back in onCreate; searchType keeps its field
        // default on restore.
        outState.putString("typeName", searchType);
        outState.putString("gid", groupId);
        outState.putString("forumId", forumId);
        outState.putString("sortId", sortId);
        outState.putInt("oldposition", searchTypeIndex);
        outState.putBoolean("isEnChange", isEnChange);
    }

    /**
     * Requires the launch intent to carry extras; getExtras returns null without them and the
     * first getString call would then throw.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        groupId = extras.getString("gid");
        forumId = extras.getString("forumId");// 板块ID
        sortId = extras.getString("sortId");// 帖子分类ID
        isEnChange = extras.getBoolean("isEnChange", false);
        // searchType is "3" here, so the type index becomes 3.
        searchTypeIndex = Integer.valueOf(searchType);
    }

    /**
     * Adds a fresh CircleFragment to the result container under circleFragmentTag, only when
     * searchType is "3"; the transaction is committed even if nothing was added.
     */
    protected void addCircleFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (searchType.equals("3")) {
            circleFragment = new CircleFragment();
            fragmentTransaction.add(R.id.search_common_gridding_content_1, circleFragment,
                    circleFragmentTag);
            // The group id is set after add but before commit, so the fragment already holds it
            // when the transaction runs.
            circleFragment.setGroupId(groupId);
        }
        fragmentTransaction.commit();
    }

    /**
     * @return 去掉首尾空格的搜索框文本
     */
    public String getSearchText() {
        return searchEditText.getText().toString().trim();
    }

    /**
     * Colors of the root view, buttons, search box, divider line, history area and result
     * container follow dayMode; both fragments are refreshed first so they change together with
     * the activity.
     */
    @Override
    protected void updateOverlay(boolean dayMode) {
        super.updateOverlay(dayMode);
        refreshFragments();
        if (dayMode) {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            searchButton.setBackgroundResource(
                skinManager.getSkinDrawableId("title_button_search_paper_selector"));
            backButton.setBackgroundResource(
                skinManager.getSkinDrawableId("title_button_back_selector"));
            searchEditText.setHintTextColor(getResources().getColor(R.color.search_hint_color));
            searchEditText.setTextColor(getResources().getColor(R.color.black));
            findViewById(R.id.line).setBackgroundResource(R.color.list_subline_color);

            searchHistoryLayout.setBackgroundColor(getResources().getColor(R.color.white));
            findViewById(R.id.search_common_gridding_content_1).setBackgroundColor(
                    getResources().getColor(R.color.white));
            historyListView.setBackgroundResource(R.color.white);
            historyListView.setDivider(XinshengApp.instance.getResources().getDrawable(
                    R.drawable.day_listview_item_subline_bg_color));
            // Divider height is 2dp converted to pixels for the current screen density.
            historyListView.setDividerHeight(ToastUtil.dip2px(this, 2f));
            historyListView.setSelector(R.drawable.listview_selector);
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.night));
            searchButton.setBackgroundResource(
                skinManager.getSkinDrawableId("title_night_search_button_selector"));
            backButton.setBackgroundResource(
                skinManager.getSkinDrawableId("title_button_back_night_selector"));
            searchEditText.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            searchEditText.setTextColor(getResources().getColor(R.color.night_ldark_black));
            findViewById(R.id.line).setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
            searchHistoryLayout.setBackgroundColor(getResources().getColor(R.color.night));
            findViewById(R.id.search_common_gridding_content_1).setBackgroundColor(
                    getResources().getColor(R.color.night));
            historyListView.setBackgroundResource(R.color.night);
            historyListView.setDivider(XinshengApp.instance.getResources().getDrawable(
                    R.drawable.night_listview_item_subline_bg_color));
            historyListView.setDividerHeight(ToastUtil.dip2px(this, 2f));
            historyListView.setSelector(R.drawable.night_listview_selector);
        }
    }

    /**
     * Only fragments that are currently added are asked to refresh; a null or detached one is
     * skipped.
     */
    public void refreshFragments() {
        if (circleFragment != null && circleFragment.isAdded()) {
            circleFragment.refreshTheme();
        }
        if (circleSearchFragment != null && circleSearchFragment.isAdded()) {
            circleSearchFragment.refreshTheme();
        }
    }

    /**
     * One listener serves the search and back buttons, the type selector, the box's cancel icon
     * and the clear-history link, told apart by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.btn_back:
                finish();
                // The tracker event for the back button is sent after finish(), which only
                // schedules the close, so the call still runs.
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.cfinish_eve, "1", new String[0]);
                break;
            case R.id.lly_click_type:
                // The type selector toggles the popup: a second tap closes it instead of opening
                // another.
                if (searchTypePopup.isShowing()) {
                    searchTypePopup.dismiss();
                } else {
                    showSearchTypePopup(findViewById(R.id.search_edit));
                }
                break;
            case R.id.ivw_cancel_edit:
                searchEditText.setText("");
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_ccancel, "1", new String[0]);
                break;
            case R.id.tvw_history_clear:
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_cclear, "1", new String[0]);
                // Clearing goes through a confirmation dialog; ClearConfirmListener calls
                // clearHistory only on confirm.
                showClearHistoryDialog();
                break;
        }
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.sfinish_eve, "1", new String[0]);
    }

    /**
     * Places the popup just below parentView: y is the view's bottom edge plus 1 px, and x moves
     * left by an eighth of the screen width less half the anchor's width; with a 1080 px screen
     * and a 100 px anchor, x is 135 − 50 = 85 px left of the view.
     */
    private void showSearchTypePopup(View parentView) {
        int x, y;
        int[] location = new int[2];
        parentView.getLocationInWindow(location);
        x = location[0] - (screenWidth / 8 - anchorLayout.getWidth() / 2);
        y = location[1] + parentView.getHeight() + 1;
        searchTypePopup.showAtLocation(parentView,
                Gravity.NO_GRAVITY, x, y);
        searchTypePopup.update();
        // The dimming overlay stays visible until onSearchTypePopupDismissed hides it.
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * Used when leaving type 0; only a target of 3 builds anything: it drops the fragment found
     * under the tag, adds a new CircleFragment for the current group and removes
     * circleSearchFragment in the same transaction.
     */
    private void updateFragmentForType(int position) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (position) {
            case 3:
                if (fragmentManager.findFragmentByTag(circleFragmentTag) != null) {
                    fragmentTransaction.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                circleFragment.setGroupId(groupId);
                fragmentTransaction.add(R.id.search_common_gridding_content_1, circleFragment,
                        circleFragmentTag);
                fragmentTransaction.remove(circleSearchFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Used when leaving type 1; for target 3 it removes the held CircleFragment, if any, and adds
     * a new one for the current group in one commit.
     */
    private void replaceFragmentForType(int position) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        switch (position) {
            case 3: // 圈子
                if (circleFragment != null) {
                    trans.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                trans.add(R.id.search_common_gridding_content_1, circleFragment,
                        circleFragmentTag);
                circleFragment.setGroupId(groupId);
                trans.commit();
                break;
            default:
                break;
        }
    }

    /**
     * Used when leaving type 2; for target 3 it swaps in a new CircleFragment for the current
     * group the same way.
     */
    private void reattachFragmentForType(int position) {
        FragmentTransaction trans = fragmentManager.beginTransaction();
        switch (position) {
            case 3:// 圈子
                if (circleFragment != null) {
                    trans.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                trans.add(R.id.search_common_gridding_content_1, circleFragment,
                        circleFragmentTag);
                circleFragment.setGroupId(groupId);
                trans.commit();
                break;
            default:
                break;
        }
    }

    private void clearFragmentForType(int position) {
        fragmentManager.beginTransaction();
    }

    /**
     * Switching to a new type empties the box, lets the method for the old type rebuild the
     * fragments, hides results and shows the history list; picking the current type again changes
     * nothing.
     */
    @Override
    public void onSearchTypeChanged(int index) {
        if (index != searchTypeIndex) {
            searchEditText.setText("");
            switch (searchTypeIndex) {
                case 0:
                    updateFragmentForType(index);
                    break;
                case 1:
                    replaceFragmentForType(index);
                    break;
                case 2:
                    reattachFragmentForType(index);
                    break;
                case 3:
                    clearFragmentForType(index);
                    break;
                default:
                    break;
            }
            resultContainer.setVisibility(View.INVISIBLE);// 结果区域隐藏
            searchTypeIndex = index;// 搜索分类位置（用于分类切换）
            searchHistoryLayout.setVisibility(View.VISIBLE);
            // index must be 0 to 3 here, since it picks a key from SEARCH_TYPE_KEYS.
            HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.change_eve, SEARCH_TYPE_KEYS[index],
                    new String[0]);
        }
    }

    /**
     * Chain for every search: validate, hide the keyboard, record the text in history, show the
     * result area instead of the history list, then search in the tagged fragment.
     */
    private void performSearch() {
        if (!validateSearchText()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of whichever view has focus to close the soft keyboard.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // The text is trimmed before saving, so "  abc " and "abc" are stored as one history
        // entry.
        String keywords = searchEditText.getText().toString().trim();
        saveHistory(keywords);// 搜索记录
        // Reloading after the save puts the new or refreshed entry into historyList and the list
        // view.
        loadHistory();// 搜索记录
        resultContainer.setVisibility(View.VISIBLE);// 搜索结果显示
        searchHistoryLayout.setVisibility(View.GONE);
        searchInCircleFragment(groupId, keywords);
        // Logs the keywords together with the key of the current type.
        HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.csearch_eve, keywords,
                new String[]{
                        getString(R.string.search_class), SEARCH_TYPE_KEYS[searchTypeIndex]
                });
    }

    /**
     * The fragment is looked up by tag each time, so after a restore it is the one the
     * FragmentManager recreated rather than an old reference; when none is found no search runs.
     */
    private void searchInCircleFragment(String gid, String keywords) {
        circleFragment = (CircleFragment) fragmentManager
                .findFragmentByTag(circleFragmentTag);
        if (circleFragment != null) {
             circleFragment.search(gid, keywords);
             circleFragment.setGroupId(gid);
        }
    }

    /**
     * Maps a type label to its numeric id as a string: forum 0, video 1, newspaper 2, group 3,
     * space 4; any other input gives the default "0".
     */
    private String getTypeId(String searchType) {
        String typeId = "0";
        if (searchType.equals("论坛")) {
            typeId = "0";
        } else if (searchType.equals("报纸")) {
            typeId = "2";
        } else if (searchType.equals("视频")) {
            typeId = "1";
        } else if (searchType.equals("圈子")) {
            typeId = "3";
        } else if (searchType.equals("空间")) {
            typeId = "4";
        }
        return typeId;
    }

    /**
     * 检测用户输入的内容是否合法
     *
     * @return 合法时为 true
     */
    @SuppressLint("NewApi")
    private boolean validateSearchText() {
        // Checks run in order and only the first failure shows a toast; e.g. " a " passes the
        // first two checks, trims to length 1 and gets the single-word message.
        String keywords = searchEditText.getText().toString();
        if (StringUtils.isEmptyOrNull(keywords)) {
            ToastUtil.showToast((CharSequence) getString(R.string.paper_content_null_for_search));
        } else if (keywords.trim().isEmpty()) {
            ToastUtil.showToast((CharSequence) getString(R.string.inputcontent_cannot_null));
        } else if (keywords.trim().length() == 1) {
            ToastUtil.showToast((CharSequence) getString(R.string.input_no_single_word));
        } else if (keywords.length() > 30) {
            ToastUtil.showToast((CharSequence) getString(R.string.inputcontent_not_length_then_30));
        } else if (keywords.contains("**")) {
            ToastUtil.showToast((CharSequence) getString(R.string.inputcontent_cannothavetwostart));
        } else {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int intType = Integer.valueOf(getTypeId(searchType));// 内容类型id
        super.dispatchTouchEvent(motionEvent);
        switch (intType) {
            case 3:
                circleFragment = (CircleFragment) fragmentManager
                        .findFragmentByTag(circleFragmentTag);
                circleFragment.setGroupId(groupId);
                break;
            default:
                break;
        }
        int y;
        int move;
        y = motionEvent.getAction();
        float fx = motionEvent.getX();
        float fy = motionEvent.getY();
        switch (y) {
            // DOWN records the starting point; each MOVE compares against the last stored point
            // and then replaces it, so distances are per move event rather than from the first
            // touch.
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = fy;
                lastTouchX = fx;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // 一次MOVE的滑动距离
                float distanceY = Math.abs(fy - lastTouchY);
                float distanceX = Math.abs(fx - lastTouchX);
                move = fy > lastTouchY ? 1 : 0;// 方向 1下 0其他
                lastTouchY = fy;
                lastTouchX = fx;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The locale is applied before the restored search runs, so its toasts and tracker labels
        // use the chosen language.
        applyLocale();
        // savedState is cleared after use, so after a restore the search is repeated only on the
        // first resume. With an empty box, validateSearchText shows its toast instead.
        if (savedState != null) { // 恢复界面, 执行搜索操作
            performSearch();
            savedState = null;
        }
    }

    /**
     * isEnChange comes from the launch intent and is written in onSaveInstanceState, so a restore
     * keeps it.
     */
    @Override
    protected boolean shouldUseEnglish() {
        if (isEnChange) {
            return true;
        }
        return super.shouldUseEnglish();
    }

    /**
     * Attached to the search box in initListeners; its callbacks take no action on the text.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (searchEditText.getText().toString().length() == 0) {
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Enter starts a search.
     */
    private class EnterKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only ACTION_DOWN counts, so one press, which delivers a down and an up event,
            // searches once.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch();
            }
            // Returning false leaves the key event unconsumed, so other handlers and the box
            // itself still receive it.
            return false;
        }

    }

    /**
     * No separate title bar: the back and search buttons come from the activity's own layout.
     */
    @Override
    protected int getTitleBarLayout() {
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void applyTitleBarTheme(boolean dayMode) {
        super.applyTitleBarTheme(dayMode);
    }

    /**
     * Reads views found in initContent, and calls loadHistory only after initDbManager, because
     * loadHistory reads the database only when dbManager is set.
     */
    @Override
    protected void initLayout() {
        // 搜索框初始化
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setHint("搜索本圈");
        // The search icon is drawn inside the box on its left side.
        setSearchIcon(getResources().getDrawable(R.drawable.circle_search));
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // getWidth on the default display gives the width in pixels for the popup.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        searchTypePopup = new SearchTypePopup(this, screenWidth,
                isNightMode());
        searchTypePopup.setTypeNames(Arrays
                .asList(SEARCH_TYPE_NAMES));

        initDbManager();// 数据管理器初始化
        loadHistory();

        // A fresh start adds the fragment; on restore the FragmentManager has already recreated
        // it, so for index 3 it is only looked up by tag and given the group id.
        if (savedState == null) {
            addCircleFragment();
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (searchTypeIndex) {
                case 3:
                    circleFragment = (CircleFragment) fragmentManager
                            .findFragmentByTag(circleFragmentTag);
                    circleFragment.setGroupId(groupId);
                    transaction.show(circleFragment);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initListeners() {
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        searchEditText.setOnKeyListener(new EnterKeyListener());
        // The activity receives the popup's type-change and dismiss callbacks.
        searchTypePopup.setOnSearchTypeListener(this);
        historyListView.setOnItemClickListener(this);
        clearHistoryView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Hides the action bar, sets the layout and finds the views the other setup methods use;
     * resultContainer is the same container the fragments are added to.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {

        if (getActionBarSafe() != null) {
            getActionBarSafe().hide();
        }

        rootView = getLayoutInflater().inflate(R.layout.main_circle_local_search, null);
        setContentView(rootView);
        searchEditText = (CopyNoSpaceEditText) findViewById(R.id.edit_search);
        resultContainer = (LinearLayout) findViewById(R.id.search_common_gridding_content_1);
        alphaView = findViewById(R.id.alpha_view);
        historyListView = (ListView) findViewById(R.id.gvw_history_tip);
        clearHistoryView = (TextView) findViewById(R.id.tvw_history_clear);
        searchHistoryLayout = findViewById(R.id.rly_search_history);
        searchButton = (Button) findViewById(R.id.btn_search);
        backButton = (Button) findViewById(R.id.btn_back);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result code 10 carries a PaperSearchType under "searchtype"; its text is saved to
        // history and placed in the box, and no search is started here.
        if (resultCode == 10) {
            PaperSearchType searchType = (PaperSearchType) data
                    .getSerializableExtra("searchtype");
            saveHistory(searchType.getSearchContent()); // 搜索记录
            searchEditText.setText(searchType.getSearchContent());
            loadHistory(); // 搜索记录
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // 设置搜索框图标
    private void setSearchIcon(Drawable drawable) {
        // setCompoundDrawables draws using the drawable's bounds, so they must be set first; the
        // icon is 50×50 px regardless of density.
        drawable.setBounds(0, 0, 50, 50);
        searchEditText.setCompoundDrawables(drawable, null,
                null, null);
    }

    /**
     * Caches the two row views in the row's tag so recycled rows skip findViewById.
     */
    static class SearchHistoryViewHolder {

        ImageView clearIcon;// 历史清除图标
        TextView nameView;// 搜索历史记录名称

    }

    // 搜索历史记录的适配器
    public class HistoryAdapter extends BaseAdapter {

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
            // The id is the text's hash, so two equal texts would share one id.
            return historyList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            View convertView = view;
            SearchHistoryViewHolder viewHolder = null;
            LayoutInflater layoutInflater = LayoutInflater
                    .from(getApplicationContext());

            // A new row is inflated only when no recycled view is offered; otherwise the holder is
            // taken from its tag.
            if (convertView == null) {
                viewHolder = new SearchHistoryViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_history,
                        null);
                viewHolder.nameView = (TextView) convertView
                        .findViewById(R.id.ivw_history_name);// 搜索历史记录名称
                viewHolder.clearIcon = (ImageView) convertView.findViewById(R.id.clear);// 搜索历史清除图标
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SearchHistoryViewHolder) convertView.getTag();
            }
            viewHolder.clearIcon.setVisibility(View.VISIBLE);// 删除功能开启，显示清除图标
            // A new listener is attached on every bind, so a recycled row deletes the entry at its
            // current position, not the one it showed before.
            viewHolder.clearIcon.setOnClickListener(new DeleteHistoryItemListener(this, position));
            // Text color is set on every bind so recycled rows follow a day/night change.
            if (ToastUtil.isDayMode(getApplicationContext())) {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.floor_other_name_bg));
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.night_ldark_black));
            }
            viewHolder.nameView.setText(historyList.get(position).toString());

            return convertView;
        }
    }

    /**
     * Built by loadHistory as one map per entry under the key "history"; the adapter reads
     * historyList.
     */
    private ArrayList<HashMap<String, String>> historyMaps = new ArrayList<HashMap<String, String>>();// 搜索历史记录MAPS
    /**
     * Ordered search texts for the current user, in the order the database query returns them;
     * package-private because the adapter and the delete listener read it.
     */
    ArrayList<String> historyList = new ArrayList<String>();// 搜索历史记录LIST

    private void initDbManager() {
        // Opens the app database file "huawei_xinsheng.db" that holds the history rows.
        dbManager = XsDBManager.create(getApplicationContext(),
                "huawei_xinsheng.db", false, 20, null);
    }

    /**
     * Empties the in-memory list, deletes this user's rows and rebuilds the adapter; nothing
     * happens while dbManager is null.
     */
    final void clearHistory() {
        if (dbManager != null) {
            historyList.clear();
            dbManager.deleteByWhere(CircleSearchResult.class,
                    SearchSQL.delSearchByUid(userId));
            refreshHistoryAdapter();
        }
    }

    /**
     * Sets a new adapter over historyList and hides the clear link when the list is empty.
     */
    private void refreshHistoryAdapter() {
        if (historyList != null) {
            ArrayList<HashMap<String, String>> dataMaps = new ArrayList<HashMap<String, String>>();
            for (String data : historyList) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("history", data);
                dataMaps.add(map);
            }

            historyAdapter = new HistoryAdapter();
            historyAdapter.notifyDataSetChanged();
            historyListView.setAdapter(historyAdapter);

            if (historyList.size() == 0) {
                clearHistoryView.setVisibility(View.GONE);
            } else {
                clearHistoryView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * historyList is cleared and refilled from the database only when dbManager exists; otherwise
     * its current entries are kept and shown again.
     */
    final void loadHistory() {
        if (dbManager != null) {

            historyList.clear();
            List<CircleSearchResult> records = dbManager.findAllByWhere(CircleSearchResult.class,
                    SearchSQL.getSearchByUid(userId));
            for (CircleSearchResult record : records) {
                historyList.add(record.getSearchContent());
            }

        }
        if (historyList != null) {
            historyMaps = new ArrayList<HashMap<String, String>>();
            for (String data : historyList) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("history", data);
                historyMaps.add(map);
            }

            // The clear link is shown only when there is at least one entry to clear.
            if (historyList.size() == 0) {
                clearHistoryView.setVisibility(View.GONE);
            } else {
                clearHistoryView.setVisibility(View.VISIBLE);
            }
            // A new adapter is set each time so the ListView rebinds every row from the refreshed
            // list.
            historyAdapter = new HistoryAdapter();
            historyAdapter.notifyDataSetChanged();
            historyListView.setAdapter(historyAdapter);
        }
    }

    /**
     * Rows are matched by searchContent and this user's uid. The values are passed as bound
     * arguments, not spliced into the SQL.
     */
    private void deleteHistory(String content) {
        // Deletes directly through the underlying database; the caller reloads afterwards so the
        // list matches.
        dbManager.getDatabase().execSQL(
                "delete from PaperSearchHistoryTable where searchContent=? and uid=?",
                new Object[]{
                        content, userId
                });
    }

    /**
     * Tapping a history row refreshes that entry's timestamp, reloads the list and puts the text
     * in the box with the cursor at its end.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position,
                            long id) {
        // The bounds check guards against a tap on a row that no longer exists after the list
        // shrank.
        if (historyList != null && historyList.size() > position) {
            String keywords = historyList.get(position);
            saveHistory(keywords);// 搜索记录
            loadHistory();
            searchEditText.setText(keywords);
            searchEditText.setSelection(keywords.length());

            resultContainer.setVisibility(View.VISIBLE);// 搜索结果显示
            HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_crecord, "1",
                    new String[0]);
        }
    }

    /**
     * Empty or null text is not stored; otherwise one row per text and user is kept, so a repeat
     * search updates the existing row's date instead of adding a duplicate.
     */
    private void saveHistory(String content) {

        if (!StringUtils.isEmptyOrNull(content)) {

            // The lookup matches both the text and this user's uid, so another user's identical
            // search is a separate row.
            List<CircleSearchResult> records = dbManager.findAllByWhere(CircleSearchResult.class,
                    SearchSQL.getSearchByContent(content) + " AND " + SearchSQL.delSearchByUid(userId));
            if (records == null || records.size() == 0) {
                CircleSearchResult newRecord = buildSearchResult(content);
                dbManager.save(newRecord);// 数据管理器--保存新纪录(搜索历史文字)
            } else {
                CircleSearchResult history = records.get(0);
                // The date is stored as a millisecond string, the same form buildSearchResult uses
                // for new rows.
                history.setCreateDate(String.valueOf(new Date().getTime()));// 数据管理器--更新记录(搜索时间优先)
                dbManager.update(history);
            }

            // After each save the user's rows are counted again; the 11th distinct text triggers
            // the delete query built by SearchSQL.
            records = dbManager.findAllByWhere(CircleSearchResult.class,
                    SearchSQL.getSearchByUid(userId));
            // 历史记录超过10条时删除多余记录
            if (records != null && records.size() > 10) {
                dbManager.deleteByWhere(CircleSearchResult.class,
                        SearchSQL.getSearchDeleteEarlistRecode(userId));
            }
        }

    }

    /**
     * Builds a new history row for the current user, stamped with the current time in
     * milliseconds.
     */
    private CircleSearchResult buildSearchResult(String content) {
        CircleSearchResult record = new CircleSearchResult();
        record.setCreateDate(String.valueOf(new Date().getTime()));// 数据管理器--插入记录(系统时间)
        record.setSearchContent(content);
        record.setUid(userId);
        return record;
    }

    // 清除历史记录时的对话框
    private void showClearHistoryDialog() {

        Dialog reLoginDialog = new Dialog(CircleLocalSearchActivity.this,
                R.style.setting_dialog_style);
        // Picks the dialog layout by night mode before the views inside it are looked up.
        if (isNightMode()) {
            reLoginDialog.setContentView(R.layout.clear_cache_dialog_layout);
        } else {
            reLoginDialog
                    .setContentView(R.layout.clear_cache_dialog_layout_night);
        }

        TextView promptView = (TextView) reLoginDialog.findViewById(R.id.clear_cache_content);
        promptView.setText(getResources().getString(R.string.clear_record_prompt));

        Button confirmButton = (Button) reLoginDialog.findViewById(R.id.clear_cache_confirm);
        confirmButton.setOnClickListener(new ClearConfirmListener(this, reLoginDialog));

        Button cancelButton = (Button) reLoginDialog.findViewById(R.id.clear_cache_cancel);
        cancelButton.setOnClickListener(new ClearCancelListener(this, reLoginDialog));

        reLoginDialog.show();

    }

    /**
     * Hides the dimming overlay shown by showSearchTypePopup.
     */
    @Override
    public void onSearchTypePopupDismissed() {
        alphaView.setVisibility(View.INVISIBLE);
    }
    /** A history row's clear icon: that search text leaves the history. */
    class DeleteHistoryItemListener implements View.OnClickListener {
        /**
         * Position captured when the row was bound; checked against the current list size on
         * click.
         */
        private final int position;

        DeleteHistoryItemListener(HistoryAdapter adapter, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Deletes the row for that text and this user, then reloads so the list and the clear
            // link update.
            if (position < historyList.size()) {
                deleteHistory(historyList.get(position));
                loadHistory();
            }
        }
    }

    /** The clear-history dialog's confirm: the user's history goes. */
    static class ClearConfirmListener implements View.OnClickListener {
        /**
         * A static class with an explicit activity reference, so clearHistory is called on that
         * activity.
         */
        private final CircleLocalSearchActivity activity;
        private final Dialog dialog;

        ClearConfirmListener(CircleLocalSearchActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            activity.clearHistory();
            dialog.dismiss();
        }
    }

    /** The clear-history dialog's cancel. */
    static class ClearCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        /**
         * Only the dialog is kept; the activity argument is not stored.
         */
        ClearCancelListener(CircleLocalSearchActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
