/*
 * Shows one circle's threads as three tabbed pages under a header with member and topic counts and
 * a join button, and runs the network calls behind them. After the layout is built, a permission
 * ("Popedom") request goes out. Its reply stores the permission list and, when that list grants
 * "join_group", sends the group-message request, whose reply fills the header and sets the join
 * state. Every reply comes back through onResponse keyed by its request tag, and the progress
 * spinner opened in initContent is dismissed as replies arrive. A successful join broadcasts an
 * action that the activity's own receiver catches to reload permissions and push the current
 * category to every page again.
 */
package com.huawei.it.xinsheng.circle.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.circle.listener.CircleEventListener;
import com.huawei.it.xinsheng.circle.activity.fragment.CircleContentFragment;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.circle.bean.CircleThemeResult;
import com.huawei.it.xinsheng.circle.view.CircleFilterMenu;
import com.huawei.it.xinsheng.circle.view.CircleFilterMenu.CircleFilterListener;
import com.huawei.it.xinsheng.main.activity.NewSearchActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.feed.FeedManager;
import com.huawei.it.xinsheng.main.util.GroupPopedomChecker;
import com.huawei.it.xinsheng.main.http.CircleMessageParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.main.http.RequestSuccessListener;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.ui.RefreshLinearLayout;
import com.huawei.it.xinsheng.main.circle.activity.CircleContentDetailActivity;
import com.huawei.it.xinsheng.main.circle.activity.CirclePhotoAlbumActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleContentListActivity extends BaseActivity implements View.OnClickListener,
        HttpResponseListener, CircleEventListener, CircleFilterListener {

    /**
     * Titles of the three tabs, indexed by page position; their count sets the pager's page count,
     * the offscreen page limit and the loop in onCategorySelected.
     */
    private static final String[] TAB_TITLES = new String[] {
            "\u6700\u540e\u56de\u590d", "\u6700\u65b0\u53d1\u8868", "\u7cbe\u534e\u8d34"
    };

    private TextView filterView;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private CustomPagerSlidingTabScrip tabIndicator;

    private ImageView circleImage;
    private TextView circleNameView;
    private TextView watchNumView;
    private TextView topicNumView;
    private TextView joinButton;

    private View indicatorUnderline;
    private View joinIndicatorUnderline;
    private View sublineView;

    private CircleFilterMenu filterMenu;

    private ContentChangeReceiver contentReceiver;

    private View contentView;

    /**
     * Read from preferences in readIntent; stays -1 when the preference is absent, and is passed
     * to every page fragment.
     */
    private int uid = -1;
    /**
     * Read from preferences with 1 as the default; only type 1 may send a join request, and any
     * other type loses the album button in the more dialog.
     */
    int userType = -1;
    /**
     * Last category picked in the filter menu, 0 before any pick; the receiver replays it with
     * categoryName after a join.
     */
    int categoryId;
    String categoryName;

    private UploadProgressDialog progressDialog;

    private LinearLayout circleDetailLayout;

    private CommonGetModel getModel;

    /**
     * "1" selects night drawables and colors throughout this class; it is set in readIntent and
     * again in updateOverlay, and is handed to the filter menu and to each new page fragment.
     */
    private String disMode;
    String gid;
    String gName;
    /**
     * Null until a group message reply is parsed; clicks on the join button do nothing while it is
     * null.
     */
    CircleMessageResult messageResult;
    /**
     * Null until the Popedom reply arrives, and reset to null by the receiver before a new
     * request, so loadGroupIfReady waits for fresh permissions.
     */
    ArrayList<CirclePopedomsResult> popedoms;

    private LinearLayout addGroupLayout;
    /**
     * Set only by updateJoinButton and read by setupDialogButtons to decide whether the dialog's
     * buttons are relabeled.
     */
    boolean isMember = false;

    private String joinResultDesc = "";

    private View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model gets this activity as its listener, so the reply to every requestString call
        // lands in onResponse.
        getModel = new CommonGetModel(this);
        getModel.setListener(this);
        // Registered here and unregistered in onDestroy; it listens only for the action that
        // onJoinResult broadcasts.
        contentReceiver = new ContentChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity");
        registerReceiver(contentReceiver, intentFilter);
        super.onCreate(savedInstanceState);
        FeedManager.recordVisit(this, gid, "group", gid, "4");
    }

    /**
     * Takes the circle id and name from the launching intent and the user's id and type from
     * shared preferences.
     */
    private void readIntent() {
        Intent intent = getIntent();
        gid = intent.getStringExtra("gid");
        gName = intent.getStringExtra("gName");
        disMode = isNightMode() ? "0" : "1"; //0:日间化 1：夜间化
        SharedPreferences sh = getSharedPreferences("com.huawei.user", 32768);
        uid = sh.getInt("uid", -1);
        userType = sh.getInt("userType", 1);
    }

    /**
     * Offline, it only closes the spinner and requests nothing. Online, it returns until popedoms
     * is set, then asks for the group message only when the permission list grants "join_group";
     * without it the header counts and join state stay unfilled. It runs from initLayout and again
     * from onPopedomsLoaded, so the request goes out once permissions are present.
     */
    private void loadGroupIfReady() {
        if (!SystemUtils.isNetworkConnected(this)) {
            progressDialog.dismiss();
        } else {
            if (popedoms == null) {
                return;
            }
            if (GroupPopedomChecker.hasPopedom(popedoms, "join_group")) {
                requestGroupMessage();
            }
        }
    }

    private void requestGroupMessage() {
        // The reply is tagged "LoadGroupMessage" and is routed by onResponse to
        // GroupMessageListener.onSuccess.
        String url = HttpParams.groupMessageUrl(this, gid);
        getModel.requestString("LoadGroupMessage", url, false);
    }

    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDay) {
        super.applyTitleBarTheme(isDay);
        // The title shows the circle name; the right button opens search and the second right
        // button opens the more dialog, both handled in onClick.
        setTitleText(gName);
        setLeftClickListener((View.OnClickListener) null);
        setRightClickListener(this);
        setRightTwoClickListener(this);
        int searchId = skinManager.getSkinDrawableId("title_button_search_paper_selector");
        rightButton.setBackgroundResource(searchId);
        int moreId = skinManager.getSkinDrawableId("my_news_detail_day_selector");
        rightTwoButton.setBackgroundResource(moreId);
    }

    @Override
    protected void initLayout() {
        getModel.requestString("Popedom", HttpParams.popedomParams(this, gid), false);
        // While popedoms is still null this call returns early when online, so closing the spinner
        // when offline is then its only effect.
        loadGroupIfReady();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        // Colors the selected tab; it reads the indicator's tab views, so it comes after
        // setViewPager.
        highlightCurrentTab();
    }

    /**
     * Points the pull-to-refresh root at the scrollable view of the fragment at this position, so
     * its gesture follows that tab's list. instantiateItem hands back the fragment the adapter
     * already holds for a position when one exists. Nothing happens unless the inflated root is a
     * RefreshLinearLayout.
     */
    private void refreshHeaderAt(int position) {
        if (contentView instanceof RefreshLinearLayout) {
            CircleContentFragment fragment =
                    (CircleContentFragment)pagerAdapter.instantiateItem(viewPager, position);
            ((RefreshLinearLayout)contentView).setScrollTarget(fragment.getScrollableView());
        }
    }

    @Override
    protected void initListeners() {
        tabIndicator.setOnPageChangeListener(new PageChangeListener());
        circleDetailLayout.setOnClickListener(this);
        filterView.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Must come first: gName and disMode are used a few lines below.
        readIntent();
        contentView = LayoutInflater.from(this)
                .inflate(R.layout.circle_content_list_layout_circle, null);
        setContentView(contentView);
        addGroupLayout = (LinearLayout)findViewById(R.id.lly_add_group);
        watchNumView = (TextView)findViewById(R.id.text_watch_num);
        topicNumView = (TextView)findViewById(R.id.text_conmuni_num);
        joinButton = (TextView)findViewById(R.id.cancel_attention);
        circleImage = (ImageView)findViewById(R.id.iv_circle_item_image);
        viewPager = (ViewPager)findViewById(R.id.circle_content_vp);
        // With the limit equal to the page count, no page is torn down on swipes, so
        // instantiateItem elsewhere returns the live fragments.
        viewPager.setOffscreenPageLimit(TAB_TITLES.length);
        tabIndicator = (CustomPagerSlidingTabScrip)findViewById(R.id.circle_content_indicator);
        tabIndicator.setUnderlineHeight(2);
        tabIndicator.setUnderlineColorResource(R.color.list_subline_color);
        lineView = findViewById(R.id.view_line);
        circleDetailLayout = (LinearLayout)findViewById(R.id.circle_content_detail);
        circleNameView = (TextView)findViewById(R.id.circle_content_circlename);
        circleNameView.setText(gName);
        filterView = (TextView)findViewById(R.id.circle_content_filter);
        // Night mode gets the night arrow, text color and divider; day mode gets the default ones.
        if (disMode.equals("1")) {
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources()
                    .getDrawable(R.drawable.filter_down_night), null);
            filterView.setTextColor(this.getResources().getColor(R.color.night_dark_black));
            lineView.setBackgroundResource(R.color.night_tab_subline);
        } else {
            filterView.setTextColor(this.getResources().getColor(
                    R.color.circle_contentlist_text_default_color));
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources()
                    .getDrawable(R.drawable.filter_down), null);
            lineView.setBackgroundResource(R.color.tab_indicator_color);
        }
        sublineView = findViewById(R.id.fragment_subline);
        indicatorUnderline = findViewById(R.id.circle_content_indicator_underline);
        joinIndicatorUnderline = findViewById(R.id.circle_join_indicator_underline);
        // The menu gets the indicator underline view, the display mode and this activity, which
        // receives picks in onCategorySelected.
        filterMenu = new CircleFilterMenu(this, indicatorUnderline, disMode, this);
        progressDialog = ToastUtil.createProgressDialog(this, 1);
        // The spinner stays up until onPopedomsLoaded, onResponse or the offline branch of
        // loadGroupIfReady closes it.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_content_filter:
                // Opening the filter turns the arrow to its up state and both underlines orange;
                // refreshThemeColors puts back the day or night look.
                filterMenu.prepare();
                filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources()
                        .getDrawable(R.drawable.filter_up_focuse), null);
                filterView.setTextColor(this.getResources().getColor(R.color.tab_text_color_selected));
                filterMenu.show(ToastUtil.getScreenWidth(this));
                tabIndicator.setUnderlineColorResource(R.color.text_orange_color);
                indicatorUnderline.setBackgroundResource(R.color.text_orange_color);
                break;
            case R.id.cancel_attention:
                // Attention state "2" blocks any action with a toast; otherwise only userType 1
                // may send the request, and the spinner shown here stays until onJoinResult closes
                // it.
                if (messageResult != null) {
                    if ("2".equals(messageResult.isAttention())) {
                        ToastUtil.showToast("\u5ba1\u6838\u72b6\u6001\u4e0b\u65e0\u6cd5\u64cd\u4f5c");
                    } else if (userType == 1) {
                        showProgressDialog();
                        requestJoinGroup();
                        HwaTracker.getInstance().onEvent(R.id.circle_g_tok, R.string.cjoin_eve, "1");
                    } else {
                        ToastUtil.showToast("\u60a8\u6ca1\u6709\u52a0\u5165\u8be5\u5708\u5b50\u7684\u6743\u9650");
                    }
                }
                break;
            case R.id.btn_right:
                Intent searchIntent = new Intent(this, NewSearchActivity.class);
                // The search screen is opened with typeName "3".
                searchIntent.putExtra("typeName", "3");
                startActivity(searchIntent);
                HwaTracker.getInstance().onEvent(R.id.circle_g_tok, R.string.csearch_eve, "1");
                break;
            case R.id.btn_right_two:
                showMoreDialog();
                break;
        }
    }

    final void requestJoinGroup() {
        // Sends the current attention value along; the reply is tagged "CircleJionGroup", and
        // onResponse turns it into onJoinResult with 1 for code "1" and 0 for any other code.
        String address = HttpParams.joinCircleParams(this, gid, messageResult.isAttention());
        getModel.requestString("CircleJionGroup", address, false);
    }

    private void showMoreDialog() {
        Dialog dialog = new Dialog(this, R.style.MyBackDialog);
        // disMode "1" picks the night layout for the dialog.
        if ("1".equals(disMode)) {
            dialog.setContentView(R.layout.dialog_more_night);
        } else {
            dialog.setContentView(R.layout.dialog_more);
        }
        dialog.setCanceledOnTouchOutside(true);
        setupDialogWindow(dialog);
        dialog.show();
        setupDialogButtons(dialog);
    }

    /**
     * Pins the dialog to the bottom of the screen and stretches it to the full display width in
     * pixels.
     */
    private void setupDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        lp.width = metrics.widthPixels;
        window.setAttributes(lp);
    }

    private void setupDialogButtons(Dialog dialog) {
        Button cardListView = (Button)dialog.findViewById(R.id.btn1);
        Button groupDetailView = (Button)dialog.findViewById(R.id.btn2);
        Button photoListView = (Button)dialog.findViewById(R.id.btn3);
        Button cancelButton = (Button)dialog.findViewById(R.id.btn4);
        // Labels change only for a type 1 user who is a member; any other userType hides the album
        // button. All four buttons share one callback that first dismisses the dialog.
        if (userType == 1) {
            if (isMember) {
                cardListView.setText(R.string.post_card);
                groupDetailView.setText(R.string.circle_details);
                photoListView.setText(R.string.circle_album);
            }
        } else {
            photoListView.setVisibility(View.GONE);
        }
        OpenGalleryCallback clickListener = new OpenGalleryCallback(this, dialog);
        cardListView.setOnClickListener(clickListener);
        groupDetailView.setOnClickListener(clickListener);
        photoListView.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
    }

    /**
     * False on resume and set true only in onDestroy; onMessageLoaded skips the image load while
     * it is true.
     */
    boolean paused = false;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(contentReceiver);
        paused = true;
        super.onDestroy();
    }

    /**
     * Repaints the content area, tabs, header and title bar with night resources.
     * highlightCurrentTab runs after setTextColorResource so the selected tab ends up with the
     * selected color.
     */
    private void applyNightTheme() {
        contentView.setBackgroundResource(R.color.night);
        viewPager.setBackgroundResource(R.color.night);
        tabIndicator.setBackgroundResource(R.color.night);
        tabIndicator.setUnderlineColorResource(R.color.night_tab_subline);
        indicatorUnderline.setBackgroundResource(R.color.night_tab_subline);
        joinButton.setBackgroundResource(R.drawable.wheel_btn_default_night);
        joinIndicatorUnderline.setBackgroundResource(R.color.night_tab_subline);
        tabIndicator.setTextColorResource(R.color.night_dark_black);
        circleNameView.setTextColor(this.getResources().getColor(R.color.night_ldark_black));
        sublineView.setBackgroundResource(R.color.night_tab_subline);

        View titleBarView = getCustomTitleView().findViewById(R.id.rly_title_bar);
        int resIdBg = skinManager.getSkinDrawableId("header_bg_night");
        titleBarView.setBackgroundResource(resIdBg);
        highlightCurrentTab();
        int searchId = skinManager.getSkinDrawableId("title_night_search_button_selector");
        rightButton.setBackgroundResource(searchId);
        int moreId = skinManager.getSkinDrawableId("xinsheng_new_more_night_normal");
        rightTwoButton.setBackgroundResource(moreId);
        filterView.setTextColor(this.getResources().getColor(R.color.night_dark_black));
        lineView.setBackgroundResource(R.color.night_tab_subline);
    }

    /**
     * Day counterpart of applyNightTheme, repainting the same views with day resources.
     */
    private void applyDayTheme() {
        contentView.setBackgroundResource(R.color.white);
        viewPager.setBackgroundResource(R.color.white);
        tabIndicator.setBackgroundResource(R.color.white);
        tabIndicator.setUnderlineColorResource(R.color.list_subline_color);
        indicatorUnderline.setBackgroundResource(R.color.list_subline_color);
        joinButton.setBackgroundResource(R.drawable.xinsheng_new_circle_join_group_bg);
        joinIndicatorUnderline.setBackgroundResource(R.color.list_subline_color);
        tabIndicator.setTextColorResource(R.color.circle_contentlist_text_default_color);
        circleNameView.setTextColor(this.getResources().getColor(R.color.circle_name_text_color));
        sublineView.setBackgroundResource(R.color.list_subline_color);

        View titleBarView = getCustomTitleView().findViewById(R.id.rly_title_bar);
        int resIdBg = skinManager.getSkinDrawableId("header_bg");
        titleBarView.setBackgroundResource(resIdBg);
        highlightCurrentTab();
        int searchId = skinManager.getSkinDrawableId("title_button_search_paper_selector");
        rightButton.setBackgroundResource(searchId);
        int moreId = skinManager.getSkinDrawableId("xinsheng_new_more_normal");
        rightTwoButton.setBackgroundResource(moreId);
        filterView.setTextColor(this.getResources().getColor(
                R.color.circle_contentlist_text_default_color));
        lineView.setBackgroundResource(R.color.tab_indicator_color);
    }

    /**
     * Expects the indicator's first child to be a LinearLayout holding one TextView per tab, in
     * page order; the pager's current index picks the one to color.
     */
    private void highlightCurrentTab() {
        LinearLayout tabsView = (LinearLayout)tabIndicator.getChildAt(0);
        TextView tabTextView = (TextView)tabsView.getChildAt(viewPager.getCurrentItem());
        tabTextView.setTextColor(getResources()
                .getColorStateList(R.color.tab_text_color_selected));
    }

    @Override
    public void onCategorySelected(int categoryId, String name) {
        this.categoryId = categoryId;
        this.categoryName = name;
        for (int i = 0; i < TAB_TITLES.length; i++) {
            CircleContentFragment fragment =
                    (CircleContentFragment)pagerAdapter.instantiateItem(viewPager, i);
            fragment.setCategory(categoryId);
        }
        HwaTracker.getInstance().onPageShow(R.id.cardcate_gc_tok, "" + categoryId);
        HwaTracker.getInstance().onEvent(R.id.circle_g_tok, R.string.change_eve, "" + categoryId);
        HwaTracker.getInstance().onPageShow(R.id.type_gcc_tok);
    }

    @Override
    public void onDataEmpty() {
    }

    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each page gets a new fragment whose arguments carry its position plus circle, user and
         * display-mode values; disMode is read when the fragment is created.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putString("gid", gid);
            args.putInt("uid", uid);
            args.putString("circleName", gName);
            args.putInt("userType", userType);
            args.putString("dis_mode", disMode);
            CircleContentFragment contentFragment = new CircleContentFragment();
            contentFragment.setArguments(args);
            return contentFragment;
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }
    }

    /**
     * Tells user swipes from page changes made in code: dragging sets FLAG_USER, onPageSelected
     * logs schange_eve in that case and change_eve otherwise, then resets the flag to FLAG_SELF.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        static final int FLAG_USER = 1;
        static final int FLAG_SELF = 2;
        private int userScrollFlag = FLAG_SELF;

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userScrollFlag = FLAG_USER;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            CircleContentFragment contentList =
                    (CircleContentFragment)pagerAdapter.instantiateItem(viewPager, position);
            contentList.onPageShown();
            LinearLayout tabsView = (LinearLayout)tabIndicator.getChildAt(0);
            int pos = viewPager.getCurrentItem();
            // Resets every tab to the mode's normal color before the selected one is recolored
            // below.
            if ("1".equals(disMode)) {
                tabIndicator.setTextColorResource(R.color.night_dark_black);
            } else {
                tabIndicator.setTextColorResource(R.color.circle_contentlist_text_default_color);
            }
            TextView tabTextView = (TextView)tabsView.getChildAt(pos);
            ColorStateList colorStateList = getResources()
                    .getColorStateList(R.color.tab_text_color_selected);
            tabTextView.setTextColor(colorStateList);
            // Attached again on each selection, so a tap on the selected tab pushes the category
            // to its fragment again.
            tabTextView.setOnClickListener(new LoadPhotosCallback(this, pos));
            // Swipe-back is on only for the first tab and off for the other two.
            if (pos == 0) {
                setSwipeBackEnabled(true);
            } else {
                setSwipeBackEnabled(false);
            }
            // Rebinds the refresh scroll target to the newly shown tab.
            refreshHeaderAt(position);
            if (userScrollFlag == FLAG_USER) {
                HwaTracker.getInstance().onEvent(R.id.cardcate_gc_tok,
                        R.string.schange_eve,
                        "" + CircleContentFragment.getTabType(position));
            } else {
                HwaTracker.getInstance().onEvent(R.id.cardcate_gc_tok,
                        R.string.change_eve,
                        "" + CircleContentFragment.getTabType(position));
            }
            HwaTracker.getInstance().trackPageTags(R.id.type_gcc_tok,
                    "" + CircleContentFragment.getTabType(position));
            HwaTracker.getInstance().onPageShow(R.id.type_gcc_tok);
            userScrollFlag = FLAG_SELF;
        }
    }

    public void setThemes(ArrayList<CircleThemeResult> themes) {
        // Hands the circle's themes to the filter menu.
        filterMenu.setThemes(themes);
    }

    public void setGroupName(String name) {
        // The stored name feeds later fragments' arguments and the intents started from the more
        // dialog.
        gName = name;
        circleNameView.setText(name);
    }

    public ArrayList<CirclePopedomsResult> getPopedoms() {
        return popedoms;
    }

    public void onPopedomsLoaded(ArrayList<CirclePopedomsResult> popedoms) {
        // Storing the list first lets loadGroupIfReady pass its null check and request the group
        // message.
        this.popedoms = popedoms;
        loadGroupIfReady();
        progressDialog.dismiss();
    }

    private class GroupMessageListener extends RequestSuccessListener {

        public GroupMessageListener(Context context) {
            super(context);
        }

        /**
         * Parses the group message, fills the header and closes the spinner. onResponse calls
         * this only when the response code is "1".
         */
        @Override
        public void onSuccess(JSONObject json) {
            CircleMessageResult result = CircleMessageParser.parseCircleMessage(json);
            onMessageLoaded(result);
            dismissProgressDialog();
        }

        @Override
        public void onError(String message) {
        }
    }

    /**
     * Records the new mode in disMode before repainting, so fragments and dialogs created later
     * use it.
     */
    @Override
    protected void updateOverlay(boolean isDay) {
        super.updateOverlay(isDay);
        disMode = isDay ? "0" : "1"; //1:夜间化 0: day
        if (isDay) {
            applyDayTheme();
        } else {
            applyNightTheme();
        }
    }

    /**
     * A null result is ignored and messageResult keeps its old value. Otherwise the two count
     * labels come from the member and topic counts, the image loads unless paused, and the join
     * state is updated.
     */
    public void onMessageLoaded(CircleMessageResult result) {
        if (result != null) {
            messageResult = result;
            String watchNum = "\u5173\u6ce8:" + result.getMembers() + "\u4eba";
            watchNumView.setText(watchNum);
            String topicNum = "\u65b0\u8bdd\u9898:" + result.getTopicNum() + "\u4e2a";
            topicNumView.setText(topicNum);
            if (!paused) {
                ImageLoader.getInstance().loadImage(this, circleImage, result.getImgUrl());
            }
            String isAttion = result.isAttention();
            updateJoinButton(isAttion);
        }
    }

    /**
     * An empty value marks a non-member and leaves the button untouched. 0 marks a non-member and
     * shows the join area; 2 shows the pending label and leaves isMember as it was; any other
     * number, such as 1, marks a member and hides the join area. A non-numeric value makes
     * parseInt throw.
     */
    private void updateJoinButton(String isAttion) {
        if (TextUtils.isEmpty(isAttion)) {
            isMember = false;
            return;
        }
        switch (Integer.parseInt(isAttion)) {
            case 0:
                isMember = false;
                joinButton.setText("+\u52a0\u5165\u5708\u5b50");
                addGroupLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                joinButton.setText("\u5ba1\u6838\u4e2d");
                addGroupLayout.setVisibility(View.VISIBLE);
                break;
            default:
                isMember = true;
                addGroupLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the spinner only if it exists and is not already showing.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Closes the spinner only if it exists and is showing, so repeated calls are harmless.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Any code other than 1 always toasts msg. Code 1 toasts only a non-empty msg, broadcasts, and
     * hides the join area; the broadcast makes the receiver reload permissions, which leads to a
     * new group message request that refreshes the join state.
     */
    public void onJoinResult(int code, String msg) {
        if (code != 1) {
            ToastUtil.showToast(msg);
        } else {
            if (!"".equals(msg)) {
                ToastUtil.showToast(msg);
            }
            sendBroadcast(new Intent().setAction("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity"));
            addGroupLayout.setVisibility(View.GONE);
        }
        dismissProgressDialog();
    }

    @Override
    public void refreshThemeColors() {
        // Undoes what the filter branch of onClick set: the arrow returns to its down state and
        // the underlines to the mode's divider color.
        if (disMode.equals("1")) {
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources()
                    .getDrawable(R.drawable.filter_down_night), null);
            tabIndicator.setUnderlineColorResource(R.color.night_tab_subline);
            filterView.setTextColor(this.getResources().getColor(R.color.night_dark_black));
            indicatorUnderline.setBackgroundResource(R.drawable.night_listview_item_subline_bg_color);
        } else {
            filterView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources()
                    .getDrawable(R.drawable.filter_down), null);
            tabIndicator.setUnderlineColorResource(R.color.list_subline_color);
            indicatorUnderline.setBackgroundResource(R.color.list_subline_color);
            filterView.setTextColor(this.getResources().getColor(
                    R.color.circle_contentlist_text_default_color));
        }
    }

    /**
     * Every response ends up here, keyed by the tag given to requestString. A missing "code" reads
     * as "-1", so it counts as failure. For "LoadGroupMessage", any code other than "1" is dropped
     * silently. The spinner is dismissed and the visible tab's scroll target rebound on every path,
     * including a JSON parse error.
     */
    @Override
    public void onResponse(String tag, String response, int statusCode) {
        // Created on the first reply with the application context and reused for later ones.
        if (groupMessageListener == null) {
            groupMessageListener = new GroupMessageListener(getApplicationContext());
        }
        try {
            JSONObject json = new JSONObject(response);
            String resultCode = json.optString("code", "-1");
            if (resultCode.equals("1")) {
                if (tag.equals("Popedom")) {
                    // Parses the permission list and hands it to onPopedomsLoaded, which may then
                    // request the group message.
                    onPopedomsLoaded(CircleMessageParser.parseCirclePopedoms(json).getListResult());
                } else if (tag.equals("LoadGroupMessage")) {
                    groupMessageListener.onSuccess(json);
                } else if (tag.equals("CircleJionGroup")) {
                    // The server's desc is kept and shown by onJoinResult; for code "1" an empty
                    // desc shows no toast.
                    joinResultDesc = json.optString("desc");
                    onJoinResult(1, joinResultDesc);
                }
            } else {
                if (tag.equals("CircleJionGroup")) {
                    joinResultDesc = json.optString("desc");
                    onJoinResult(0, joinResultDesc);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.dismiss();
        refreshHeaderAt(viewPager.getCurrentItem());
    }

    /**
     * Created lazily in onResponse.
     */
    private GroupMessageListener groupMessageListener;

    /**
     * Catches the join broadcast, including one sent by another instance of this activity, since
     * the action is sent as an ordinary broadcast.
     */
    private class ContentChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.huawei.it.xinsheng.circle.activity.CircleContentListActivity")) {
                // Clearing the list first makes loadGroupIfReady wait for the new permissions
                // before asking for the group message.
                popedoms = null;
                getModel.requestString("Popedom",
                        HttpParams.popedomParams(CircleContentListActivity.this, gid), false);
                // Replays the stored category so every page gets it again.
                onCategorySelected(categoryId, categoryName);
            }
        }
    }

    @Override
    protected void onBeforeSwipeFinish() {
        super.onBeforeSwipeFinish();
        HwaTracker.getInstance().onEvent(R.id.circle_g_tok, R.string.sfinish_eve, "1");
    }

    @Override
    protected void onBackPressedAfter() {
        super.onBackPressedAfter();
        HwaTracker.getInstance().onEvent(R.id.circle_g_tok, R.string.cfinish_eve, "1");
    }

    float downX = 0;
    float downY = 0;

    @Override
    protected void initViewsExtra() {
        // Logs the circle page, the current category (0 before any pick) and the first tab's type
        // as the shown tab.
        super.initViewsExtra();
        HwaTracker.getInstance().onPageShow(R.id.circle_g_tok, "" + gid);
        HwaTracker.getInstance().onPageShow(R.id.cardcate_gc_tok, "" + categoryId);
        HwaTracker.getInstance().trackPageTags(R.id.type_gcc_tok,
        	"" + CircleContentFragment.getTabType(0));
        HwaTracker.getInstance().onPageShow(R.id.type_gcc_tok);
    }
    /** The more dialog: post a topic, the circle's details, its album, or cancel. */
    static class OpenGalleryCallback implements View.OnClickListener {
        private final CircleContentListActivity activity;
        private final Dialog dialog;

        OpenGalleryCallback(CircleContentListActivity activity, Dialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes for every button; cancel (btn4) then returns without starting
            // anything.
            dialog.dismiss();
            Intent intent;
            if (v.getId() == R.id.btn1) {
                intent = new Intent(activity, CreateTopicActivity.class);
                // The permission list is passed along; it is still null if the Popedom reply has
                // not arrived.
                intent.putExtra("listPopedom", activity.getPopedoms());
            } else if (v.getId() == R.id.btn2) {
                intent = new Intent(activity, CircleContentDetailActivity.class);
            } else if (v.getId() == R.id.btn3) {
                intent = new Intent(activity, CirclePhotoAlbumActivity.class);
            } else {
                return;
            }
            // Every screen started from here gets the circle id and name.
            intent.putExtra("gid", activity.gid);
            intent.putExtra("gName", activity.gName);
            activity.startActivity(intent);
        }
    }

    /** A tap on the tab shown loads its threads again. */
    class LoadPhotosCallback implements View.OnClickListener {
        private final int position;

        LoadPhotosCallback(PageChangeListener listener, int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A tap on any other tab switches pages, which fires onPageSelected.
            if (viewPager.getCurrentItem() == position) {
                ((CircleContentFragment) pagerAdapter.instantiateItem(viewPager, position)).setCategory(categoryId);
            } else {
                viewPager.setCurrentItem(position);
            }
        }
    }
}
