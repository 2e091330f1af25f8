/*
 * Loads paged forum thread listings for the section chosen by the parent fragment and shows each
 * thread as a typed row in a pull-to-refresh list. doRefresh builds one DataProtocol on first use
 * and sets a FamilyListCallback as its listener. Before each request, onRequestPre builds a JSON
 * body from the parent's section, category, sort and city settings plus cursor fields taken from
 * the last item of the previous page. handleResponse parses the reply, resets shared state on a
 * first page, rebuilds the audio playlist, appends rows to targetList through
 * processTargetListData and pushes the whole list to the holder. The fields m_obj, targetList and
 * the last* cursor values are shared by the request and response paths, so a page's result must
 * reach m_obj before the next page's onRequestPre reads it.
 */
package com.huawei.it.xinsheng.app.bbs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.NewServerBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardListHrOperateHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolderLastReply;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.mobile.idesk.SDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.ThreadUtils;
import app.csv.CsvUtils;
import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import toast.ToastUtils;

import protocol.ProtocolFactory;

import pull.PerformPullListener;

import protocol.DataProtocol;

import http.MediaTypes;
import http.RequestParams;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

@Route(path = "/bbs/HuaweiFamilyContentFragment")
public class HuaweiFamilyContentFragment extends AppBaseFragment
        implements AdapterView.OnItemClickListener {
    /**
     * Sent as "limit" in every request body, and returned by countPageItems for any non-empty page
     * except a short first page.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Created in initContentView; initViewListener, onResume and a refreshing doRefresh all
     * dereference it, so they need the view to exist.
     */
    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;

    /**
     * Created on the first doRefresh and reused after that; it is cancelled before each new load
     * and on detach.
     */
    private DataProtocol mPageCacheNetProtocol;
    /**
     * Holds the latest page result; setReqValue reads its last item to build the cursor for the
     * next page.
     */
    private ModuleResultObject m_obj = new ModuleResultObject();
    /**
     * Rows backing the list, kept across pages and cleared only when a first page arrives;
     * onItemClick indexes into it by the clicked position.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<>();
    /**
     * Cursor copied from the last thread of the previous page and sent in the next request body; a
     * first page resets these to empty strings and false.
     */
    private String lastTidrTime = "";
    private String lastTidcTime = "";
    private String lastPostId = "";
    private String lastExpireStatus = "";
    private boolean lastIsSinking = false;
    /**
     * Threads that have a voice URL, passed to AudioPlayerManager after each response; cleared
     * only on a first page, so later pages keep appending.
     */
    private List<AudioBean> audioList = new ArrayList<>();


    /**
     * Builds the fragment with an empty argument bundle; the fragment reads no arguments itself.
     */
    public static HuaweiFamilyContentFragment newInstance() {
        Bundle args = new Bundle();
        HuaweiFamilyContentFragment fragment = new HuaweiFamilyContentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initContentView(Bundle savedInstanceState) {
        // The holder builds a composite row view from each row's holder type number;
        // getHolderTypeCount reports 16, which is above the largest type used here (11).
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {

            @Override
            public int getHolderTypeCount() {
                return 16;
            }


            @Override
            public int getHolderType(int position) {
                // The type comes from the row model, fixed when processTargetListData or its
                // helpers called createIListHoderable.
                return getData().get(position).getHolderType();
            }

            @Override
            public BaseHolder getHolder(int position) {
                // Types 1 and 2 are plain rows, 3 and 4 image-attachment rows, 5 the last-reply
                // row, 6/7 activity, 8/9 vote and 10/11 PK cards; in each pair the higher number
                // also adds a CardListHrOperateHolder, and any other type, such as 0, becomes a
                // divider LineHolder.
                switch (getHolderType(position)) {
                    case 3:
                        Attach7ImgListHodler hodler = new Attach7ImgListHodler(mContext);
                        return new ListHolder(mContext, new ListItemAttachHolder<>(mContext,
                                hodler));
                    case 5:
                        return new ListHolder(mContext,
                                new ListItemHolderLastReply(mContext));
                    case 4:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new Attach7ImgListHodler(mContext),
                                        (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case 2:
                        return new ListHolder(mContext,
                                new ListItemHolder(mContext,
                                        new CardListHrOperateHolder(mContext)));
                    case 1:
                        return new ListHolder(mContext, new ListItemHolder(mContext));
                    case 6:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardActivityDescHolder(mContext)));
                    case 7:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardActivityDescHolder(mContext),
                                        (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case 8:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardVoteDescHolder(mContext)));
                    case 9:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardVoteDescHolder(mContext),
                                        (BaseHolder) new CardListHrOperateHolder(mContext)));
                    case 10:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardPKDescHolder(mContext)));
                    case 11:
                        return new ListHolder(mContext,
                                new ListItemAttachHolder<>(mContext,
                                        new CardPKDescHolder(mContext),
                                        (BaseHolder) new CardListHrOperateHolder(mContext)));
                    default:
                        return new ListHolder(mContext, new LineHolder(mContext));
                }
            }
        };
        View view = mListHolder.getRootView();
        // The list stays in the loading state until a response or an error replaces it.
        mListHolder.setStateLoading();
        // In server mode the empty state shows the server-forum message instead of the default
        // one.
        if (getParentFragmentHF().isServer()) {
            mListHolder.setEmptyDesString(
                    ResourceUtils.getString(R.string.serve_forum_no_data));
        }
        return view;
    }

    private AppBarLayout mBarLayout;

    /**
     * Reapplies the theme and forces every row to redraw for the new day or night mode.
     */
    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        super.onResume();
        Logger2.debug("HuaweiFamilyContentFragment", "initDayOrNight:");
        super.initDayOrNight(isDay, isNotify);
        mListHolder.notifyDataSetChangedForce(isDay);
    }

    /**
     * Returns null until initContentView has run, so callers must check the result.
     */
    public View getAbsListView() {
        if (mListHolder == null) {
            Logger2.debug("HuaweiFamilyContentFragment", "mListHolder: null");
            return null;
        }
        return mListHolder.getAbsListView();
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        // 禁止截屏
        SDK.setScreenShot(mContext, false);
        mListHolder.setOnItemClickListener(this);
        Logger2.info("initViewListener", "initViewListener");

        // Before the pull-to-refresh view takes a touch, it checks whether the enclosing app bar
        // is fully expanded; pulling and over-scroll are allowed only then, so the list first
        // scrolls a collapsed bar back into view.
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.InterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                // The app bar is looked up once and cached; while none is found, every event is
                // intercepted and the lookup runs again on the next event.
                if (mBarLayout == null) {
                    mBarLayout = findAppbarLayout(getRootView());
                    if (mBarLayout == null) {
                        Logger2.debug("HuaweiFamilyContentFragment", "mBarLayout null:");
                        return true;
                    }
                }
                // 拦截
                boolean isExpend = mBarLayout.getTop() >= 0;
                // A top of 0 or more means the bar is fully shown; a bar scrolled up by 120px has
                // a top of -120, so over-scroll is turned off and the event is not intercepted.
                mListHolder.setOverScrollEnable(isExpend);
                Logger2.debug("HuaweiFamilyContentFragment", "isExpend:" + isExpend);
                return isExpend;
            }
        });
    }

    /**
     * Walks up the parent chain to the first CoordinatorLayout and returns its descendant tagged
     * "AppBarLayout", or null if no such ancestor exists; a tagged view of another type would
     * throw ClassCastException.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        }
        if (view.getParent() != null && view.getParent() instanceof View) {
            return findAppbarLayout((View) view.getParent());
        }
        return null;
    }

    /**
     * Listener for the paged protocol: it fills the request body before each call, turns responses
     * into rows, and ignores results once this fragment or its parent is no longer added.
     */
    public class FamilyListCallback extends PullRefreshAdapterCallback {

        public FamilyListCallback(Context cxt, DataProtocol dataProtocol, Class clazz,
                                  BaseViewHolder baseViewHolder, int mListHolderEventType) {
            super(cxt, dataProtocol, clazz, baseViewHolder, mListHolderEventType);
        }

        @Override
        public int curDataSize(Object t, int firstPage, int currentPage, int pageSize) {
            return countPageItems((NewServerBean) t, firstPage, currentPage, pageSize);
        }

        /**
         * A null or empty page counts as 0, and a first page with fewer than 10 threads counts its
         * real size; any other non-empty page counts as PAGE_SIZE. For example, a first page of 7
         * gives 7, a first page of 12 gives 20 and a second page of 3 gives 20.
         */
        public int countPageItems(NewServerBean t, int firstPage, int currentPage, int pageSize) {
            if (!(t == null || t.getData() == null || t.getData().size() == 0)) {
                if (isFirstPage() && t.getData().size() < 10) {
                    return t.getData().size();
                }
                return PAGE_SIZE;
            }
            return 0;
        }


        @Override
        public void onResponse(Object t, int firstPage, int currentPage, int pageSize) {
            handleResponse((NewServerBean) t, firstPage, currentPage, pageSize);
        }

        public void handleResponse(NewServerBean t, int firstPage, int currentPage, int pageSize) {
            // A detached fragment drops the response, so no views or shared lists are touched.
            if (!HuaweiFamilyContentFragment.this.isAdded()) {
                return;
            }
            // Having no parent is allowed, but while a parent exists and is not added, the
            // response is skipped.
            if (HuaweiFamilyContentFragment.this.getParentFragment() == null
                    || HuaweiFamilyContentFragment.this.getParentFragment().isAdded()) {
                super.onResponse(t, firstPage, currentPage, pageSize);
                // The base class has already handled the page at this point; a null parse result
                // returns before targetList or audioList change.
                final ModuleResultObject dataResult = t.parse2ModuleResultObject();

                if (dataResult == null)
                    return;
                // A first page clears rows and audio and stores the result through delFirstPage; a
                // later page replaces m_obj, so setReqValue takes the next cursor from its last
                // item.
                if (isFirstPage()) {
                    audioList.clear();
                    targetList.clear();
                    delFirstPage(dataResult);
                } else {
                    m_obj = dataResult;
                }
                // The playlist label is the prefix plus the board name of the last voice thread on
                // this page, or just the prefix if the page has none; audio from earlier pages
                // stays in audioList.
                String boardName_audio = "";
                for (ModuleResult moduleResult : m_obj.result) {
                    if (!TextUtils.isEmpty(moduleResult.getVoiceUrl())) {
                        audioList.add(new AudioBean(moduleResult));
                        boardName_audio = moduleResult.getBoardName();
                    }
                }
                AudioPlayerManager.setAudioList("首页-" + boardName_audio, audioList);
                // This page's rows are appended to targetList, and the whole accumulated list is
                // then handed to the holder.
                processTargetListData(dataResult.result);

                mListHolder.setData(targetList);

                // 详情预加载缓存
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestDetail(dataResult.result);
                    }
                }, 300L);

            }

        }

        @Override
        public void onRequestPre() {
            XLog.d(TAG, "onRequestPre:");
            super.onRequestPre();
            setReqValue(isFirstPage());
            // In server mode, starting a request clears the parent's reload flag.
            if (getParentFragmentHF().isServer()) {
                XLog.d(TAG, "isServer:");
                getParentFragmentHF().setReLoad(false);
            }

            JSONObject js_params = new JSONObject();
            try {
                js_params.put("sectionId", getParentFragmentHF().getSectionId());
                js_params.put("categoryId", getParentFragmentHF().getTypeId());
                // A sort value of 2 sorts by last post; any other value sorts by last reply.
                if (getParentFragmentHF().getOrderBy() == 2) {
                    js_params.put("orderBy", "LAST_POST");
                } else {
                    js_params.put("orderBy", "LAST_REPLY");
                }
                // A city filter is sent only in server mode, and only when the parent has a
                // non-empty city id.
                if (getParentFragmentHF().isServer()) {
                    String userCityId = getParentFragmentHF().getCityId();
                    if (!TextUtils.isEmpty(userCityId))
                        js_params.put("cityId", userCityId);
                }
                js_params.put("lastReplyTime", lastTidrTime);
                js_params.put("lastPostTime", lastTidcTime);
                js_params.put("limit", PAGE_SIZE);
                js_params.put("lastPostId", lastPostId);
                // The page number sent is one more than the protocol's current page counter.
                js_params.put("page", mPageCacheNetProtocol.getPage() + 1);
                js_params.put("expireStatus", lastExpireStatus);
                js_params.put("isSinking", lastIsSinking);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            XLog.i(TAG, " 接口参数 == " + js_params);
            // The body is sent as UTF-8 JSON, and the URL from the parent's getUrl, built from
            // both time cursors, replaces the sections URL set in doRefresh.
            mPageCacheNetProtocol.setParams(
                    RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"),
                            js_params.toString()));
            mPageCacheNetProtocol.setUrl(getParentFragmentHF()
                    .getUrl(lastTidcTime, lastTidrTime));

        }


        @Override
        public void onRequestAfter() {
            if (HuaweiFamilyContentFragment.this.isAdded()
                    && (HuaweiFamilyContentFragment.this.getParentFragment() == null
                    || HuaweiFamilyContentFragment.this.getParentFragment().isAdded())) {
                super.onRequestAfter();
                XLog.d(TAG, "onRequestAfter:");
                if (isFirstPage()) {
                    if (mListHolder.getAbsListView().getFirstVisiblePosition() == 0) {
                        mListHolder.setSelection(mListHolder.getHeaderViewsCount());
                    }
                    XLog.d(TAG, "isFirstPage:");

                }

            }
        }

        @Override
        public void onErrorResponse(String msg) {
            if (HuaweiFamilyContentFragment.this.isAdded()
                    && (HuaweiFamilyContentFragment.this.getParentFragment() == null
                    || HuaweiFamilyContentFragment.this.getParentFragment().isAdded())) {

                super.onErrorResponse(msg);
            }
        }

    }


    private PerformPullListener getIPerformPull(final PullRefreshAdapterCallback callBack) {
        // The pull listener returns false for every event.
        return new PerformPullListener() {
            @Override
            public boolean onPull(int event) {
                return false;
            }
        };
    }

    private PullRefreshAdapterCallback getZBaseCallImpl() {

        // The callback expects NewServerBean responses, drives the list holder and uses event type
        // 2; the value returned by setIPerformPull is what becomes the protocol's listener.
        PullRefreshAdapterCallback callBack = new FamilyListCallback(mContext,
                mPageCacheNetProtocol, NewServerBean.class, mListHolder,
                2);
        return callBack.setIPerformPull(getIPerformPull(callBack));
    }

    /**
     * Counts as an attachment thread with 1 or 2 attachments, unless it is typed as a my-threads
     * item; threads with 0 or 3 or more attachments get the generic image row.
     */
    private boolean isAttach(ModuleResultWapper item) {
        return item.getAttach().size() > 0 && item.getAttach().size() < 3
                && item.getType() != item.getTypeMythreads();
    }


    /**
     * Small-image threads become plain rows (type 1) and others image rows (type 3); when
     * isTargetList is true, both become type 2.
     */
    private void addAttach(ModuleResultWapper wapper, boolean isTargetList) {
        if (wapper.isSmallImgType()) {
            ListHolder.IListHolderable model = ListHolder.createIListHoderable(
                    isTargetList ? 2 : 1, wapper);
            targetList.add(model);
        } else {
            ListHolder.IListHolderable model = ListHolder.createIListHoderable(
                    isTargetList ? 2 : 3, wapper);
            targetList.add(model);
        }
    }


    /**
     * Picks the row type. Activity, vote and PK cards each have their own pair of types, and the
     * higher one is used when isTargetList is true; a vote card gets 9 in server my-threads mode
     * and 8 otherwise. Unmatched threads that are not attachment threads get 4 or 3.
     */
    private void addData2TargetList(ModuleResultWapper wapper, boolean isTargetList) {
        if (wapper.isActivityCard()) {
            targetList.add(
                    ListHolder.createIListHoderable(
                            isTargetList ? 7 : 6,
                            wapper));
        } else if (wapper.isVoteCard()) {
            targetList.add(ListHolder
                    .createIListHoderable(isTargetList ? 9 : 8, wapper));
        } else if (wapper.isPkCard()) {
            targetList.add(ListHolder
                    .createIListHoderable(isTargetList ? 11 : 10, wapper));
        } else if (isAttach(wapper)) {
            addAttach(wapper, isTargetList);
        } else {

            ListHolder.IListHolderable model = ListHolder.createIListHoderable(
                    isTargetList ? 4 : 3, wapper);
            targetList.add(model);
        }
    }


    /**
     * For each thread it sets the section id and thread type, inserts a divider first in
     * my-threads mode, adds the main row, then adds a type 5 reply row if the last post is valid.
     * For two such threads in my-threads mode, the rows are line, thread, reply, line, thread,
     * reply.
     */
    private void processTargetListData(List<ModuleResultWapper> tempList) {
        boolean isShowTitle = false;
        for (int i = 0; i < tempList.size(); i++) {
            ModuleResultWapper wapper = tempList.get(i);
            // The title is set once per call from the first thread's board name; if the activity
            // is destroyed, the method returns and none of this page's rows are added.
            if (!isShowTitle) {
                isShowTitle = true;
                if (ActivityUtils.isActivityDestroyed((AppBaseActivity) getActivity()))
                    return;
                ((AppBaseActivity) getActivity()).setTitle(wapper.getBoardName());
            }

            wapper.setPlateFid(getParentFragmentHF().getSectionId());
            if (getParentFragmentHF().isMyThread()) {
                wapper.setOpenLine(true);
                targetList.add(ListHolder.createIListHoderable(
                        0, new LineBean(2)));
                wapper.setType(wapper.getTypeMythreads());
            } else {
                wapper.setType(wapper.getTypeAllthreads());
            }

            Logger2.info("--yzj--",
                    "---isMyThread = " + getParentFragmentHF().isMyThread());

            // The higher row types apply only when the parent is in server mode and also showing
            // my threads.
            boolean isTargetList = getParentFragmentHF().isServer() && getParentFragmentHF().isMyThread();

            addData2TargetList(wapper, isTargetList);

            if (wapper.getLastPost() != null && wapper.getLastPost().isValidData()) {
                // The reply row takes the circle flag and thread id of its thread, and its answer
                // flag depends on whether the thread's sign list contains the item "89".
                wapper.getLastPost().setCircleCard(wapper.isCircleCard());
                wapper.getLastPost().setTid(wapper.getTid());
                wapper.getLastPost().setAnsWer(CsvUtils.containsItem(wapper.getSign(), "89"));
                targetList.add(ListHolder.createIListHoderable(
                        5, wapper.getLastPost()));
            }
        }
    }

    /**
     * Returns the parent when it has the expected type; otherwise each call creates a new
     * instance, so state set on that fallback is not kept between calls.
     */
    private HuaweiFamilyFragment getParentFragmentHF() {
        HuaweiFamilyFragment parentFragment = getParentFragment() instanceof HuaweiFamilyFragment
                ? (HuaweiFamilyFragment) getParentFragment() : null;
        if (parentFragment == null) {
            parentFragment = new HuaweiFamilyFragment();
        }
        return parentFragment;
    }


    /**
     * Stores the first-page result. In server mode it copies the saved city into the parent: an
     * empty saved id becomes "0" with the generic city-filter label, otherwise the saved id and
     * name are used.
     */
    private void delFirstPage(ModuleResultObject dataResult) {
        m_obj = dataResult;
        if (getParentFragmentHF().isServer()) {
            String cityId = SettingInfo.getUserCityIdNew();
            String cityName = SettingInfo.getUserCityNameNew();
            getParentFragmentHF().setCityId(TextUtils.isEmpty(cityId) ? "0" : cityId);
            getParentFragmentHF().setCityName(TextUtils.isEmpty(
                    cityId) ? ResourceUtils.getString(R.string.str_filter_city) : cityName);
        }
    }

    /**
     * Ignores calls while the fragment is not added, then delegates to the private overload.
     */
    public void doRefresh(boolean isRefresh, boolean canNeedDirectLoad) {
        if (!isAdded()) {
            return;
        }
        Logger2.debug("HuaweiFamilyContentFragment", "doRefresh call:");
        doRefresh(isRefresh);
    }

    /**
     * Sets up the protocol once, with device and version parameters, the sections URL and the list
     * callback. Every call cancels any request still in flight. With isRefresh false it runs the
     * request directly; with true it starts the holder's refresh and passes whether rows already
     * exist.
     */
    private void doRefresh(boolean isRefresh) {
        if (mPageCacheNetProtocol == null) {
            mPageCacheNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
            mPageCacheNetProtocol.setCacheEnabled(false);
            mPageCacheNetProtocol.addParam("device", String.valueOf(4))
                    .addParam("version", String.valueOf(AndroidUtils.getVersionCode()));
            mPageCacheNetProtocol.setUrl(
                    UrlManager.sectionsListDataUrl())
                    .setListener(getZBaseCallImpl());
        }

        mPageCacheNetProtocol.cancel();
        mPageCacheNetProtocol.setUrl(UrlManager.sectionsListDataUrl());
        if (!isRefresh) {
            mPageCacheNetProtocol.execute();
        } else {
            mListHolder.setRefresh(targetList.size() != 0);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling here stops a pending request once the fragment leaves its activity.
        if (mPageCacheNetProtocol != null) {
            mPageCacheNetProtocol.cancel();
        }
    }


    @Override
    public boolean isTabFragment() {
        Logger2.debug("HuaweiFamilyContentFragment", "isTabFragment");
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.warn(TAG, "onItemClick position:" + position);
        if (XsViewUtil.isFastDoubleClick()) {
            Logger2.debug("HuaweiFamilyContentFragment", "onItemClick isFastDoubleClick:");
            return;
        }
        if (targetList.get(position).getHolderType() == 5) {
            return;
        }
        Object val = targetList.get(position).getHolderData();
        if (val instanceof ModuleResultWapper) {
            ModuleResultWapper wapper = (ModuleResultWapper) val;
            // Without read permission for the section and thread class, a toast is shown instead;
            // server mode uses the server-forum wording.
            if (!BbsAuthority.READ_THREAD.isAllowable(getParentFragmentHF().getSectionId(),
                    wapper.getTclass())) {//查看卡内
                String msg = getStringZ(
                        R.string.employee_no_lookcard_authority);
                ToastUtils.showToast(getParentFragmentHF().isServer() ? getStringZ(
                        R.string.serve_forum_employee_no_lookcard_authority) : msg);
                return;
            }

            //  如果是离线贴的话，就getCache
            if (DetailCacheUtil.isOfflineType(wapper.templateType)) {
                // Threads that are not offline type always open with their detail cleared to null.
                wapper.detail = DetailCacheUtil.getCacheById(wapper.getTid());
            } else {
                wapper.detail = null;
            }
            wapper.open(mContext);

            // In the window mode reported by ScreenManager, the thread is also recorded in browse
            // history: it counts as a forum post unless its topic type is "special", its post type
            // is "forum" when it has a fid and "circle" otherwise, and then the list redraws.
            if (ScreenManager.isInMagicWindow(mContext)) {
                PersonalResult entity = PersonalResult.create(wapper);
                boolean isForum = !"special".equals(wapper.getTopicType());
                entity.setPostType(
                        !TextUtils.isEmpty(entity.getFid()) ? "forum"
                                : "circle");
                HistoryType.FORUM_CIRCLE.setBrowser(entity, isForum);
            }
            if (ScreenManager.isInMagicWindow(mContext)) {
                mListHolder.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        Logger2.debug("HuaweiFamilyContentFragment", "onResume:");
        // Every row is redrawn on each resume.
        mListHolder.notifyDataSetChanged();

    }

    /**
     * A first page resets the cursor to empty values and false. A later page copies it from the
     * last thread in m_obj, and an empty result leaves the previous cursor in place.
     */
    private void setReqValue(boolean isFirstPage) {
        if (isFirstPage) {
            this.lastTidrTime = "";
            this.lastTidcTime = "";
            lastPostId = "";
            lastExpireStatus = "";
            lastIsSinking = false;
        } else {
            List<ModuleResultWapper> list = m_obj.result;
            int size = list.size();
            if (size > 0) {
                lastTidcTime = list.get(size - 1).getLastTidcTime();
                lastTidrTime = list.get(size - 1).getLastTidrTime();
                lastPostId = list.get(size - 1).getTid();
                lastExpireStatus = list.get(size - 1).expire_status;
                lastIsSinking = list.get(size - 1).isSinking;
            }
        }
    }


    /**
     * Collects the unique thread ids of offline-type threads, in order, skipping empty ids and
     * "0", and formats them as a JSON-style string array. Ids 12, 12, 0 and 34 give ["12","34"],
     * and no ids give "[]"; the replace removes the trailing comma.
     */
    private String getTids(List<ModuleResultWapper> data) {
        List<String> tids = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (DetailCacheUtil.isOfflineType(data.get(i).templateType)) {
                String tid = data.get(i).getTid();

                if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(
                        tid) && !tid.equals("0")) {
                    if (!tids.contains(tid)) {
                        tids.add(tid);
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < tids.size(); i++) {
            sb.append("\"");
            sb.append(tids.get(i));
            sb.append("\"");
            sb.append(",");
        }
        sb.append("]");
        return sb.toString().replace(",]", "]");
    }


    /**
     * Hands that id array to DetailCacheUtil so the detail pages are fetched ahead of time.
     */
    private void requestDetail(List<ModuleResultWapper> data) {
        String newTidStr = getTids(data);
        DetailCacheUtil.requestDetailByTids(mContext, newTidStr);
    }

}
