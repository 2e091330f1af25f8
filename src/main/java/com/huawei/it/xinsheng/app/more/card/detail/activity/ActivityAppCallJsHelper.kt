/*
 * Forwards every app-to-page call of the activity card detail screen to a floor delegate, so the
 * activity screen reuses that delegate's behaviour while still being typed as a general card
 * helper. The class gets the script executer and card view through its base class, and holds the
 * delegate it was given at construction. Each override shown passes its arguments to the
 * same-named method of the delegate, unchanged and in the same order, and adds no logic of its
 * own.
 */
package com.huawei.it.xinsheng.app.more.card.detail.activity

import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.app.more.card.detail.GeneralAppCallJsHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.ICallBack
import com.huawei.it.xinsheng.app.more.card.detail.activitydelegate.IActivityDelegateContract.IActivityDelegateAppCallJs
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralAppCallJs as IAppCallJs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardPresenter as ICardPresenter

import org.json.JSONObject

/**
 * Implements both the general and the activity delegate interfaces; because the class is open but
 * not abstract, any abstract member added to either interface must get a forwarding override here
 * or the class will not compile. The executer and view go only to the base class, while
 * mDelegateFloorAppCallJs is a public val that receives every call below.
 */
open class ActivityAppCallJsHelper(
    mIJsExecuter: IJsExecuter,
    mCardView: ICardView<ICardPresenter>,
    val mDelegateFloorAppCallJs: IActivityDelegateAppCallJs
) : GeneralAppCallJsHelper<ICardView<ICardPresenter>>(mIJsExecuter, mCardView), IAppCallJs,IActivityDelegateAppCallJs  {
    override fun deletePid(pid: String) {
        mDelegateFloorAppCallJs.deletePid(pid)
    }

    override fun deleteAttach(attachId: String) {
        mDelegateFloorAppCallJs.deleteAttach(attachId)
    }

    override fun setAttachExistStatus(attachId: String) {
        mDelegateFloorAppCallJs.setAttachExistStatus(attachId)
    }

    override fun printNowPageSource() {
        mDelegateFloorAppCallJs.printNowPageSource()
    }

    /**
     * Both isInsertTop and complete may be null and are passed on as they are, so what null means
     * for insert position or completion is left to the delegate.
     */
    override fun appLoadHtmlData(
        cardParams7DataBean: CardParams7DataBean,
        isInsertTop: Boolean?,
        complete: Runnable?
    ) {
        mDelegateFloorAppCallJs.appLoadHtmlData(cardParams7DataBean, isInsertTop, complete)
    }

    override fun shareBtnVisible(visible: Boolean) {
        mDelegateFloorAppCallJs.shareBtnVisible(visible)
    }

    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        mDelegateFloorAppCallJs.clickMenuAddWater(pid, isSpam)
    }

    override fun reloadTopList(data: String) {
        mDelegateFloorAppCallJs.reloadTopList(data)
    }

    override fun setAttachStatus(response: JSONObject) {
        mDelegateFloorAppCallJs.setAttachStatus(response)
    }

    override fun deleteSubFloor(pid: String, cid: String) {
        mDelegateFloorAppCallJs.deleteSubFloor(pid, cid)
    }

    /**
     * No value is returned here; the result reaches the caller only through iCallBack, and the in
     * projection lets a callback typed for JSONObject or any supertype of it be passed.
     */
    override fun getBrowseInfo(iCallBack: ICallBack<in JSONObject>) {
        mDelegateFloorAppCallJs.getBrowseInfo(iCallBack)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        mDelegateFloorAppCallJs.setVideoSourceUrl(url, markId)
    }

    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        mDelegateFloorAppCallJs.refreshLastPage(cardParams7DataBean)
    }

    override fun showLastLoading(isShow: Boolean) {
        mDelegateFloorAppCallJs.showLastLoading(isShow)
    }

    override fun getHostQuoteData(iCallBack: ICallBack<in JSONObject>) {
        mDelegateFloorAppCallJs.getHostQuoteData(iCallBack)
    }

    override fun changeFontSize(fontStyle: Int) {
        mDelegateFloorAppCallJs.changeFontSize(fontStyle)
    }

    override fun hostCollectButState(isCollect: Boolean) {
        mDelegateFloorAppCallJs.hostCollectButState(isCollect)
    }

    override fun insertTranslateContent(pid: String, transData: String) {
        mDelegateFloorAppCallJs.insertTranslateContent(pid, transData)
    }

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        mDelegateFloorAppCallJs.clickMenuStickyPost(pid, isTop)
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        mDelegateFloorAppCallJs.praiseSuccess(pid, isHost, hasLike)
    }

    override fun setLock(lock: Boolean) {
        mDelegateFloorAppCallJs.setLock(lock)
    }

    override fun changeDayOrNight(isDay: Boolean) {
        mDelegateFloorAppCallJs.changeDayOrNight(isDay)
    }

    override fun hidTableView() {
        mDelegateFloorAppCallJs.hidTableView()
    }

    /**
     * Nine arguments are forwarded by position, most of them Strings, so a swap in their order
     * would still compile; keep it matching the delegate signature. cid, medalRecord and
     * usedMaskList may be null.
     */
    override fun appendSubFloor(
        pid: String, cid: String?, commentTxt: String, maskName: String, maskId: String,
        faceUrl: String, medalRecord: String?, usedMaskList: String?,trueUserName:String

    ) {
        mDelegateFloorAppCallJs.appendSubFloor(pid,  cid, commentTxt, maskName, maskId,faceUrl,medalRecord,usedMaskList,trueUserName)
    }

    override fun setSpamCallback(pid: String, code: String, status: String, isBottom: Int) {
        mDelegateFloorAppCallJs.setSpamCallback(pid, code, status, isBottom)
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        mDelegateFloorAppCallJs.setTopCallback(pid, code, status)
    }

    override fun showNextLoading(isShow: Boolean, text: String?, hideImg: Boolean) {
        mDelegateFloorAppCallJs.showNextLoading(isShow, text, hideImg)
    }

    /**
     * A null list is forwarded as null rather than replaced by an empty one.
     */
    override fun insertToBottom(item: List<SubFloorItemBean>?) {
        mDelegateFloorAppCallJs.insertToBottom(item)
    }

    override fun changeActivityPeopleCount(num: String) {
        mDelegateFloorAppCallJs.changeActivityPeopleCount(num)
    }

    override fun addInviteCount(count: Int) {
        mDelegateFloorAppCallJs.addInviteCount(count)
    }

    /**
     * Both num and isShow are plain Ints passed straight through; no flag-to-boolean conversion
     * happens here.
     */
    override fun showHideComment(num: Int, isShow: Int) {
        mDelegateFloorAppCallJs.showHideComment(num, isShow)
    }

    override fun scrollToPid(pid: String, offset: Int) {
        mDelegateFloorAppCallJs.scrollToPid(pid, offset)
    }

    override fun scrollTo(location: Int) {
        mDelegateFloorAppCallJs.scrollTo(location)
    }
}
