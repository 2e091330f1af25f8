/*
 * Routes page-script messages on a floor page to the floor presenter. doPostMessage compares the
 * operate code with the code properties and handles three codes itself: show mask IDs, delete a
 * floor and set a comment label. Every other code goes to the general helper.
 */
package com.huawei.it.xinsheng.app.more.card.detail.floor

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.floor.IFloorContract.IFloorJsCallApp as CardJsCallHelper

/**
 * 卡片详情帖子的 楼层 js调用app
 */
class FloorJsCallAppHelper(val mCardPresenter: IFloorContract.IFloorPresenter, val mCardView: IFloorContract.IFloorView) : GeneralJsCallAppHelper<IFloorContract.IFloorPresenter, IFloorContract.IFloorView>(mCardPresenter, mCardView),
    CardJsCallHelper {

    override var clickHeadImg = 1
    override var clickMaskName = 2
    override var clickReply = 3
    override var clickImageAttach = 4
    override var clickContentVideo = 5
    override var clickOtherAttach = 6
    override var clickTopic = 7
    override var clickMp3Attach = 8
    override var clickPraise = 9
    /**
     * Not part of the contract interface, so only the dispatch below matches it.
     */
    val clickViewMaskIDArr = 11

    override var clickDeleteAttachImage = 50
    override var clickReviewAttachImage = 51
    override var clickReviewAllAttachImage = 52
    override var clickReviewContentImage = 53
    var clickDeleteFloor = 54
    override var clickSetCommentLabel = 55

    override var clickMenuReport = 100
    override var clickMenuQuote = 101
    override var clickTranslate = 103
    override var clickBetterTranslate = 104
    override var clickPopMenuDelete = 120
    override var clickMenuSetHotComment = 121

    /**
     * A when over properties takes the first branch whose value equals operate. For example,
     * operate 54 with a "cid" field opens the delete dialog. Any code other than 11, 54 or 55 is
     * passed up unchanged.
     */
    override fun doPostMessage(parse: JSONObject, operate: Int) {
        when (operate) {
            clickViewMaskIDArr -> {
                val maskIdArr = parse.getString("maskIdArr")
                // Empty pid and floor are fine here, because the presenter's
                // clickMenuViewAuthorOnly reads only maskIdArr and the card's tid.
                mCardPresenter.clickMenuViewAuthorOnly("", "", maskIdArr)
            }
            clickDeleteFloor -> {
                mCardPresenter.clickDeleteFloor(parse.getString("cid"))
            }
            clickSetCommentLabel -> {
                val pid = parse.getString("pid")
                val cid = parse.getString("cid")
                mCardPresenter.clickSetCommentLabel(pid, cid)
            }
            else -> super.doPostMessage(parse, operate)
        }
    }

}
