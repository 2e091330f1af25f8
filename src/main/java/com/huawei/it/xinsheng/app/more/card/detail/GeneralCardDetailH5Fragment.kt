/*
 * Shows a post's detail page as an HTML page in a WebView, with native title, floating-operation
 * and bottom bars around it, and serves as the view side of a presenter contract. The presenter
 * drives it through the override methods, most of which forward to mGeneralAppCallJsHelper to call
 * into the page, while the page calls back through mGeneralJsCallAppHelper, registered as a
 * JavaScript interface. WebView scroll events decide when to load more floors above or below,
 * according to the two LoadMode fields, and the native LoadMoreView's states are mirrored into the
 * page's footer. Broadcasts for font size, refresh, praise sync, parameter sync, invites and sort
 * results feed back into the presenter or the page. The host must be a CardDetailH5Activity, and
 * mCardPresenter must be assigned before initViewData and initViewListener run.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SkipAdminRecommendParam
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.SingleDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.dialog.FontSettingDialog
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtilsKtx
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.LinkUtils
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import com.huawei.it.xinsheng.lib.publics.widget.LoadMoreView.LoadMoreView
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CardCommentDialog
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.IAttachFileAble
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.MoreMenuPopup
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity
import com.huawei.it.xinsheng.lib.publics.widget.web.holder.WebViewHolder
import com.huawei.it.xinsheng.lib.widget.zoom.ZoomGestureFrameLayout
import com.huawei.it.xinsheng.stub.AppConfigs

import callback.OnHolderViewHandleListener
import z.td.component.holder.base.StateView
import app.android.ThreadUtils
import app.utils.ClipboardUtils
import app.utils.ResourceUtils

import org.json.JSONObject

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardDetailView
import xs.lib.common.base.widget.refresh.status.callback.IRefreshStatusView

import z.td.component.constant.Broadcast
import z.td.component.holder.ZShowViewWapper

/**
 * 帖子详情H5
 */
abstract class GeneralCardDetailH5Fragment<P : IGeneralCardContract.IGeneralCardPresenter> private constructor(
    private var zShowViewWapper: ZShowViewWapper
) :
    AppBaseFragment(),
    ICardDetailView<P>,
    StateView by zShowViewWapper,
    LoadMoreView.OnRefreshListener {

    /**
     * The public constructor builds the wrapper with no view. The private primary constructor
     * keeps that same wrapper as a field, so the StateView delegation and the explicit
     * zShowViewWapper calls always act on one object.
     */
    constructor() : this(ZShowViewWapper(null))

    /**
     * Must be assigned before the first read of mGeneralJsCallAppHelper, initViewData or
     * initViewListener. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var mCardPresenter: P

    /**
     * These four are set in initContentView. setSmallVideoFullscreen hides or shows the three
     * containers and resizes lmv_loadMore's footer.
     */
    internal lateinit var fl_contain_title: FrameLayout
    internal lateinit var fl_contain_float: FrameLayout
    internal lateinit var fl_contain_bottom: FrameLayout
    internal lateinit var lmv_loadMore: LoadMoreView

    /**
     * Set to true by the WebViewClient's onPageFinished. isPageFinished() does not read this
     * field; it asks mTxWebViewHolder.
     */
    open var pageFinished: Boolean = false

    /**
     * 帖子悬浮操作栏View
     */
    internal val mCardFloatOperateHolder: CardFloatOperateHolder by lazy {
        // Reading this holder while isHideSuperFloatHolder() returns true throws, so a subclass
        // that hides the float holder must not touch it.
        if (isHideSuperFloatHolder()) {
            throw IllegalStateException("使用基类CardBottomBarHolder，但是未设置isHideSuperBottomBar false")
        }
        CardFloatOperateHolder(mContext)
    }

    /**
     * 帖子话题详情上面标题栏View
     */
    internal val mXsActionBarHolder: XsActionBarHolder by lazy {
        XsActionBarHolder(mContext)
    }

    /**
     * 帖子底部操作栏View
     */
    val mCardBottomBarHolder: CardBottomBarHolder by lazy {
        // Reading this holder while isHideSuperBottomBar() returns true throws, so a subclass that
        // hides the bottom bar must not touch it.
        if (isHideSuperBottomBar()) {
            throw IllegalStateException("使用基类CardBottomBarHolder，但是未设置isHideSuperBottomBar false")
        }
        CardBottomBarHolder(mContext)
    }

    /**
     * 内部广播接收器
     */
    private val mInnerBroadcastReceiver: InnerBroadcastReceiver by lazy {
        // Registered in initViewListener and unregistered in onDestroy. Its own flag makes a
        // second unregister do nothing.
        InnerBroadcastReceiver()
    }

    open val localHtmlPath: String by lazy {
        if (AppConfigs.IS_UAT) {
            UrlManager.phpUrlNoUser("mobile", "forumApp", "xforumDetail").replace("http:", "https:")
        } else {
            UrlManager.phpUrlNoUser("mobile", "forumApp", "xforumDetail")
        }
    }

    /**
     * Created on first use, in initContentView. Every call from App to page goes through it via
     * mGeneralAppCallJsHelper.
     */
    open val mTxWebViewHolder: WebViewHolder by lazy {
        WebViewHolder(mContext)
    }

    /**
     * App 调用 JS 具体实现
     */
    open val mGeneralAppCallJsHelper: IGeneralCardContract.IGeneralAppCallJs by lazy {
        // Wraps the same WebView holder and this fragment as view, so its page calls and any view
        // callbacks both reach this instance.
        GeneralAppCallJsHelper(mTxWebViewHolder, this)
    }

    /**
     * JS 调用 App 具体实现
     */
    open val mGeneralJsCallAppHelper: IGeneralCardContract.IGeneralJsCallApp by lazy {
        // Captures mCardPresenter when first read, in initViewListener's addJavascriptInterface
        // call. A presenter assigned after that point is not seen by the page's calls.
        GeneralJsCallAppHelper(mCardPresenter, this)
    }

    /**
     * 默认手势缩放控件 可放大可缩小
     */
    private var gestureZoomEnable: Boolean = true

    /**
     * Default modes: loading below starts from scrolling near the bottom, and loading above starts
     * from reaching the top. setLoadModePullUp and setLoadModePullDown change them, and
     * handleWebViewVerticalScroll reads them.
     */
    internal var loadMode_pullUp: LoadMode = LoadMode.load_mode_visible
    internal var loadMode_pullDown: LoadMode = LoadMode.load_mode_slidingDis

    /**
     * 排序
     */
    private var receiver: BroadcastReceiver? = object : BroadcastReceiver() {
        // Receives H5_RESULT_DATA once registerSortReceiver has run. The "data" extra, null when
        // absent, is passed on to reloadTopList.
        override fun onReceive(context: Context, intent: Intent) {
            val stringExtra = intent.getStringExtra("data")
            mGeneralAppCallJsHelper.reloadTopList(stringExtra)
        }
    }

    /**
     * Reports the holder's own page state, not the pageFinished field.
     */
    override fun isPageFinished(): Boolean {
        return mTxWebViewHolder.isPageFinished()
    }

    /**
     * Builds the layout in this order: the title bar in fl_contain_title, the WebView in
     * fl_content with localHtmlPath loaded, the load-more footer, the float holder and the bottom
     * bar. The last two are skipped when their isHide methods return true.
     */
    override fun initContentView(savedInstanceState: Bundle?): View {
        val view = ResourceUtils.inflate(mContext, R.layout.activity_carddetail_h5)
        fl_contain_title = view.findViewById(R.id.fl_contain_title)
        mXsActionBarHolder.addSelf2View(fl_contain_title)
        val fl_content = view.findViewById<ZoomGestureFrameLayout>(R.id.fl_content)
        mTxWebViewHolder.addSelf2View(fl_content)
        mTxWebViewHolder.loadUrl(localHtmlPath)
        lmv_loadMore = view.findViewById(R.id.lmv_loadMore)
        // The footer draws no native view, because toView returns null. Each refresh state is
        // instead sent to the page through showNextLoading: pull and release show their tip with
        // the third flag true, refreshing shows the loading tip with false, and reset hides it.
        // The footer height is 30 scaled by the WebView's scale.
        lmv_loadMore.setIRefreshStatusView(object : IRefreshStatusView {
            override fun pullToRefresh() {
                mGeneralAppCallJsHelper.showNextLoading(true, toString(R.string.refresh_footer_start_tip), true)
            }

            override fun refreshing() {
                mGeneralAppCallJsHelper.showNextLoading(true, toString(R.string.refresh_footer_loading_tip), false)
            }

            override fun releaseToRefresh() {
                mGeneralAppCallJsHelper.showNextLoading(true, toString(R.string.refresh_footer_release_tip), true)
            }

            override fun reset() {
                mGeneralAppCallJsHelper.showNextLoading(false, null, false)
            }

            override fun toView(): View? {
                return null
            }

            override fun pullProgress(pullDistance: Float, pullProgress: Float) {
            }
        }, false, getWebViewRealSize(30))
        fl_contain_float = view.findViewById(R.id.fl_contain_float)
        initFloatHolderView(fl_contain_float)
        fl_contain_bottom = view.findViewById(R.id.fl_contain_bottombar)
        initBottomBarView(fl_contain_bottom)
        return view
    }

    /**
     * Multiplies a page-space size by the WebView's current scale and truncates. For example, at
     * scale 2.75 a size of 30 gives 82.5, which becomes 82.
     */
    private fun getWebViewRealSize(pxSize: Int): Int {
        return (mTxWebViewHolder.webView.scale * pxSize).toInt()
    }

    /**
     * 帖子底部操作栏视图初始化调用
     * 逻辑：
     * 1.把BottomBarHolder添加到View
     * 2.处理点击事件
     */
    open fun initBottomBarView(container: ViewGroup) {
        // Returning here leaves the lazy mCardBottomBarHolder unread, so its throwing initializer
        // never runs.
        if (isHideSuperBottomBar()) return
        mCardBottomBarHolder.addSelf2View(container)
        // Returns true for every action, so the holder treats each one as handled. Only a click on
        // tv_reply reaches the presenter.
        mCardBottomBarHolder.setHolderViewHandler(OnHolderViewHandleListener<Any> { action, holder, data, view ->
            if (view.id == R.id.tv_reply) {
                mCardPresenter.clickReplyHost()
            }
            true
        })
    }

    /**
     * 帖子悬浮操作栏视图初始化调用
     */
    open fun initFloatHolderView(container: ViewGroup) {
        // Returning here keeps the lazy mCardFloatOperateHolder from being created, which would
        // throw in this case.
        if (isHideSuperFloatHolder()) return
        mCardFloatOperateHolder.addSelf2View(container)
    }

    /**
     * view_line gets the same line color for day and night. The action bar, bottom bar and float
     * holder are then themed through their overridable hooks.
     */
    override fun initDayOrNight(isDay: Boolean, isInitView: Boolean) {
        super.initDayOrNight(isDay, isInitView)
        val view_line = rootView.findViewById<View>(R.id.view_line)
        view_line.setBackgroundResource(R.color.common_line_height_1dp)
        initActionBarViewDayOrNight(mXsActionBarHolder, isDay)
        initBottomBarViewDayOrNight(isDay)
        initFloatOperateHolderDayOrNight(isDay)
    }

    /**
     * Subclasses can override this to theme the action bar differently. The default sets the
     * right-button background to the same selector in day and night.
     */
    open fun initActionBarViewDayOrNight(actionBarHolder: XsActionBarHolder, isDay: Boolean) {
        actionBarHolder.initActionBarView(isDay)
        actionBarHolder.setRightBtn2Bg(R.drawable.my_news_detail_day_selector)
    }

    open fun initBottomBarViewDayOrNight(isDay: Boolean) {
        // Skipped when the bottom bar is hidden, so the throwing lazy holder is not read.
        if (isHideSuperBottomBar()) return
        mCardBottomBarHolder.initDayOrNight(isDay)
    }

    open fun initFloatOperateHolderDayOrNight(isDay: Boolean) {
        mCardFloatOperateHolder.initDayOrNight(isDay)
    }

    /**
     * Starts the first data load. onErrorRetry triggers the same call again.
     */
    override fun initViewData() {
        super.initViewData()
        mCardPresenter.doInitData()
    }

    /**
     * Attaches listeners once the views exist: the native load-more callback, the inner receiver,
     * the JS bridge, the WebViewClient, the scroll and zoom listeners, the action bar, the float
     * holder's rolling callback and, last, the sort receiver.
     */
    override fun initViewListener() {
        super.initViewListener()
        lmv_loadMore.onRefreshListener = this
        mInnerBroadcastReceiver.registerReceiver()

        // Makes mGeneralJsCallAppHelper callable from the page under the name held in jskey. This
        // is also its first access, so the presenter is captured here.
        mTxWebViewHolder.addJavascriptInterface(mGeneralJsCallAppHelper, jskey)
        mTxWebViewHolder.setWebViewClient(object : WebViewClient() {
            // Every navigation the page tries is handed to the presenter. Returning true,
            // including for a null url, stops the WebView from loading it itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url!=null) {
                    mCardPresenter.postModuleSkipByUrl(url)
                }
                return true
            }

            // Only records completion in the field; nothing else on the page is started from here.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                pageFinished = true
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // 证书校验失败时不继续加载
                if (handler!=null){
                    handler.cancel()
                }
            }
        })
        // On each scroll, maxScrollY is the scaled content height minus the view height. For
        // example, contentHeight 1000 at scale 2 in a 1500 px view gives 500. lastScrollDis holds
        // the previous scrollY, starting at 0, so the first event is measured from the top. Events
        // that do not move, or content no taller than the view, are ignored.
        mTxWebViewHolder.webView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            private var lastScrollDis: Int = 0
            override fun onScrollChanged() {
                var webviewScrollY = mTxWebViewHolder.webView.getScrollY()//判定是否到底部等,
                val maxScrollY = getWebViewRealSize(mTxWebViewHolder.webView.getContentHeight()) - mTxWebViewHolder.webView.getHeight()
                val scrollDis = webviewScrollY - lastScrollDis
                lastScrollDis = webviewScrollY
                if (maxScrollY > 0 && scrollDis != 0) {
                    handleWebViewVerticalScroll(scrollDis, webviewScrollY, maxScrollY)
                }
            }
        })
        val fl_content = rootView.findViewById<ZoomGestureFrameLayout>(R.id.fl_content)
        fl_content.setOnZoomGestureListener(object : ZoomGestureFrameLayout.OnZoomGestureListener {
            // Works only when gesture zoom is disabled. In that case onZoomOut raises the font
            // size by 1 and onZoomIn lowers it by 1, in place of zooming the page.
            override fun onZoomOut() {
                if (!gestureZoomEnable) {
                    mCardPresenter.postChangeFontSize(1)
                }
            }

            override fun onZoomIn() {
                if (!gestureZoomEnable) {
                    mCardPresenter.postChangeFontSize(-1)
                }
            }

        })
        initActionBarListener(mXsActionBarHolder)
        // Forwards the float holder's rolling request, with its argument, to the presenter.
        mCardFloatOperateHolder.setOnStartRolling {
            mCardPresenter.postStartRolling(it)
        }
        registerSortReceiver()
    }

    /**
     * A non-negative distance counts as scrolling down. Rolling is set true within 50 px of
     * maxScrollY. In load_mode_visible, more data is requested on every such event that ends
     * within a scaled 30 px of the bottom: with maxScrollY 500 and scale 2, nowY 445 leaves 55 ≤
     * 60 and loads. Scrolling up sets rolling true above 50 px, and it loads earlier floors only
     * when nowY reaches exactly 0, unless loading is disabled.
     */
    override fun handleWebViewVerticalScroll(scrollDis: Int, nowY: Int, maxScrollY: Int) {
        if (scrollDis >= 0) {
            if (nowY < maxScrollY - 50) {
                mCardFloatOperateHolder.toggleRollingStatus(false)
            } else {
                mCardFloatOperateHolder.toggleRollingStatus(true)
            }
            when (loadMode_pullUp) {
                LoadMode.load_mode_visible -> {
                    if (maxScrollY - nowY <= getWebViewRealSize(30)) mCardPresenter.doLoadDataPullUp(false)
                }
                LoadMode.load_mode_slidingDis -> {
                }
                LoadMode.load_mode_disEnable -> {
                }
            }
        } else {
            if (nowY > 50) {
                mCardFloatOperateHolder.toggleRollingStatus(true)
            } else {
                mCardFloatOperateHolder.toggleRollingStatus(false)
            }
            when (loadMode_pullDown) {
                LoadMode.load_mode_visible -> {
                    if (nowY == 0) mCardPresenter.doLoadDataPullDown()
                }
                LoadMode.load_mode_slidingDis -> {
                    if (nowY == 0) mCardPresenter.doLoadDataPullDown()
                }
                LoadMode.load_mode_disEnable -> {
                }
            }
        }
    }

    /**
     * Hides ll_container as INVISIBLE, which keeps its layout space while the wrapper's loading
     * view shows. setStateSuccess makes it visible again. The other StateView methods go straight
     * to the wrapper and leave ll_container alone.
     */
    override fun setStateLoading(showLoading: Boolean) {
        zShowViewWapper.setStateLoading(showLoading)
        val ll_container = rootView.findViewById<View>(R.id.ll_container)
        ll_container.visibility = View.INVISIBLE
    }

    override fun setStateSuccess() {
        zShowViewWapper.setStateSuccess()
        val ll_container = rootView.findViewById<View>(R.id.ll_container)
        ll_container.visibility = View.VISIBLE
    }

    /**
     * 标题栏右侧更多按钮与返回按钮监听器
     */
    open fun initActionBarListener(actionBarHolder: XsActionBarHolder) {
        // The right button asks the presenter for the more-operations menu. The back button
        // finishes the host activity directly.
        actionBarHolder.listenRightBtn2(View.OnClickListener {
            mCardPresenter.clickShowMoreOperation()
        })
        actionBarHolder.listenBackBtn(View.OnClickListener {
            mContext.finish()
        })
    }

    override fun appendSubFloor(
        pid: String,
        cid: String?,
        commentTxt: String,
        maskName: String,
        maskId: String,
        faceUrl: String,
        medalRecord: String?,
        usedMaskList: String?,
        trueUserName: String
    ) {
        mGeneralAppCallJsHelper.appendSubFloor(
            pid, cid, commentTxt, maskName, maskId, faceUrl, medalRecord, usedMaskList, trueUserName
        )
    }

    override fun successRefreshViewTodoSome() {
        mCardPresenter.successRefreshViewTodoSome()
    }

    /**
     * The page gets 1 when the presenter reports the last page with normal comments, otherwise 0.
     */
    override fun setSpamCallback(pid: String, code: String, status: String) {
        val isLastPage = mCardPresenter.isLastPageAndNormalComment()
        mGeneralAppCallJsHelper.setSpamCallback(pid, code, status, if (isLastPage) 1 else 0);
    }

    /**
     * When the fragment is detached, activity is null and nothing happens.
     */
    override fun finishActivity() {
        activity?.finish()
    }

    override fun moduleSkipByUrl(url: String) {
        XsPage.skip(mContext, url)
    }

    /**
     * In load_mode_visible, the native load-more gesture is off but the page shows the loading
     * tip, so loading relies on the scroll handler. load_mode_slidingDis turns the native gesture
     * on, which calls onRefresh. load_mode_disEnable turns both off and hides the page footer.
     */
    override fun setLoadModePullUp(mode: LoadMode) {
        this.loadMode_pullUp = mode
        when (loadMode_pullUp) {
            LoadMode.load_mode_visible -> { //需求：禁用上拉加载文本
                lmv_loadMore.isLoadMoreEnable = false
                mGeneralAppCallJsHelper.showNextLoading(true, toString(R.string.refresh_footer_loading_tip), false)
            }
            LoadMode.load_mode_slidingDis -> {
                lmv_loadMore.isLoadMoreEnable = true
                mGeneralAppCallJsHelper.showNextLoading(true, toString(R.string.refresh_footer_loading_tip), false)
            }
            LoadMode.load_mode_disEnable -> {
                lmv_loadMore.isLoadMoreEnable = false
                mGeneralAppCallJsHelper.showNextLoading(false, null, false)
            }
        }
    }

    /**
     * The field changes at once, but the page's top loading indicator is updated 100 ms later. The
     * runnable uses the mode passed in, not the field's value when it runs.
     */
    override fun setLoadModePullDown(mode: LoadMode) {
        this.loadMode_pullDown = mode
        ThreadUtils.runDelayed(Runnable {
            when (mode) {
                LoadMode.load_mode_disEnable -> {
                    mGeneralAppCallJsHelper.showLastLoading(false)
                }
                else -> {
                    mGeneralAppCallJsHelper.showLastLoading(true)
                }
            }
        }, 100L)
    }

    /**
     * Copies the bundle into a new Intent and tags it with the host context's class simple name as
     * sender. InnerBroadcastReceiver drops NOTIFY_CARD_PARAMS whose sender matches its own host
     * class name, so any page hosted by the same activity class ignores it.
     */
    override fun doNotifyCardParams(intent: Bundle) {
        val data = Intent()
        data.putExtras(intent)
        data.putExtra("sender", context?.javaClass?.simpleName)
        data.apply {
            Broadcast.NOTIFY_CARD_PARAMS.send(data)
        }
    }

    /**
     * The page is refreshed before the native footer is told the refresh is done. insertToBottom
     * follows the same order.
     */
    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        mGeneralAppCallJsHelper.refreshLastPage(cardParams7DataBean)
        lmv_loadMore.setRefreshComplete()
    }

    override fun insertToBottom(list: List<SubFloorItemBean>?) {
        mGeneralAppCallJsHelper.insertToBottom(list)
        lmv_loadMore.setRefreshComplete()
    }

    /**
     * The chosen reason and message go to deleteStore together with this floor's pid.
     */
    override fun showDeleteFloorDialog(pid: String) {
        val deleteDialog = DeleteDialog(
            mContext,
            DeleteDialog.SubmitListener { reason, deleteMessage, notice ->
                mCardPresenter.deleteStore(pid, reason, deleteMessage)
            },
        )
        deleteDialog.show()
    }

    /**
     * Without a reason, a plain confirm dialog deletes the card with two empty strings. With a
     * reason, DeleteDialog collects the reason and message first.
     */
    override fun showAdminDeleteCardDialog(hasReason: Boolean) {
        if (!hasReason) {
            QueryDialog.show(mContext, R.string.card_menu_admin_floor_dialog, object : QueryDialog.OnQueryListener() {
                override fun onConfirm() {
                    mCardPresenter.deleteCard("", "")
                }
            })
        } else {
            DeleteDialog(
                mContext,
                DeleteDialog.SubmitListener { reason, deleteMessage, notice ->
                    mCardPresenter.deleteCard(reason, deleteMessage)
                },
            ).show()
        }
    }

    override fun showDeleteDoubleDeckDialog(pid: String, cid: String) {
        val deleteDialog = DeleteDialog(
            mContext,
            DeleteDialog.SubmitListener { reason, deleteMessage, notice ->
                mCardPresenter.deleteDoubleDeck(pid, cid, reason, deleteMessage)
            },
        )
        deleteDialog.show()
    }

    /**
     * The true flag tells the page to insert the data above the current content;
     * successLoadDataInsertBottom passes false.
     */
    override fun successLoadDataInsertTop(cardParams7DataBean: CardParams7DataBean) {
        mGeneralAppCallJsHelper.appLoadHtmlData(cardParams7DataBean, true)
    }

    override fun successLoadDataInsertBottom(cardParams7DataBean: CardParams7DataBean) {
        mGeneralAppCallJsHelper.appLoadHtmlData(cardParams7DataBean, false)
    }

    override fun successInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        mXsActionBarHolder.setTitle(title)
        isNocopy(cardDetailDataBean)
    }

    /**
     * Screenshots are disabled only when nocopy is non-empty, isNocopy() is true and the context
     * is an Activity; in every other case nothing changes.
     */
    private fun isNocopy(data: CardDetailDataBean) {
        if (!data.nocopy.isNullOrEmpty() && data.isNocopy() && context is Activity) {
            XsMdmHelper.disableScreenShot(context as Activity)
        }
    }

    /**
     * Once the page has taken the first content, the completion runnable records history with
     * false and applies the current font size. onDestroy records history again with true.
     */
    override fun successInitData2BindContentData(data: CardParams7DataBean) {
        mGeneralAppCallJsHelper.appLoadHtmlData(data, null, Runnable {
            mCardPresenter.postInsertHistoryData(false)
            changeFontSize()
        })
    }

    override fun showFontSettingDialog() {
        FontSettingDialog(mContext).show()
    }

    /**
     * Sets CardDayTheme on the host activity before the dialog is shown. The reply is sent only
     * when both content and nick are non-null.
     */
    override fun showReplyWindow(requestCode: Int, gid: String?, tid: String, isOnlyRealName: Boolean, insertContent: String) {
        mContext.setTheme(R.style.CardDayTheme)
        CardCommentDialog.show(mContext, gid, tid, isOnlyRealName, insertContent, CardCommentDialog.OnCommentListener { content, nick ->
            if (nick != null && content != null) mCardPresenter.commitReply2Server(requestCode, content, nick)
        })
    }

    override fun toastMsg(msg: String) {
        IntegralManager.toast(msg)
    }

    override fun toastMsg(msgResId: Int) {
        IntegralManager.toast(msgResId)
    }

    /**
     * startLoading and endLoading come from the base fragment; the presenter is expected to pair
     * them.
     */
    override fun showProgressDialog() {
        startLoading(R.string.requesting)
    }

    override fun closeProgressDialog() {
        endLoading()
    }

    override fun scrollToPid(pid: String, offset: Int) {
        mGeneralAppCallJsHelper.scrollToPid(pid, offset);
    }

    /**
     * runnable runs only when the user confirms; cancelling does nothing.
     */
    override fun showSureDialog(message: String, drawableId: Int, runnable: Runnable) {
        QueryDialog.show(mContext, message, object : QueryDialog.OnQueryListener() {
            override fun onConfirm() {
                runnable.run();
            }
        })
    }

    /**
     * False hands pinch gestures over to font-size changes, through the zoom listener in
     * initViewListener.
     */
    override fun setGestureZoomEnable(gestureZoomEnable: Boolean) {
        this.gestureZoomEnable = gestureZoomEnable
    }

    /**
     * Option 0 always copies imgUrl and shows a toast. Option 1 exists only when user emoji is
     * enabled, and it opens the emoji crop screen with "net" as the source.
     */
    override fun showPicSingleDialog(imgUrl: String) {
        val opts = if (ConfigInfoManager.isOpenUserEmoji())
            intArrayOf(R.string.emoji_copy_url, R.string.emoji_add_my_added)
        else intArrayOf(R.string.emoji_copy_url)
        DialogUtil.showDialogSafe(
            SingleDialog(mContext)
                .setOptions(*opts)
                .setIsBackground(false)
                .setCustomHeight(ResourceUtils.dpToPx(48f))
                .setOnSelectListener(object : SingleDialog.OnSelectListener {
                    override fun onSelect(which: Int, content: String?) {
                        when (which) {
                            0 -> {
                                ClipboardUtils.copyText(context, imgUrl)
                                toastMsg(toString(R.string.emoji_copied))
                            }

                            1 -> {
                                openEmojiCropActivity(imgUrl, "net")
                            }
                        }
                    }
                }),
        )
    }

    /**
     * The presenter call runs only after the user confirms the message.
     */
    override fun showHotCommentDialog(pid: String, setHot: Boolean, message: String) {
        showSureDialog(message, 0, Runnable {
            mCardPresenter.doReSetHotComment(pid, setHot)
        })
    }

    override fun callJsDeleteDoubleDeck(pid: String, cid: String) {
        mGeneralAppCallJsHelper.deleteSubFloor(pid, cid)
    }

    override fun callJsDeleteStrore(pid: String) {
        mGeneralAppCallJsHelper.deletePid(pid)
    }

    override fun callJsInsertTranslateContent(pid: String, transData: String) {
        mGeneralAppCallJsHelper.insertTranslateContent(pid, transData)
    }

    override fun callJsDeleteAttach(attachId: String) {
        mGeneralAppCallJsHelper.deleteAttach(attachId)
    }

    override fun showDeleteAttachImageDialog(attachId: String, tid: String, pid: String) {
        val msg = toString(R.string.decide_delete_attach)
        showSureDialog(msg, R.drawable.icon_common_tips, Runnable {
            mCardPresenter.doReDeleteAttachImage(attachId, tid, pid)
        })
    }

    /**
     * VISIBLE is always forwarded with the spam count. Any other value is forwarded only when
     * water data has not been loaded yet and the spam count is above 0.
     */
    override fun showLoadWaterBottom(isShow: Int) {
        if (isShow == View.VISIBLE) {
            mGeneralAppCallJsHelper.showHideComment(
                mCardPresenter.getSpamNum(),
                isShow,
            )
        } else {
            if (!mCardPresenter.havedLoadWaterData() && mCardPresenter.getSpamNum() > 0) {
                mGeneralAppCallJsHelper.showHideComment(
                    mCardPresenter.getSpamNum(),
                    isShow,
                )
            }
        }
    }

    override fun setAttachStatus(response: JSONObject) {
        mGeneralAppCallJsHelper.setAttachStatus(response)
    }

    override fun setAttachExistStatus(attachId: String) {
        mGeneralAppCallJsHelper.setAttachExistStatus(attachId)
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        mGeneralAppCallJsHelper.praiseSuccess(pid, isHost, hasLike)
    }

    override fun callJsHidTableView() {
        mGeneralAppCallJsHelper.hidTableView();
    }

    /**
     * Sets CardDayTheme on the host before showing the menu. A font-size pick is passed to
     * FontMode.notify, not applied here.
     */
    override fun showMoreOperationDialog(items: List<ICardMenuItem>) {
        mContext.setTheme(R.style.CardDayTheme)
        MoreMenuPopup.show(mContext, items, object : MoreMenuPopup.OnMenuClickListener {
            override fun onChangeFontSizeClick(fontSize: Int) {
                FontMode.notify(fontSize)
            }
        })
    }

    /**
     * The page receives FontMode's size plus one; a stored size of 0 is sent as 1.
     */
    override fun changeFontSize() {
        mGeneralAppCallJsHelper.changeFontSize(FontMode.getFontSize() + 1)
    }

    /**
     * Day mode stores paper skin 1 and display mode 0; night mode stores 2 and 1. The display mode
     * goes out in the DAY_NIGHT broadcast as "dis_mode" and is then sent to the page.
     */
    override fun changeDayOrNight(isDayMode: Boolean) {
        val whitePage: String = if (isDayMode) "0" else "1"
        ModeInfo.setPaperSkinMode(if (isDayMode) 1 else 2)
        ModeInfo.setDisMode(Integer.valueOf(whitePage))
        Broadcast.DAY_NIGHT.send("dis_mode", whitePage)
        mGeneralAppCallJsHelper.changeDayOrNight(isDayMode)
    }

    override fun scrollTo(position: Int) {
        mGeneralAppCallJsHelper.scrollTo(position)
    }

    override fun shareBtnVisible(visible: Boolean) {
        mGeneralAppCallJsHelper.shareBtnVisible(visible)
    }

    override fun hostCollectButState(isCollect: Boolean) {
        mGeneralAppCallJsHelper.hostCollectButState(isCollect)
    }

    override fun setLock(lock: Boolean) {
        mGeneralAppCallJsHelper.setLock(lock)
    }

    /**
     * Asks the page to print its current source, then opens the bean with the host activity.
     */
    override fun doTestOp(bean: CardParams7DataBean) {
        mGeneralAppCallJsHelper.printNowPageSource()
        bean.open(mContext)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        mGeneralAppCallJsHelper.setVideoSourceUrl(url, markId)
    }

    /**
     * The presenter can use this to skip view updates once the fragment is no longer added.
     */
    override fun isViewEnable(): Boolean {
        return isAdded
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        mGeneralAppCallJsHelper.setTopCallback(pid, code, status)
    }

    /**
     * 全屏时隐藏标题栏、底栏等并切换屏幕方向
     *
     * @param isFullscreen
     */
    override fun setSmallVideoFullscreen(isFullscreen: Boolean) {
        // Fullscreen hides the title, bottom and float containers and the divider, and sets the
        // footer height to 0; SCREEN_ORIENTATION_USER then lets the device rotate. Leaving
        // fullscreen restores them and locks sensor portrait, except on a pad, where the
        // orientation is left as it is.
        val visible = if (isFullscreen) {
            View.GONE
        } else {
            View.VISIBLE
        }
        fl_contain_title.visibility = visible
        fl_contain_bottom.visibility = visible
        fl_contain_float.visibility = visible
        val view_line = rootView.findViewById<View>(R.id.view_line)
        view_line.visibility = visible
        lmv_loadMore.setIRefreshStatusViewHeight(if (isFullscreen) 0 else getWebViewRealSize(30))
        if (isFullscreen) { //全屏模式
            ScreenManager.setOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_USER)
        } else { //小屏模式
            if (!ScreenManager.isPad(mContext)) {
                ScreenManager.setOrientation(mContext, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            }
        }
    }

    /**
     * Only results with data for REPLY_REQUEST_CODE are handled. openReplyActivityForResult starts
     * that screen through the fragment, so its result comes back here. A missing pid defaults to
     * "0" and missing mask fields to "".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (requestCode == REPLY_REQUEST_CODE) {
                mCardPresenter.handleAfterReplyHostSuccess(
                    data.getStringExtra("pid") ?: "0",
                    data.getStringExtra("maskId") ?: "",
                    data.getStringExtra("maskName") ?: ""
                )
            }
        }
    }

    /**
     * 绑定宿主Activity的状态布局
     */
    @SuppressLint("MissingSuperCall")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a CardDetailH5Activity or this cast throws. Its state view
        // replaces the null view the wrapper was built with, so the StateView methods have
        // nothing to show before attach.
        zShowViewWapper.setShowView((context as CardDetailH5Activity).mZShowView)
        zShowViewWapper.replaceContext(context)
    }

    /**
     * The sort receiver is removed first, then history is recorded with true before the presenter
     * is destroyed. The inner receiver and the WebView are released before super runs.
     */
    override fun onDestroy() {
        unRegisterSortReceiver()
        mCardPresenter.postInsertHistoryData(true)
        mCardPresenter.onDestroy()
        mInnerBroadcastReceiver.unRegisterReceiver()
        mTxWebViewHolder.onDestroy()
        super.onDestroy()
    }

    /**
     * Pauses and resumes the WebView in step with the fragment.
     */
    override fun onPause() {
        super.onPause()
        mTxWebViewHolder.onPause()
    }

    override fun onResume() {
        super.onResume()
        mTxWebViewHolder.onResume()
    }

    /**
     * Called by the native load-more view, which load_mode_slidingDis enables; it asks for the
     * next page.
     */
    override fun onRefresh() {
        mCardPresenter.doLoadDataPullUp(false)
    }

    /**
     * Subclasses return true to skip the base bottom bar. Every base method that uses it checks
     * this first.
     */
    open fun isHideSuperBottomBar(): Boolean {
        return false
    }

    /**
     * Subclasses return true to skip the base float holder.
     */
    open fun isHideSuperFloatHolder(): Boolean {
        return false
    }

    /**
     * 内部广播
     *
     */
    inner class InnerBroadcastReceiver : BroadcastReceiver() {
        /**
         * Set by registerReceiver and cleared by unRegisterReceiver, so unregistering twice is
         * harmless.
         */
        private var hasRegisterReceiver = false
        /**
         * Handles only the five actions registered in registerReceiver. A null intent is ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when (Broadcast.parse(intent.action)) {
                    Broadcast.CHANGE_FONT_SIZE -> mCardPresenter.postChangeFontSize()
                    Broadcast.REFRESH_THREAD -> mCardPresenter.resetCard()
                    Broadcast.CARD_PRAISE_SYNC -> {//点赞状态同步广播
                        val sender = intent.getStringExtra("sender")
                        // A praise sync sent from a context of this page's class is skipped,
                        // because that page already shows the change.
                        if (sender == this@GeneralCardDetailH5Fragment.context?.javaClass?.simpleName) {
                            return
                        }
                        val pid = intent.getStringExtra("pid")
                        val isb = intent.getBooleanExtra("isHost", false)
                        val hasLike = intent.getBooleanExtra("hasLike", false)
                        praiseSuccess(pid, isb, hasLike)
                    }

                    Broadcast.NOTIFY_CARD_PARAMS -> {
                        val sender = intent.getStringExtra("sender")
                        // Skips parameter updates whose sender matches this host's class name,
                        // which is what doNotifyCardParams puts on its own broadcasts.
                        if (sender == this@GeneralCardDetailH5Fragment.context?.javaClass?.simpleName) {
                            return
                        }
                        mCardPresenter.postNotifyCardParams(intent)
                    }

                    Broadcast.INVITE_FRIEND_SUCCESS -> {//邀请好友成功广播
                        // Each success broadcast raises the page's invite count by exactly 1.
                        mGeneralAppCallJsHelper.addInviteCount(1)
                    }
                    else -> {}
                }
            }
        }

        /**
         * 注册广播
         */
        fun registerReceiver() {
            Broadcast.registerReceiver(
                this,
                Broadcast.CHANGE_FONT_SIZE,
                Broadcast.REFRESH_THREAD,
                Broadcast.CARD_PRAISE_SYNC,
                Broadcast.NOTIFY_CARD_PARAMS,
                Broadcast.INVITE_FRIEND_SUCCESS
            )
            hasRegisterReceiver = true
        }

        /**
         * 取消注册广播
         */
        fun unRegisterReceiver() {
            if (hasRegisterReceiver) {
                Broadcast.unregisterReceiver(this)
                hasRegisterReceiver = false
            }
        }
    }

    /**
     * Called last in initViewListener; unRegisterSortReceiver in onDestroy undoes it.
     */
    private fun registerSortReceiver() {
        Broadcast.H5_RESULT_DATA.registerReceiver(receiver)
    }

    private fun unRegisterSortReceiver() {
        receiver?.let { Broadcast.unregisterReceiver(receiver) }
    }

    override fun postSort(tid: String) {
        // Opens the comment sort list for this tid in a web view. The sort receiver later passes
        // the H5_RESULT_DATA broadcast's data to reloadTopList.
        val url = UrlManager.getMAPPUrl("/commentSortList?tid=$tid")
        LinkUtils.openWebView(context, url)
    }

    /**
     * The page's answer reaches iCallBack through the App-to-JS helper; this method returns before
     * it arrives.
     */
    override fun getBrowseInfo(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        mGeneralAppCallJsHelper.getBrowseInfo(iCallBack)
    }

    override fun getHostQuoteData(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        mGeneralAppCallJsHelper.getHostQuoteData(iCallBack)
    }

    override fun openVodVideoPlayActivity(videoId: String) {
        ActivitySkipUtils.videoPlayVodSkip(mContext, videoId)
    }

    override fun openImageBrowseActivity(
        tid: String,
        attachId: String,
        cardFrom: String,
        title: String,
        summary: String,
        imageUrl: String,
        shareUrl: String,
        shareType: ShareType
    ) {
        // Share data comes from shareType with title, URL and image, then gets tid as its id and
        // the summary before the picture viewer opens.
        val data = shareType.create(title, shareUrl, imageUrl)
        data.shareInfoId = tid
        data.shareSummary = summary
        PictureViewActivity.skip(mContext, attachId, tid, cardFrom, data)
    }

    override fun openEmojiCropActivity(url: String, from: String) {
        ActivitySkipUtils.emojiCropSkip(context, url, from)
    }

    override fun openInvitatiionListActivity(tid: String, allow_invite: String, type: String) {
        val intent = ActivitySkipUtils.inviteFriendIntent(mContext, tid, allow_invite, type)
        mContext.startActivity(intent)
    }

    override fun openBbsReportActivity(tid: String, pid: String, floor: String, fid: String, maskId: String, toMaskId: String) {
        mContext.startActivity(ActivitySkipUtils.getBBSInformIntent(mContext, tid, pid, floor, fid, maskId, toMaskId))
    }

    override fun openFriendSpaceActivity(maskId: String) {
        ActivitySkipUtils.friendSpaceSkip(mContext, maskId)
    }

    override fun showShareDialog(tid: String, title: String, summary: String, imageUrl: String, shareUrl: String, shareType: ShareType) {
        val data = shareType.create(title, shareUrl, imageUrl)
        data.shareInfoId = tid
        data.shareSummary = summary
        val dialog = ShareDialog(activity, R.id.carddeta_f_tok, data)
        dialog.show()
    }

    override fun openCardDetailActivity(tid: String, maskIdArr: String) {
        // Adds the mask ids as "onlyViewAuthorMaskId" to the detail intent before it starts.
        ActivitySkipUtilsKtx.cardDetailH5Skip(mContext, tid, object : ActivitySkipUtilsKtx.IHandlerIntent {
            override fun handleIntent(intent: Intent) {
                intent.putExtra("onlyViewAuthorMaskId", maskIdArr)
            }
        })
    }

    override fun openCardFloorDetailActivity(tid: String, pid: String, gid: String) {
        ActivitySkipUtilsKtx.cardFloorDetailH5Skip(mContext, tid, pid, "", gid)
    }

    override fun openMarkManageActivity(tid: String, source: String, pid: String, cid: String) {
        // The result code SET_LABEL_REQUEST_CODE is sent to the host activity, since the screen is
        // started through mContext, not through this fragment.
        val intent = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.MARK_MANAGE_ACTIVITY)
        intent.putExtra("extra_tid", tid)
        intent.putExtra("extra_source", source)
        intent.putExtra("extra_pid", pid)
        intent.putExtra("extra_cid", cid)
        mContext.startActivityForResult(intent, SET_LABEL_REQUEST_CODE)
    }

    /**
     * Circle posts get the circle reply intent with false in the place where the forum intent gets
     * realNameReply. The result comes back to onActivityResult under REPLY_REQUEST_CODE.
     */
    override fun openReplyActivityForResult(isCircleCard: Boolean, tid: String, title: String, fid: String, tclass: String, gid: String, realNameReply: Boolean, adduction: String) {
        val intent: Intent
        intent = if (isCircleCard) {
            ActivitySkipUtils.getCircleReplyCardIntent(mContext, tid, title, fid, tclass, gid, false, adduction)
        } else {
            ActivitySkipUtils.getBBSReplyCardIntent(mContext, tid, title, fid, tclass, realNameReply, adduction)
        }
        startActivityForResult(intent, REPLY_REQUEST_CODE)
    }

    override fun openAudioPlayView(b: XsAudioPlayerBean) {
        // The same bean is passed in both argument positions.
        XsAudioPlayerHolder.showPlayerView(context, b, b)
    }

    override fun openAttachDownView(localPath: String, iAttachFileAble: IAttachFileAble, isOnlineAttach: Boolean) {
        // Online attachments download directly. Others go through the service path with localPath.
        if (isOnlineAttach) {
            AttachUtil.download(mContext, iAttachFileAble)
        } else {
            AttachUtil.downloadByService(mContext, true, true, localPath, iAttachFileAble, false)
        }
    }

    override fun openAdminRecommendationActivity(param: SkipAdminRecommendParam) {
        ActivitySkipUtils.recommendArticleSkip(mContext, param)
    }

    override fun openBetterTranslateActivity(type: String, tid: String, pid: String, cid: String?, original: String, translation: String) {
        // original goes into cnContent and translation into enContent.
        val handleBean = CardTranslateHandleBean()
        handleBean.tid = tid
        handleBean.pid = pid
        handleBean.cid = cid
        handleBean.cnContent = original
        handleBean.enContent = translation
        BetterTranslateActivity.skip(context, handleBean)
    }

    /**
     * jskey names the JS interface; the two request codes tie onActivityResult and
     * openMarkManageActivity to the screens they start.
     */
    companion object {
        internal val TAG = "CardDetailH5"
        private val jskey = "jsBackcallApp"
        internal val REPLY_REQUEST_CODE = 200
        internal val SET_LABEL_REQUEST_CODE = 213
    }

    override fun openSubjectActivity(subjectName: String) {
        SubjectContentActivity.skipThis(mContext, subjectName, false)
    }

    /**
     * Both this and initView return the fragment's root view.
     */
    override fun getContentView(): View = rootView

    override fun initView(): View = rootView

    /** The error view's retry loads the card again. */
    override fun onErrorRetry() {
        // Repeats the first load that initViewData starts.
        mCardPresenter.doInitData()
    }
}
