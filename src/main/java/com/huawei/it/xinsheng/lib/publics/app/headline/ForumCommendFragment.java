/*
 * Shows a pull-to-refresh feed of recommended headline items and opens the item the user taps.
 * initContentView builds the list holder, which maps each entry's holder type to an item view.
 * initViewData loads the cached first-page JSON and calls doReqData, which shows that cache at
 * once and then requests the recommends URL, paging by lastId. Each response is parsed into
 * mCurrPageForumData; handleResponseData moves the lastId cursor, and refreshView4Data rebuilds
 * the entries, hands the page's voice items to AudioPlayerManager and replaces or extends
 * targetList. A tap goes through onItemClick, handleData and handleAdvForumResultData, which opens
 * a web page, a module, or an external link after confirmation.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.ForumAdvResultObject;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.ForumListBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.audio.AudioPlayerManager;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.DetailCacheUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.web.WebUtil;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pull.PerformPullListener;

import protocol.DataProtocol;

import app.utils.ResourceUtils;
import app.utils.AndroidUtils;
import app.utils.JsonUtils;

import app.android.ThreadUtils;

import toast.ToastUtils;

import protocol.ProtocolFactory;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;

@Route(path = "/publics/ForumCommendFragment")
public class ForumCommendFragment extends AppBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, ListMulItemHolder.IListMulItemListener
{

    private static final String TAG = "ForumCommendFragment";

    /**
     * Holder type codes. addHeadContent stores one in each list entry and getHolder's switch
     * matches it; any other value falls to the plain ListItemHolder.
     */
    private static final int TYPE_DEFAULT = 0;

    private static final int TYPE_BIG_PICTURE = 1;

    private static final int TYPE_VOTE = 4;

    private static final int TYPE_PK = 5;

    private static final int TYPE_ACTIVITY = 6;

    //region ==================================================变量==========================================================
    private DataProtocol mForumProtocol;

    /**
     * Found lazily by canInterceptEvent from the nearest CoordinatorLayout ancestor; stays null
     * while no such layout is found, and the lookup is retried on each call.
     */
    private AppBarLayout mAppBarLayout;

    /**
     * Replaced on every doReqData call, so onPull, onRequestPre and refreshView4Data always
     * consult the callback made for the latest request.
     */
    private PullRefreshAdapterCallback mPageCallImpl;

    private LinearLayout mRootLayout;

    private PullNestedlListViewHolder<ListHolder.IListHolderable> mListHolder;

    /**
     * Set from a parsed network response or from the cached JSON. handleResponseData and
     * refreshView4Data read result.mobile_index_content from it, so it must be assigned before
     * either runs.
     */
    private ForumAdvResultObject mCurrPageForumData; // 当前页的头条数据

    /**
     * Hosts the list's root view; hidden on a first load that starts from cached data, then made
     * visible 100 ms after the first refreshView4Data.
     */
    private FrameLayout flContain;

    private TextView titlebar_search_tv;

    /**
     * JSON of the first page, read from VersionInfo in initViewData and rewritten after each
     * first-page response; when empty, doReqData shows the loading state and waits for the
     * network.
     */
    private String mHeadLineFirstPageData;

    /**
     * True from onRequestPre to onRequestAfter via updateBtn; setRefresh4RadioBtnClick refuses to
     * start another refresh while it is set.
     */
    private boolean isReflushing = false;

    private BroadcastReceiver boundErrorReceiver;// 广播接收者

    private BroadcastReceiver mNetStateChangeReceiver;

    /**
     * Paging cursor sent to getRecommendsUrl: the id of the last item of the latest page, or "0"
     * to fetch the first page.
     */
    private String lastId = "0";

    /**
     * Direction sent with lastId; every path in this class sets it to "down".
     */
    private String mRoll = "down";

    /**
     * Read only by isShowLoadingView, which reports the loading view while this object's content
     * list is empty.
     */
    private ForumAdvResultObject m_obj = new ForumAdvResultObject();

    /**
     * Backing list handed to mListHolder.setData; cleared on a first-page load and appended to
     * otherwise. onItemClick indexes it by the clicked position.
     */
    private final List<ListHolder.IListHolderable> targetList = new ArrayList(); // 展示的数据集合

    /**
     * Rebuilt from scratch by refreshView4Data, so it holds only the voice items of the page just
     * handled, not the whole feed.
     */
    private List<AudioBean> audioList = new ArrayList<>(); // 语音列表

    /**
     * Cleared by the first refreshView4Data; while true, doReqData hides the list before showing
     * cached data.
     */
    private boolean isFirstLoad = true;
    //endregion

    //region ==================================================自定义方法==========================================================
    public static class NetWorkConnectChangedReceiver extends BroadcastReceiver
    {
        /**
         * Private, so only the enclosing fragment creates instances.
         */
        private NetWorkConnectChangedReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // On each connectivity broadcast, resumes audio playback only when a network is
            // connected; a disconnect does nothing here.
            boolean isNetConnected = AndroidUtils.isNetworkConnected(context);
            Logger2.info("--AudioPlayer--", "---isNetworkConnected = " + isNetConnected);
            if (isNetConnected)
            {
                AudioPlayerManager.rePlay();
            }
        }
    }

    /**
     * Appends one holderable per wrapper, in order, and collects the wrappers that have a voice
     * URL. Card checks run vote, then PK, then activity, so an item matching several gets the
     * first. Other items get TYPE_DEFAULT when isSmallImgType is true and TYPE_BIG_PICTURE
     * otherwise; for example a non-card item with isSmallImgType false becomes type 1 and is drawn
     * by Attach7ImgListHodler.
     */
    private void addHeadContent(List<AdvForumResultWapper> list, List<ListHolder.IListHolderable> listHolderables)
    {
        boolean isAdd;
        for (AdvForumResultWapper advForumResultWapper : list)
        {
            if (!TextUtils.isEmpty(advForumResultWapper.voiceUrl))
            {
                // Voice items are collected whatever card type they also get.
                audioList.add(new AudioBean(advForumResultWapper));

            }

            if (advForumResultWapper.isVoteCard())
            {
                //vote卡片
                listHolderables.add(ListHolder.createIListHoderable(TYPE_VOTE, advForumResultWapper));
            }
            else if (advForumResultWapper.isPkCard())
            {
                //pk卡片
                listHolderables.add(ListHolder.createIListHoderable(TYPE_PK, advForumResultWapper));
            }
            else if (advForumResultWapper.isActivityCard())
            {
                //活动卡片
                listHolderables.add(ListHolder.createIListHoderable(TYPE_ACTIVITY, advForumResultWapper));
            }
            else
            {
                isAdd = advForumResultWapper.isSmallImgType();
                //普通头条：小图或大图
                listHolderables.add(ListHolder.createIListHoderable(!isAdd ? TYPE_BIG_PICTURE : TYPE_DEFAULT, advForumResultWapper));
            }
        }
    }

    /**
     * Walks up the parent chain recursively to the nearest CoordinatorLayout and returns the view
     * tagged "AppBarLayout" in it. It returns null at a root whose parent is not a View, and it
     * does not search further up if that CoordinatorLayout lacks the tag.
     */
    private AppBarLayout findAppbarLayout(View v)
    {
        if (v instanceof CoordinatorLayout)
        {
            return v.findViewWithTag("AppBarLayout");
        }
        if (v.getParent() != null && (v.getParent() instanceof View))
        {
            return findAppbarLayout((View) v.getParent());
        }
        return null;
    }

    /**
     * Builds a JSON-style string array of the distinct tids of offline-cacheable entries, skipping
     * empty tids and "0". For tids "12", "34", "12" the result is ["12","34"]; with none it is []
     * because the builder stays "[" plus "]". If the loop throws, the ids gathered so far are
     * still written out.
     */
    private String getTids(List<ListHolder.IListHolderable> adapterDatas)
    {
        Object holderData;
        AdvForumResultWapper awapper = null;
        List<String> listIds = new ArrayList<>();
        StringBuilder allIds = new StringBuilder("[");
        try
        {
            for (int i = 0; i < adapterDatas.size(); i++)
            {
                awapper = null;
                holderData = adapterDatas.get(i).getHolderData();
                if (holderData instanceof AdvForumResultWapper)
                {
                    awapper = (AdvForumResultWapper) holderData;
                    if (DetailCacheUtil.isOfflineType(awapper.templateType) && !TextUtils.isEmpty(awapper.tid) && !awapper.tid.equals("0"))
                    {
                        if (!listIds.contains(awapper.tid))
                        {
                            listIds.add(awapper.tid);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "getTids exception:" + e.getMessage());
        }
        for (int i = 0; i < listIds.size(); i++)
        {
            allIds.append("\"");
            allIds.append(listIds.get(i));
            allIds.append("\",");
        }
        // Each id is written with a trailing comma, and replacing ",]" removes the last one.
        return allIds.append("]").toString().replace(",]", "]");
    }

    private void handleAdvForumResultData(AdvForumResultWapper data)
    {
        String urlStr = data.getUrl();
        String originUrl = urlStr;
        if (TextUtils.isEmpty(urlStr))
        {
            return;
        }
        urlStr = urlStr.toLowerCase(Locale.getDefault());
        // The "http" prefix also matches https. A URL with a different scheme before // falls to
        // the external-link branch.
        if (urlStr.startsWith("http") || urlStr.startsWith("//") || !urlStr.contains("//")) // 包含网址
        {
            if (urlStr.startsWith("//")) // 如果是//xxxxx.com示例的网址
            {
                originUrl = "https:" + originUrl;
            }
            else if (!urlStr.contains("//")) // 如果是www.xxxxxx.com，或者xxxx.com的示例
            {
                originUrl = "https://" + originUrl;
            }
            // Offline types get their cached detail. Others have detail cleared, so a value left
            // on this object by an earlier tap is not passed to XsPage.
            if (DetailCacheUtil.isOfflineType(data.templateType))
            {
                data.detail = DetailCacheUtil.getCacheById(data.tid);
            }
            else
            {
                data.detail = null;
            }
            // A "storebox" topic opens as a SECTION module with isBox set, keyed by tid, rather
            // than as a page. Its history entry uses the raw data.url, not the normalized
            // originUrl.
            if (data.topicType != null && data.topicType.equals("storebox"))
            {
                // 收藏盒子
                ModuleInfo module = new ModuleInfo();
                module.setType("SECTION");
                module.getParam().sectionId = data.tid;
                module.getParam().isBox = Boolean.TRUE;
                module.setTitle(data.name);
                HistoryType.OTHER.setBrowser(PersonalResult.createOther(WebUtil.getIdx(data.url)));
                ModuleManager.skip(mContext, module);
            }
            else
            {
                XsPage.Companion.skip(mContext, originUrl, data.h5Url, data.detail);
            }
        }
        else
        { // 不包含网址
            // Generic prompt and failure texts, replaced below for obrevo links.
            int title = R.string.webview_openapp_tip;
            int openFailedId = R.string.link_open_failed;
            if (urlStr.startsWith("obrevo")) // 包含 obrevo://
            {
                // Links starting with obrevo use their own prompt and failure text. Every other
                // scheme uses the generic ones.
                title = R.string.open_obrevo_tip;
                openFailedId = R.string.open_obrevo_failed;
            }
            // Final copies so the anonymous dialog listener can capture them.
            final String finalUrl = originUrl;
            final int finalOpenFailedId = openFailedId;
            QueryDialog.Companion.show(mContext, title, new QueryDialog.OnQueryListener()
            {

                @Override
                public void onConfirm()
                {
                    try
                    {
                        // URI_INTENT_SCHEME lets intent: URIs be parsed as well as plain schemes.
                        // The browsable category, the cleared component and selector, and the
                        // stripped URI-grant flags limit the result to activities that accept
                        // browsable links, without naming a target or granting URI access.
                        Intent intent = Intent.parseUri(finalUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        startActivity(intent);
                    }
                    catch (Throwable ex)
                    {
                        // Any failure, whether in parsing the URI or in finding an activity, only
                        // shows the failure text picked above.
                        ToastUtils.showToast(finalOpenFailedId);
                    }
                }

            });
        }
    }

    /**
     * Each call creates a new protocol and callback with caching off, and builds the URL from the
     * current lastId and mRoll. The listener is attached before execute. With cached first-page
     * JSON, the cache is shown at once without a detail prefetch and the request still runs. If
     * parsing the cache fails, it falls back to the loading state and the request.
     */
    private void doReqData()
    {
        mForumProtocol = ProtocolFactory.getInstance().createProtocol(mContext);
        mForumProtocol.setUrl(UrlManager.getRecommendsUrl(lastId, mRoll));
        mForumProtocol.setCacheEnabled(false);
        mForumProtocol.addParam("device", String.valueOf(4));
        mForumProtocol.addParam("version", String.valueOf(AndroidUtils.getVersionCode()));
        // 实例化PageCallImpl，用于处理响应数据
        mPageCallImpl = new PullRefreshAdapterCallback(mContext, mForumProtocol, ForumListBean.class, mListHolder, 2)
        {

            @Override
            public int curDataSize(Object data, int dataIndex, int pageSize, int resultCode)
            {
                ForumListBean forumListBean = (ForumListBean) data;
                // A null bean or a null data list counts as an empty page, 0.
                return forumListBean == null ? 0 : forumListBean.getData() == null ? 0 : forumListBean.getData().size();
            }

            @Override
            public void onErrorResponse(String errorMs)
            {
                super.onErrorResponse(errorMs);
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                // onPull(1) resets the cursor to the first page; when it returns true, a load is
                // in progress and this pull is ignored. Otherwise doReqData replaces the protocol
                // and callback.
                if (iPerformPull != null && iPerformPull.onPull(1))
                {
                    return;
                }
                doReqData();
            }

            @Override
            public void onRequestAfter()
            {
                super.onRequestAfter();
                //设置按钮下次可以刷新
                updateBtn(false);
            }

            @Override
            public void onRequestPre()
            {
                super.onRequestPre();
                //设置按钮下次不可以刷新
                updateBtn(true);
                // lastId may have moved since this protocol was created, so a first-page request
                // resets it to "0" and the URL is rebuilt just before sending.
                if (isFirstPage())
                {
                    lastId = "0";
                }
                mForumProtocol.setUrl(UrlManager.getRecommendsUrl(lastId, mRoll));
                if (mPageCallImpl.isFirstPage())
                {
                    // The footer is hidden during first-page loads and shown again in onResponse.
                    mPageCallImpl.setFooterViewVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Object data, int dataIndex, int sizePerPage, int resultCode)
            {
                // Bridges the untyped callback to the typed overload below.
                onResponse((ForumListBean) data, dataIndex, sizePerPage, resultCode);
            }

            public void onResponse(ForumListBean forumListBean, int dataIndex, int sizePerPage, int resultCode)
            {
                // Base handling runs first, then the list state and footer are updated here.
                super.onResponse(forumListBean, dataIndex, sizePerPage, resultCode);
                if (forumListBean.getData() == null)
                {
                    mListHolder.setStateSuccess();
                    mPageCallImpl.setFooterViewVisibility(View.VISIBLE);
                }
                else
                {
                    mCurrPageForumData = forumListBean.parse2ForumAdvResultObject();
                    mListHolder.setStateSuccess();
                    mPageCallImpl.setFooterViewVisibility(View.VISIBLE);
                    // true makes refreshView4Data prefetch offline details for this page.
                    handleResponseData(true);
                    // Only the first page is stored, as JSON, so the next initViewData can show it
                    // before the network answers. A serialization failure clears just the
                    // in-memory copy.
                    if(isFirstPage())
                    {
                        try
                        {
                            mHeadLineFirstPageData = JsonUtils.toJsonGson(mCurrPageForumData);
                            VersionInfo.putHeadLineFirstPageData(mHeadLineFirstPageData);

                        }
                        catch (Exception e)
                        {
                            mHeadLineFirstPageData = null;
                        }
                    }
                }
            }

        };
        // Pull mode 1 restarts from the first page. Mode 2 keeps lastId, so the next request
        // continues after the last item shown. Returning true, when the load state is not 0, tells
        // the caller to skip this pull.
        mPageCallImpl.setIPerformPull(new PerformPullListener()
        {
            @Override
            public boolean onPull(int model)
            {
                if (model == 1)
                {
                    mRoll = "down";
                    lastId = "0";

                }
                else if (model == 2)
                {
                    mRoll = "down";
                }
                return mPageCallImpl.getCurLoadState() != 0;
            }
        }).setAutoControlAnimation(false);
        // The listener must be attached before either execute call below.
        mForumProtocol.setListener(mPageCallImpl);
        if (TextUtils.isEmpty(mHeadLineFirstPageData))
        {
            mListHolder.setStateLoading();
            mForumProtocol.execute();
        }
        else
        {
            // The list stays hidden until refreshView4Data makes it visible again 100 ms later.
            if (isFirstLoad)
            {
                //隐藏头条列表
                flContain.setVisibility(View.INVISIBLE);
            }

            try
            {
                mCurrPageForumData = JsonUtils.parseObject(mHeadLineFirstPageData, ForumAdvResultObject.class);
                handleResponseData(false);
                mListHolder.setStateSuccess();
                mForumProtocol.execute();

            }
            catch (Exception e)
            {
                mHeadLineFirstPageData = null;
                mListHolder.setStateLoading();
                mForumProtocol.execute();
            }
        }

    }

    /**
     * Only AdvForumResultWapper data acts. In a magic window it also records browse history, with
     * post type "forum" when the item type is "forum" and "circle" for any other type. The list is
     * redrawn there for every tap.
     */
    private void handleData(Object data)
    {
        if (data instanceof AdvForumResultWapper)
        {
            AdvForumResultWapper advForumResult = (AdvForumResultWapper) data;
            PersonalResult personalResult = PersonalResult.create(advForumResult);
            if (ScreenManager.isInMagicWindow(mContext))
            {
                personalResult.setPostType("forum".equals(advForumResult.type) ? "forum" : "circle");
                HistoryType.FORUM_CIRCLE.setBrowser(personalResult);
            }
            handleAdvForumResultData(advForumResult);
        }
        if (ScreenManager.isInMagicWindow(mContext))
        {
            mListHolder.notifyDataSetChanged();
        }
    }

    /**
     * Moves the cursor to the id of the page's last item; for ids 101, 102, 103 the next request
     * uses lastId 103. An empty or null page leaves lastId unchanged, so the next load reuses the
     * old cursor.
     */
    private void handleResponseData(boolean isNotify)
    {
        List<AdvForumResultWapper> contents = mCurrPageForumData.result.mobile_index_content;
        if (contents != null && !contents.isEmpty())
        {
            lastId = contents.get(contents.size() - 1).id;
        }
        refreshView4Data(isNotify);
        Logger2.logElapsed("logintime", "头条数据请求完成，界面展示");
    }

    /**
     * Builds this page's entries, then registers the same audioList object under two player keys.
     * On the first page it replaces targetList, otherwise it appends. Only when isRefresh is true,
     * which comes from network responses, are this page's tids sent for detail prefetch; earlier
     * pages are not sent again.
     */
    private void refreshView4Data(boolean isRefresh)
    {
        List<AdvForumResultWapper> contents = mCurrPageForumData.result.mobile_index_content;
        List<ListHolder.IListHolderable> currentDataList = new ArrayList<>();
        // 重置语音列表
        audioList.clear();
        // 添加头条内容
        if (contents != null)
        {
            addHeadContent(contents, currentDataList);
        }
        // 往语音播放器实例中填入当前的语音列表数据
        AudioPlayerManager.setAudioList("首页", audioList);
        // 往语音播放器实例中填入"头条"对应的语音列表数据，与"首页"的数据保持一致
        AudioPlayerManager.setAudioList("首页-头条", audioList);

        // A new callback's first-page state decides between replacing and appending, so cached
        // data and pull-down refreshes both start a fresh list.
        if (mPageCallImpl.isFirstPage())
        {
            targetList.clear();
        }
        targetList.addAll(currentDataList);

        mListHolder.setData(targetList);

        if (isFirstLoad)
        {
            isFirstLoad = false;
            flContain.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    //显示头条列表
                    flContain.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
        // 把可离线缓存的tid发送给详情缓存拉取
        if (isRefresh)
        {
            DetailCacheUtil.requestDetailByTids(mContext, getTids(currentDataList));
        }
    }

    /**
     * Stores the flag and broadcasts it as "isRefresh" so the headline button can reflect whether
     * a request is running.
     */
    private void updateBtn(boolean isReflushing)
    {
        this.isReflushing = isReflushing;
        Broadcast.SET_HEADLINE_BUTTON_STATUS.send("isRefresh", isReflushing);
    }
    //endregion

    //region ==================================================初始化方法==========================================================
    @Override
    public void initDayOrNight(boolean isDayMode, boolean hasBg)
    {
        // Uses mListHolder, mRootLayout and titlebar_search_tv, so initContentView must have
        // created them before this runs.
        super.initDayOrNight(isDayMode, hasBg);
        // 切换夜间模式时刷新ListView，由ListItemHolder自动处理状态
        mListHolder.notifyDataSetChangedForce(isDayMode);
        mRootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        // 搜索切换夜间模式
        titlebar_search_tv.setTextAppearance(mContext, R.style.common_secondarytext);
    }

    @Override
    public View initContentView(Bundle savedInstanceState)
    {
        // The search bar is hidden when the "hasFromRecom" argument is true; it defaults to false.
        mRootLayout = (LinearLayout) inflate(R.layout.layout_forum_commend);

        View searchLayout = mRootLayout.findViewById(R.id.common_search_title_bar);
        titlebar_search_tv = (TextView) mRootLayout.findViewById(R.id.tv_search_titlebar_search);
        if (getArgumentValues("hasFromRecom", Boolean.FALSE).booleanValue())
        {
            searchLayout.setVisibility(View.GONE);
        }

        mListHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext)
        {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int holderType)
            {
                // The argument is passed to getHolderType, which indexes getData() with it, so the
                // switch uses the type stored in the entry at that index.
                holderType = getHolderType(holderType);
                BaseHolder holder;
                switch (holderType)
                {
                    case TYPE_BIG_PICTURE:
                        holder = new ListItemAttachHolder<>(mContext, new Attach7ImgListHodler(mContext));
                        break;
                    case TYPE_VOTE:
                        holder = new ListItemAttachHolder<>(mContext, new CardVoteDescHolder(mContext));
                        break;
                    case TYPE_PK:
                        holder = new ListItemAttachHolder<>(mContext, new CardPKDescHolder(mContext));
                        break;
                    case TYPE_ACTIVITY:
                        holder = new ListItemAttachHolder<>(mContext, new CardActivityDescHolder(mContext));
                        break;
                    default:
                        holder = new ListItemHolder(mContext);
                        break;
                }
                // Every item view, whatever its type, is wrapped in a ListHolder.
                return new ListHolder(mContext, holder);
            }

            @Override
            public int getHolderTypeCount()
            {
                // Reported number of holder types; the codes used in this class run from 0 to 6.
                return 11;
            }

            @Override
            public int getHolderType(int position)
            {
                return getData().get(position).getHolderType();

            }

            @Override
            public boolean isShowLoadingView()
            {
                // Reports the loading view while m_obj's content list is empty.
                return (m_obj != null && m_obj.result.mobile_index_content.isEmpty());
            }

        };
        mListHolder.setListViewSelector(R.color.transparent);

        flContain = mRootLayout.findViewById(R.id.fl_contain);
        // The list lives inside flContain, whose visibility doReqData and refreshView4Data toggle
        // on first load.
        flContain.addView(mListHolder.getRootView());
        return mRootLayout;
    }

    @Override
    public void initViewData()
    {
        // Read before doReqData, which uses it to decide whether to show cached items first.
        mHeadLineFirstPageData = VersionInfo.getHeadLineFirstPageData();
        doReqData();
        Logger2.logElapsed("logintime", "--开始请求头条数据--");
    }

    @Override
    public void initViewListener()
    {
        // The search click listener is attached 33 ms after setup; taps before then do nothing.
        titlebar_search_tv.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                titlebar_search_tv.setOnClickListener(ForumCommendFragment.this);
            }
        }, 33);
        mListHolder.setOnItemClickListener(this);
        // Pull-to-refresh may intercept touches only while the app bar is fully expanded, meaning
        // its top is not negative; over-scroll is switched to match. Without an app bar it always
        // intercepts.
        mListHolder.setOnInterceptEvnetCall(new PullToRefreshBase.InterceptEventCallback()
        {
            @Override
            public boolean canInterceptEvent()
            {
                boolean canIntercept = true;
                if (mAppBarLayout == null)
                {
                    mAppBarLayout = findAppbarLayout(getRootView());
                    if (mAppBarLayout == null)
                    {
                        return canIntercept;
                    }
                }
                canIntercept = !(mAppBarLayout.getTop() < 0);
                mListHolder.setOverScrollEnable(canIntercept);
                return canIntercept;
            }
        });
        // BOUND_UPDATE_VIEW forces a relayout and redraw. REFRESH_HEADLINE refreshes only while
        // the fragment is visible to the user.
        boundErrorReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                Broadcast broadcast = Broadcast.parse(intent.getAction());
                switch (broadcast)
                {
                    case BOUND_UPDATE_VIEW:
                        // 强制重新布局并刷新
                        View view = getView();
                        if (view != null)
                        {
                            view.requestLayout();
                            view.invalidate();
                        }
                        break;
                    case REFRESH_HEADLINE:
                        if (getUserVisibleHint())
                        {
                            setRefresh4RadioBtnClick();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mNetStateChangeReceiver = new NetWorkConnectChangedReceiver();
        // Registered on ThreadUtils' context, so onDestroy must unregister on that same context.
        ThreadUtils.getContext().registerReceiver(mNetStateChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        Broadcast.registerReceiver(boundErrorReceiver, Broadcast.REFRESH_HEADLINE, Broadcast.BOUND_UPDATE_VIEW);
    }

    @Override
    public boolean isPaddingLR()
    {
        return true;
    }

    //endregion

    //region ==================================================系统方法==========================================================

    @Override
    public boolean isTabFragment()
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_search_titlebar_search)
        {
            Logger2.info(TAG, "View onClick: tv_search_titlebar_search");

            ActivitySkipUtils.searchSkip(getActivity(), "all");
        }
    }

    //endregion

    //region ==================================================生命周期==========================================================

    @Override
    public void onDestroy()
    {
        // Unregisters both receivers and nulls them, so repeated calls do not unregister twice.
        if (boundErrorReceiver != null)
        {
            Broadcast.unregisterReceiver(boundErrorReceiver);
            boundErrorReceiver = null;
        }
        if (mNetStateChangeReceiver != null)
        {
            ThreadUtils.getContext().unregisterReceiver(mNetStateChangeReceiver);
            mNetStateChangeReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cancels only the protocol created by the latest doReqData call.
        if (mForumProtocol != null)
        {
            mForumProtocol.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        Logger2.logElapsed("preSetUp", "onViewCreated forcomm: ");

    }

    //endregion

    //region ==================================================点击事件==========================================================
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A second tap in quick succession is ignored.
        if (XsViewUtil.isFastDoubleClick())
        {
            return;
        }
        try
        {
            // The clicked position indexes targetList directly. Any exception, such as an
            // out-of-range position, is logged and the tap is dropped.
            ListHolder.IListHolderable listHolderable = targetList.get(position);
            Logger2.info(TAG, "onItemClick:" + listHolderable);
            handleData(listHolderable.getHolderData());
        }
        catch (Exception e)
        {
            Logger2.error(TAG, "onItemClick exception:" + e.getMessage());
        }

    }

    @Override
    public void onListMulItemOperaterViewClick(ListMulItemHolder l, ListMulItemHolder.IListMulItemable holderData, ImageView clickView)
    {

    }

    /**
     * When idle, it scrolls to the top and starts the pull refresh 133 ms later. While a request
     * is running, it only shows the refreshing toast.
     */
    public void setRefresh4RadioBtnClick()
    {
        if (!isReflushing)
        {
            mListHolder.setSelection(0);
            ThreadUtils.runDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    mListHolder.setRefresh(true);
                }
            }, 133);
        }
        else
        {
            ResourceUtils.showToast(R.string.reflushing);
        }

    }

    //endregion

    @Override
    public void onResume()
    {
        // Redraws the list on return; mListHolder is null until initContentView has run.
        super.onResume();
        if (mListHolder != null)
        {
            mListHolder.notifyDataSetChanged();
        }
    }
}
