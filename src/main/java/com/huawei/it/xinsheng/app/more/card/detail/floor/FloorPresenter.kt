/*
 * Runs one floor of a card's detail view: a post together with its paged replies. It extends the
 * general card presenter and takes its defaults from mCardFloorParams7DataBean. Report, reply,
 * delete and translate actions fall back to the floor's own pid, floor number and tid.
 * handleReqPageState merges each loaded reply page into the loaded page range and switches pull-up
 * and pull-down on or off. successCommitReply2Server turns the server's answer into a new entry
 * that is appended to the view. History recording is left empty.
 */
package com.huawei.it.xinsheng.app.more.card.detail.floor

import android.content.Context
import android.os.Bundle

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.CardFloorParams7DataBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralCardPresenter
import com.huawei.it.xinsheng.app.more.card.widget.LoadMode
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardRequester as CardNetworkRequester

import app.utils.ResourceUtils

import org.json.JSONObject

import z.td.component.utils.TimeFormat

import java.util.Date

/**
 * 卡片详情帖子的 楼层 具体实现
 */
open class FloorPresenter(mContext: Context, val mRequester: CardNetworkRequester
    , val mCardView: IFloorContract.IFloorView, val mCardFloorParams7DataBean: CardFloorParams7DataBean)
    : GeneralCardPresenter<IFloorContract.IFloorPresenter>(mContext, mRequester,
    mCardView, mCardFloorParams7DataBean.mCardParams7DataBean), IFloorContract.IFloorPresenter {

    /**
     * Only opens a confirmation dialog with this floor's pid and the clicked cid; nothing is
     * deleted here.
     */
    override fun clickDeleteFloor(cid: String){
        mCardView.showDeleteDoubleDeckDialog(mCardFloorParams7DataBean.pid, cid)
    }

    /**
     * The floor number is taken from the card's floor details first, then from the floor argument,
     * then "1". A null pid becomes this floor's pid, and a missing fid becomes "".
     */
    override fun clickMenuReport(maskId: String, floor: String?, pid: String?) {
        mCardView.openBbsReportActivity(mCardFloorParams7DataBean.mCardParams7DataBean.tid,
                pid ?: mCardFloorParams7DataBean.pid,
                mCardFloorParams7DataBean.mCardParams7DataBean.cardData.floorDetailDataBean?.follor ?: floor ?: "1",
                mCardFloorParams7DataBean.mCardParams7DataBean.cardData.fid ?: "",
                NickInfo.getMaskId(), maskId)
    }

    /**
     * The activity is finished before the new params are sent. pid and floor are ignored, and only
     * tid and maskIdArr go into the bundle.
     */
    override fun clickMenuViewAuthorOnly(pid: String?, floor: String?, maskIdArr: String?){
        mCardView.finishActivity()
        val params2jump = Bundle()
        params2jump.putString("tid", mCardFloorParams7DataBean.mCardParams7DataBean.tid)
        params2jump.putString("onlyViewAuthorMaskId", maskIdArr)
        mCardView.doNotifyCardParams(params2jump)
    }

    override fun clickReplyFloor() {
        val carddata = mCardFloorParams7DataBean.mCardParams7DataBean.cardData
        // The reply targets this floor's pid and author; the floor number is "1" when the card has
        // no floor details.
        clickReply(mCardFloorParams7DataBean.pid, null, carddata.maskName,
                carddata.maskId, null, carddata.floorDetailDataBean?.follor ?: "1")
    }

    override fun clickTranslate(pid: String?) {
        // Whatever pid is passed, the floor's own pid is translated.
        super.clickTranslate(mCardFloorParams7DataBean.pid)
    }

    override fun handleReqPageState(cardDetailDataBean: CardDetailDataBean) {
        with(mCardFloorParams7DataBean.mCardParams7DataBean) {
            // These locals hold the range from before this page, so the checks below compare
            // against the old bounds while the fields take the new ones.
            val dataStartP = dataStartP
            val dataEndP = dataEndP
            // A null result throws NullPointerException here instead of leaving the page state
            // half updated.
            val replyResultDataBean = cardDetailDataBean.result?.get(0) ?: throw NullPointerException()
            val currentPage = replyResultDataBean.replyList?.currentPage ?: 0
            val pageAll = replyResultDataBean.replyList?.pageCount ?: 0
            setNowReqP(currentPage)
            dataAllP = pageAll
            // -1 means no page has been loaded yet. Example: with a loaded range of 3..4, loading
            // page 2 makes the start 2 and leaves the end at 4.
            if(dataStartP == -1 || currentPage < dataStartP) {
                this.dataStartP = currentPage
            }
            if(dataEndP == -1 || currentPage > dataEndP) {
                this.dataEndP = currentPage
            }

            // The N and S temporary sets both get the same merged range.
            dataStartPTempN = this.dataStartP
            dataEndPTempN = this.dataEndP
            dataAllPTempN = this.dataAllP

            dataStartPTempS = this.dataStartP
            dataEndPTempS = this.dataEndP
            dataAllPTempS = this.dataAllP

            // With pageAll 5, a range of 2..3 makes both directions visible, while 1..5 disables
            // both. A missing replyList gives 0 pages, and both directions end up disabled.
            if(pageAll == 1) {
                mCardView.setLoadModePullUp(LoadMode.load_mode_disEnable)
                mCardView.setLoadModePullDown(LoadMode.load_mode_disEnable)
            }else{
                if(this.dataStartP > 1) {
                    mCardView.setLoadModePullDown(LoadMode.load_mode_visible)
                }else {
                    mCardView.setLoadModePullDown(LoadMode.load_mode_disEnable)
                }
                if(this.dataEndP < pageAll) {
                    mCardView.setLoadModePullUp(LoadMode.load_mode_visible)
                }else {
                    mCardView.setLoadModePullUp(LoadMode.load_mode_disEnable)
                }
            }
        }
    }

    override fun postSuccessInitData2BindViewData(title: String, cardDetailDataBean: CardDetailDataBean) {
        // The incoming title is ignored and replaced by the post_comment_str string.
        super.postSuccessInitData2BindViewData(ResourceUtils.getString(R.string.post_comment_str), cardDetailDataBean)
    }

    // a floor page records no history
    override fun postInsertHistoryData(savePosition: Boolean) {
    }

    /**
     * The server response is changed in place into an entry for the new reply. trueUserName is
     * filled only when isTrueName is "1", and createTime is the device's current time.
     */
    override fun successCommitReply2Server(response: JSONObject, pid: String, cid: String?, commentTxt: String, targetNick: Nick) {
        response.put("pid", pid)
        response.put("content", commentTxt)
        response.put("maskId", targetNick.maskId)
        response.put("maskName", targetNick.maskName)
        response.put("faceurl", targetNick.faceUrl)
        response.put("trueUserName", if("1" == targetNick.isTrueName) targetNick.trueName else "")
        response.put("gotoSpace", "1")
        response.put("createTime", TimeFormat.yyyy_MM_dd_HH_mm.toString(Date()))
        mCardView.appendFloor(response.toString())
    }

}
