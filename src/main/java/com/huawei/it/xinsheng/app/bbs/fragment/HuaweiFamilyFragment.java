/*
 * Hosts a forum section's thread list. It reads the section id, category, platform, box flag and
 * default sort from its arguments, then builds a filter bar and a one-page pager whose only child
 * is either a box list or a family list. It holds the filter state (category, city, sort order,
 * search type) and exposes it through public getters. Server mode is on when the cached section
 * has a city list; it picks which filter panels are filled and whether a city passed in arguments
 * is used. Selecting a page locates the child, attaches its list to the sliding header and
 * refreshes it. Filter state is saved to and restored from the instance state bundle.
 */
package com.huawei.it.xinsheng.app.bbs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.app.bbs.TopType;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.SelectionCity;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.ThemeResult;
import com.huawei.it.xinsheng.lib.widget.showhidelayout.RefreshLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import app.bbs.filter.FamilyFilterHolder;

import app.android.ThreadUtils;

import forum.ForumUrls;

import app.utils.ReflectUtil;
import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.utils.Logger2;

@Route(path = "/bbs/HuaweiFamilyFragment")
public class HuaweiFamilyFragment extends BbsContentFragment implements View.OnClickListener {

    /**
     * Owns the ViewPager and its fragment adapter; onPageSelected reads the adapter's internals to
     * find the child.
     */
    private FragmentViewPagerHolder mViewPagerHolder;
    private CustomPagerSlidingTabScripHolder scripHolder;

    /**
     * Filter bar: the first filter lists categories and the second lists sort options, or the city
     * in server mode. It is released in onDestroy.
     */
    private FamilyFilterHolder mSelectionHolder;

    private RelativeLayout rootView = null;
    /**
     * True when the cached section has a non-empty city list; set in initContentView before any
     * holder is built.
     */
    private boolean isServer = false;
    private String sectionId;
    /**
     * Category id; getTypeId clears values shorter than five characters.
     */
    private String typeId = "";
    private boolean isFixedCate = false;
    /**
     * Set when a city comes from the arguments in server mode; it makes getReLoad return true
     * permanently.
     */
    private boolean isFixedCityId = false;
    private String cityId;
    private String cityName = "";
    private int orderBy = 1; // 排序标志，1-最后回复 2-发表时间 3-回复数 4-阅读数
    private int searchType = 0; // 搜索标志
    private String cardTypeReq = "all";
    private String platform;
    private String keyword = "";
    private String defaultSort;
    private boolean isMyThread = false;
    private String jobSearch = "";
    /**
     * Set by reLoadCardCity once the user picks a city; read through getReLoad.
     */
    private boolean reLoad;
    private PageChangeListener onPageChangeListener;

    private BroadcastReceiver click_head_do_refresh;
    private BroadcastReceiver mFontSizeReceiver;
    /**
     * From the arguments; picks BoxContentFragment over HuaweiFamilyContentFragment as the single
     * page.
     */
    private boolean isBox;

    @Override
    public String getTypeId() {
        // Short ids such as the "0" of the all-threads entry mean no category, so "0" is replaced
        // by "" and the field itself is overwritten.
        if (typeId.length() < 5) {
            typeId = "";
        }
        return typeId;
    }

    @Override
    public String getSectionId() {
        return sectionId;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void doRefresh() {
        // Nothing happens before the first onPageSelected has set currentFragment.
        if (currentFragment != null) {
            if (currentFragment instanceof HuaweiFamilyContentFragment) {
                ((HuaweiFamilyContentFragment) currentFragment).doRefresh(true, true);

            } else if (currentFragment instanceof BoxContentFragment) {
                ((BoxContentFragment) currentFragment).doRefresh(true, true);
            }
        }
    }

    public String getCityId() {
        // The city is resolved lazily. A section id longer than ten characters, e.g.
        // "12345678901", takes the new-style city id from settings; shorter ids take the older
        // one.
        if (TextUtils.isEmpty(cityId)) {
            if (sectionId.length() > 10) {
                cityId = SettingInfo.getUserCityIdNew(); // 城市fid
            } else {
                cityId = SettingInfo.getUserCityId();
            }
        }
        // With no city anywhere, "0" is returned and the display name falls back to the generic
        // city-filter label.
        if (TextUtils.isEmpty(cityId)) {
            cityId = "0";
            cityName = ResourceUtils.getString(com.huawei.it.xinsheng.lib.publics.R.string.str_filter_city);
        }
        return cityId;
    }

    public boolean getReLoad() {
        return reLoad || isFixedCityId;
    }

    /**
     * The view is the sort label chosen in the filter. It is turned into an order code before the
     * refresh so the child reads the new order.
     */
    public void reLoadReplyData(String view) {
        changeOrderBy(getOrderByCardReply(view));
        doRefresh();
    }

    /**
     * Marks the list for reload, stores the chosen city, and refreshes the current child.
     */
    public void reLoadCardCity(String cityId, String localCityName) {
        setReLoad(true);
        this.cityId = cityId;
        this.cityName = localCityName;
        doRefresh();
    }

    public boolean isServer() {
        return isServer;
    }

    public String getUrl(String moduleUrl, String jobUrl) {
        // My-thread mode with no category uses the section's topic list URL; every other case uses
        // the sections list URL. Both url parameters are ignored.
        if (isMyThread && TextUtils.isEmpty(typeId)) {
            return ForumUrls.topicListUrl(this.sectionId);
        }
        // A missing platform defaults to "0" here as a side effect of building the URL.
        if (platform == null) {
            platform = "0";
        }
        return UrlManager.sectionsListDataUrl();
    }

    private IAdapter<Fragment> getFragmentIAdapter() {
        // Always exactly one page, so every position maps to the same list type.
        return new IAdapter<Fragment>() {

            @Override
            public int getSize() {
                return 1;
            }

            @Override
            public Fragment getItem(int position) {
                if (isBox) {
                    return BoxContentFragment.newInstance();
                }
                return HuaweiFamilyContentFragment.newInstance();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }
        };
    }

    @Override
    public void initViewData() {
        // A category passed in the arguments fixes the category and hides the first filter.
        String cateId = getArgumentValues("cateId", null);
        if (!TextUtils.isEmpty(cateId)) {
            this.setTypeId(cateId);
            mSelectionHolder.setFirstVisible(false);
            isFixedCate = true;
        }
        String cid = getArgumentValues("cityId", null);
        // This local shadows the cityName field; setCityName only changes the filter label, not
        // the field.
        String cityName = getArgumentValues("cityName",
                ResourceUtils.getString(R.string.str_filter_city));
        // A city from the arguments is honoured only in server mode; there it fixes the city and
        // hides the second filter.
        if (isServer() && !TextUtils.isEmpty(cid)) {
            setCityId(cid);
            setCityName(cityName);
            isFixedCityId = true;
            mSelectionHolder.setSecondVisible(false);
        }
        // Created here because setClassification appends to it; both branches fill it. This relies
        // on mSelectionHolder, which initContentView builds.
        themeResults = new ArrayList<>();
        if (!isServer()) {
            initTitlePanel();
        } else {
            initSeverData();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {

        sectionId = getArguments().getString("fid"); // 版块id
        String cateId = getArgumentValues("cateId", null);
        if (!TextUtils.isEmpty(cateId)) {
            setTypeId(cateId);
        }
        platform = getArguments().getString("platform");
        isBox = getArguments().getBoolean("isBox");

        defaultSort = getArguments().getString("defaultSort");
        // The defaultSort argument must be present since it is dereferenced directly; values other
        // than these two keep orderBy at 1.
        if (defaultSort.equals("LAST_REPLY")) {
            // 最后回复
            orderBy = 1;
        } else if (defaultSort.equals("LAST_POST")) {
            // 发表时间
            orderBy = 2;
        }
        List<SelectionCity> cityList = BbsCache.getAll().getSectionById(sectionId).getCityList();
        // Server mode depends only on whether the cached section has cities, so it must be decided
        // before the filter holder is created.
        isServer = !(cityList == null || cityList.isEmpty());
        setSectionId(sectionId);
        rootView = (RelativeLayout) inflate(R.layout.layout_huawei_family);

        slidingheadContain = rootView.findViewById(R.id.ll_contain_rootview);
        FrameLayout fl_reflush_contain = rootView.findViewById(R.id.fl_reflush_contain);
        mSelectionHolder = new FamilyFilterHolder(mContext, this, isServer);
        mSelectionHolder.addSelf2View(fl_reflush_contain);

        FrameLayout fl_contain_title = rootView.findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        // 不显示指示器
        scripHolder.getTabScrip().setIndicatorHeight(0);
        scripHolder.setTextSize(ResourceUtils.getTextSizePx(
                FontMode.getFontMode().getTopNavFontSize()));
        fl_contain_title.setVisibility(View.GONE);
        fl_reflush_contain.setVisibility(View.VISIBLE);

        //初始化发表帖子
        postLabel = rootView.findViewById(R.id.iv_circle_operate);
        // The post button is hidden when the host activity's class name contains "MainActivity2"
        // or the app bottom bar is enabled.
        postLabel.setVisibility(
                getActivity().getClass().getSimpleName().contains("MainActivity2") ||
                        ConfigInfoManager.Companion.isOpenAppBottomBar() ? View.GONE : View.VISIBLE);

        FrameLayout fl_contain = rootView.findViewById(R.id.fl_contain);
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        fl_contain.addView(mViewPagerHolder.getRootView());

        IAdapter<Fragment> adapter = getFragmentIAdapter();
        mViewPagerHolder.setupAdapter(getChildFragmentManager(), adapter);
        onPageChangeListener = new PageChangeListener();

        // The tab strip is bound to the pager only in server mode, though its container stays
        // hidden either way.
        if (isServer()) {
            scripHolder.setViewPager(mViewPagerHolder.getPager());
        }

        mViewPagerHolder.addPageChangeListener(onPageChangeListener);
        // ViewPager does not report its first page to a newly added listener, so selection of page
        // 0 is fired by hand after 33 ms.
        mViewPagerHolder.getPager().postDelayed(new Runnable() {
            @Override
            public void run() {
                onPageChangeListener.onPageSelected(0);
            }
        }, 33);

        // Runs after sectionId is read from the arguments, because the restore check compares
        // against it.
        savedState(savedInstanceState);
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        super.initDayOrNight(isDay, isNotify);
        mSelectionHolder.applyTheme();
        scripHolder.applyTheme(isDay);
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    @Override
    public boolean isPaddingLR() {
        return true;
    }

    @Override
    public void initViewListener() {
        super.initViewListener();

        postLabel.setOnClickListener(this);
        click_head_do_refresh = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The headline-refresh broadcast reaches every instance; only the one visible to
                // the user refreshes.
                if (getUserVisibleHint()) {
                    doRefresh();
                }
            }
        };
        Broadcast.REFRESH_HEADLINE.registerReceiver(click_head_do_refresh);
        // The receiver is kept in a field so onDestroy can stop listening with the same object.
        FontMode.listen(mFontSizeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                scripHolder.setTextSize(ResourceUtils
                        .getTextSizePx(FontMode.getFontMode()
                                .getTopNavFontSize()));
                scripHolder.notifyDataSetChanged();
            }
        });
    }

    private void changeOrderBy(int orderId) {
        orderBy = orderId;
    }

    /**
     * Maps a sort label to an order code: reply label 1, posted 2, replies 3, views 4. A null or
     * empty label gives 3 and an unknown one gives 1; e.g. "" from getOrderByConfig yields 3.
     */
    private int getOrderByCardReply(String val) {
        String key = getStringZ(R.string.str_sort_type_posted);
        String key2 = getStringZ(R.string.str_sort_type_reply);
        String replies = getStringZ(R.string.str_sort_type_replies);
        String val4Norecruit = getStringZ(R.string.str_sort_type_views);
        if (val == null || "".equals(val)) {
            return 3;
        } else {
            if (val.equals(key2)) {
                return 1;
            } else if (val.equals(key)) {
                return 2;
            } else if (val.equals(replies)) {
                return 3;
            } else if (val.equals(val4Norecruit)) {
                return 4;
            }
        }
        return 1;
    }

    /**
     * Turns a configured order key into a sort label: "ctime" gives the posted label, and "rTime"
     * gives the reply label only in recruitment. Anything else gives "".
     */
    private String getOrderByConfig(String rTime) {

        if (!TextUtils.isEmpty(rTime)) {
            if (rTime.equals("ctime")) {
                return getStringZ(R.string.str_sort_type_posted);
            } else {
                if (isRecuitment() && rTime.equals("rTime")) {
                    return getStringZ(R.string.str_sort_type_reply);
                }
            }
        }
        return "";
    }

    private boolean isRecuitment() {
        // Recruitment means the parent headline fragment's current module has the id "27"; any
        // other parent gives false.
        if (getParentFragment() instanceof HeadlineFragment) {
            ModuleInfo moduleInfo = ((HeadlineFragment) getParentFragment()).getCurrentItem();
            if (moduleInfo != null && moduleInfo.getId() != null) {
                return moduleInfo.getId().equals("27");
            }
        }
        return false;
    }

    private void initTitlePanel() {
        setClassification();
        mSelectionHolder.setFirstThemes(themeResults);
        List<ThemeResult> dataList = new ArrayList<>();
        // The second filter offers two sort options whose ids are "0" and "ctime"; orderBy marks
        // the selected one.
        dataList.add(new ThemeResult(ResourceUtils.getString(R.string.str_sort_type_reply), "0"));
        dataList.add(new ThemeResult(ResourceUtils.getString(R.string.str_sort_type_posted), "ctime"));
        // In recruitment with a configured order, e.g. "ctime", that option moves to the front and
        // orderBy becomes 2. "rTime" matches no id, so the list stays as is and orderBy becomes 1.
        if (isRecuitment() && !TextUtils.isEmpty(ConfigInfoManager.Companion.getJobClassListOrder())) {
            reSortListByKey(dataList, ConfigInfoManager.Companion.getJobClassListOrder());
            String order = getOrderByConfig(ConfigInfoManager.Companion.getJobClassListOrder());
            changeOrderBy(getOrderByCardReply(order));
        }
        mSelectionHolder.setSecondThemes(dataList, orderBy);
    }

    private void initSeverData() {
        setClassification();
        mSelectionHolder.setFirstThemes(themeResults);
    }

    private void setClassification() {
        // Appends on each call, so the list grows if called twice: an all-threads entry with id
        // "0" first, then one entry per subclass in cache order.
        List<BbsTypeBean> list = BbsCache.getAll().getSectionById(sectionId).getSubClass();
        List<ThemeResult> themes = themeResults;
        ThemeResult alltheme = new ThemeResult();
        alltheme.setThemeName(ResourceUtils.getString(R.string.allThreads));
        alltheme.setThemeId("0");
        themes.add(alltheme);
        for (BbsTypeBean bbsTypeBean : list) {
            ThemeResult theme = new ThemeResult();
            theme.setThemeId(bbsTypeBean.getId());
            theme.setThemeName(bbsTypeBean.getName());
            themes.add(theme);
        }
    }

    /**
     * When the pager already shows the page whose index equals the type's ordinal, selection is
     * re-fired after 33 ms so the child refreshes again; otherwise the pager jumps to page 0.
     */
    public void setCurrentFragmetn(TopType topType) {
        final ViewPager viewPager = mViewPagerHolder.getPager();
        if (viewPager.getCurrentItem() == topType.ordinal()) {
            mViewPagerHolder.getPager().postDelayed(new Runnable() {

                @Override
                public void run() {
                    onPageChangeListener.onPageSelected(viewPager.getCurrentItem());
                }
            }, 33);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    /**
     * Set by onPageSelected; null until the first selection, which makes doRefresh a no-op.
     */
    private Fragment currentFragment;

    public final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(final int pos) {
            List<Fragment> fragments = null;
            try {
                // The adapter's private "mFragments" list is read by reflection. A failure is only
                // logged, and the code falls back to instantiateItem below.
                fragments = (List<Fragment>) ReflectUtil.getFieldValue(mViewPagerHolder.getAdapter(),
                        "mFragments");
            } catch (Throwable e) {
                Logger2.error(TAG, "---onPageSelected Exception---" + e.getMessage());
            }
            // If the list is shorter than pos, the previous currentFragment is kept;
            // instantiateItem runs only when none was ever found.
            if (fragments != null && fragments.size() > pos) {
                currentFragment = fragments.get(pos);
            }
            if (currentFragment == null) {
                currentFragment = (Fragment) mViewPagerHolder.getAdapter()
                        .instantiateItem(mViewPagerHolder.getPager(), pos);
            }
            // Server mode always shows the header and leaves my-thread mode. Otherwise position 1
            // turns on my-thread mode, which getUrl reads.
            if (isServer()) {
                setTypeId(typeId);
                slidingheadContain.setVisibilityHeader(true);
                isMyThread = false;
            } else {
                switch (pos) {
                    case 2:
                        slidingheadContain.setVisibilityHeader(false);
                        break;
                    case 1:
                        isMyThread = true;
                        slidingheadContain.setVisibilityHeader(false);
                        break;
                    case 0:
                        slidingheadContain.setVisibilityHeader(true);
                        isMyThread = false;
                        break;
                }
            }

            // Deferred by 233 ms before the header gets the child's list and the child refreshes.
            // The Runnable reads currentFragment when it runs, so a later selection wins.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentFragment instanceof HuaweiFamilyContentFragment) {
                        slidingheadContain.setTargetView(
                                ((HuaweiFamilyContentFragment) currentFragment).getAbsListView());
                        ((HuaweiFamilyContentFragment) currentFragment).doRefresh(true, true);
                    } else if (currentFragment instanceof BoxContentFragment) {
                        slidingheadContain.setTargetView(
                                ((BoxContentFragment) currentFragment).getAbsListView());
                        ((BoxContentFragment) currentFragment).doRefresh(true, true);
                    }
                }
            }, 233);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    public boolean isMyThread() {
        return isMyThread;
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }

    @Override
    public void onDestroy() {
        // Undoes what initViewListener registered and detaches the filter holder from this
        // fragment.
        if (null != click_head_do_refresh) {
            Broadcast.unregisterReceiver(click_head_do_refresh);
        }
        if (mSelectionHolder != null) {
            mSelectionHolder.setFragment(null);
            mSelectionHolder = null;
        }
        FontMode.unListen(mFontSizeReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        // The post button only sends guests to login here; every click is tracked first.
        if (v.getId() == R.id.iv_circle_operate) {
            Logger2.debug(TAG, "View onClick: iv_circle_operate");
            GuestUtil.ifGuestGoToLogin(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these six values survive recreation; the fixed flags, platform and keyword are
        // rebuilt from the arguments.
        outState.putString("sectionId", sectionId);
        outState.putString("typeId", typeId);
        outState.putString("cityId", cityId);
        outState.putString("cityName", cityName);
        outState.putInt("orderBy", orderBy);
        outState.putInt("searchType", searchType);

    }

    private void savedState(Bundle savedInstanceState) {
        // Saved values are applied only when they belong to this section, so a bundle saved by
        // another section's instance is ignored.
        if (savedInstanceState != null && isThisFragmentSavedState(savedInstanceState)) {
            setSectionId(savedInstanceState.getString("sectionId"));
            setTypeId(savedInstanceState.getString("typeId"));
            searchType = savedInstanceState.getInt("searchType");
            cityId = savedInstanceState.getString("cityId");
            cityName = savedInstanceState.getString("cityName");
            orderBy = savedInstanceState.getInt("orderBy");
        }
    }

    private boolean isThisFragmentSavedState(Bundle savedInstanceState) {
        // An empty or null current section never matches, since "" is the default for a missing
        // saved id.
        return !TextUtils.isEmpty(sectionId) && sectionId
                .equals(savedInstanceState.getString("sectionId", ""));
    }


    public void setReLoad(boolean isRefresh) {
        this.reLoad = isRefresh;
    }

    /**
     * Only updates the filter's label; the cityName field is left unchanged.
     */
    public void setCityName(String name) {
        mSelectionHolder.setSecondText(name);
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    private List<ThemeResult> themeResults;
    private RefreshLinearLayout slidingheadContain;

    @Override
    public void performSendChangePostParameterBroadcast() {
        super.performSendChangePostParameterBroadcast();
    }

    private ImageView postLabel;

    /**
     * Swaps the first option whose id equals type into position 0 and stops at that match. For
     * example, ids ["0","ctime"] with "ctime" become ["ctime","0"]; with no match the list is
     * unchanged.
     */
    private void reSortListByKey(List<ThemeResult> list, String type) {
        for (ThemeResult themeResult : list) {
            if (themeResult.getThemeId() != null && themeResult.getThemeId().equals(type)) {
                int j = list.indexOf(themeResult);
                ThemeResult rTime = list.get(0);
                list.set(0, themeResult);
                list.set(j, rTime);
                break;
            }
        }
    }
}
