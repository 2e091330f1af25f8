/*
 * Holds one card's detail data, with most flags kept as strings where "1" means on. The toggle
 * methods for hide, lock and share flip their field in place. toggleNoHot and toggleNo24Hour only
 * return the value to send and leave their fields unchanged. The three getters near the end each
 * take the first item of a list, and upDataSpecial refreshes the special sections from another
 * loaded bean.
 */
package com.huawei.it.xinsheng.app.more.card.data

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.news.bean.BaseBean

data class CardDetailDataBean(
    val title: String,
    val tid: String,
    val fid: String?,
    val tclass: String?,
    val tclassName: String?,
    val gid: String?,
    val groupName: String?,
    val sync_forum: String?,
    val maskId: String,
    val maskName: String,
    val encodedMaskId: String,
    val encodedMaskName: String,
    val boardName: String?,
    val boardLogo: String?,
    val categoryName: String?,
    val allow_image_after_check: String?,
    val allow_attach_after_check: String?,
    val share_url: String,
    val share_img_url: String?,
    val summary: String?,
    val special: String?,
    val topicType: String,
    var hide: String?,
    var nohot: String?,
    var disableTop: String?,
    var islock: String?,
    var is_share: String?,//是否分享
    val ding: Int?,
    var haveCollection: String?,//是否收藏
    val auther: String?,
    val orderBy: String?,//排序方式
    val isJob: String?,
    val viewCount: Int?,//浏览数
    val replycount: Int?,//回复
    val postCount: Int?,
    val ideaCount: Int?,
    val ideaPage: Int?,
    val count: Int,
    val totalPage: Int,
    val currentPage: Int,
    val isVote: String?,
    val sync_translation: String?,
    var istips: String?,//是否为重要通知
    var realNameReply: String?,//回复是否需要实名
    val allow_reply: String?,//是否允许回复
    val allow_invite: String?,
    val nocopy: String?,//0=可以复制
    var vote: CardVoteInfoBean?,
    var pkInfo: CardPkInfoBean?,
    val topic: List<FloorDetailDataBean>?,
    val result: List<FloorDetailDataBean>?,
    var idea: ArrayList<FloorDetailDataBean>?,
    var activity: ActivityDatabean?,
    val related: List<ManageRelatedDataBean>?,//关联物料
    var expire_data: ExpreDataBean?,

    var dist: String?,
    var top: String?,
    var banzhu: String?,
    var attach: String?,
    var displayorder: String?,
    var highlight: String?,//是否是加亮
    var ishot: String?,
    var is_channel_recommend: String?,
    var hasImage: String?,
    var hasVideo: String?,
    var hot_recommend: String?,
    var is_prop_lock: String?,
    var noHotDiscuss: String?,
    var isCountHot: String?,
    var hasSubject: String?,
    val topResult: List<FloorDetailDataBean>?,
    var spamCount: Int = 0

) : BaseBean() {

    // Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
    lateinit var _response: String
    // Only "1" counts as hidden, so null or any other value becomes "1" and "1" becomes "0".
    fun toggleVisitorHide() {
        hide = if (isVisitorHide()) "0" else "1"
    }

    // Does not change nohot: "1" gives "0", while null or anything else gives "1".
    fun toggleNoHot(): String {
        if (nohot == "1") {
            return "0"
        } else {
            return "1"
        }
    }

    // Returns an action word, not a flag: disableTop "1" gives "cancel", any other value including
    // null gives "setup".
    fun toggleNo24Hour(): String {
        if (disableTop == "1") {
            return "cancel"
        } else {
            return "setup"
        }
    }

    fun toggleLockCard() {
        islock = if (isLockCard()) "0" else "1"
    }

    fun toggleCanShare() {
        // Same rule as the other toggles: only "1" counts as shareable.
        is_share = if (canShare()) "0" else "1"
    }

    fun isVisitorHide(): Boolean {
        return hide == "1"
    }


    fun zIsCollection(): Boolean {
        return haveCollection == "1"
    }

    // A null gid and an empty gid both mean this is not a circle card.
    fun isCircleCard(): Boolean {
        return gid != null && gid != ""
    }

    fun isLockCard(): Boolean {
        return islock == "1"
    }

    // The sense is inverted: only exactly "0" allows copying, so a null nocopy counts as no-copy.
    fun isNocopy(): Boolean {
        return nocopy != "0"
    }

    fun canShare(): Boolean {
        return is_share == "1"
    }

    // getOrNull yields null for a null or empty list instead of throwing.
    val floorDetailDataBean
        get() = result?.getOrNull(0)

    val topicDetailDataBean
        get() = topic?.getOrNull(0)

    val manageRelatedDataBean
        get() = related?.getOrNull(0)

    fun isRealNameCardOrModule(): Boolean {
        // A null fid is checked as an empty string.
        return ConfigInfoManager.isAdmin(fid ?: "") || realNameReply == "1"
    }

    // Replaces only these five sections by reference, including with null, and leaves every other
    // field as it was.
    fun upDataSpecial(cardDetailDataBean: CardDetailDataBean) {
        vote = cardDetailDataBean.vote
        pkInfo = cardDetailDataBean.pkInfo
        idea = cardDetailDataBean.idea
        activity = cardDetailDataBean.activity
        expire_data = cardDetailDataBean.expire_data
    }
}
