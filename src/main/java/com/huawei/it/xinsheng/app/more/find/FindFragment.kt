/*
 * Builds the Find tab: a pull-to-refresh list topped by a stack of header card holders, with a
 * body of typed rows built from a paged server response. initContentView creates the list holder
 * and adds the headers without loading them. initViewData then wires a DataProtocol whose callback
 * refreshes every header on the first page request and rebuilds targetList from each response
 * before handing it to the list holder. A REFRESH_FIND broadcast either scrolls back to the top
 * or, when already there, refreshes, and a broadcast day/night switch tears the headers down and
 * rebuilds them with immediate loading. targetList is shared by the callback, handleData and
 * onItemClick, which reads rows from it by click position.
 */
package com.huawei.it.xinsheng.app.more.find

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ListView

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.find.bean.AdvForumResultList
import com.huawei.it.xinsheng.app.more.find.bean.FindCardTitleBean
import com.huawei.it.xinsheng.app.more.find.holder.FindCardTitleHolder
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.AdvForumResultWapper
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResultWapper
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import com.huawei.it.xinsheng.lib.publics.publics.bean.LineBean
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.XsActionBarHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder.IListHolderable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity

import feature.find.ui.home.page.header.card.holder.FindSubjectHolder
import feature.find.ui.home.page.header.card.holder.Hot24HourHolder
import feature.find.ui.home.page.header.card.holder.HotBbsHolder
import feature.find.ui.home.page.header.card.holder.HotCircleHolder
import feature.find.ui.home.page.header.card.holder.HotOrganizationAccountHolder
import feature.find.ui.home.page.header.card.holder.HotVideoHolder

import protocol.ProtocolFactory
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback
import protocol.DataProtocol
import z.td.component.utils.Logger2
import app.utils.NetworkUtils
import app.utils.ReflectUtil
import app.utils.ResourceUtils

import z.td.component.constant.Broadcast
import z.td.component.holder.BoxPListViewHolder
import z.td.component.holder.PullListViewHolder
import z.td.component.holder.base.BaseHolder

/**
 * Acts as its own list item click listener and as the listener for attachment image rows created
 * in getHolder, so both click paths land in this fragment.
 */
class FindFragment : AppBaseFragment(), AdapterView.OnItemClickListener,
    Attach7ImgListHodler.Attach7ImgListener {

    /**
     * Assigned in initViewListener and unregistered in onDestroy; being lateinit, onDestroy relies
     * on initViewListener having run first.
     */
    private lateinit var receiver: BroadcastReceiver
    /**
     * Null until initContentView; every use goes through ?., so calls made before that are
     * skipped.
     */
    private var mListHolder: PullListViewHolder<IListHolderable>? = null
    private var xsActionBarHolder: XsActionBarHolder? = null

    /**
     * Created in initViewData; cancel is called on it in onDetach once the fragment leaves its
     * activity.
     */
    private var protocol: DataProtocol<AdvForumResultList>? = null

    /**
     * Row models handed to mListHolder; cleared on the first page and on errors, otherwise
     * appended to, so later pages accumulate.
     */
    private val targetList: MutableList<IListHolderable> = ArrayList()

    /**
     * The header holders below stay null until addHeaderViewHolder assigns them, and every later
     * call goes through ?., so a holder that is not assigned is skipped.
     */
    private var hotBbsHolder_hwjs: HotBbsHolder? = null
    private var hotBbsHolder_qcsh: HotBbsHolder? = null
    private var hotBbsHolder_tj: HotBbsHolder? = null
    private var hotVideoHolder: HotVideoHolder? = null
    private var findSubjectHolder: FindSubjectHolder? = null
    private var hot24HourHolder: Hot24HourHolder? = null
    /**
     * The circle and organization-account holders are only created when UserInfo.isVisitor() is
     * false, so for visitors they stay null.
     */
    private var hotCircleHolder: HotCircleHolder? = null
    private var hotOrganizationAccountHolder: HotOrganizationAccountHolder? = null

    /**
     * Adds the header cards in a fixed order: two HotBbsHolder instances, video, subject, 24-hour,
     * then circle and organization account for non-visitors. Each call creates fresh holders and
     * overwrites the fields, so when rebuilding it must follow removeAllHeaderView or the old
     * views remain in the list. isNotify is false on the first build because onRequestPre loads
     * the holders with the first request, and true on rebuild because that path issues no list
     * request.
     */
    private fun addHeaderViewHolder(isNotify: Boolean) {
        hotBbsHolder_hwjs = HotBbsHolder(mContext, false, "1")
        mListHolder?.addHeaderView(hotBbsHolder_hwjs?.rootView)
        if (isNotify) {
            hotBbsHolder_hwjs?.performRefresh()
        }

        hotBbsHolder_qcsh = HotBbsHolder(mContext, false, "2")
        mListHolder?.addHeaderView(hotBbsHolder_qcsh?.rootView)
        if (isNotify) {
            hotBbsHolder_qcsh?.performRefresh()
        }

        hotVideoHolder = HotVideoHolder(mContext, false)
        mListHolder?.addHeaderView(hotVideoHolder?.rootView)
        if (isNotify) {
            hotVideoHolder?.performRefresh()
        }
        findSubjectHolder = FindSubjectHolder(mContext, false)
        mListHolder?.addHeaderView(findSubjectHolder?.rootView)
        if (isNotify) {
            findSubjectHolder?.performRefresh()
        }
        hot24HourHolder = Hot24HourHolder(mContext, false)
        mListHolder?.addHeaderView(hot24HourHolder?.rootView)
        if (isNotify) {
            hot24HourHolder?.performRefresh()
        }

        if(!UserInfo.isVisitor()) {
            hotCircleHolder = HotCircleHolder(mContext, false)
            mListHolder?.addHeaderView(hotCircleHolder?.rootView)
            if (isNotify) {
                hotCircleHolder?.performRefresh()
            }
        }
        if(!UserInfo.isVisitor()) {
            hotOrganizationAccountHolder = HotOrganizationAccountHolder(mContext, false)
            mListHolder?.addHeaderView(hotOrganizationAccountHolder?.rootView)
            if (isNotify) {
                hotOrganizationAccountHolder?.performRefresh()
            }
        }
    }

    /**
     * Maps each response item to a row type in response order: activity, vote and PK cards are
     * tested in that order, then small-image items become list_item and the rest
     * list_item2_attach. For example, an item flagged both vote and PK becomes list_item2_vote. A
     * line row is appended only if targetList holds none yet, so an empty input still leaves one
     * divider and later pages never add a second.
     */
    private fun handleData(result: List<AdvForumResultWapper>) {
        // toList copies the input, so the loop walks a snapshot of the response.
        result.toList().forEach {
            when {
                it.isActivityCard -> {
                    targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2_activity, it))
                }
                it.isVoteCard -> {
                    targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2_vote, it))
                }
                it.isPkCard -> {
                    targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2_pk, it))
                }
                else -> {
                    targetList.add(ListHolder.createIListHoderable(if (it.isSmallImgType) ITEM_TYPE.list_item else ITEM_TYPE.list_item2_attach, it))
                }
            }
        }
        if (targetList.none {
                it.holderType == ITEM_TYPE.list_item_line
            }) {
            targetList.add(
                ListHolder.createIListHoderable(
                    ITEM_TYPE.list_item_line,
                    LineBean(3)
                )
            )
        }
    }

    /**
     * Asks the three forum header holders to redraw from their current data without reloading;
     * called on resume and when a first-page request starts with no network.
     */
    private fun notifyDataSetChangedHolder() {
        hotBbsHolder_hwjs?.notifyDataSetChanged()
        hotBbsHolder_qcsh?.notifyDataSetChanged()
        hotBbsHolder_tj?.notifyDataSetChanged()
    }

    // Removes the header views (except the content view) so they can be rebuilt
    private fun removeAllHeaderView() {
        // Reaches the ListView inside the pull view through BoxPListViewHolder; a null at any step
        // leaves listView null.
        val listView = (((mListHolder?.viewHolderIntance as BoxPListViewHolder?)?.pullView)
            ?.refreshableView) as ListView?
        var listHeaderView: ArrayList<ListView.FixedViewInfo>? = null
        try {
            // ListView offers no accessor for its header list, so the mHeaderViewInfos field is
            // read by reflection; if that throws, the error is logged and no header is removed.
            listHeaderView = ReflectUtil.getFieldValue(listView, "mHeaderViewInfos") as ArrayList<ListView.FixedViewInfo>?
        } catch (e: Throwable) {
            Logger2.debug("---Exception---" + e.message)
        }
        if (listHeaderView != null) {
            val stayList: MutableList<ListView.FixedViewInfo> = ArrayList()
            // Candidates are collected from a copy first because removeHeaderView changes the live
            // header list while it is being walked.
            val listHeaderViewClone = ArrayList(listHeaderView)
            listHeaderViewClone.forEach {
                if (it.view.id != android.R.id.content) {
                    stayList.add(it)
                }
            }
            for (v in stayList) {
                listView?.removeHeaderView(v.view)
            }
        }
    }

    /**
     * The pull list goes into fl_contain and the action bar into fl_contain_title; headers are
     * attached here but not loaded.
     */
    override fun initContentView(savedInstanceState: Bundle?): View {
        val view = inflate(R.layout.layout_find_fragment)
        mListHolder = object :
            PullListViewHolder<IListHolderable>(mContext) {
            // Picks the row holder by the row's type; the list_item2_attach case registers this
            // fragment for image clicks, and any other type, list_item included, falls back to
            // ListItemHolder.
            override fun getHolder(i: Int): BaseHolder<IListHolderable> {
                return when (getHolderType(i)) {
                    ITEM_TYPE.list_item2_attach -> {
                        val hodler = Attach7ImgListHodler(mContext)
                        hodler.setAttach7ImgListener(this@FindFragment)
                        return ListHolder(mContext, ListItemHolder2(mContext, hodler))
                    }
                    ITEM_TYPE.list_item2_activity -> ListHolder(
                        mContext,
                        ListItemHolder2(mContext, CardActivityDescHolder(mContext))
                    )
                    ITEM_TYPE.list_item2_vote -> ListHolder(
                        mContext,
                        ListItemHolder2(mContext, CardVoteDescHolder(mContext))
                    )
                    ITEM_TYPE.list_item2_pk -> ListHolder(
                        mContext,
                        ListItemHolder2(mContext, CardPKDescHolder(mContext))
                    )
                    ITEM_TYPE.list_item_line -> ListHolder(mContext, LineHolder(mContext))
                    ITEM_TYPE.list_item_title -> ListHolder(
                        mContext,
                        FindCardTitleHolder(
                            mContext
                        )
                    )
                    else -> ListHolder(mContext, ListItemHolder(mContext))
                }
            }

            // Reads the type from the row model, so every element of data must be an
            // IListHolderable.
            override fun getHolderType(i: Int): Int {
                return (data[i] as IListHolderable).holderType
            }

            // ITEM_SIZE is 9, one above the largest constant, list_item_title at 8.
            override fun getHolderTypeCount(): Int {
                return ITEM_TYPE.ITEM_SIZE
            }
        }
        mListHolder?.setListViewSelector(R.color.transparent)
        mListHolder?.setIsZShow(false)
        view.findViewById<FrameLayout>(R.id.fl_contain).addView(mListHolder?.rootView)
        // false: the holders are filled by the first request's onRequestPre rather than here.
        addHeaderViewHolder(false)

        xsActionBarHolder = XsActionBarHolder(mContext)
        view.findViewById<FrameLayout>(R.id.fl_contain_title).addView(xsActionBarHolder?.rootView)
        xsActionBarHolder?.setTitle(R.string.str_common_modulename_find)

        return view
    }

    /**
     * Redraws the list rows and themed parts for the new mode; when the change arrives by
     * broadcast the header views are removed and recreated with isNotify true, so they load at
     * once.
     */
    override fun initDayOrNight(isDay: Boolean, isBroadcast: Boolean) {
        super.initDayOrNight(isDay, isBroadcast)
        mListHolder?.notifyDataSetChangedForce(isDay)
        hot24HourHolder?.initDayOrNight(isDay)
        rootView.setBackgroundColor(ResourceUtils.getColor(if (isDay) R.color.white else R.color.night))
        xsActionBarHolder?.initActionBarView(isDay)
        xsActionBarHolder?.setRightBtn2Bg(R.drawable.icon_common_search_132x132_gray)
        if (isBroadcast) {
            removeAllHeaderView()
            addHeaderViewHolder(true)
        }
    }

    override fun initViewData() {
        @Suppress("UNCHECKED_CAST")
        protocol = ProtocolFactory.getInstance().createProtocol(mContext) as DataProtocol<AdvForumResultList>

        protocol?.run {
            setUrl(UrlManager.phpUrlMobile("appCommend", "lists", "type", "3"))
            // Paging starts at 1; the callback's isFirstPage decides whether targetList is reset.
            setStartPage(1)
            setListener(object : PullRefreshAdapterCallback<AdvForumResultList>(
                mContext,
                protocol,
                AdvForumResultList::class.java, mListHolder,
                2
            ) {
                // The base callback is told the page size from the raw result count.
                override fun curDataSize(response: AdvForumResultList, startP: Int, page: Int, limit: Int): Int {
                    return response.result.size
                }

                override fun onResponse(
                    response: AdvForumResultList,
                    startP: Int,
                    page: Int,
                    limit: Int
                ) {
                    super.onResponse(response, startP, page, limit)
                    // Stops if the fragment was detached while the request ran, so no views or
                    // resources are touched afterwards.
                    if (!this@FindFragment.isAdded) {
                        return
                    }

                    // The returned items are discarded; only the header holders and the line are shown
                    response.result.clear()
                    // The first page resets targetList before handleData appends to it, so a
                    // pull-to-refresh does not duplicate rows.
                    if(isFirstPage) {
                        targetList.clear()
                        if(response.result.isNotEmpty()) {
                            targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_line, LineBean(2)))
                            targetList.add(
                                ListHolder.createIListHoderable(
                                    ITEM_TYPE.list_item_title,
                                    FindCardTitleBean(
                                        ResourceUtils.getString(R.string.find_title_newfind),
                                        null,
                                        R.mipmap.icon_find_find,
                                        true
                                    )
                                )
                            )
                        }
                    }

                    handleData(response.result)

                    // The same list instance is handed over on every response.
                    mListHolder?.setData(targetList)
                }

                // On error the list is reset to just the divider row that handleData adds for
                // empty input, leaving the headers with one line below them.
                override fun onErrorResponse(code: Int, msg: String) {
                    super.onErrorResponse(code, msg)
                    targetList.clear()
                    handleData(arrayListOf())
                    mListHolder?.setData(targetList)
                }

                // Runs before each request; on the first page every header holder reloads, and
                // with no network the forum holders first redraw from their current data.
                override fun onRequestPre() {
                    super.onRequestPre()
                    if(isFirstPage) {
                        if (!NetworkUtils.isNetworkAvailable(mContext)) {
                            notifyDataSetChangedHolder()
                        }
                        findSubjectHolder?.performRefresh()
                        hot24HourHolder?.performRefresh()
                        hotCircleHolder?.performRefresh()
                        hotVideoHolder?.performRefresh()
                        hotOrganizationAccountHolder?.performRefresh()
                        hotBbsHolder_hwjs?.performRefresh()
                        hotBbsHolder_qcsh?.performRefresh()
                        hotBbsHolder_tj?.performRefresh()
                    }
                }
            }.setIPerformPull {
                return@setIPerformPull false
            })
        }
        // Starts the initial refresh; it comes after setListener so the callback is already
        // attached.
        mListHolder?.setRefresh(true)
    }

    override fun initViewListener() {
        super.initViewListener()
        // On REFRESH_FIND, a list scrolled away from the top, or one whose AbsListView is
        // unavailable, only jumps to position 0; a broadcast arriving while already at the top
        // refreshes. For example, with firstVisiblePosition 5 the first broadcast scrolls up and a
        // second one reloads.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                (mListHolder)?.let {
                    val absListView = it.getAbsListView<AbsListView>()
                    if(absListView == null  || absListView.firstVisiblePosition != 0) {
                        mListHolder?.setSelection(0)
                    } else {
                        it.setRefresh(true)
                    }
                }
            }
        }
        // Registered here and unregistered in onDestroy.
        Broadcast.REFRESH_FIND.registerReceiver(receiver)

        mListHolder?.setOnItemClickListener(this)
        xsActionBarHolder?.listenRightBtn2(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActivitySkipUtils.searchSkip(
                    activity,
                    "normal"
                )
            }
        })
    }

    /**
     * Opens the picture viewer for the tapped attachment: data is cast to ModuleResultWapper and
     * position picks the entry in its attach list; a failed cast or index is caught, so the tap
     * then does nothing.
     */
    override fun onAttach7ImgItemClick(view: View, position: Int, data: IAttachListable) {
        try {
            val bbsList = data as ModuleResultWapper?
            val it = Intent(mContext, PictureViewActivity::class.java)
            // dis_mode carries the display mode, "0" for day and "1" for night.
            it.putExtra("dis_mode", if (ModeInfo.isDay()) "0" else "1")
            it.putExtra("title", bbsList!!.attach[position].name)
            it.putExtra("imageId", bbsList.attach[position].attachId)
            it.putExtra("tid", bbsList.tid)
            it.putExtra("type", "forum")
            it.putExtra("isLock", bbsList.isLock)
            it.putExtra("hide", bbsList.hide)
            mContext.startActivity(it)
        } catch (e: Exception) {
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        hotVideoHolder?.onConfigChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        Broadcast.unregisterReceiver(receiver)
    }

    override fun onDetach() {
        super.onDetach()
        protocol?.cancel()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only rows whose data is an AdvForumResultWapper open anything; line and title rows are
        // ignored.
        val data = targetList[position]
        (data.holderData as? AdvForumResultWapper)?.open(mContext)
    }

    override fun onResume() {
        super.onResume()
        // Redraws the list and the forum headers on return, without starting a new request.
        mListHolder?.notifyDataSetChanged()
        notifyDataSetChangedHolder()
    }

    override fun isTabFragment(): Boolean {
        return true
    }

    override fun isPaddingLR(): Boolean {
        return true
    }

    override fun isChangeSysStatusBar(): Boolean {
        return true
    }

    /**
     * Row type constants stored in each IListHolderable's holderType and switched on in handleData
     * and getHolder.
     */
    interface ITEM_TYPE {
        companion object {
            /**
             * Small image.
             */
            const val list_item = 0                    //小图
            const val list_item2_attach = 1
            const val list_item2_activity = 2
            const val list_item2_vote = 3
            const val list_item2_pk = 4
            /**
             * Line.
             */
            const val list_item_line = 7                    //线条
            /**
             * Title.
             */
            const val list_item_title = 8                 //标题
            const val ITEM_SIZE = 9
        }
    }
}
