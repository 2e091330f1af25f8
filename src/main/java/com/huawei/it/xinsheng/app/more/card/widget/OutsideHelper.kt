/*
 * Reads and writes a user's browsing position for a topic. getViewHistoryData looks up the stored
 * record for the topic, the current user id and the mask id, then parses its JSON into a position
 * bean. insertHistorey copies topic details into a CardInfoBean and saves them, together with an
 * optional position bean, under the forum or circle history type.
 */
package com.huawei.it.xinsheng.app.more.card.widget

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil
import android.text.TextUtils
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.THistoryistAdapter
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HistoreyDatabean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult
import z.td.component.utils.Logger2
import org.json.JSONException
import org.json.JSONObject

class OutsideHelper {
    companion object {
        /**
         * Returns null only when no record text exists. If the text is malformed JSON, the caller
         * still gets a bean, with every field left at its default.
         */
        fun getViewHistoryData(tid: String): HistoreyDatabean? {
            var viewHisotrey: HistoreyDatabean = HistoreyDatabean()
            val historeyDetail = THistoryistAdapter.getViewHisotrey(
                tid,
                CardDataUtil.stringToInteger(UserInfo.getUserId()),
                NickInfo.getMaskId()
            )
            if (TextUtils.isEmpty(historeyDetail)) {
                return null
            }
            try {
                val jsonObject = JSONObject(historeyDetail)
                // Missing keys fall back to page 1, index 0, top 0, normal order and an empty pid.
                var page = jsonObject.optInt("page", 1)
                val index = jsonObject.optInt("index", 0)
                val top = jsonObject.optInt("top", 0)
                val isInvertOrder =
                    jsonObject.optBoolean("isInvertOrder", false)
                // Clamps page to at least 1, so a stored page of 0 or -3 becomes 1.
                page = if (page < 1) 1 else page
                val pid = jsonObject.optString("pid", "")
                viewHisotrey.setInvertOrder(isInvertOrder)
                viewHisotrey.setPid(pid)
                viewHisotrey.setPage(page)
                viewHisotrey.setIndex(index)
                viewHisotrey.setTop(top)
            } catch (jsonException: JSONException) {
                Logger2.error(
                    Companion::class.java.name,
                    "exception:" + jsonException.message
                )
            }
            return viewHisotrey
        }

        /**
         * 记录浏览历史
         */
        fun insertHistorey(
            tid: String,
            gid: String,
            fid: String,
            isCircle: Boolean,
            replycount: String,
            viewCount: String,
            title: String,
            groupName: String,
            boardName: String,
            tclassName: String,
            topicType: String,
            syncType: String,
            historeyDatabean: HistoreyDatabean?
        ) {
            // Only the fields below are set. The rest of the bean keeps whatever its constructor
            // gives it.
            val cardInfoBean = CardInfoBean(topicType, syncType)
            cardInfoBean.setReplycount(replycount)
            cardInfoBean.setViewCount(viewCount)
            cardInfoBean.setTitle(title)
            cardInfoBean.setGroupName(groupName)
            cardInfoBean.setGid(gid)
            cardInfoBean.setFid(fid)
            cardInfoBean.setBoardName(boardName)
            cardInfoBean.setTclassName(tclassName)
            // Picks the history list: CIRCLE when isCircle is true, FORUM otherwise.
            val type: HistoryType =
                if (isCircle) HistoryType.CIRCLE else HistoryType.FORUM
            // The position bean may be null and is passed on unchanged.
            val personalResult =
                PersonalResult.create(tid, cardInfoBean, historeyDatabean)
            // Saves the combined topic and position result through the chosen history type.
            type.setBrowser(personalResult)
        }

    }
}
