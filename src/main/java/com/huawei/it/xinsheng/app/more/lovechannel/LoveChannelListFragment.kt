/*
 * Shows a pull-to-refresh list that joins a donation-project section and a paged love-outreach
 * content section, in one fragment. initViewData builds two requests and groups them into one
 * batch request: one stores the project list, and one pages through content by the lastId cursor.
 * When the batch succeeds, handleData flattens both results into targetList as typed rows, and the
 * list holder renders them by creating a holder per row type. Later pages arrive only through the
 * paged callback, which appends the new content and rebuilds the whole list. Row taps open the
 * row's URL, and taps on attached images open the picture viewer.
 */
package com.huawei.it.xinsheng.app.more.lovechannel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.lovechannel.bean.LoveChannelListBean
import com.huawei.it.xinsheng.app.more.lovechannel.bean.LoveChannelProjectBean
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
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleImgTextViewHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity

import protocol.ProtocolFactory
import pull.PerformPullListener
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback as PageCallImpl
import protocol.BatchRequestBuilder as SetProtocol
import app.utils.ResourceUtils

import z.td.component.holder.PullListViewHolder
import z.td.component.holder.base.BaseHolder

/**
 * The ARouter annotation registers this fragment under the given path, so it can be opened by
 * route.
 */
@Route(path = "/more/LoveChannelListFragment")
class LoveChannelListFragment : AppBaseFragment(), Attach7ImgListHodler.Attach7ImgListener, AdapterView.OnItemClickListener {
    /**
     * Row type ids stored on each list entry; getHolder maps each id to a holder, and
     * getHolderType reads the id back from the data.
     */
    interface ITEM_TYPE {
        companion object {
            val list_item = 0
            val list_item2_attach = 1
            val list_item2_activity = 2
            val list_item2_vote = 3
            val list_item2_pk = 4

            val list_title = 7
            val list_line = 8

            /**
             * Returned as the holder type count; it is one more than the largest id, list_line =
             * 8, so every id fits below the count.
             */
            val ITEM_SIZE = 9
        }
    }
    /**
     * Paged callback, assigned in initViewData; onRequestPre and the batch listener reach it, so
     * initViewData must run before any of them fire.
     */
    private lateinit var mPageCallImpl: PageCallImpl<LoveChannelListBean>
    /**
     * Kept so onDetach can cancel it; it stays null until initViewData first runs.
     */
    private var protSetProtocol: SetProtocol? = null
    /**
     * Assigned in initContentView; initDayOrNight, initViewData, initViewListener and onResume all
     * use it, so that call must come first.
     */
    private lateinit var pullListViewHolder: PullListViewHolder<ListHolder.IListHolderable>
    /**
     * Content accumulated across pages: replaced on the first page and appended to on later pages.
     */
    private val loveChannelListBeanWarpBean: LoveChannelListBean.WarpBaseBean = LoveChannelListBean.WarpBaseBean()
    /**
     * Whole project response, replaced each time the project request answers; handleData reads its
     * result.list.
     */
    private var loveChannelProjectListBean: LoveChannelProjectBean.WarpBean = LoveChannelProjectBean.WarpBean()
    /**
     * Flattened rows handed to the list holder as its data; onItemClick indexes it by position, so
     * it must stay the same list the holder shows.
     */
    private val targetList: ArrayList<ListHolder.IListHolderable> = ArrayList()
    /**
     * Paging cursor: the id of the last content item received, reset to "-1" for the first page.
     */
    private var lastId = "-1"
    /**
     * Rebuilds targetList from scratch; for example, 2 projects and 3 content items give a title,
     * 2 project rows, a divider, a title and 3 cards, for 8 rows.
     */
    private fun handleData(result: List<AdvForumResultWapper>, projectList: MutableList<LoveChannelProjectBean>) {
        targetList.clear()

        // When donation is not allowed, the caller's list is emptied in place, so the project bean
        // holds no projects until a new response replaces it.
        if (!UserInfo.isAllowDOnation()) {
            projectList.clear()
        }

        val isProjectListEmpty = projectList.isEmpty()
        if (!isProjectListEmpty) {

            targetList.add(
                ListHolder.createIListHoderable(
                    ITEM_TYPE.list_title,
                    SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(
                        ResourceUtils.getString(R.string.ic_donation_project),
                        R.drawable.ic_donation_project, 0
                    )
                )
            )

            // Only the last project gets isCloseLineX true; with 3 projects, only index 2 does.
            projectList.forEachIndexed { index, donationModel ->
                donationModel.isCloseLineX = index == projectList.size - 1
                targetList.add(
                    ListHolder.createIListHoderable(
                        ITEM_TYPE.list_item,
                        donationModel
                    )
                )
            }
            // The divider is added only after a non-empty project section, separating it from the
            // content section.
            targetList.add(
                ListHolder.createIListHoderable(
                    ITEM_TYPE.list_line,
                    LineBean(2)
                )
            )
        }

        // The content title is added only when there is at least one content item.
        if (result.isNotEmpty()) {
            targetList.add(
                ListHolder.createIListHoderable(
                    ITEM_TYPE.list_title,
                    SimpleImgTextViewHolder.ISimpleImgTextViewItemBean(
                        ResourceUtils.getString(R.string.love_outreach),
                        R.drawable.ic_love_outreach, 0
                    )
                )
            )
        }
        // Card flags are checked in order: activity, then vote, then pk. An item with several
        // flags takes the first match, and an item with none becomes list_item if it is
        // small-image, otherwise list_item2_attach.
        result.forEach { it ->
            if (it.isActivityCard) {
                targetList.add(
                    ListHolder.createIListHoderable(
                        ITEM_TYPE.list_item2_activity,
                        it
                    )
                )
            } else if (it.isVoteCard) {
                targetList.add(
                    ListHolder.createIListHoderable(
                        ITEM_TYPE.list_item2_vote,
                        it
                    )
                )
            } else if (it.isPkCard) {
                targetList.add(
                    ListHolder.createIListHoderable(
                        ITEM_TYPE.list_item2_pk,
                        it
                    )
                )
            } else {
                targetList.add(
                    ListHolder.createIListHoderable(
                        if (it.isSmallImgType) ITEM_TYPE.list_item else ITEM_TYPE.list_item2_attach,
                        it
                    )
                )
            }
        }
    }

    /**
     * Inflates the frame container, builds the list holder with its type dispatch, attaches it and
     * shows the loading state until data arrives.
     */
    override fun initContentView(savedInstanceState: Bundle?): View {
        val baseFrameLayout = inflate(R.layout.common_xs_emptylayout_framelayout) as FrameLayout
        pullListViewHolder = object : PullListViewHolder<ListHolder.IListHolderable>(mContext) {
            // Creates a new holder for the row type; any id not matched falls back to a plain
            // ListItemHolder.
            override fun getHolder(position: Int): BaseHolder<ListHolder.IListHolderable> {
                val type = getHolderType(position)
                val holder: ListHolder
                if (type == ITEM_TYPE.list_item) {
                    holder = ListHolder(mContext, ListItemHolder(mContext))
                } else if (type == ITEM_TYPE.list_item2_attach) {
                    val attach7ImgListHodler = Attach7ImgListHodler(mContext)
                    // Registers the fragment, so image taps inside attachment rows reach
                    // onAttach7ImgItemClick.
                    attach7ImgListHodler.setAttach7ImgListener(this@LoveChannelListFragment)
                    holder = ListHolder(mContext, ListItemHolder2(mContext, attach7ImgListHodler))
                } else if (type == ITEM_TYPE.list_item2_activity) {
                    val activityDescHolder = CardActivityDescHolder(mContext)
                    holder = ListHolder(mContext, ListItemHolder2(mContext, activityDescHolder))
                } else if (type == ITEM_TYPE.list_item2_vote) {
                    val activityDescHolder = CardVoteDescHolder(mContext)
                    holder = ListHolder(mContext, ListItemHolder2(mContext, activityDescHolder))
                } else if (type == ITEM_TYPE.list_item2_pk) {
                    val activityDescHolder = CardPKDescHolder(mContext)
                    holder = ListHolder(mContext, ListItemHolder2(mContext, activityDescHolder))
                } else if (type == ITEM_TYPE.list_title) {
                    holder = ListHolder(mContext, SimpleImgTextViewHolder(mContext))
                } else if (type == ITEM_TYPE.list_line) {
                    holder = ListHolder(mContext, LineHolder(mContext))
                } else {
                    holder = ListHolder(mContext, ListItemHolder(mContext))
                }
                return holder
            }

            override fun getHolderType(position: Int): Int {
                // Casts the holder's data back to the row list, which holds because targetList is
                // what gets assigned as data.
                val listHolderables = data as List<ListHolder.IListHolderable>
                return listHolderables[position].holderType
            }

            override fun getHolderTypeCount(): Int {
                return ITEM_TYPE.ITEM_SIZE
            }
        }
        pullListViewHolder.addSelf2View(baseFrameLayout)
        pullListViewHolder.setStateLoading()

        return baseFrameLayout
    }

    /**
     * Forces every row to redraw for the new mode, then sets the root background to white by day
     * or night color at night.
     */
    override fun initDayOrNight(isDay: Boolean, isBroadcast: Boolean) {
        super.initDayOrNight(isDay, isBroadcast)
        pullListViewHolder.notifyDataSetChangedForce(isDay)

        if (isDay) {
            rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white))
        } else {
            rootView.setBackgroundColor(ResourceUtils.getColor(R.color.night))
        }
    }

    /**
     * Also called on a pull with state 1, so each refresh recreates both requests, the paged
     * callback and the batch.
     */
    override fun initViewData() {
        super.initViewData()
        pullListViewHolder.setStateLoading()
        // Project request: pageSize 999 asks for the whole list in one page, and its response is
        // only stored; rendering waits for the batch listener.
        val requestProtocol = ProtocolFactory.getInstance().createProtocol(mContext)
        requestProtocol.apply {
            setUrl(UrlManager.phpUrlMobile("Donation", "getClassList", "pageSize", "999"))
            setListener(object : HttpResponseCallback<LoveChannelProjectBean.WarpBean>(LoveChannelProjectBean.WarpBean::class.java) {

                override fun onResponseClass(response: LoveChannelProjectBean.WarpBean) {
                    super.onResponseClass(response)
                    this@LoveChannelListFragment.loveChannelProjectListBean = response
                }
            })
        }

        val listProtocol= ProtocolFactory.getInstance().createProtocol(mContext)
        listProtocol.apply {
            mPageCallImpl = object :
                PageCallImpl<LoveChannelListBean>(
                    mContext,this , LoveChannelListBean::class.java, pullListViewHolder, 2
                ) {
                override fun onRequestPre() {
                    super.onRequestPre()
                    // On the first page the cursor is reset to "-1" and the footer is hidden. The
                    // URL is rebuilt before every request because lastId moves between pages.
                    if (isFirstPage) {
                        this@LoveChannelListFragment.lastId = "-1"
                        mPageCallImpl.setFooterViewVisibility(View.GONE)
                    }
                    listProtocol.setUrl(
                        UrlManager.phpUrlMobile(
                            "appCommend",
                            "loveChannel",
                            "lastId",
                            this@LoveChannelListFragment.lastId
                        )
                    )
                }

                // Reports to the paging base class how many content items this page returned.
                override fun curDataSize(
                    response: LoveChannelListBean,
                    startP: Int,
                    p: Int,
                    limit: Int
                ): Int {
                    return response.result.mobile_love_content.size
                }

                override fun onResponse(
                    response: LoveChannelListBean,
                    startP: Int,
                    p: Int,
                    limit: Int
                ) {
                    super.onResponse(response, startP, p, limit)
                    val tempList: MutableList<AdvForumResultWapper> =
                        response.result.mobile_love_content


                    // The first page replaces the stored content and later pages append to it, so
                    // a refresh drops the older pages.
                    if (isFirstPage) {
                        loveChannelListBeanWarpBean.mobile_love_content = tempList
                    } else {
                        loveChannelListBeanWarpBean.mobile_love_content.addAll(tempList)
                    }

                    // The cursor only advances on a non-empty page; an empty page leaves lastId
                    // unchanged.
                    if (tempList.isNotEmpty()) {
                        this@LoveChannelListFragment.lastId =
                            tempList[tempList.size - 1].id
                    }

                    // Data and cursor are stored before this check, so they are kept even when the
                    // fragment is no longer added and rendering is skipped.
                    if (!isAdded) {
                        return
                    }

                    //非分先重刷所有
                    if (!isFirstPage) {
                        // Later pages rebuild every row from the accumulated content plus the
                        // stored projects; first-page rendering is left to the batch listener.
                        handleData(
                            loveChannelListBeanWarpBean.mobile_love_content,
                            loveChannelProjectListBean.result.list
                        )
                        pullListViewHolder.data = targetList
                        pullListViewHolder.setStateSuccess()
                    }
                }
            }.setIPerformPull(object : PerformPullListener {
                // Only state 1 is handled here, by restarting the full batch through initViewData.
                override fun onPull(state: Int): Boolean {
                    if (state == 1) {
                        initViewData()
                        return true
                    }
                    return false
                }
            }) as PageCallImpl<LoveChannelListBean>
            // Initial URL built from the current lastId; onRequestPre overwrites it before each
            // request.
            setUrl(
                UrlManager.phpUrlMobile(
                    "appCommend",
                    "loveChannel",
                    "lastId",
                    lastId
                )
            )
            // Paging starts at page 1, which the base class treats as the first page.
            setStartPage(1)
            setListener(mPageCallImpl)
        }

        // Groups the project request and the first content page, and its listener drives
        // first-page rendering.
        protSetProtocol = ProtocolFactory.getInstance().createBatchRequest(mContext)
        protSetProtocol?.apply {
            this.addRequest(requestProtocol).addRequest(listProtocol).apply {
                setListener(object : HttpResponseCallback<String>() {
                    // On failure the footer is hidden and the list shows the error state with the
                    // server message.
                    override fun onErrorResponse(code: Int, msg: String) {
                        super.onErrorResponse(code, msg)
                        this@LoveChannelListFragment.mPageCallImpl.setFooterViewVisibility(View.GONE)
                        pullListViewHolder.setStateError(msg)
                    }

                    // On success the footer and success state are set before the isAdded check;
                    // rows are built only while the fragment is still added.
                    override fun onResponseClass(
                        response: String
                    ) {
                        super.onResponseClass(response)
                        this@LoveChannelListFragment.mPageCallImpl.setFooterViewVisibility(View.VISIBLE)
                        pullListViewHolder.setStateSuccess()
                        if (!isAdded) {
                            return
                        }

                        handleData(
                            loveChannelListBeanWarpBean.mobile_love_content,
                            loveChannelProjectListBean.result.list
                        )
                        pullListViewHolder.data = targetList
                    }

                })
            }
        }

        protSetProtocol?.execute()
    }

    override fun initViewListener() {
        super.initViewListener()
        pullListViewHolder.setOnItemClickListener(this)
    }

    /**
     * Only ModuleResultWapper data opens the viewer, and index selects which attachment's name and
     * id are sent. Any exception while building or starting the intent is caught and ignored, so
     * the tap does nothing.
     */
    override fun onAttach7ImgItemClick(
        view: View?,
        index: Int,
        data: IAttachListable?
    ) {
        val moduleResult = data as? ModuleResultWapper ?: return
        try {
            val intent = Intent(mContext, PictureViewActivity::class.java as Class<*>)
            // Display mode extra: "0" for day, "1" for night.
            val disMode = if (ModeInfo.isDay()) "0" else "1"
            intent.putExtra("dis_mode", disMode)
            intent.putExtra("title", moduleResult.attach[index].name)
            intent.putExtra(
                "imageId",
                moduleResult.attach[index].attachId
            )

            intent.putExtra("tid", moduleResult.tid)
            intent.putExtra("type", "forum")
            intent.putExtra("isLock", moduleResult.isLock)
            intent.putExtra("hide", moduleResult.hide)
            mContext.startActivity(intent)
        } catch (e: Exception) {

        }

    }

    /**
     * Cancels the batch request, if one was created, when the fragment detaches.
     */
    override fun onDetach() {
        super.onDetach()
        protSetProtocol?.cancel()
    }

    /**
     * The position indexes targetList directly. Content cards and projects supply their URL, while
     * title and divider rows have neither type, so "" is passed to XsPage.skip.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val listHolderable = targetList[position]
        var tempUrl: String? = null
        if (listHolderable.holderData is AdvForumResultWapper) {
            tempUrl = (listHolderable.holderData as AdvForumResultWapper).url
        } else {
            val baseBean = listHolderable.holderData as? LoveChannelProjectBean
            tempUrl = baseBean?.url

        }
        if (tempUrl == null) {
            tempUrl = ""
        }
        XsPage.skip(mContext, tempUrl)
    }

    override fun onResume() {
        super.onResume()

        // Redraws the rows on every resume, so state changed while away is shown.
        pullListViewHolder.notifyDataSetChanged()
    }
}
