/*
 * Shows a pull-to-refresh list of recommended forum posts for the "sign" passed through
 * newInstance, and opens a post's link when its row is tapped. initContentView builds the list
 * view and chooses a row holder from each item's type tag. initViewData creates the paging
 * protocol, and its callback merges each page into mEthicsBean. handleData then turns those posts
 * into tagged rows in targetList, which goes to the list. The REFRESH_HEADLINE broadcast starts a
 * refresh, and the lateinit holder and receiver must be set before the later hooks touch them.
 */
package com.huawei.it.xinsheng.app.more.ethics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView

import com.alibaba.android.arouter.facade.annotation.Route
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.ethics.bean.EthicsBean
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AdvForumResult
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult

import protocol.ProtocolFactory
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback
import protocol.DataProtocol
import app.utils.ResourceUtils

import z.td.component.constant.Broadcast
import z.td.component.holder.PullListViewHolder
import z.td.component.holder.base.BaseHolder

@Route(path = "/more/RecommendedFragment")
class RecommendedFragment : AppBaseFragment(), AdapterView.OnItemClickListener {

    companion object {
        /**
         * Key under which newInstance stores the sign that initViewData reads back.
         */
        private var ARG_PARAM1 = "param1"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment RecommendedFragment.
         */
        fun newInstance(param1: String): RecommendedFragment {
            // Creating the fragment this way sets arguments, and initViewData needs them because
            // it dereferences arguments with !!, so an instance without them throws when it loads.
            val fragment = RecommendedFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 列表布局
     */
    private lateinit var pullListViewHolder: PullListViewHolder<ListHolder.IListHolderable>

    /**
     * Null until initViewData runs; kept so the callback can reset its URL and onDetach can cancel
     * it.
     */
    private var listProtocol: DataProtocol<EthicsBean>? = null
    /**
     * Holds every page loaded so far: the first page replaces result and each later page appends
     * to it.
     */
    private val mEthicsBean = EthicsBean()

    /**
     * Rows given to the list view, rebuilt as a whole by handleData; onItemClick indexes into it,
     * so its positions match the list view's positions.
     */
    private val targetList = arrayListOf<ListHolder.IListHolderable>()
    override fun initContentView(savedInstanceState: Bundle?): View {
        pullListViewHolder =
            object : PullListViewHolder<ListHolder.IListHolderable>(mContext) {
                // Chooses the row holder from the tag that getHolderType returns; any unknown tag
                // falls back to the plain ListItemHolder.
                override fun getHolder(position: Int): BaseHolder<ListHolder.IListHolderable> {
                    return when (getHolderType(position)) {
                        ITEM_TYPE.list_item -> {
                            ListHolder(mContext, ListItemHolder(mContext))
                        }

                        ITEM_TYPE.list_item2_attach -> {
                            val imgRes = Attach7ImgListHodler(mContext)
                            ListHolder(mContext, ListItemHolder2(mContext, imgRes))
                        }

                        ITEM_TYPE.list_item2_vote -> {
                            ListHolder(mContext, ListItemHolder2(mContext, CardVoteDescHolder(mContext)))
                        }

                        ITEM_TYPE.list_item2_pk -> {
                            ListHolder(mContext, ListItemHolder2(mContext, CardPKDescHolder(mContext)))
                        }

                        else -> {
                            ListHolder(mContext, ListItemHolder(mContext))
                        }
                    }
                }

                // Must cover every tag in ITEM_TYPE (0 to 3), which is why it returns ITEM_SIZE =
                // 4.
                override fun getHolderTypeCount(): Int {
                    return ITEM_TYPE.ITEM_SIZE
                }

                // Reads the tag that handleData stored on the row at this position in the list
                // given to setData.
                override fun getHolderType(position: Int): Int {
                    return (getData()[position]).holderType
                }
            }
        return pullListViewHolder.rootView
    }

    override fun initDayOrNight(isDay: Boolean, isBroadcast: Boolean) {
        super.initDayOrNight(isDay, isBroadcast)
        // Passes the theme flag so existing rows are redrawn; the background is set to white in
        // both modes.
        pullListViewHolder.notifyDataSetChangedForce(isDay)
        rootView.setBackgroundColor(ResourceUtils.getColor(R.color.white))
    }

    override fun initViewData() {
        super.initViewData()
        pullListViewHolder.setStateLoading()

        // toString on the nullable string means a missing param1 gives the text "null" instead of
        // throwing, though arguments itself must still be present.
        sign = arguments!!.getString(ARG_PARAM1).toString()
        val protocol = ProtocolFactory.getInstance().createProtocol(mContext) as DataProtocol<EthicsBean>
        listProtocol = protocol
        // The URL getter reads the current sign, so sign has to be set on the line above before
        // this call.
        protocol.setUrl(url)
        protocol.setStartPage(1)
        protocol.setListener(
            object : PullRefreshAdapterCallback<EthicsBean>(
                mContext, listProtocol, EthicsBean::class.java
                , pullListViewHolder, 2
            ) {
                override fun onErrorResponse(msg: String?) {
                    super.onErrorResponse(msg)
                    pullListViewHolder.setStateError(msg)
                }

                override fun onRequestPre() {
                    super.onRequestPre()
                    // Sets the URL again before each request so that every page uses the current
                    // sign.
                    listProtocol?.setUrl((url))
                }

                override fun curDataSize(response: EthicsBean, headPos: Int, startP: Int, limit: Int): Int {
                    // Returns the real count when a page has fewer than 8 posts and limit
                    // otherwise; for example, 5 posts give 5, and 12 posts with a limit of 10 give
                    // 10.
                    return if (response.result.size < 8) response.result.size else if (response.result.isEmpty()) 0 else limit
                }

                override fun onResponse(response: EthicsBean?, headPos: Int, startP: Int, limit: Int) {
                    super.onResponse(response, headPos, startP, limit)
                    // A first-page response (initial load or pull-to-refresh) drops all earlier
                    // pages, while later pages are appended to them.
                    if (isFirstPage) {
                        mEthicsBean.result = response!!.result
                    } else {
                        mEthicsBean.result.addAll(response!!.result)
                    }
                    // Rebuilds all rows from every page loaded so far and then hands the new row
                    // list to the list view.
                    handleData(mEthicsBean.result)
                    pullListViewHolder.setData(targetList)
                    pullListViewHolder.setStateSuccess()
                }
            }
        )
        protocol.execute()
    }

    private var feedId = ""
    private var sign = ""

    private val url: String
        get() = UrlManager.phpUrlMobile("appCommend", "getLists", "sign", sign)

    interface ITEM_TYPE {
        companion object {
            val list_item = 0
            val list_item2_attach = 1
            val list_item2_vote = 2
            val list_item2_pk = 3
            val ITEM_SIZE = 4
        }
    }

    /**
     * Tags each post with a row type and marks it as an ethics item, changing the shared post
     * objects. A vote card is checked first and a PK card second, so a post flagged as both gets
     * the vote row.
     */
    private fun handleData(result: List<AdvForumResult>) {
        targetList.clear()
        for (item in result) {
            item.isEthics = true
            if (item.isVoteCard) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2_vote, item))
            } else if (item.isPkCard) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2_pk, item))
            } else {
                // Small-image posts use the single-level ListItemHolder, and the rest use
                // ListItemHolder2 with the attachment image strip.
                targetList.add(ListHolder.createIListHoderable(if (item.isSmallImgType) ITEM_TYPE.list_item else ITEM_TYPE.list_item2_attach, item))

            }
        }
    }

    /**
     * Builds one PhotoResult per attachment, in the same order, by copying its name, URLs, id and
     * status.
     */
    private fun getPhotoResult(fileList: List<AttachResult>): java.util.ArrayList<PhotoResult> {
        val list = java.util.ArrayList<PhotoResult>()
        fileList.forEach {
            val result = PhotoResult()
            result.photoName = it.name
            result.hdPhotoUrl = it.thumb_url
            result.ldPhotoUrl = it.download
            result.download = it.download
            result.photoId = it.attachId
            result.status = it.status
            list.add(result)
        }
        return list
    }

    override fun initViewListener() {
        super.initViewListener()
        pullListViewHolder.setOnItemClickListener(this)
        // Any REFRESH_HEADLINE broadcast starts a pull-to-refresh, which reloads from the first
        // page.
        clickHeadToRefresh = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                pullListViewHolder.setRefresh(true)
            }
        }
        Broadcast.REFRESH_HEADLINE.registerReceiver(clickHeadToRefresh)
    }

    /**
     * onDestroy unregisters this receiver, so initViewListener must have assigned it by then, or
     * the access throws.
     */
    private lateinit var clickHeadToRefresh: BroadcastReceiver

    override fun onDestroy() {
        Broadcast.unregisterReceiver(clickHeadToRefresh)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        // Cancels any request still in progress once the fragment is detached.
        listProtocol?.cancel()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast depends on handleData, which fills every row with an AdvForumResult; a null url
        // becomes an empty string before it is passed to XsPage.skip.
        val adv = (targetList[position].holderData as AdvForumResult)
        val url = adv.url ?: ""
        // Only in the magic window mode is the post recorded in history before navigation and the
        // list refreshed after it.
        if (ScreenManager.isInMagicWindow(mContext)) {
            HistoryType.OTHER.setBrowser(PersonalResult.create(adv))
        }
        XsPage.skip(mContext, url)
        if (ScreenManager.isInMagicWindow(mContext)) {
            pullListViewHolder.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the visible rows each time the fragment resumes.
        pullListViewHolder.notifyDataSetChanged()
    }
}
