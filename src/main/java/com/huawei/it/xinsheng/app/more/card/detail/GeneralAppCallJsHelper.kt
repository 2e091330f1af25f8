/*
 * Forwards calls from the app to the JavaScript of a card detail page through the executor passed
 * in as mIJsExecuter. Most methods hand a JavaScript function name and their arguments straight to
 * that executor, wrapping booleans, numbers, JSON and raw text in ParamsPkg. Loading the body is
 * the richest path: it pairs the HTML content with a settings bean built from the card data and
 * from global user, display and feature state. The getters read a value back through a
 * ValueCallback and hand it on as a parsed JSONObject. No state is kept between calls beyond the
 * executor itself.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.text.TextUtils
import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.data.CardDetail2H5ParamsBean
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import com.huawei.it.xinsheng.app.more.card.data.SubFloorItemBean
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.config.Feature
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.widget.web.IJsExecuter
import com.huawei.it.xinsheng.lib.publics.widget.web.ParamsPkg
import com.huawei.it.xinsheng.stub.AppConfigs
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as BaseCardView
import app.utils.JsonUtils
import z.td.component.utils.Logger2
import org.json.JSONObject

/**
 * 封装所有App调JS方法的接口
 */
open class GeneralAppCallJsHelper<V: BaseCardView<*>>(val mIJsExecuter: IJsExecuter, private val mCardView: V): IGeneralCardContract.IGeneralAppCallJs{
    //=============================================================== override start

    /**
     * App --> JS 加载正文数据(回复，子楼层等)
     */
    fun doAppLoadHtmlData(htmlContentData: String, cardParams7DataBean: CardParams7DataBean, isInsertTop: Boolean?, complete: Runnable? = null) {
        // The DoAppLoadHtmlDataCallback is given the same content, card data and insert flag as
        // the call itself. The second argument is the bean's string form and holds flags read at
        // call time. isInsertTop has three states: null sets the third flag true and the twelfth
        // false (through ?: false), while true or false sets the third flag false and is passed as
        // the twelfth. The font size is sent one higher as text, so getFontSize() of 2 becomes
        // "3". The admin flag needs both isAdmin(false) and the open admin switch. The invite key
        // is the user id joined to the user name. The last flag is true only when the topic
        // author's uid, as a string, equals the current user id.
        mIJsExecuter.execJs(DoAppLoadHtmlDataCallback(this, complete, htmlContentData, cardParams7DataBean, isInsertTop), "appLoadHtmlData",
                ParamsPkg(false, htmlContentData), ParamsPkg(false, CardDetail2H5ParamsBean(
                !TextUtils.isEmpty(cardParams7DataBean.gid),
                AppConfigs.isSysLog,
                isInsertTop == null,
                cardParams7DataBean.isOnlyView(),
                !ModeInfo.isDay(),
                (FontMode.getFontSize() + 1).toString(),
                cardParams7DataBean.sort,
                UserInfo.getUserId().toString(),
                NickInfo.getMaskId(),
                cardParams7DataBean.cardData.maskId,
                NickInfo.getFaceUrl(),
                isInsertTop ?: false,
                UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch(),
                false,
                SettingInfo.isShowPicture(),
                cardParams7DataBean.onlyViewHasMoreMaskId(),
                ConfigInfoManager.isAdmin(cardParams7DataBean.tid),
                false,
                false,
                cardParams7DataBean.isPatrolModel,
                !Feature.INVITE_FRIEND.getDisplayed("" + UserInfo.getUserId() + UserInfo.getUserName()),
                cardParams7DataBean.cardData.topicDetailDataBean?.uid?.toString() == UserInfo.getUserId()).toString()))
    }

    override fun addInviteCount(count: Int) {
        // The count is wrapped in ParamsPkg and not passed as a bare argument.
        mIJsExecuter.execJs("addInviteCount", ParamsPkg(false, count))
    }

    override fun appLoadHtmlData(cardParams7DataBean: CardParams7DataBean, isInsertTop: Boolean?, complete: Runnable?) {
        // The card's _response text is used as the HTML body, so callers pass only the card data.
        doAppLoadHtmlData(cardParams7DataBean.cardData._response, cardParams7DataBean, isInsertTop, complete)
    }

    override fun appendSubFloor(pid: String, cid: String?, commentTxt: String, maskName: String, maskId: String, faceUrl: String, medalRecord: String?, usedMaskList: String?, trueUserName: String) {
        // medalRecord and usedMaskList are wrapped in ParamsPkg, while the other strings,
        // including the nullable cid, go as plain arguments.
        mIJsExecuter.execJs("appendSubFloor", pid, cid, commentTxt, maskName, maskId, faceUrl, ParamsPkg(false, medalRecord), ParamsPkg(false, usedMaskList), trueUserName)
    }

    override fun changeDayOrNight(isDay: Boolean) {
        // The page takes a night flag, so the value is inverted: isDay true sends false.
        mIJsExecuter.execJs("setDisplayModel", ParamsPkg(false, !isDay))
    }

    override fun changeFontSize(fontStyle: Int) {
        // The debug line marks when a font change reaches the page.
        Logger2.debug("changeFontSize start")
        mIJsExecuter.execJs("setFontStyle", ParamsPkg(false, fontStyle))
    }

    override fun clickMenuAddWater(pid: String, isSpam: Int) {
        mIJsExecuter.execJs("setVideoSourceUrl", pid, isSpam)
    }

    override fun clickMenuStickyPost(pid: String, isTop: Int) {
        mIJsExecuter.execJs("setVideoSourceUrl", pid, isTop)
    }

    override fun deleteAttach(attachId: String) {
        // The page function is named deleteAttachId, not deleteAttach.
        mIJsExecuter.execJs("deleteAttachId", attachId)
    }

    override fun deletePid(pid: String) {
        mIJsExecuter.execJs("deletePid", pid)
    }

    override fun deleteSubFloor(pid: String, cid: String) {
        mIJsExecuter.execJs("deleteSubFloor", pid, cid)
    }

    /**
     * The JavaScript function name is getCurrerPage.
     */
    override fun getBrowseInfo(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        mIJsExecuter.execJs(object : ValueCallback<String?> {
            override fun onReceiveValue(s: String?) {
                try {
                    // Any result that cannot be parsed as a JSON object makes the catch below
                    // report null, so callers must handle null.
                    iCallBack.callBack(JSONObject(s))
                } catch (e: Exception) {
                    iCallBack.callBack(null)
                }
            }
        }, "getCurrerPage")
    }

    override fun getHostQuoteData(iCallBack: IGeneralCardContract.ICallBack<in JSONObject>) {
        mIJsExecuter.execJs(object : ValueCallback<String?> {
            override fun onReceiveValue(s: String?) {

                try {
                    // Failure is handled as in getBrowseInfo: any parse error reports null to the
                    // callback.
                    iCallBack.callBack(JSONObject(s))
                } catch (e: Exception) {
                    iCallBack.callBack(null)
                }
            }
        }, "getHostQuoteData")
    }

    override fun hidTableView() {
        // The page function hideBigTableView is always sent false.
        mIJsExecuter.execJs("hideBigTableView", ParamsPkg(false, false))
    }

    override fun hostCollectButState(isCollect: Boolean) {
        mIJsExecuter.execJs("hostCollectButState", ParamsPkg(false, isCollect))
    }

    override fun insertToBottom(item: List<SubFloorItemBean>?) {
        // The sub-floor list is turned into JSON text by JsonUtils before it is wrapped.
        mIJsExecuter.execJs("insertToBottom", ParamsPkg(false, JsonUtils.toJsonFast(item)))
    }

    override fun insertTranslateContent(pid: String, transData: String) {
        mIJsExecuter.execJs("insertTranslateContent", pid, ParamsPkg(false, transData))
    }

    override fun praiseSuccess(pid: String, isHost: Boolean, hasLike: Boolean) {
        mIJsExecuter.execJs("praiseSuccess", pid, ParamsPkg(false, isHost), ParamsPkg(false, hasLike))
    }

    override fun printNowPageSource() {
        // The tag "HtmlSource" and the text of a DOM expression for the page's HTML are sent to
        // the window.jsBackcallApp.log function on the page.
        mIJsExecuter.execJs("window.jsBackcallApp.log", "HtmlSource", ParamsPkg(false, "document.getElementsByTagName('html')[0].innerHTML"))
    }

    override fun refreshLastPage(cardParams7DataBean: CardParams7DataBean) {
        // The page gets the card's _response text along with the only-view flag, in that order.
        mIJsExecuter.execJs("refreshLastPage",
            ParamsPkg(false, cardParams7DataBean.cardData._response),
            ParamsPkg(false, cardParams7DataBean.isOnlyView()))
    } //刷新

    override fun reloadTopList(data: String) {
        mIJsExecuter.execJs("reloadTopList", data)
    }

    override fun scrollTo(location: Int) {
        // A script string is run here instead of a named page function, with $location inserted
        // into it, and the result is dropped by an empty callback.
        mIJsExecuter.execJs("var position =$location;var height = $(document).height();position = Math.min(height,position);position = Math.max(0,position);$(document).scrollTop($location);", object : ValueCallback<String?> {
            override fun onReceiveValue(s: String?) {

            }
        })
    }

    override fun scrollToPid(pid: String, offset: Int) {
        // The offset is wrapped in ParamsPkg, while the pid goes as a plain argument.
        mIJsExecuter.execJs("scrollToPid", pid, ParamsPkg(false, offset))
    }

    override fun setAttachExistStatus(attachId: String) {
        // The page function downAttachSucceed is sent only the attachment id.
        mIJsExecuter.execJs("downAttachSucceed", attachId)
    }

    override fun setAttachStatus(response: JSONObject) {
        mIJsExecuter.execJs("updateAttachReviewState", ParamsPkg(false, response))
    }

    override fun setLock(lock: Boolean) {
        mIJsExecuter.execJs("setLock", ParamsPkg(false, lock))
    }

    override fun setSpamCallback(pid: String, code: String, status: String, isBottom: Int) {
        // Only pid, status and isBottom reach the page.
        mIJsExecuter.execJs("setSpamCallback", pid, status, isBottom)
    }

    override fun setTopCallback(pid: String, code: String, status: String) {
        // Only pid and status reach the page.
        mIJsExecuter.execJs("setTopCallback", pid, status)
    }

    override fun setVideoSourceUrl(url: String, markId: String) {
        mIJsExecuter.execJs("setVideoSourceUrl", url, markId)
    }

    override fun shareBtnVisible(visible: Boolean) {
        // The page function is hostShareButEnable, and visible is sent unchanged.
        mIJsExecuter.execJs("hostShareButEnable", ParamsPkg(false, visible))
    }

    override fun showHideComment(num: Int, isShow: Int) {
        // Both values are plain integers and are not wrapped in ParamsPkg.
        mIJsExecuter.execJs("showHideComment", num, isShow)
    }

    override fun showLastLoading(isShow: Boolean) {
        mIJsExecuter.execJs("showLastLoading", ParamsPkg(false, isShow))
    }

    override fun showNextLoading(isShow: Boolean, text: String?, hideImg: Boolean) {
        // The two flags are wrapped in ParamsPkg, while the nullable text goes as a plain argument
        // between them.
        mIJsExecuter.execJs("showNextLoading", ParamsPkg(false, isShow), text, ParamsPkg(false, hideImg))
    }

    //=============================================================== override end
}
