/*
 * Shows a paged, pull-to-refresh list of forum posts for one board, filtered by theme class, reply
 * order and post type, and for the service board also by a city area picked in a ReflushCardPanel.
 * The constructor resolves the active nickname. onActivityCreated builds the views, turns the
 * board id and the panel's labels into the numeric filters fid, tclass, orderBy and searchType,
 * and starts a first-page load. Background threads fetch pages through
 * ModuleResultSearch.getAllModuleListObj and hand the results to the inner ModuleHandler, which
 * rebuilds or redraws the list adapter on its own thread. Those threads share m_moduleList,
 * pageNum, the filter fields and the flags ifScroll, isLoadDataFinish and isReflushing.
 */
package com.huawei.it.xinsheng.bbs.activity.fragement;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.adapter.HuaweiFamilyAdapter;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ForumHeadClassResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.TClassResult;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.bbs.http.obj.ModuleResultSearch;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.db.TNickListAdapter;
import com.huawei.it.xinsheng.ui.PullToRefreshListview;
import com.huawei.it.xinsheng.ui.ReflushCardPanel;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The fragment has a non-default constructor. Only that constructor sets mainActivity, cardPanel,
 * mapThemeId, forumClassAdapter and the nick fields. The no-argument one leaves them null, and most methods
 * here dereference them.
 */
@SuppressLint("ValidFragment")
public class HuaweiFamilyFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "HuaweiFamilyFragment";

    /**
     * 华为家
     */
    private PullToRefreshListview module_listview = null;
    private ImageView ivw_reflush = null;
    private TextView tvw_all_theme = null, tvw_reply = null,
            tvw_brilliant_tip = null, tvw_area = null;
    private View lly_view_line = null;
    private LinearLayout lly_top_title = null;
    /**
     * Footer row added to the list. Its text and progress bar show the loading, all-loaded or
     * retry state, and its position tells the scroll listener when the user has reached the end of
     * the list.
     */
    private LinearLayout loadMoreView = null;
    private TextView forum_foot_more = null;
    private ProgressBar forum_foot_progress = null;
    private HuaweiFamilyAdapter adapter = null;

    /**
     * Gate for load-more: loadMoreData clears it before fetching, and FORUM_MORE_DISVIEW, message
     * 500 and updateFootState set it back. While it is false, further load-more attempts do
     * nothing.
     */
    private boolean ifScroll = true;
    /**
     * One-based page index sent to the server. Refreshes and filter changes reset it to 1, and
     * each load-more increments it before its request.
     */
    private int pageNum = 1;
    /**
     * Page size. A page shorter than this marks the end of the board, e.g. a load-more that
     * returns 12 posts when 20 were asked for sets isLoadDataFinish.
     */
    private int rowCount = 20;
    /**
     * Set when a load-more page comes back short. It stops the scroll listener from asking for
     * more until a pull-to-refresh clears it.
     */
    private boolean isLoadDataFinish = false;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the fragment. All view updates below rely on running on that thread.
     */
    private ModuleHandler mModuleHandler = new ModuleHandler();
    /**
     * Posts shown in the list. First-page loads replace this object, load-more appends to its
     * result list, and setAdapter passes that list to the adapter.
     */
    private ModuleResultObject m_moduleList = new ModuleResultObject();

    private ReflushCardPanel cardPanel = null;
    /**
     * True while the city chooser is open. onShowAreaLayout sets it, onCloseAreaLayout clears it,
     * and isShowCityPopWindow reports it.
     */
    private boolean isShowCityWindow = false;

    /**
     * Numeric board id sent with every request. It is parsed from sModuleFid, or, on the service
     * board, taken from the child board whose name matches the chosen area. A failed parse leaves
     * the previous value, 0 at first.
     */
    private int fid;
    /**
     * Theme class id taken from mapThemeId, 0 when the theme label has no entry.
     */
    private int tclass;
    /**
     * 1 for last-reply order, 2 for recent-publish order.
     */
    private int orderBy;
    /**
     * 0 for all posts, 1 for prime posts.
     */
    private int searchType;

    private String sModuleFid = null; // service board id
    /**
     * The three labels survive view re-creation. onDestroyView copies them from the panel, and
     * changeTitleName swaps any empty one for its default label.
     */
    private String themeName = ""; // theme name
    private String replyName = ""; // reply type
    private String cardTipName = ""; // card tip type

    private MainActivity mainActivity = null;

    /**
     * Theme label to tclass id, filled by queryThemeResult from the class records of the current
     * fid. Entries are only ever added here.
     */
    private HashMap<String, Integer> mapThemeId = null;
    /**
     * True from the pull-to-refresh callback until updateFootState or message 500 runs. While it
     * is set, the refresh icon shows a toast instead of starting another refresh.
     */
    private boolean isReflushing = false;
    /**
     * Paging cursors taken from the last loaded post and sent with load-more requests. Every
     * first-page load resets both to empty strings.
     */
    private String lastTidcTime = "";
    private String lastTidrTime = "";
    private TForumClassAdapter forumClassAdapter;
    /**
     * Display mode read from shared preferences: "0" selects the day colours, any other value the
     * night colours.
     */
    private String default_mode = "0";

    /**
     * Look whether user have authority to look this department's card
     */
    private String username;

    /**
     * The framework re-creates fragments through this constructor.
     */
    public HuaweiFamilyFragment() {
    }

    /**
     * fid here is the board id as text and is kept in sModuleFid. It is parsed to the numeric fid
     * only in initServiceBoard. getNickInfos runs here, so requests carry the nickname that was
     * active when the fragment was built.
     */
    public HuaweiFamilyFragment(String fid, MainActivity mainActivity,
            TForumClassAdapter forumClassAdapter, String userName) {
        this.sModuleFid = fid;
        this.mainActivity = mainActivity;
        cardPanel = new ReflushCardPanel(this, sModuleFid, mainActivity);
        mapThemeId = new HashMap<String, Integer>();
        this.forumClassAdapter = forumClassAdapter;
        this.username = userName;
        getNickInfos();
    }

    /**
     * Nickname and mask id sent with every list request. They are "guest" and "-1" when no nick
     * record with status 1 exists.
     */
    private String currentNickName;
    private String currentMaskId;

    /**
     * Opens the nick list table through a new adapter bound to mainActivity, reads the entry with
     * status 1, and closes the table before returning.
     */
    private void getNickInfos() {
        TNickListAdapter nickListDao = new TNickListAdapter(mainActivity);
        nickListDao.open();
        TNickListResult result = nickListDao.getDataByStatus(1);
        if (result != null) {
            currentNickName = result.getMaskName();
            currentMaskId = result.getMaskId();
        } else {
            currentNickName = "guest";
            currentMaskId = "-1";
        }
        nickListDao.close();
    }

    /**
     * Looks up the theme classes for the current numeric fid, so it must run after fid is
     * resolved. queryThemeResult depends on that order.
     */
    public ArrayList<TClassResult> getTClassDBResult() {
        return mainActivity.getBbsFragment().getTClassResult(String.valueOf(fid));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.layout_huawei_family, null);
        return v;
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initviews runs first so cardPanel.initView has the root before initServiceBoard calls
        // the panel's setters. setListeners also needs the list view that initviews finds.
        initviews();
        initServiceBoard();
        setListeners();

        // first: init view data
        mModuleHandler.updateUIView();

        // second: get server data
        if (m_moduleList.getResultList().size() == 0) {
            // Reached only when no posts are held, so returning to this fragment with posts
            // already loaded keeps them. Paging restarts at page 1 before clickRefresh.
            isLoadDataFinish = false;
            pageNum = 1;
            module_listview.clickRefresh();
        }

        super.onActivityCreated(savedInstanceState);
    }

    private void initServiceBoard() {
        // getArguments() must be set before the view is created. When f_name equals the service
        // board title, the board is split by city and fid comes from the child board of the chosen
        // area; otherwise fid is sModuleFid itself.
        String titleName = getArguments().getString("f_name");
        String serviceName = mainActivity.getResources().getString(
                R.string.module_service_bbs);

        // An empty area key means no city has been chosen yet, so the default city label is
        // applied below.
        String sAreaName = mainActivity.getAreaKey();

        if (titleName != null && serviceName.equals(titleName)) {
            cardPanel.showAreaLayout();
            queryServiceCity();

            if ("".equals(sAreaName)) {
                try {
                    // Parsed first so fid falls back to the parent board when the default city
                    // matches no child board. changeAreaName then replaces it on a match.
                    fid = Integer.valueOf(sModuleFid);
                } catch (NumberFormatException e) {
                    MyLog.d(TAG, e.toString());
                }
                changeAreaName(mainActivity.getResources().getString(
                        R.string.default_city));
            } else {
                // Finds the first child board whose name equals the saved area and takes its fid.
                // If none matches, fid keeps its current value. changeAreaName then runs the same
                // lookup through getCurrentCityFid.
                HashMap<String, HashMap<String, ForumHeadClassResult>> mSameParentForumMap = mainActivity
                        .getBbsFragment().getmSameParentForumMap();
                if (mSameParentForumMap.containsKey(sModuleFid)) {
                    Iterator<Map.Entry<String, ForumHeadClassResult>> iter = mSameParentForumMap
                            .get(sModuleFid).entrySet().iterator();
                    while (iter.hasNext()) {
                        @SuppressWarnings("rawtypes")
                        Map.Entry it = (Map.Entry) iter.next();
                        String name = ((ForumHeadClassResult) it.getValue())
                                .getName();
                        if (sAreaName.equals(name)) {
                            try {
                                fid = Integer
                                        .valueOf(((ForumHeadClassResult) it
                                                .getValue()).getFid());
                            } catch (NumberFormatException e) {
                                MyLog.d(TAG, e.toString());
                            }
                            break;
                        }
                    }
                }
                changeAreaName(sAreaName);
            }
        } else {
            try {
                // Boards without areas use sModuleFid directly. A non-numeric id is only logged
                // and leaves fid unchanged.
                fid = Integer.valueOf(sModuleFid);
            } catch (NumberFormatException e) {
                MyLog.d(TAG, e.toString());
            }
            // The theme map is loaded before changeTitleName so the theme label can be turned into
            // a tclass id.
            queryThemeResult();
            changeTitleName();
        }
    }

    /**
     * Collects the distinct names of the child boards under sModuleFid, in the map's iteration
     * order, and gives them to the panel as the city choices. An unknown board id gives the panel
     * an empty list.
     */
    private void queryServiceCity() {
        HashMap<String, HashMap<String, ForumHeadClassResult>> mSameParentForumMap = mainActivity
                .getBbsFragment().getmSameParentForumMap();
        ArrayList<String> lstCity = new ArrayList<String>();
        if (mSameParentForumMap.containsKey(sModuleFid)) {
            Iterator<Map.Entry<String, ForumHeadClassResult>> iter = mSameParentForumMap
                    .get(sModuleFid).entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("rawtypes")
                Map.Entry it = (Map.Entry) iter.next();
                String name = ((ForumHeadClassResult) it.getValue()).getName();
                // NOTE: if the city already exists in the list
                if (!lstCity.contains(name)) {
                    lstCity.add(name);
                }
            }
        } else {
            MyLog.i(TAG, "initServiceBoard:can't find service board id.");
        }
        cardPanel.initFragmentData(lstCity);

    }

    /**
     * Resolves fid for the area before queryThemeResult, because theme classes are looked up by
     * fid. It then restores the saved labels through changeTitleName.
     */
    private void changeAreaName(String areaName) {
        getCurrentCityFid(areaName);
        queryThemeResult();

        cardPanel.setArea(areaName);
        changeTitleName();
    }

    /**
     * user switch the service board, we don't save the "themeName, replyName,
     * cardTipName" and auto switch to all default flag display.
     * 
     * @param areaName
     */
    private void updateAreaName(String areaName) {
        // The labels are reset through the setters, so orderBy becomes 1, searchType 0, and tclass
        // whatever the all-themes label maps to, or 0 if it has no entry.
        getCurrentCityFid(areaName);
        queryThemeResult();

        cardPanel.setArea(areaName);
        changeThemeName(mainActivity.getResources().getString(
                R.string.all_theme));
        changeReplyName(mainActivity.getResources().getString(
                R.string.last_reply));
        changeTipName(mainActivity.getResources().getString(R.string.all_card));
    }

    /**
     * Fragment root from onCreateView. Views are looked up through it, and setMode and initviews
     * recolour it.
     */
    private View v;

    /**
     * Empty labels mean none were saved yet, as on first show. They default to all themes, last
     * reply and all posts. Each label then goes through its setter, which derives the numeric
     * filter and updates the panel.
     */
    private void changeTitleName() {
        if ("".equals(themeName)) {
            themeName = mainActivity.getResources().getString(R.string.all_theme);
        }
        if ("".equals(replyName)) {
            replyName = mainActivity.getResources().getString(
                    R.string.last_reply);
        }
        if ("".equals(cardTipName)) {
            cardTipName = mainActivity.getResources().getString(R.string.all_card);
        }

        changeThemeName(themeName);
        changeReplyName(replyName);
        changeTipName(cardTipName);
    }

    /**
     * Sets only tclass and the panel text and does not reload. updateUIByClassID adds the reload.
     */
    public void changeThemeName(String themeName) {
        tclass = getAreaThemeId(themeName);
        cardPanel.setTheme(themeName);
    }

    /**
     * Only sets state. Callers such as reflushReplyView send the fetch afterwards.
     */
    public void changeReplyName(String orderByName) {
        orderBy = getOrderByCardReply(orderByName);
        cardPanel.setReply(orderByName);
    }

    /**
     * Like changeReplyName, this only sets state. reflushCardView issues the reload.
     */
    public void changeTipName(String searchByName) {
        searchType = getSearchTypeByCard(searchByName);
        cardPanel.setTip(searchByName);
    }

    /**
     * Only an exact match with the recent-publish string yields 2. Null, empty, the last-reply
     * label or any other text gives 1, so labels must come from the same string resources.
     */
    private int getOrderByCardReply(String sCardReply) {
        String lastReplyType = mainActivity.getResources().getString(
                R.string.last_reply);
        String recentPublishType = mainActivity.getResources().getString(
                R.string.recent_publish);
        int orderBy = 1;
        if (sCardReply != null && !"".equals(sCardReply)) {
            if (!sCardReply.equals(lastReplyType)) {
                // last publish order
                if (sCardReply.equals(recentPublishType)) {
                    orderBy = 2;
                }
            }
        }
        return orderBy;
    }

    /**
     * Returns 1 only on an exact match with the prime-post string. Null, empty, the all-posts
     * label and any other text give 0.
     */
    private int getSearchTypeByCard(String sSearchType) {
        String allCardType = mainActivity.getResources().getString(R.string.all_card);
        String primeCardType = mainActivity.getResources().getString(
                R.string.prime_card);
        int searchType = 0;
        if (sSearchType != null && !"".equals(sSearchType)) {
            if (!sSearchType.equals(allCardType)) {
                // crucial tip card
                if (sSearchType.equals(primeCardType)) {
                    searchType = 1;
                }
            }
        }
        return searchType;
    }

    /**
     * Maps each theme class name to its tclass for the current fid. A null list leaves the map
     * unchanged, and a repeated name keeps the last class read.
     */
    private void queryThemeResult() {
        ArrayList<TClassResult> lstResult = getTClassDBResult();
        if (lstResult != null) {
            for (TClassResult result : lstResult) {
                mapThemeId.put(result.getTclassName(), Integer.valueOf(result.getTclass()));
            }
        }
    }

    /**
     * Returns 0 when the name is null, the map was never created, or the name has no entry.
     */
    private int getAreaThemeId(String sThemeName) {
        int themeId = 0;
        if (sThemeName != null) {
            if (mapThemeId != null) {
                if (mapThemeId.containsKey(sThemeName)) {
                    themeId = mapThemeId.get(sThemeName);
                }
            }
        }
        return themeId;
    }

    /**
     * Checks every child board of sModuleFid and sets fid from each one whose name equals the
     * area, so with repeated names the last match in iteration order wins. A null, empty or
     * unmatched name leaves fid unchanged.
     */
    private void getCurrentCityFid(String sAreaName) {
        if (sAreaName != null && !"".equals(sAreaName)) {
            HashMap<String, HashMap<String, ForumHeadClassResult>> mSameParentForumMap = mainActivity
                    .getBbsFragment().getmSameParentForumMap();
            if (mSameParentForumMap.containsKey(sModuleFid)) {
                Iterator<Map.Entry<String, ForumHeadClassResult>> iter = mSameParentForumMap
                        .get(sModuleFid).entrySet().iterator();
                while (iter.hasNext()) {
                    @SuppressWarnings("rawtypes")
                    Map.Entry it = (Map.Entry) iter.next();
                    String name = ((ForumHeadClassResult) it.getValue())
                            .getName();
                    if (sAreaName.equals(name)) {
                        try {
                            fid = Integer.valueOf(((ForumHeadClassResult) it.getValue())
                                    .getFid());
                        } catch (NumberFormatException e) {
                            MyLog.d(TAG, e.toString());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The panel's current labels are copied into the fields before the view goes away, so
        // changeTitleName can restore the same filters when the view is rebuilt.
        cardPanel.getArea();
        themeName = cardPanel.getTheme();
        replyName = cardPanel.getReply();
        cardTipName = cardPanel.getTip();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing of this fragment's own is written to the bundle; the filter labels live only on
        // this instance's fields.
        super.onSaveInstanceState(outState);
    }

    /**
     * The handler resets paging, applies the default filters for the new area, and reloads the
     * first page.
     */
    public void updateArea(String areaName) {
        mModuleHandler.reflushAreaView(areaName);
    }

    public void onShowAreaLayout(String cityName, String dis_mode) {
        // Opens the panel's area chooser in the given display mode and records that it is showing.
        cardPanel.onClickArea(dis_mode);
        isShowCityWindow = true;
    }

    public void onCloseAreaLayout() {
        cardPanel.onCloseArea();
        isShowCityWindow = false;
    }

    public boolean isShowCityPopWindow() {
        return isShowCityWindow;
    }

    /**
     * Stores the label so onDestroyView and changeTitleName keep it, applies the new tclass, and
     * then starts a refresh and a first-page load.
     */
    public void updateUIByClassID(String themeName) {
        this.themeName = themeName;
        changeThemeName(themeName);

        mModuleHandler.initState();
        mModuleHandler.initviewdata();
    }

    /**
     * Skips the reload when the label equals the current one. themeName must not be null.
     */
    public void jumpThemeModule(String themeName) {
        if (!themeName.equals(this.themeName)) {
            updateUIByClassID(themeName);
        }
    }

    /**
     * Builds a new adapter on each call. The width it gets is two sevenths of the screen width,
     * e.g. 1080 px gives 2160 / 7 = 308 px after integer division. The display mode is read again
     * so the rows follow the current setting.
     */
    private void setAdapter(ArrayList<ModuleResult> lstResult) {
        DisplayMetrics metric = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels * 2 / 7;
        default_mode = mainActivity.getSharedPreferences("com.huawei.setting",
                32768).getString("dis_mode", "0");
        adapter = new HuaweiFamilyAdapter(mainActivity,
                mainActivity.getLayoutInflater(), lstResult, width, this, forumClassAdapter);
        adapter.setDisMode(default_mode);
        adapter.notifyDataSetChanged();
        module_listview.setAdapter(adapter);
    }

    /**
     * Does nothing until both the list view and the adapter exist, that is, before the first
     * setAdapter. After that it recolours the header, divider and root and passes the mode to the
     * adapter. mode must not be null.
     */
    public void setMode(String mode) {
        if (module_listview != null && adapter != null) {
            if (mode.equals("0")) {
                tvw_all_theme
                        .setTextColor(mainActivity.getResources().getColor(
                                R.color.ldark_black));
                tvw_reply.setTextColor(mainActivity.getResources().getColor(
                        R.color.ldark_black));
                tvw_brilliant_tip.setTextColor(mainActivity.getResources()
                        .getColor(R.color.ldark_black));
                tvw_area.setTextColor(mainActivity.getResources().getColor(
                        R.color.ldark_black));
                lly_view_line.setBackgroundResource(R.color.tab_indicator_color);
                v.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
                lly_top_title.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
                module_listview.setDivider(mainActivity.getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
            } else {
                tvw_all_theme
                        .setTextColor(mainActivity.getResources().getColor(
                                R.color.night_dark_black));
                tvw_reply.setTextColor(mainActivity.getResources().getColor(
                        R.color.night_dark_black));
                tvw_brilliant_tip.setTextColor(mainActivity.getResources()
                        .getColor(R.color.night_dark_black));
                tvw_area.setTextColor(mainActivity.getResources().getColor(
                        R.color.night_dark_black));
                v.setBackgroundColor(mainActivity.getResources().getColor(
                        R.color.night));
                lly_view_line.setBackgroundResource(R.color.transparent);
                lly_top_title.setBackgroundColor(mainActivity.getResources()
                        .getColor(R.color.night_title_top));
                module_listview.setDivider(mainActivity.getResources()
                        .getDrawable(R.drawable.night_listview_item_subline_bg_color));
            }
            adapter.setDisMode(mode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Finds the header views, adds the loading footer, hands the root to the panel, and applies
     * the colours of the stored display mode.
     */
    private void initviews() {
        module_listview = (PullToRefreshListview) v
                .findViewById(R.id.lvw_forum_commend);
        ivw_reflush = (ImageView) v.findViewById(R.id.ivw_reflush);
        tvw_all_theme = (TextView) v.findViewById(R.id.tvw_all_theme);
        tvw_reply = (TextView) v.findViewById(R.id.tvw_reply);
        tvw_brilliant_tip = (TextView) v.findViewById(R.id.tvw_brilliant_tip);
        tvw_area = (TextView) v.findViewById(R.id.tvw_area);
        lly_view_line = (View) v.findViewById(R.id.lly_view_line);
        lly_top_title = (LinearLayout) v.findViewById(R.id.lly_top_title);

        loadMoreView = (LinearLayout) mainActivity.getLayoutInflater().inflate(
                R.layout.listview_footer, null);
        loadMoreView.setClickable(false);
        loadMoreView.setLongClickable(false);
        forum_foot_more = (TextView) loadMoreView
                .findViewById(R.id.listview_foot_more);
        forum_foot_progress = (ProgressBar) loadMoreView
                .findViewById(R.id.listview_foot_progress);
        // The footer is added before any adapter is set, which ListView requires on older platform
        // versions.
        module_listview.addFooterView(loadMoreView);

        cardPanel.initView(v);

        default_mode = mainActivity.getSharedPreferences("com.huawei.setting",
                32768).getString("dis_mode", "0");
        if (default_mode.equals("0")) {
            v.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
            tvw_all_theme.setTextColor(mainActivity.getResources().getColor(R.color.ldark_black));
            tvw_reply.setTextColor(mainActivity.getResources().getColor(R.color.ldark_black));
            tvw_brilliant_tip.setTextColor(mainActivity.getResources().getColor(R.color.ldark_black));
            tvw_area.setTextColor(mainActivity.getResources().getColor(R.color.ldark_black));
            lly_view_line.setBackgroundResource(R.color.tab_indicator_color);
            lly_top_title.setBackgroundColor(mainActivity.getResources().getColor(R.color.white));
            module_listview.setDivider(getActivity().getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
        } else {
            v.setBackgroundColor(mainActivity.getResources().getColor(
                    R.color.night));
            tvw_all_theme.setTextColor(mainActivity.getResources().getColor(
                    R.color.night_dark_black));
            tvw_reply.setTextColor(mainActivity.getResources().getColor(
                    R.color.night_dark_black));
            tvw_brilliant_tip.setTextColor(mainActivity.getResources()
                    .getColor(R.color.night_dark_black));
            tvw_area.setTextColor(mainActivity.getResources().getColor(
                    R.color.night_dark_black));
            lly_view_line.setBackgroundResource(R.color.transparent);
            lly_top_title.setBackgroundColor(mainActivity.getResources()
                    .getColor(R.color.night_title_top));
            module_listview.setDivider(mainActivity.getResources()
                    .getDrawable(R.drawable.night_listview_item_subline_bg_color));
        }
    }

    private void setListeners() {
        cardPanel.initListener();
        module_listview.setOnItemClickListener(this);

        // Forwards every scroll event to the pull-to-refresh list. When the scroll state changes,
        // it also checks whether another page should be fetched.
        module_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                module_listview.onScrollStateChanged(view, scrollState);
                if (!isLoadDataFinish) {
                    boolean scrollEnd = false;
                    try {
                        // Any exception while locating the footer counts as not being at the end.
                        if (view.getPositionForView(loadMoreView) == view
                                .getLastVisiblePosition())
                            scrollEnd = true;
                    } catch (Exception e) {
                        scrollEnd = false;
                    }
                    // Loads more only when the pages so far are full and the footer is the last
                    // visible row, e.g. pageNum 2 with rowCount 20 needs at least 40 posts.
                    if (m_moduleList.getResultList().size() >= pageNum * rowCount
                            && scrollEnd) {
                        forum_foot_more.setText(R.string.loading);
                        forum_foot_progress.setVisibility(View.VISIBLE);
                        // The fetch is blocking network work, so it runs on a new thread.
                        // dismoreview runs after loadMoreData returns, even when no request was
                        // made, so FORUM_MORE_DISVIEW reopens ifScroll and updates the footer.
                        new Thread() {
                            public void run() {
                                loadMoreData();
                                mModuleHandler.dismoreview();
                            }
                        }.start();
                    }
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                module_listview.onScroll(view, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        });

        module_listview
                .setOnRefreshListener(new PullToRefreshListview.OnRefreshListener() {
                    // Offline, message 500 ends the refresh and shows the no-connection toast.
                    // Online, paging and flags are reset and FORUM_INIT is sent.
                    public void onRefresh() {
                        if (SystemUtils.isNetworkConnected(mainActivity)) {
                            isLoadDataFinish = false;
                            isReflushing = true;
                            pageNum = 1;
                            mModuleHandler.initviewdata();
                        } else {
                            mModuleHandler.sendEmptyMessage(500);
                        }
                    }
                });

        ivw_reflush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isReflushing keeps the icon from starting a second refresh while one is running.
                if (!isReflushing) {
                    module_listview.clickRefresh();
                } else {
                    Toast.makeText(mainActivity,
                            mainActivity.getResources().getString(R.string.reflushing),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Together with ifScroll, synchronized keeps two scroll threads from requesting the same page.
     * ifScroll stays false until the handler sets it again.
     */
    private synchronized void loadMoreData() {
        if (SystemUtils.isNetworkConnected(mainActivity)) {
            if (ifScroll) {
                ifScroll = false;
                ModuleResultSearch modulelist = new ModuleResultSearch();
                ModuleResultObject m_result;
                // pageNum is advanced before the request, e.g. from 1 to 2 for the second page,
                // and is not lowered again if that page comes back empty.
                pageNum++;
                m_result = new ModuleResultObject();
                // The last post's two time values become the cursors for the next page. With an
                // empty list, the previous cursors are sent unchanged.
                if (m_moduleList.getResultList().size() > 0) {
                    lastTidcTime = ((ModuleResult) m_moduleList.getResultList()
                            .get(m_moduleList.getResultList().size() - 1))
                            .getLastTidcTime();
                    lastTidrTime = ((ModuleResult) m_moduleList.getResultList()
                            .get(m_moduleList.getResultList().size() - 1))
                            .getLastTidrTime();
                }
                m_result = modulelist.getAllModuleListObj(mainActivity,
                        mainActivity.getUserUid(), mainActivity.getUserKey(),
                        mainActivity.getUserType(), fid, tclass, orderBy,
                        searchType, pageNum, rowCount, lastTidcTime,
                        lastTidrTime, username, currentNickName, currentMaskId);

                // A short page marks the end, e.g. 7 results when rowCount is 20. An exactly full
                // page leaves loading open, so the next request may return nothing.
                if (m_result.getResultList().size() < rowCount) {
                    isLoadDataFinish = true;
                }
                // Results are appended to the shared list on the handler thread, ahead of the
                // notifyDataSetChanged in FORUM_MORE_DISVIEW, as the adapter reads that list.
                final ModuleResultObject more = m_result;
                mModuleHandler.post(new Runnable() {
                    public void run() {
                        for (int i = 0; i < more.getResultList().size(); i++) {
                            m_moduleList.getResultList().add((ModuleResult) more.getResultList().get(i));
                        }
                    }
                });
            }
        } else {
            // Offline, pageNum is not advanced and message 500 reports the failure. The caller
            // still sends FORUM_MORE_DISVIEW afterwards.
            mModuleHandler.sendEmptyMessage(500);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Opening a post requires allow_read on this board in the forum class table. Otherwise
        // only a toast is shown.
        if (forumClassAdapter.getAuthorByName(String.valueOf(fid), "allow_read")) {

            Intent intent = new Intent();
            intent.setClass(mainActivity, CardDetailActivity.class);
            int index = 0;
            try {
                int size = m_moduleList.getResultList().size();
                // Positions are one-based against m_moduleList, so position 0 and positions past
                // the list size are ignored. For example, position 3 opens the third post, at
                // index 2.
                if (position > size || position <= 0) {
                    return;
                }
                if (size > (position - 1)) {
                    index = position - 1;
                }
            } catch (ArrayIndexOutOfBoundsException ex) {
                MyLog.i(TAG, "onItemClick:" + ex.toString());
            } catch (IndexOutOfBoundsException ex) {
                MyLog.i(TAG, "onItemClick:" + ex.toString());
            } catch (NullPointerException ex) {
                MyLog.i(TAG, "onItemClick:" + ex.toString());
            }
            // The detail screen receives the board id and the post's tid, board name and theme
            // class name.
            intent.putExtra("fid", String.valueOf(fid));
            intent.putExtra("card_tid",
                    ((ModuleResult) m_moduleList.getResultList().get(index)).getTid());
            intent.putExtra("board_name", ((ModuleResult) m_moduleList.getResultList().get(index))
                    .getBoardName());
            intent.putExtra("class_name", ((ModuleResult) m_moduleList.getResultList().get(index))
                    .getTclassName());
            mainActivity.startActivity(intent);
        } else {
            String warnInfo = mainActivity.getResources().getString(
                    R.string.employee_no_lookcard_authority);
            Toast.makeText(mainActivity, warnInfo, Toast.LENGTH_SHORT).show();
        }
    }

    public void reLoadReplyData(String replyType) {
        // Applies a new reply ordering and reloads from page 1 through the handler.
        mModuleHandler.reflushReplyView(replyType);
    }

    public void reLoadCardData(String cardType) {
        // Applies a new post-type filter and reloads from page 1 through the handler.
        mModuleHandler.reflushCardView(cardType);
    }

    @SuppressLint("HandlerLeak")
    class ModuleHandler extends Handler {
        private final int FORUM_INIT = 0x00;
        private final int FORUM_DISVIEW = 0x01;
        private final int FORUM_MORE_DISVIEW = 0x02;
        private final int FORUM_REPLY_CHANGE = 0x03;
        private final int FORUM_CARD_CHANGE = 0x04;

        ModuleHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // FORUM_INIT, FORUM_REPLY_CHANGE and FORUM_CARD_CHANGE all fetch the first page from
            // scratch on a worker thread, replace m_moduleList wholesale, then post FORUM_DISVIEW to
            // rebuild the adapter on the handler thread.
            case FORUM_INIT:
                new Thread() {
                    public void run() {
                        if (SystemUtils.isNetworkConnected(mainActivity)) {
                            ModuleResultSearch modulelist = new ModuleResultSearch();

                            lastTidcTime = "";
                            lastTidrTime = "";
                            m_moduleList = modulelist.getAllModuleListObj(
                                    mainActivity, mainActivity.getUserUid(),
                                    mainActivity.getUserKey(),
                                    mainActivity.getUserType(), fid, tclass,
                                    orderBy, searchType, pageNum, rowCount,
                                    lastTidcTime, lastTidrTime, username,
                                    currentNickName, currentMaskId);
                            sendEmptyMessage(FORUM_DISVIEW);
                        } else {
                            sendEmptyMessage(500);
                        }
                    }
                }.start();
                break;
            case FORUM_DISVIEW:
                updateUIView();
                break;
            case FORUM_MORE_DISVIEW:
                // Reopens load-more, stops the refresh indicator and redraws the rows. The footer
                // changes only when offline or finished; otherwise it keeps its loading text.
                ifScroll = true;
                module_listview.onRefreshComplete();
                adapter.notifyDataSetChanged();
                if (!SystemUtils.isNetworkConnected(mainActivity)) {
                    forum_foot_progress.setVisibility(View.GONE);
                    forum_foot_more.setText(R.string.rerefresh);
                } else if (isLoadDataFinish) {
                    forum_foot_progress.setVisibility(View.GONE);
                    forum_foot_more.setText(R.string.all_loaded);
                }
                break;
            case FORUM_REPLY_CHANGE:
                new Thread() {
                    public void run() {
                        if (SystemUtils.isNetworkConnected(mainActivity)) {
                            ModuleResultSearch modulelist = new ModuleResultSearch();

                            lastTidcTime = "";
                            lastTidrTime = "";
                            m_moduleList = modulelist.getAllModuleListObj(
                                    mainActivity, mainActivity.getUserUid(),
                                    mainActivity.getUserKey(),
                                    mainActivity.getUserType(), fid, tclass,
                                    orderBy, searchType, pageNum, rowCount,
                                    lastTidcTime, lastTidrTime, username,
                                    currentNickName, currentMaskId);
                            sendEmptyMessage(FORUM_DISVIEW);
                        } else {
                            sendEmptyMessage(500);
                        }
                    }
                }.start();
                break;
            case FORUM_CARD_CHANGE:
                new Thread() {
                    public void run() {
                        if (SystemUtils.isNetworkConnected(mainActivity)) {
                            ModuleResultSearch modulelist = new ModuleResultSearch();

                            lastTidcTime = "";
                            lastTidrTime = "";
                            m_moduleList = modulelist.getAllModuleListObj(
                                    mainActivity, mainActivity.getUserUid(),
                                    mainActivity.getUserKey(),
                                    mainActivity.getUserType(), fid, tclass,
                                    orderBy, searchType, pageNum, rowCount,
                                    lastTidcTime, lastTidrTime, username,
                                    currentNickName, currentMaskId);
                            sendEmptyMessage(FORUM_DISVIEW);
                        } else {
                            sendEmptyMessage(500);
                        }
                    }
                }.start();
                break;
            case 500:
                // Offline path shared by refresh, load-more and filter changes. It clears both
                // busy flags so either can be tried again, then redraws. The adapter must already
                // exist.
                isReflushing = false;
                ifScroll = true;
                module_listview.onRefreshComplete();
                adapter.notifyDataSetChanged();
                toastInfo(mainActivity.getResources().getString(
                        R.string.no_connection_prompt));
                break;
            }
        }

        /**
         * Rebuilds the adapter from the current list, then brings the footer and refresh header in
         * line with it.
         */
        public void updateUIView() {
            setAdapter(m_moduleList.getResultList());
            updateFootState();
        }

        /**
         * The footer shows "all loaded" when m_moduleList is null, when the list is shorter than pageNum
         * * rowCount (for example 15 items on page 1 with rowCount 20), or when isLoadDataFinish
         * is set. Offline takes precedence and shows the retry text instead.
         */
        private void updateFootState() {
            // Both busy flags are cleared here because each successful first-page load ends in
            // this method.
            ifScroll = true;
            isReflushing = false;
            // The refresh header shows the update label followed by the local time of this call.
            module_listview.onRefreshComplete("" + mainActivity.getString(
                    R.string.pull_to_refresh_update) + new Date().toLocaleString());
            if (!SystemUtils.isNetworkConnected(mainActivity)) {
                forum_foot_progress.setVisibility(View.GONE);
                forum_foot_more.setText(R.string.rerefresh);
            } else if (m_moduleList == null) {
                forum_foot_progress.setVisibility(View.GONE);
                forum_foot_more.setText(R.string.all_loaded);
            } else if (m_moduleList.getResultList().size() < pageNum * rowCount) {
                forum_foot_progress.setVisibility(View.GONE);
                forum_foot_more.setText(R.string.all_loaded);
            } else if (isLoadDataFinish) {
                forum_foot_progress.setVisibility(View.GONE);
                forum_foot_more.setText(R.string.all_loaded);
            }
        }

        public void initviewdata() {
            this.sendEmptyMessage(FORUM_INIT);
        }

        public void disview() {
            this.sendEmptyMessage(FORUM_DISVIEW);
        }

        public void dismoreview() {
            this.sendEmptyMessage(FORUM_MORE_DISVIEW);
        }

        public void reflushReplyView(String replyType) {
            // Order matters: the new orderBy and pageNum 1 are set before the fetch message is
            // sent, so the background request uses them.
            initState();
            changeReplyName(replyType);
            pageNum = 1;
            this.sendEmptyMessage(FORUM_REPLY_CHANGE);
        }

        public void reflushCardView(String cardType) {
            // Same order as reflushReplyView: searchType and pageNum are set before
            // FORUM_CARD_CHANGE is sent.
            initState();
            changeTipName(cardType);
            pageNum = 1;
            this.sendEmptyMessage(FORUM_CARD_CHANGE);
        }

        public void reflushAreaView(String areaName) {
            // Uses FORUM_CARD_CHANGE for the fetch. updateAreaName runs first to set fid, reload
            // the theme map and apply the default filters.
            initState();
            pageNum = 1;
            updateAreaName(areaName);
            this.sendEmptyMessage(FORUM_CARD_CHANGE);
        }

        private void toastInfo(String str) {
            Toast.makeText(mainActivity, str, Toast.LENGTH_LONG).show();
        }

        /**
         * change the state:
         *  1 need to query data from server
         *  2 need to show the loading page.
         */
        private void initState() {
            // Online, clickRefresh is called on the list. Offline, message 500 is queued here, and
            // the fetch thread that the caller then starts queues another.
            if (SystemUtils.isNetworkConnected(mainActivity)) {
                module_listview.clickRefresh();
            } else {
                mModuleHandler.sendEmptyMessage(500);
            }
        }
    }

    /**
     * Numeric board id. It is 0 until a board id has been parsed.
     */
    public int getFid() {
        return this.fid;
    }

    /**
     * Current theme filter id, 0 when no theme label matched.
     */
    public int getTClass() {
        return this.tclass;
    }

    public ReflushCardPanel getCardPanel() {
        return cardPanel;
    }

}
