/*
 * Shows a pull-to-refresh list of posts for one box section, fetching pages with a JSON POST whose
 * paging cursor is the last loaded post's reply time, post time and id. The callback from
 * getZBaseCallImpl builds each request body in onRequestPre. On response it replaces or extends
 * the accumulated ModuleResultObject, rebuilds the flat mTargetList of typed rows through
 * processTargetListData, and hands that list to the list holder, whose getHolder turns each row's
 * type number into a view holder. Each response also rebuilds the shared audio playlist and
 * prefetches details for the new thread ids. Settings read from the parent fragment (section id,
 * ordering, server and my-thread flags) shape both the request and the row types.
 */
package com.huawei.it.xinsheng.app.bbs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BoxListBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardListHrOperateHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

import okhttp3.MediaType;
import http.RequestParams;

import protocol.ProtocolFactory;

import protocol.DataProtocol;

import pull.PerformPullListener;

import app.csv.CsvUtils;

import toast.ToastUtils;

import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

/**
 * Description：儲存版块
 */
@Route(path = "/bbs/BoxContentFragment")
public class BoxContentFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Created in initContentView and passed to the pull callback when doRefresh first builds the
     * protocol, so initContentView must run before the first doRefresh.
     */
    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;
    /**
     * Holds every page loaded so far. A first-page response replaces it and later pages append to
     * it; its last entry supplies the cursor for the next page.
     */
    private ModuleResultObject mModuleResult = new ModuleResultObject();
    private DataProtocol mNetProtocol;
    /**
     * Flat rows bound to the list. They are rebuilt from mModuleResult on every response, and
     * onItemClick indexes into them by click position.
     */
    private List<ListHolder.IListHolderable> mTargetList = new ArrayList<>();

    /**
     * Paging cursor values sent in the request body. All three are "0" for a first page;
     * setReqValue copies them from the last accumulated post otherwise.
     */
    private String lastRTime = "0";       //最后时间
    private String lastCTime = "0";       //最后创建时间
    private String lastPostId = "0";      //最后创建id

    /**
     * Rebuilt on each response from the posts that carry a voice URL, then handed to
     * AudioPlayerManager as the current playlist.
     */
    private List<AudioBean> mAudioList = new ArrayList<>();
    /**
     * Found lazily by canInterceptEvent, which walks up the view tree, and cached once it is
     * found.
     */
    private AppBarLayout mBarLayout;

    /**
     * Builds the protocol only once, with fixed device and version params and the pull callback.
     * Every call then cancels any running request and switches the URL to the store box URL, which
     * replaces the section list URL set at construction. A false flag executes the request
     * directly. A true flag goes through the list holder's setRefresh, which receives true only
     * when rows are already shown.
     */
    private void doRefresh(boolean isRefresh) {
        if (mNetProtocol == null) {
            mNetProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
            mNetProtocol.setShowLoading(false);
            mNetProtocol
                    .addParam("device", String.valueOf(4))
                    .addParam("version", String.valueOf(AndroidUtils.getVersionCode()));
            mNetProtocol
                    .setUrl(UrlManager.sectionsListDataUrl())
                    .setListener(getZBaseCallImpl());
        }
        // Stops a request still in flight on the shared protocol before the next one is issued
        // through the same callback.
        mNetProtocol.cancel();
        mNetProtocol.setUrl(UrlManager.getStoreBoxUrl());
        if (!isRefresh) {
            mNetProtocol.execute();
        } else {
            mListHolder.setRefresh(mTargetList.size() != 0);
        }
    }

    /**
     * Returns without doing anything while the fragment is not attached. Only showProgress is
     * passed on, and it becomes the refresh flag of the private overload.
     */
    public void doRefresh(boolean showProgress, boolean isFirstPage) {
        if (!isAdded()) {
            return;
        }
        doRefresh(showProgress);
    }

    /**
     * Chooses the row type for a post with one or two attachments. Outside server mode a
     * small-image post gets type 1 and any other gets type 3. In server mode both cases get type
     * 2, the plain item with an operate bar.
     */
    private void addAttach(ModuleResultWapper resultWapper, boolean isServer) {
        if (resultWapper.isSmallImgType()) {
            mTargetList.add(ListHolder.createIListHoderable(!isServer ? 1 : 2, resultWapper));
        } else {
            mTargetList.add(ListHolder.createIListHoderable(!isServer ? 3 : 2, resultWapper));
        }
    }

    /**
     * Maps a post to its row type in a fixed order: activity 6/7, vote 8/9, PK 10/11, then
     * attachments through addAttach, and plain posts 3/4. The higher number of each pair is used
     * when isServer is true, and its holder adds a CardListHrOperateHolder. Because the checks run
     * in this order, a vote card that also has attachments still becomes type 8 or 9.
     */
    private void addData2TargetList(ModuleResultWapper resultItem, boolean isServer) {
        if (resultItem.isActivityCard()) {
            mTargetList.add(ListHolder.createIListHoderable(isServer ? 7 : 6, resultItem));
        } else if (resultItem.isVoteCard()) {
            mTargetList.add(ListHolder.createIListHoderable(isServer ? 9 : 8, resultItem));
        } else if (resultItem.isPkCard()) {
            mTargetList.add(ListHolder.createIListHoderable(isServer ? 11 : 10, resultItem));
        } else if (isAttach(resultItem)) {//带有附件的类型
            addAttach(resultItem, isServer);
        } else {
            mTargetList.add(ListHolder.createIListHoderable(!isServer ? 3 : 4, resultItem));
        }
    }

    /**
     * Walks up through the parents until it reaches a CoordinatorLayout, then returns the view
     * tagged "AppBarLayout" inside it. It returns null if the chain ends without reaching a
     * coordinator.
     */
    private AppBarLayout findAppbarLayout(View rootViewGroup) {
        if (rootViewGroup instanceof CoordinatorLayout) {
            return (AppBarLayout) rootViewGroup.findViewWithTag("AppBarLayout");
        } else if (rootViewGroup.getParent() != null && rootViewGroup.getParent() instanceof View) {
            return findAppbarLayout((View) rootViewGroup.getParent());
        }

        return null;
    }

    /**
     * The returned listener's onPull reports false for every id.
     */
    private PerformPullListener getIPerformPull(final PullRefreshAdapterCallback callback) {
        return new PerformPullListener() {
            @Override
            public boolean onPull(int id) {
                return false;
            }
        };
    }

    /**
     * Returns the parent fragment when it has the expected type. Otherwise it returns a new
     * unattached instance of that type, so callers always get a non-null object, but its flags and
     * section id are only the defaults.
     */
    private HuaweiFamilyFragment getParentFragmentHF() {
        HuaweiFamilyFragment huaweiFamilyFragment = null;
        if (getParentFragment() instanceof HuaweiFamilyFragment) {
            huaweiFamilyFragment = (HuaweiFamilyFragment) getParentFragment();
        }
        if (huaweiFamilyFragment == null) {
            huaweiFamilyFragment = new HuaweiFamilyFragment();
        }
        return huaweiFamilyFragment;
    }

    /**
     * Collects distinct tids in order, skipping empty values and "0", and renders them as a
     * JSON-style string array. Example: tids "5", "0", "7", "5" give ["5","7"]. The trailing comma
     * is dropped by replacing ",]", and an empty result gives "[]".
     */
    private String getTids(List<ModuleResultWapper> result) {
        List<String> tidList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            String tid = result.get(i).getTid();
            if (!TextUtils.isEmpty(tid)
                    && !TextUtils.isEmpty(tid)
                    && !tid.equals("0")
                    && !tidList.contains(tid)) {
                tidList.add(tid);
            }
        }
        StringBuilder tids = new StringBuilder("[");
        for (int i = 0; i < tidList.size(); i++) {
            tids.append("\"").append(tidList.get(i)).append("\"").append(",");
        }
        tids.append("]");
        tids = new StringBuilder(tids.toString().replace(",]", "]"));

        return tids.toString();
    }

    private PullRefreshAdapterCallback getZBaseCallImpl() {
        // Created while doRefresh builds the protocol, right after mNetProtocol is assigned, so
        // the callback holds that same protocol instance.
        PullRefreshAdapterCallback pullCallBack = new PullRefreshAdapterCallback(mContext, mNetProtocol, BoxListBean.class, mListHolder, 2) {


            @Override
            public int curDataSize(Object data, int firstPage, int currentPage, int pageSize) {
                return countData((BoxListBean) data, firstPage, currentPage, pageSize);
            }

            // Counts regular plus top posts, for example 18 + 2 = 20. It returns 0 when the bean
            // or its data is null.
            public int countData(BoxListBean data, int firstPage, int currentPage, int pageSize) {
                if (data != null && data.getData() != null) {
                    return data.getData().getList().size() + data.getData().getTopList().size();
                }
                return 0;
            }

            // Runs the base response handling first. A response that parses to null stops here,
            // and the shown rows stay unchanged.
            public void handleResponse(BoxListBean response, int firstPage, int currentPage, int pageSize) {
                super.onResponse(response, firstPage, currentPage, pageSize);

                ModuleResultObject tempModuleResult = response.parse2ModuleResultObject();
                if (tempModuleResult == null) {
                    return;
                }
                if (isFirstPage()) {
                    mModuleResult = tempModuleResult;
                } else {
                    mModuleResult.result.addAll(tempModuleResult.result);
                }
                // The playlist is rebuilt from all accumulated posts, not only the new page. Its
                // name uses the board name of the last post that has a voice URL, or an empty
                // suffix if no post has one.
                mAudioList.clear();
                String boardName = "";
                for (ModuleResult moduleResult : mModuleResult.result) {
                    if (!TextUtils.isEmpty(moduleResult.getVoiceUrl())) {
                        mAudioList.add(new AudioBean(moduleResult));
                        boardName = moduleResult.getBoardName();
                    }
                }
                AudioPlayerManager.setAudioList("首页-" + boardName, mAudioList);

                // processTargetListData only appends, so the old rows must be cleared first or
                // every row would repeat after each page.
                mTargetList.clear();
                processTargetListData();
                mListHolder.setData(mTargetList);
                // Passes only the newly received page, so details are requested just for the new
                // tids.
                requestDetail(tempModuleResult.result);
            }

            @Override
            public void onErrorResponse(String ctx) {
                super.onErrorResponse(ctx);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // After a first-page load, if the list still shows its first position, it selects
                // the first row after the header views.
                if (isFirstPage() && mListHolder.getAbsListView().getFirstVisiblePosition() == 0) {
                    mListHolder.setSelection(mListHolder.getHeaderViewsCount());
                }
            }

            @Override
            public void onRequestPre() {
                // setReqValue must run before the body is built, because it updates the cursor
                // fields that are read below. An orderBy of 2 from the parent sends LAST_POST, and
                // any other value sends LAST_REPLY. The page size is fixed at 20.
                super.onRequestPre();
                setReqValue(isFirstPage());
                if (getParentFragmentHF().isServer()) {
                    getParentFragmentHF().setReLoad(false);
                }
                JSONObject object = new JSONObject();
                try {
                    object.put("boxId", getParentFragmentHF().getSectionId());
                    if (getParentFragmentHF().getOrderBy() == 2) {
                        object.put("orderBy", "LAST_POST");
                    } else {
                        object.put("orderBy", "LAST_REPLY");
                    }
                    object.put("size", 20);
                    object.put("lastReplyTime", lastRTime);
                    object.put("lastPostTime", lastCTime);
                    object.put("lastPostId", lastPostId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Logger2.debug("--dbg--", " 接口参数 == " + object);
                // Replaces the request params with a UTF-8 JSON body and sets the store box URL
                // again before sending.
                mNetProtocol.setParams(RequestParams.create(MediaType.parse("application/json; charset=utf-8"), object.toString()));
                mNetProtocol.setUrl(UrlManager.getStoreBoxUrl());
            }

            @Override
            public void onResponse(Object response, int firstPage, int currentPage, int pageSize) {
                // Casts the untyped response so that handleResponse receives a BoxListBean.
                handleResponse((BoxListBean) response, firstPage, currentPage, pageSize);
            }
        };
        return pullCallBack.setIPerformPull(getIPerformPull(pullCallBack));
    }

    /**
     * 是否是带附件的帖子
     *
     * @param resultItem 帖子数据
     * @return true: 是 false: 否
     */
    private boolean isAttach(ModuleResultWapper resultItem) {
        // True only for one or two attachments on a post whose type is not the my-threads type.
        // Since processTargetListData sets that type in my-thread mode, posts there always skip
        // addAttach and become plain 3/4 rows. Three attachments also fail this check.
        return resultItem.getAttach().size() > 0 && resultItem.getAttach().size() < 3 && resultItem.getType() != resultItem.getTypeMythreads();
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static BoxContentFragment newInstance() {
        Bundle args = new Bundle();

        BoxContentFragment fragment = new BoxContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks once, at the first post, whether the activity is destroyed. If it is, the method
     * returns before adding any rows, and an empty list is set. Each post gets the parent's
     * section id as plate fid. In my-thread mode each post is preceded by a type 0 separator row
     * and gets the my-threads type. Server row variants are used only when the server and
     * my-thread flags are both set.
     */
    private void processTargetListData() {
        boolean isCheckActivityDestroyed = false;
        for (int i = 0; i < mModuleResult.result.size(); i++) {
            ModuleResultWapper model = mModuleResult.result.get(i);

            if (!isCheckActivityDestroyed) {
                if (ActivityUtils.isActivityDestroyed((AppBaseActivity) getActivity())) {
                    return;
                }
                isCheckActivityDestroyed = true;
            }
            model.setPlateFid(getParentFragmentHF().getSectionId());
            if (getParentFragmentHF().isMyThread()) {
                model.setOpenLine(true);
                mTargetList.add(ListHolder.createIListHoderable(0, new LineBean(2)));
                model.setType(model.getTypeMythreads());
            } else {
                model.setType(model.getTypeAllthreads());
            }

            Logger2.debug("--dbg--", "---isMyThread = " + getParentFragmentHF().isMyThread());

            boolean isAnwser = getParentFragmentHF().isServer() && getParentFragmentHF().isMyThread();
            addData2TargetList(model, isAnwser);
            // A valid last post adds a type 5 row right after its post. That row copies the post's
            // circle flag and tid and marks itself as an answer when the post's sign list contains
            // "89".
            if (model.getLastPost() != null && model.getLastPost().isValidData()) {
                model.getLastPost().setCircleCard(model.isCircleCard());
                model.getLastPost().setTid(model.getTid());
                model.getLastPost().setAnsWer(CsvUtils.containsItem(model.getSign(), "89"));
                mTargetList.add(ListHolder.createIListHoderable(5, model.getLastPost()));
            }
        }
    }

    private void requestDetail(List<ModuleResultWapper> result) {
        String tids = getTids(result);
        DetailCacheUtil.requestDetailByTids(mContext, tids);
    }


    /**
     * For a first page the cursor resets to "0". Otherwise it takes the last accumulated post's
     * create time, reply time and tid. With nothing accumulated, the previous values are kept.
     */
    private void setReqValue(boolean isFirstPage) {
        if (isFirstPage) {
            lastRTime = "0";
            lastCTime = "0";
            lastPostId = "0";
        } else {
            List<ModuleResultWapper> resultBeans = mModuleResult.result;
            if (resultBeans.size() > 0) {
                lastCTime = resultBeans.get(resultBeans.size() - 1).getLastTidcTime();
                lastRTime = resultBeans.get(resultBeans.size() - 1).getLastTidrTime();
                lastPostId = resultBeans.get(resultBeans.size() - 1).getTid();
            }
        }
    }

    /**
     * Returns null until initContentView has created the holder.
     */
    public View getAbsListView() {
        if (mListHolder == null) {
            return null;
        } else {
            return mListHolder.getAbsListView();
        }
    }

    @Override
    public View initContentView(Bundle savedInstanceState) {
        // Row types 1 and 2 use the plain item holder, and 3 and 4 use the attachment image
        // holder. Type 5 is the last-reply holder, and 6 to 11 are the activity, vote and PK
        // description holders. In each pair the even-numbered partner (2, 4, 7, 9, 11) adds an
        // operate bar. Any other type, including separator 0, falls to LineHolder.
        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {

            @Override
            public BaseHolder getHolder(int position) {
                BaseHolder holder;
                int viewType = getHolderType(position);
                Attach7ImgListHodler otherAttchHolder;
                switch (viewType) {
                    case 1:
                        holder = new ListHolder(mContext, new ListItemHolder(mContext));
                        break;
                    case 2:
                        holder = new ListHolder(mContext, new ListItemHolder(mContext, (BaseHolder) new CardListHrOperateHolder(mContext)));
                        break;
                    case 3:
                        otherAttchHolder = new Attach7ImgListHodler(mContext);
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, otherAttchHolder));
                        break;
                    case 4:
                        otherAttchHolder = new Attach7ImgListHodler(mContext);
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, otherAttchHolder, (BaseHolder) new CardListHrOperateHolder(mContext)));
                        break;
                    case 5:
                        holder = new ListHolder(mContext, new ListItemHolderLastReply(mContext));
                        break;
                    case 6:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardActivityDescHolder(mContext)));
                        break;
                    case 7:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardActivityDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                        break;
                    case 8:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardVoteDescHolder(mContext)));
                        break;
                    case 9:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardVoteDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                        break;
                    case 10:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardPKDescHolder(mContext)));
                        break;
                    case 11:
                        holder = new ListHolder(mContext, new ListItemAttachHolder<>(mContext, new CardPKDescHolder(mContext), (BaseHolder) new CardListHrOperateHolder(mContext)));
                        break;
                    default:
                        holder = new ListHolder(mContext, new LineHolder(mContext));
                }
                return holder;
            }

            @Override
            public int getHolderType(int realPosition) {
                // Reads the type from the data row at that position, assuming the data is the list
                // of IListHolderable rows.
                return ((ListHolder.IListHolderable) ((List) getData()).get(realPosition)).getHolderType();
            }

            @Override
            public int getHolderTypeCount() {
                // Covers the row types 0 through 11 that this class produces.
                return 16;
            }
        };
        View rootView = mListHolder.getRootView();
        // The list shows its loading state until the first response arrives.
        mListHolder.setStateLoading();
        // Server sections use their own empty-list message.
        if (getParentFragmentHF().isServer()) {
            mListHolder.setEmptyDesString(ResourceUtils.getString(R.string.serve_forum_no_data));
        }
        return rootView;
    }

    @Override
    public void initDayOrNight(boolean isDay, boolean isNotify) {
        super.initDayOrNight(isDay, isNotify);
        // Forces every row to redraw with the new day or night colors.
        mListHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        mListHolder.setOnItemClickListener(this);
        Logger2.debug("initViewListener", "");
        // With no app bar found, the pull is always allowed. Otherwise the pull and over-scroll
        // are allowed only while the bar's top is at or below zero. Example: a top of -40 means
        // the bar is scrolled up, so the gesture is not intercepted.
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEventCall() {
            @Override
            public boolean canInterceptEvent() {
                int top = 0;
                if (mBarLayout == null) {
                    mBarLayout = findAppbarLayout(getRootView());
                    if (mBarLayout == null) {
                        return true;
                    }
                }
                top = mBarLayout.getTop();
                boolean canInterceptEvent = top >= 0;
                mListHolder.setOverScrollEnable(canInterceptEvent);
                return canInterceptEvent;
            }
        });
    }

    @Override
    public boolean isTabFragment() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops a pending request so that its response does not reach the list after the fragment
        // is detached.
        if (mNetProtocol != null) {
            mNetProtocol.cancel();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The steps run in order: track the click, drop fast double clicks, ignore last-reply rows
        // (type 5), and ignore rows whose data is not a post, such as separators.
        UemTracker.trackEvent(parent, view, position);
        Logger2.info(TAG, "onItemClick position:" + position);
        if (XsViewUtil.isFastDoubleClick()) {
            return;
        }
        if (mTargetList.get(position).getHolderType() == 5) {
            return;
        }
        Object serializable = mTargetList.get(position).getHolderData();
        if (!(serializable instanceof ModuleResultWapper)) {
            return;
        }

        ModuleResultWapper task = (ModuleResultWapper) serializable;
        // Without read permission for this section and class, a toast is shown, with server
        // sections using their own wording, and the post is not opened.
        if (!BbsAuthority.READ_THREAD.isAllowable(getParentFragmentHF().getSectionId(), task.getTclass())) {
            String tip = getStringZ(R.string.employee_no_lookcard_authority);
            if (getParentFragmentHF().isServer()) {
                tip = getStringZ(R.string.serve_forum_employee_no_lookcard_authority);
            }
            ToastUtils.showToast(tip);
            return;
        }

        // Offline template types open with the cached detail. All other types have their detail
        // cleared so that a value left from an earlier open is not used.
        if (DetailCacheUtil.isOfflineType(task.templateType)) {
            task.detail = DetailCacheUtil.getCacheById(task.getTid());
        } else {
            task.detail = null;
        }

        task.open(mContext);

        // When ScreenManager.isInMagicWindow is true, the post is recorded in browse history.
        // Comment jumping is off only for topic type "special". The post type is "forum" when the
        // fid is non-empty and "circle" otherwise.
        if (ScreenManager.isInMagicWindow(mContext)) {
            PersonalResult personalResult = PersonalResult.create(task);
            boolean isGotoComment = !"special".equals(task.getTopicType());
            String postType = !TextUtils.isEmpty(personalResult.getFid()) ? "forum" : "circle";
            personalResult.setPostType(postType);
            HistoryType.FORUM_CIRCLE.setBrowser(personalResult, isGotoComment);
        }
        if (ScreenManager.isInMagicWindow(mContext)) {
            mListHolder.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the list rows every time the fragment resumes.
        mListHolder.notifyDataSetChanged();
    }
}
