/*
 * Runs a search screen where the user picks one of four content types, types a keyword and sends
 * it to the fragment for that type, which sits alone in one container view. The chosen type is
 * kept twice: as currentType and as the label in typeContentView, which labelToTypeId turns back
 * into a numeric id when a search is dispatched. A search runs performSearch, then
 * validateSearchInput, then saveSearchHistory and loadSearchHistory, then dispatchSearch. The
 * per-user history list, trimmed once it holds more than 10 rows, stays visible until a search
 * shows the results. onCreate sets typeName, currentType and savedState before super.onCreate;
 * initContent must bind the views and initLayout must create the popup before initListeners uses
 * them.
 */
package com.huawei.it.xinsheng.main.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.bean.CircleSearchResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.fragment.CircleFragment;
import com.huawei.it.xinsheng.main.fragment.CircleSearchFragment;
import com.huawei.it.xinsheng.main.fragment.PaperFragment;
import com.huawei.it.xinsheng.main.fragment.SpaceFragment;
import com.huawei.it.xinsheng.main.fragment.VideoFragment;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.SearchTypePopup;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.bean.PaperSearchType;
import com.huawei.it.xinsheng.paper.database.SearchHistoryQuery;
import com.huawei.it.xinsheng.ui.CopyNoSpaceEditText;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.XsDBManager;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SearchTypePopup.OnSearchTypeListener {

    /**
     * Tapping this opens the type popup, or closes it if it is already open.
     */
    private LinearLayout typeClickView; // 类型选择
    /**
     * Only its width is read, to shift the popup sideways in showTypePopup.
     */
    private FrameLayout frameView;
    private CopyNoSpaceEditText searchEdit; // 搜索框
    private ImageView cancelView; // 取消按钮
    /**
     * Only initLayout creates this, so initListeners and onClick need initLayout to have run
     * first.
     */
    private SearchTypePopup typePopup = null;
    private TextView typeContentView; // 当前类型
    /**
     * The fragment container; it is hidden while the history list is shown and made visible once a
     * search runs.
     */
    private LinearLayout gridContentView;
    /**
     * Dimming overlay shown while the type popup is open.
     */
    private View alphaView;
    /**
     * Rebuilt from scratch on every history refresh, never updated in place.
     */
    private SimpleAdapter adapter;
    private Button searchButton;
    private Button backButton;
    /**
     * When true, shouldUseEnglish forces English; it comes from the intent or the saved bundle.
     */
    private boolean enChange;

    /**
     * The index in this array is the type id (0 forum, 1 video, 2 paper, 3 circle); labelToTypeId
     * matches these exact strings, and typeKeys uses the same order.
     */
    private static final String[] typeLabels = {"论坛", "视频", "报纸", "圈子"};
    /**
     * Analytics keys, indexed by the same type id as typeLabels.
     */
    private static final String[] typeKeys = {"forum", "video", "news", "group"};
    /**
     * Full display width in pixels, used for the popup's size and offset.
     */
    private int screenWidth;
    /**
     * Type id of the fragment now in the container; it indexes typeLabels and typeKeys and is
     * saved as "oldposition".
     */
    private int currentType = 0;
    private DisplayMetrics displayMetrics;
    /**
     * The fragment fields can be stale; dispatchSearch, dispatchTouchEvent and initLayout reload
     * them from the fragment manager by tag.
     */
    private CircleSearchFragment forumFragment;
    private VideoFragment videoFragment;
    private PaperFragment paperFragment;
    private CircleFragment circleFragment;
    private SpaceFragment spaceFragment;
    /**
     * The tags are the only link to fragments the framework restores after recreation, so they
     * must stay stable.
     */
    private final String circleTag = "CircleFragment";
    private final String forumTag = "ForumFragment";
    private final String paperTag = "PaperFragment";
    private final String videoTag = "VideoFragment";
    private final String spaceTag = "SpaceFragment";
    /**
     * Decimal type id from the intent; addTypeFragment compares it with "0" to "4" to decide which
     * fragment to add.
     */
    private String typeName;
    /**
     * Passed to the forum fragment with each forum search.
     */
    private String forumId = "";
    /**
     * Default paper sort list; readIntentExtras overwrites it from the intent, even with null.
     */
    private String sortId = "1,2,3,4,8";
    /**
     * Scopes every history query to one user; it is 0 when the preference is missing.
     */
    private int userId = 0;
    private FragmentManager fragmentManager;
    /**
     * Non-null only after recreation, and only until the first onResume clears it.
     */
    private Bundle savedState;
    private ListView historyListView;
    private TextView historyClearView;
    private View historyView;

    // 用户手指触摸屏幕时上一次记录的坐标
    private float downX = 0;
    /**
     * Last touch position, updated on ACTION_DOWN and ACTION_MOVE.
     */
    private float downY = 0;
    /**
     * Null until initDatabase; loadSearchHistory and clearSearchHistory skip database work while
     * it is null.
     */
    private XsDBManager database = null; // 数据库操作类
    // 历史搜索记录
    private ArrayList<String> historyList = new ArrayList<String>();

    /**
     * Root of the inflated layout, kept so the theme switch can recolor its background.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so initLayout can reuse restored fragments instead of adding new ones, and so
        // onResume can repeat the search.
        savedState = savedInstanceState;
        if (null == savedInstanceState) {
            readIntentExtras();
        } else {
            // These keys mirror onSaveInstanceState; "oldposition" stores currentType.
            typeName = savedInstanceState.getString("typeName");
            forumId = savedInstanceState.getString("forumId");
            sortId = savedInstanceState.getString("sortId");
            currentType = savedInstanceState.getInt("oldposition");
            enChange = savedInstanceState.getBoolean("isEnChange", false);
        }

        // Assigned before super.onCreate, because addTypeFragment and the restore path in
        // initLayout use this field.
        fragmentManager = getSupportFragmentManager();
        // The uid preference defaults to 0 when it is absent.
        userId = XSPreferences.read(this, "com.huawei.user", "uid", 0);
        super.onCreate(savedInstanceState);

        HwaTracker.getInstance().onPageShow(R.id.search_u_tok);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // The keys written here must match the ones read back in onCreate.
        super.onSaveInstanceState(bundle);
        bundle.putString("typeName", typeName);
        bundle.putString("forumId", forumId);
        bundle.putString("sortId", sortId);
        bundle.putInt("oldposition", currentType);
        bundle.putBoolean("isEnChange", enChange);
    }

    /**
     * Precondition: the intent carries extras whose "typeName" is a decimal number, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();

        typeName = bundle.getString("typeName");
        forumId = bundle.getString("forumId");
        sortId = bundle.getString("sortId");
        // enChange is read here on a fresh start and is written to the saved bundle, so it is
        // restored in onCreate after recreation.
        enChange = bundle.getBoolean("isEnChange", false);

        // For example, typeName "2" gives currentType 2, the paper label and the paper fragment.
        currentType = Integer.valueOf(typeName);
    }

    /**
     * Adds a new fragment for typeName to the container under its tag in one transaction; the
     * label comes from currentType, so the two must agree.
     */
    protected void addTypeFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String type = typeName;
        typeContentView.setText(typeLabels[currentType]);
        // A typeName outside "0" to "4" adds nothing, but the empty transaction is still
        // committed.
        if (type.equals("4")) {
            spaceFragment = new SpaceFragment();
            transaction.add(R.id.search_common_gridding_content_1, spaceFragment, spaceTag);
        } else if (type.equals("3")) {
            circleFragment = new CircleFragment();
            transaction.add(R.id.search_common_gridding_content_1, circleFragment, circleTag);
        } else if (type.equals("2")) {
            paperFragment = new PaperFragment();
            transaction.add(R.id.search_common_gridding_content_1, paperFragment, paperTag);
        } else if (type.equals("0")) {
            forumFragment = new CircleSearchFragment();
            transaction.add(R.id.search_common_gridding_content_1, forumFragment, forumTag);
        } else if (type.equals("1")) {
            videoFragment = new VideoFragment();
            transaction.add(R.id.search_common_gridding_content_1, videoFragment, videoTag);
        }
        // commit only schedules the transaction, so findFragmentByTag may not see the fragment
        // until the main thread runs it.
        transaction.commit();
    }

    /**
     * Returns the typed text with leading and trailing whitespace removed, the same form
     * performSearch saves and dispatches.
     */
    public String getSearchText() {
        return searchEdit.getText().toString().trim();
    }

    @Override
    public void onDisplayModeChanged(boolean isClick) {
        super.onDisplayModeChanged(isClick);
        refreshFragments();

        if (isClick) {
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            searchButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            typeContentView.setTextColor(getResources().getColor(R.color.black));
            findViewById(R.id.ivw_search_down).setBackgroundResource(R.drawable.icon_arrow_down);
            searchEdit.setHintTextColor(getResources().getColor(R.color.search_hint_color));
            searchEdit.setTextColor(getResources().getColor(R.color.black));
            findViewById(R.id.ivw_cancel_edit).setBackgroundResource(R.drawable.img_search_cancel);
            findViewById(R.id.line).setBackgroundResource(R.color.list_subline_color);

            historyView.setBackgroundColor(getResources().getColor(R.color.white));

            findViewById(R.id.search_common_gridding_content_1).setBackgroundColor(getResources().getColor(R.color.white));
            historyListView.setBackgroundResource(R.color.white);
            historyListView.setSelector(R.drawable.listview_selector);
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.night));
            searchButton.setBackgroundResource(skinManager.getSkinDrawableId("title_night_search_button_selector"));
            backButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            typeContentView.setTextColor(getResources().getColor(R.color.night_ldark_black));
            findViewById(R.id.ivw_search_down).setBackgroundResource(R.drawable.icon_arrow_down_night);
            searchEdit.setHintTextColor(getResources().getColor(R.color.night_ldark_black));
            searchEdit.setTextColor(getResources().getColor(R.color.night_ldark_black));
            findViewById(R.id.ivw_cancel_edit).setBackgroundResource(R.drawable.img_search_cancel_night);
            findViewById(R.id.line).setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);

            historyView.setBackgroundColor(getResources().getColor(R.color.night));

            findViewById(R.id.search_common_gridding_content_1).setBackgroundColor(getResources().getColor(R.color.night));
            historyListView.setBackgroundResource(R.color.night);
            historyListView.setSelector(R.drawable.night_listview_selector);

        }

    }

    /**
     * Asks each fragment that exists to reapply its theme; the isAdded checks skip fragments that
     * are no longer attached.
     */
    public void refreshFragments() {
        if (paperFragment != null && paperFragment.isAdded()) {
            paperFragment.refreshTheme();
        }
        if (circleFragment != null && circleFragment.isAdded()) {
            circleFragment.refreshTheme();
        }
        if (forumFragment != null && forumFragment.isAdded()) {
            forumFragment.refreshTheme();
        }
        if (spaceFragment != null) {
            spaceFragment.refreshTheme();
        }
        if (videoFragment != null && videoFragment.isAdded()) {
            videoFragment.refreshTheme();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                performSearch();
                break;
            case R.id.btn_back:
                finish();
                // finish() only schedules closing the activity, so the analytics event after it
                // still fires.
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.cfinish_eve, "1");
                break;
            case R.id.lly_click_type:
                // The same control both opens and closes the popup.
                if (typePopup.isShowing()) {
                    typePopup.dismiss();
                } else {
                    // The popup is anchored below the view with id search_edit.
                    showTypePopup(findViewById(R.id.search_edit));
                }
                break;
            case R.id.ivw_cancel_edit:
                // Clearing the text also hides the cancel icon through SearchTextWatcher.
                searchEdit.setText("");
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_ccancel, "1");
                break;
            case R.id.tvw_history_clear:
                HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_cclear, "1");
                showClearHistoryDialog();
                break;
        }
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.sfinish_eve, "1");
    }

    /**
     * Places the popup from the anchor's window position. For example, with screenWidth 1080, a
     * frame 200 wide and an anchor at x 40, offsetX = 40 - (135 - 100) = 5; offsetY is one pixel
     * below the anchor's bottom edge.
     */
    private void showTypePopup(View anchor) {
        int[] position = new int[2];
        anchor.getLocationInWindow(position);
        int offsetX = position[0] - (screenWidth / 8 - frameView.getWidth() / 2);
        int offsetY = position[1] + anchor.getHeight() + 1;
        typePopup.showAtLocation(anchor, Gravity.NO_GRAVITY, offsetX, offsetY);

        // The current label is marked as selected after the popup is shown, and update() then
        // redraws it.
        typePopup.setSelectedType(typeContentView.getText().toString());
        typePopup.update();
        // Dims the content behind the popup; onSearchTypePopupDismissed hides it again.
        alphaView.setVisibility(View.VISIBLE);
    }

    /**
     * Each switchFrom method runs one transaction: it removes any old instance of the target type,
     * adds a new instance under that type's tag, and removes the outgoing fragment. Switching to
     * the same type has no case, because onSearchTypeChanged filters it out first.
     */
    private void switchFromForum(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 1:
                // Here the old instance is found by tag in the manager; the other switch methods
                // check their field for null instead.
                if (fragmentManager.findFragmentByTag(videoTag) != null) {
                    transaction.remove(videoFragment);
                }
                videoFragment = new VideoFragment();
                transaction.add(R.id.search_common_gridding_content_1, videoFragment, videoTag);
                // The outgoing forum fragment is removed in the same transaction, so the container
                // never shows both fragments.
                transaction.remove(forumFragment);
                transaction.commit();
                break;
            case 2:
                if (fragmentManager.findFragmentByTag(paperTag) != null) {
                    transaction.remove(paperFragment);
                }
                paperFragment = new PaperFragment();
                transaction.add(R.id.search_common_gridding_content_1, paperFragment, paperTag);
                transaction.remove(forumFragment);
                transaction.commit();
                break;
            case 3:
                if (fragmentManager.findFragmentByTag(circleTag) != null) {
                    transaction.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                transaction.add(R.id.search_common_gridding_content_1, circleFragment, circleTag);
                transaction.remove(forumFragment);
                transaction.commit();
                break;
            case 4:
                if (fragmentManager.findFragmentByTag(spaceTag) != null) {
                    transaction.remove(spaceFragment);
                }
                spaceFragment = new SpaceFragment();
                transaction.add(R.id.search_common_gridding_content_1, spaceFragment, spaceTag);
                transaction.remove(forumFragment);
                transaction.commit();
                break;
        }

    }

    /**
     * Same pattern as switchFromForum, with the video fragment as the one removed.
     */
    private void switchFromVideo(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0:
                if (forumFragment != null) {
                    transaction.remove(forumFragment);
                }
                forumFragment = new CircleSearchFragment();
                transaction.add(R.id.search_common_gridding_content_1, forumFragment, forumTag);
                transaction.remove(videoFragment);
                transaction.commit();
                break;
            case 2:
                if (paperFragment != null) {
                    transaction.remove(paperFragment);
                }
                paperFragment = new PaperFragment();
                transaction.add(R.id.search_common_gridding_content_1, paperFragment, paperTag);
                transaction.remove(videoFragment);
                transaction.commit();
                break;
            case 3:
                if (circleFragment != null) {
                    transaction.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                transaction.add(R.id.search_common_gridding_content_1, circleFragment, circleTag);
                transaction.remove(videoFragment);
                transaction.commit();
                break;
            case 4:
                if (spaceFragment != null) {
                    transaction.remove(spaceFragment);
                }
                spaceFragment = new SpaceFragment();
                transaction.add(R.id.search_common_gridding_content_1, spaceFragment, spaceTag);
                transaction.remove(videoFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Same pattern, with the paper fragment as the one removed.
     */
    private void switchFromPaper(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0:
                if (forumFragment != null) {
                    transaction.remove(forumFragment);
                }
                forumFragment = new CircleSearchFragment();
                transaction.add(R.id.search_common_gridding_content_1, forumFragment, forumTag);
                transaction.remove(paperFragment);
                transaction.commit();
                break;
            case 1:
                if (videoFragment != null) {
                    transaction.remove(videoFragment);
                }
                videoFragment = new VideoFragment();
                transaction.add(R.id.search_common_gridding_content_1, videoFragment, videoTag);
                transaction.remove(paperFragment);
                transaction.commit();
                break;
            case 3:
                if (circleFragment != null) {
                    transaction.remove(circleFragment);
                }
                circleFragment = new CircleFragment();
                transaction.add(R.id.search_common_gridding_content_1, circleFragment, circleTag);
                transaction.remove(paperFragment);
                transaction.commit();
                break;
            case 4:
                if (spaceFragment != null) {
                    transaction.remove(spaceFragment);
                }
                spaceFragment = new SpaceFragment();
                transaction.add(R.id.search_common_gridding_content_1, spaceFragment, spaceTag);
                transaction.remove(paperFragment);
                transaction.commit();
                break;
        }
    }

    /**
     * Same pattern, with the circle fragment as the one removed.
     */
    private void switchFromCircle(int type) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (type) {
            case 0:
                if (forumFragment != null) {
                    transaction.remove(forumFragment);
                }
                forumFragment = new CircleSearchFragment();
                transaction.add(R.id.search_common_gridding_content_1, forumFragment, forumTag);
                transaction.remove(circleFragment);
                transaction.commit();
                break;
            case 1:
                if (videoFragment != null) {
                    transaction.remove(videoFragment);
                }
                videoFragment = new VideoFragment();
                transaction.add(R.id.search_common_gridding_content_1, videoFragment, videoTag);
                transaction.remove(circleFragment);
                transaction.commit();
                break;
            case 2:
                if (paperFragment != null) {
                    transaction.remove(paperFragment);
                }
                paperFragment = new PaperFragment();
                transaction.add(R.id.search_common_gridding_content_1, paperFragment, paperTag);
                transaction.remove(circleFragment);
                transaction.commit();
                break;
            case 4:
                if (spaceFragment != null) {
                    transaction.remove(spaceFragment);
                }
                spaceFragment = new SpaceFragment();
                transaction.add(R.id.search_common_gridding_content_1, spaceFragment, spaceTag);
                transaction.remove(circleFragment);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onSearchTypeChanged(int type) {
        if (type != currentType) {
            typeContentView.setText(typeLabels[type]);
            // Clearing the text means a keyword typed for the old type is not carried over.
            searchEdit.setText("");
            // The switch reads the old currentType, so currentType can only be updated after it.
            switch (currentType) {
                case 0:
                    switchFromForum(type);
                    break;
                case 1:
                    switchFromVideo(type);
                    break;
                case 2:
                    switchFromPaper(type);
                    break;
                case 3:
                    switchFromCircle(type);
                    break;
            }
            // Results stay hidden and history stays visible until the next search.
            gridContentView.setVisibility(View.INVISIBLE);
            currentType = type;
            historyView.setVisibility(View.VISIBLE);
            // The analytics value is the key for the new type, e.g. "news" for type 2.
            HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.change_eve, typeKeys[type]);
        }
    }

    /**
     * Runs only when the input passes validation; the keyboard is then hidden, the trimmed key
     * saved, the history reloaded, the results shown and the search dispatched.
     */
    private void performSearch() {
        if (validateSearchInput()) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() supplies the window token used to dismiss the soft keyboard.
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            // Trimmed, so typing " ab " saves and searches "ab".
            String key = searchEdit.getText().toString().trim();

            saveSearchHistory(key);
            loadSearchHistory();
            gridContentView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.GONE);
            // The type comes from the visible label, not from currentType; for example "报纸"
            // becomes "2" and then 2.
            dispatchSearch(Integer.valueOf(labelToTypeId(typeContentView.getText().toString())), key);
            HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.csearch_eve, key,
                    getString(R.string.search_class), typeKeys[currentType]);
        }
    }

    /**
     * Replaces the forum id sent with the next forum search.
     */
    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    /**
     * Replaces the sort list used by the next paper search.
     */
    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    // 将搜索分发给当前类型的fragment
    private void dispatchSearch(int type, String keywords) {
        // Reloads the fragment field for the type by its tag before searching. The forum search
        // also gets forumId, the circle search gets an empty first argument, and the paper search
        // uses sortId, not the keywords.
        switch (type) {
            case 0: // 论坛
                forumFragment = (CircleSearchFragment) fragmentManager.findFragmentByTag(forumTag);
                if (forumFragment != null) {
                    forumFragment.search(keywords, forumId);
                }
                break;
            case 1: // 视频
                videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(videoTag);
                if (videoFragment != null) {
                    videoFragment.search(keywords);
                }
                break;
            case 2: // 报纸
                paperFragment = (PaperFragment) fragmentManager.findFragmentByTag(paperTag);
                // When the paper fragment is found, a null sortId becomes an empty string before
                // the search.
                if (paperFragment != null && sortId == null) {
                    sortId = "";
                }
                paperFragment.searchBySortId(sortId);
                break;
            case 3: // 圈子
                circleFragment = (CircleFragment) fragmentManager.findFragmentByTag(circleTag);
                if (circleFragment != null) {
                    circleFragment.search("", keywords);
                }
                break;
        }
    }

    /**
     * Maps a label back to its type id. Unknown labels fall back to "0", and "空间" maps to "4" even
     * though typeLabels has no such entry.
     */
    private String labelToTypeId(String label) {
        String type = "0";
        if (label.equals("论坛"))
            type = "0";
        else if (label.equals("报纸"))
            type = "2";
        else if (label.equals("视频"))
            type = "1";
        else if (label.equals("圈子"))
            type = "3";
        else if (label.equals("空间"))
            type = "4";
        return type;
    }

    /**
     * Checks the raw text in order and shows a toast for the first rule it breaks; only text that
     * passes every check returns true. " a " fails as a single character; "a**b" fails on the
     * double asterisk. The 30-character limit counts untrimmed text, so 29 letters plus two spaces
     * is rejected.
     */
    @SuppressLint("NewApi")
    private boolean validateSearchInput() {
        boolean bRet = false;
        String key = searchEdit.getText().toString();
        if (StringUtils.isEmptyOrNull(key)) {
            //没有输入内容，不能搜索
            ToastUtil.showToast(getString(R.string.paper_content_null_for_search));

        } else if (key.trim().isEmpty()) {
            //至少输入一个字符
            ToastUtil.showToast(getString(R.string.inputcontent_cannot_null));
        } else if (key.trim().length() == 1) {
            //单独的一个字段不能搜索
            ToastUtil.showToast(getString(R.string.input_no_single_word));
        } else if (key.length() > 30) {
            //搜索内容长度不能超过30
            ToastUtil.showToast(getString(R.string.inputcontent_not_length_then_30));
        } else if (key.contains("**")) {
            //内容中不能有连续两个*号
            ToastUtil.showToast(getString(R.string.inputcontent_cannothavetwostart));
        } else {
            bRet = true;

        }
        return bRet;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = false;
        String key = typeContentView.getText().toString();
        int sort = Integer.valueOf(labelToTypeId(key));
        // The event is passed on to the view hierarchy before any of the bookkeeping below.
        super.dispatchTouchEvent(ev);
        // On every touch, the fragment field for the type in the label is reloaded from the
        // manager by tag.
        switch (sort) {
            case 0://论坛
                forumFragment = (CircleSearchFragment) fragmentManager.findFragmentByTag(forumTag);
                break;
            case 1://视频
                videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(videoTag);
                break;
            case 2://报纸
                paperFragment = (PaperFragment) fragmentManager.findFragmentByTag(paperTag);
                break;
            case 3://圈子
                circleFragment = (CircleFragment) fragmentManager.findFragmentByTag(circleTag);
                break;
        }


        int action = ev.getAction();
        float curX = ev.getX();
        float curY = ev.getY();
        boolean isUpSlide = false;


        switch (action) {
            case MotionEvent.ACTION_DOWN://按下

                // Marks where the gesture began.
                downX = curX;
                downY = curY;
                break;
            case MotionEvent.ACTION_UP://抬起
                break;
            case MotionEvent.ACTION_MOVE://滑动
                float upY = Math.abs(curY - downY);
                float upX = Math.abs(curX - downX);
                //计算方位是向上还是向下滑动 后续再处理
                if (curY > downY) {
                    isUpSlide = true;
                }

                // Moves the reference point, so each move is measured from the previous event
                // rather than from the press.
                downX = curX;
                downY = curY;
                break;

            default:
                break;
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyLocale();
        // savedState is set once in onCreate and cleared after the first resume. A recreated
        // activity therefore repeats the search, and saves it to history, once, provided the text
        // passes validation.
        if (null != savedState) {
            performSearch();
            savedState = null;
        }
    }

    @Override
    protected boolean shouldUseEnglish() {
        if (enChange) {
            return true;
        }
        return super.shouldUseEnglish();
    }

    @Override
    public void onSearchTypePopupDismissed() {
        alphaView.setVisibility(View.INVISIBLE);
    }

    /**
     * 初始化数据库
     */
    private void initDatabase() {
        // Opens the app database through the application context, not the activity.
        database = XsDBManager.create(getApplicationContext(), "huawei_xinsheng.db", false, 20, null);
    }

    /**
     * 清空搜索记录：清空数据库表记录及内存中缓存的记录数据
     */
    final void clearSearchHistory() {
        // Does nothing until the database is open. Otherwise it empties the in-memory list,
        // deletes this user's rows and rebuilds the list view with no rows.
        if (null != database) {
            historyList.clear();

            database.deleteByWhere(CircleSearchResult.class, SearchHistoryQuery.clearByUser(userId));
            updateHistoryView();
        }
    }

    /**
     * 更新搜索历史显示
     */
    private void updateHistoryView() {
        // Wraps each entry in a map under the key "history", which SimpleAdapter binds to
        // ivw_history_name in item_history.
        if (null != historyList) {
            List<Map<String, String>> historylist = new ArrayList<Map<String, String>>();
            Map<String, String> map;
            for (String item : historyList) {
                map = new HashMap<String, String>();
                map.put("history", item);
                historylist.add(map);
            }
            if (!isNightMode()) {
                adapter = new SimpleAdapter(NewSearchActivity.this, historylist, R.layout.item_history,
                        new String[]{"history"}, new int[]{R.id.ivw_history_name});
            } else {
                adapter = new SimpleAdapter(NewSearchActivity.this, historylist, R.layout.item_history,
                        new String[]{"history"}, new int[]{R.id.ivw_history_name});
            }
            adapter.notifyDataSetChanged();
            historyListView.setAdapter(adapter);
            // The clear link is shown only when there is at least one entry.
            if (historyList.size() == 0) {
                historyClearView.setVisibility(View.GONE);
            } else {
                historyClearView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces historyList with this user's rows in the order the query returns them, then
     * rebuilds the adapter as updateHistoryView does.
     */
    private void loadSearchHistory() {
        if (null != database) {
            historyList.clear();

            for (CircleSearchResult history : database.findAllByWhere(CircleSearchResult.class,
                    SearchHistoryQuery.listByUser(userId))) {
                historyList.add(history.getSearchContent());
            }
        }
        if (null != historyList) {
            List<Map<String, String>> historylist = new ArrayList<Map<String, String>>();
            Map<String, String> map;
            for (String item : historyList) {
                map = new HashMap<String, String>();
                map.put("history", item);
                historylist.add(map);
            }
            // The clear link is hidden when no history rows were found.
            if (0 == historyList.size()) {
                historyClearView.setVisibility(View.GONE);
            } else {
                historyClearView.setVisibility(View.VISIBLE);
            }
            if (!isNightMode()) {
                adapter = new SimpleAdapter(NewSearchActivity.this, historylist, R.layout.item_history,
                        new String[]{"history"}, new int[]{R.id.ivw_history_name});
            } else {
                adapter = new SimpleAdapter(NewSearchActivity.this, historylist, R.layout.item_history,
                        new String[]{"history"}, new int[]{R.id.ivw_history_name});
            }
            adapter.notifyDataSetChanged();
            historyListView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (null != historyList && historyList.size() > position) {
            String title = historyList.get(position);
            saveSearchHistory(title);
            loadSearchHistory();
            searchEdit.setText(title);
            searchEdit.setSelection(title.length());
            gridContentView.setVisibility(View.VISIBLE);
            historyView.setVisibility(View.GONE);
            dispatchSearch(Integer.valueOf(labelToTypeId(typeContentView.getText().toString())), title);
            HwaTracker.getInstance().onEvent(R.id.search_u_tok, R.string.search_crecord, "1");
        }
    }

    /**
     * Stores the key as a new row, or refreshes the date of a row that already holds the same text
     * for this user, then trims the table. Callers need initDatabase to have run first. Empty or
     * null keys are ignored.
     */
    private void saveSearchHistory(String key) {
        if (!StringUtils.isEmptyOrNull(key)) {
            List<CircleSearchResult> list = database.findAllByWhere(CircleSearchResult.class,
                    SearchHistoryQuery.matchContent(key, userId));
            if (null == list || 0 == list.size()) {
                database.save(createHistoryRecord(key));
            } else {
                CircleSearchResult history = list.get(0);
                // The date is stored as epoch milliseconds in text form, the same format
                // createHistoryRecord writes.
                history.setCreateDate(String.valueOf(new Date().getTime()));
                database.update(history);
            }

            // 查数据内中所有的历史记录条数,只保留10条
            list = database.findAllByWhere(CircleSearchResult.class, SearchHistoryQuery.listByUser(userId));
            // The trim query runs only when the user has more than 10 rows, e.g. 11 rows after
            // saving a new key.
            if (null != list && 10 < list.size()) {
                database.deleteByWhere(CircleSearchResult.class, SearchHistoryQuery.trimByUser(userId));
            }
        }
    }

    /**
     * Builds an unsaved history row with the current time, the key and the user id;
     * saveSearchHistory saves it.
     */
    private CircleSearchResult createHistoryRecord(String key) {
        CircleSearchResult history = new CircleSearchResult();
        history.setCreateDate(String.valueOf(new Date().getTime()));
        history.setSearchContent(key);
        history.setUid(userId);
        return history;
    }

    /**
     * 显示清空搜索记录提示框
     */
    private void showClearHistoryDialog() {
        // Confirm and cancel each get their own listener, which receives this activity and the
        // dialog.
        final Dialog dialog = new Dialog(NewSearchActivity.this, R.style.setting_dialog_style);
        if (!isNightMode()) {
            dialog.setContentView(R.layout.clear_cache_dialog_layout_night);
        } else {
            dialog.setContentView(R.layout.clear_cache_dialog_layout);
        }
        TextView content = (TextView) dialog.findViewById(R.id.clear_cache_content);
        content.setText(getResources().getString(R.string.clear_record_prompt));
        Button confirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        confirm.setOnClickListener(new ClearConfirmListener(NewSearchActivity.this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        cancel.setOnClickListener(new ClearCancelListener(NewSearchActivity.this, dialog));
        dialog.show();

    }

    /**
     * Runs a search when Enter goes down, so one key press searches once. Returning false lets the
     * key event continue to the rest of the key handling.
     */
    private class SearchKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View arg0, int keyCode, KeyEvent event) {
            /* 判断是否是回车键 */
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                performSearch();
            }

            return false;
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The cancel icon appears only while the box holds text, including text of only
            // spaces.
            if (searchEdit.getText().toString().length() == 0) {
                cancelView.setVisibility(View.GONE);
            } else {
                cancelView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    @Override
    protected int getTitleBarLayout() {
        // Returns 0 because hasTitleBar is false and the layout draws its own search bar.
        return 0;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void applyTitleBarTheme(boolean isClick) {
        super.applyTitleBarTheme(isClick);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The action bar is hidden because the inflated layout supplies the top bar.
        if (null != getActionBarSafe()) {
            getActionBarSafe().hide();
        }
        // Inflates the layout with no parent and keeps the root for theme changes. Every view
        // field used by the listeners and layout setup is bound here.
        rootView = getLayoutInflater().inflate(R.layout.main_new_search, null);
        setContentView(rootView);


        typeClickView = (LinearLayout) findViewById(R.id.lly_click_type);
        frameView = (FrameLayout) findViewById(R.id.frame);
        searchEdit = (CopyNoSpaceEditText) findViewById(R.id.edit_search);
        cancelView = (ImageView) findViewById(R.id.ivw_cancel_edit);
        typeContentView = (TextView) findViewById(R.id.type_content);
        gridContentView = (LinearLayout) findViewById(R.id.search_common_gridding_content_1);
        alphaView = findViewById(R.id.alpha_view);
        historyListView = (ListView) findViewById(R.id.gvw_history_tip);
        historyClearView = (TextView) findViewById(R.id.tvw_history_clear);
        historyView = findViewById(R.id.rly_search_history);
        searchButton = (Button) findViewById(R.id.btn_search);
        backButton = (Button) findViewById(R.id.btn_back);
    }

    @Override
    protected void initListeners() {
        // All clicks go through onClick, which tells the views apart by id.
        typeClickView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.addTextChangedListener(new SearchTextWatcher());
        searchEdit.setOnKeyListener(new SearchKeyListener());
        typePopup.setOnSearchTypeListener(this);
        historyListView.setOnItemClickListener(this);
        historyClearView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initLayout() {
        // The keyboard shows a search action and accepts plain single-line text.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The popup is built with the night mode current at creation time and the full screen
        // width.
        typePopup = new SearchTypePopup(this, screenWidth, isNightMode());
        typePopup.setTypeNames(Arrays.asList(typeLabels));
        // The database must be open before the first history load on the next line.
        initDatabase();
        loadSearchHistory();
        // On a fresh start a new fragment is added. After recreation the framework restores the
        // fragments, so they are found by tag instead of being added again.
        if (savedState == null) {
            addTypeFragment();
        } else {
            // The label is restored from currentType, because performSearch and dispatchSearch
            // read the type from the label.
            typeContentView.setText(typeLabels[currentType]);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            switch (currentType) {
                case 0:
                    forumFragment = (CircleSearchFragment) fragmentManager.findFragmentByTag(forumTag);
                    transaction.show(forumFragment);
                    break;
                case 1:
                    videoFragment = (VideoFragment) fragmentManager.findFragmentByTag(videoTag);
                    transaction.show(videoFragment);
                    break;
                case 2:
                    paperFragment = (PaperFragment) fragmentManager.findFragmentByTag(paperTag);
                    transaction.show(paperFragment);
                    break;
                case 3:
                    circleFragment = (CircleFragment) fragmentManager.findFragmentByTag(circleTag);
                    transaction.show(circleFragment);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 10 carries a PaperSearchType under "searchtype". Its content is saved
        // to history and shown in the box, the history is reloaded, and the paper fragment, if
        // present, searches by that type.
        if (resultCode == 10) {
            PaperSearchType selectPaperSearchType = (PaperSearchType) data.getSerializableExtra("searchtype");
            saveSearchHistory(selectPaperSearchType.getSearchContent());

            searchEdit.setText(selectPaperSearchType.getSearchContent());

            loadSearchHistory();

            if (paperFragment != null) {
                paperFragment.searchByType(selectPaperSearchType);
            }
        }

        // The base class receives every result, whatever its code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
