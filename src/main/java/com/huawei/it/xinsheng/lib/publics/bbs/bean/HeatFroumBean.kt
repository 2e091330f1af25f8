/*
 * Holds one forum post from a hot-post list and adapts it to the list-item holder interfaces, so
 * the holder can ask each row which flag icons, counts, image layout, author and superscript to
 * draw. Flags such as hide, isLock, isTechnicalContention and sync_type stay strings and are
 * compared against text like "1" or "2" rather than parsed. getSimpleInfoDatas builds the
 * view/reply line once and caches it in simpleInfoList. open() sends a tap either to the web
 * screen or to the native thread page. zgetFaceurl, zgetTime and zgetVoiceUrl require faceurl,
 * createTime and voiceUrl to be non-null before the row binds.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity

import app.utils.ResourceUtils

import kotlin.jvm.JvmField

import com.huawei.it.xinsheng.news.bean.BaseBean

class HeatFroumBean : BaseBean(), BaseListItemHolder.IListItemable, ListItemHolder2.IListItemable2, IAttachListable {

    companion object {
        private const val serialVersionUID: Long = 371224866295370829
    }

    var tid: String? = null
    var title: String? = null
    var fid: String? = null
    var maskId: String? = null
    var maskName: String? = null
    var trueUserName: String? = null
    var isPubUser: String? = null
    var viewCount: String? = null
    var replyCount: String? = null
    var lastRtime: String? = null
    var boardName: String? = null
    var tclass: String? = null
    var tclassName: String? = null
    var lastTidrTime: String? = null
    var lastTidcTime: String? = null
    var sign: String? = null
    @get:JvmName("getcTime")
    @set:JvmName("setcTime")
    var cTime: String? = null
    /**
     * The attachment count sets the layout: one or two items give small-image mode using the first
     * thumb, exactly three give show type 4, and any other count gives show type 0.
     */
    var attach = mutableListOf<AttachResult>()
    var content: String? = null
    var createTime: String? = null
    var faceurl: String? = null
    var isTechnicalContention: String? = null
    /**
     * Only "1" counts as locked; zgetInfo then adds the lock icon.
     */
    var isLock = "0"
    /**
     * Only "1" marks a hidden post, which adds the invisible icon in both getLabelTitle and
     * zgetInfo; the default "-1" shows nothing.
     */
    var hide = "-1"
    var url: String? = null

    @JvmField //暴露Java 字段
    var topicType: String? = null

    @JvmField //暴露Java 字段
    var voiceUrl: String? = null

    /**
     * "2" marks a circle card for isCircleCard; open() may overwrite this field before it launches
     * the native page.
     */
    @JvmField //暴露Java 字段
    var sync_type = "-1"

    @JvmField //暴露Java 字段
    var detail = ""

    var h5Url = ""

    var status: String? = null
    var specialUrl: String? = null

    /**
     * Lazy cache; once it is set, later changes to replyCount or viewCount are not reflected.
     */
    var simpleInfoList: List<SimpleInfoHodler.SimpleInfobean>? = null

    /**
     * Puts the text on one line by turning each newline, tab and carriage return into a space, so
     * "a\nb\tc" becomes "a b c"; null or empty input gives "".
     */
    private fun filterData(sFilterString: String?): String {
        return if (sFilterString == null || sFilterString == "") {
            ""
        } else sFilterString.replace("\n", " ").replace("\t", " ")
            .replace("\r", " ")
    }

    fun gettClassName(): String? {
        return tclassName
    }

    fun settClassName(tClassName: String?) {
        tclassName = tClassName
    }

    //处理帖子的标题，支持图标展示
    fun getLabelTitle(context: Context?, titleView: TextView?): CharSequence {

        // Both icon ids stay 0 unless their flag is set, and they go to appenXsTitleFlagIcon
        // together with the filtered title.
        var resid = 0
        if ("1" == hide) {
            resid = R.drawable.icon_special_invisible_normal
        }

        var circleIcon = 0
        if (isCircleCard()) {
            circleIcon = R.drawable.icon_synchronizer_flag
        }

        return XsViewUtil.appenXsTitleFlagIcon(
            context,
            filterData(title),
            titleView,
            resid,
            circleIcon
        )

    }

    override fun getSimpleInfoDatas(): List<SimpleInfoHodler.SimpleInfobean> {
        // Builds "<browse text> · <reply text>" from formatted string resources; a null count is
        // formatted as an empty string.
        if (simpleInfoList == null) {

            val rn = replyCount.orEmpty()
            val strReply = ResourceUtils.getString(R.string.str_replyNum, rn)

            val vc = viewCount.orEmpty()
            val strBrowse = ResourceUtils.getString(R.string.str_browseNum, vc)
            val info = "$strBrowse · $strReply"
            this.simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(0, info)
        }
        return simpleInfoList!!
    }

    fun isCircleCard(): Boolean {
        return "2" == sync_type
    }

    /**
     * 判断 小图模式
     */
    fun isSmallImgType(): Boolean {
        // Size 1 or 2 gives true; size 0 or 3 and up gives false, and the three-image case is
        // handled by zgetShowType instead.
        return if (attach.size <= 0) {
            false
        } else attach.size < 3
    }

    fun open(context: Context?) {
        // Prefers url and falls back to specialUrl when url is null or empty.
        var url = this.url
        if (TextUtils.isEmpty(url)) {
            url = specialUrl
        }
        // The web screen opens only when the H5 post-page switch is on and a non-empty URL exists;
        // otherwise the native thread page is built from tid.
        if (ConfigInfoManager.isOpenPostPageH5() && !TextUtils.isEmpty(url)) {
            ShowWebActivity.start(context, url, h5Url, detail)
        } else {
            if (isCircleCard()) {
                // This changes the stored field itself, so isCircleCard later depends on the value
                // of ThreadSource.GROUP.
                sync_type = ThreadSource.GROUP.value
            }
            ThreadParams(tid).setUrl(url).setGid("").setSyncType(sync_type).setTopicType(topicType).open(context)
        }
    }

    override fun isAdsTypeImage(): Boolean {
        return false
    }

    override fun isCloseLine(): Boolean {
        return false
    }

    override fun isShowArrow(): Boolean {
        return false
    }

    override fun isShowFaceIcon(): Boolean {
        return true
    }

    override fun isShowSubject(textView: TextView, data: IListItemBaseable): Boolean {
        return false
    }

    override fun zgetAttachImageList(): MutableList<ImageBean?>? {
        return null
    }

    override fun zgetAttachInfoText(): String? {
        return null
    }

    override fun zgetFaceurl(): String {
        return faceurl!!
    }

    override fun zgetFromurl(): String? {
        return null
    }

    override fun zgetImageUrlList(): Array<String?>? {
        // Returns null, not an empty array, when there are no attachments; otherwise it returns
        // one thumb_url per attachment in list order, and any entry may be null.
        val count = attach.size

        return if (count == 0) null else {
            val urlArray = arrayOfNulls<String>(count)
            for (i in 0 until count) {
                val attachResult = attach[i]
                urlArray[i] = attachResult.thumb_url
            }

            urlArray
        }
    }

    override fun zgetImgBottomRightRes(context: Context, imageView: ImageView, textView: TextView): Boolean {
        return false
    }

    override fun zgetImgUrl(): String? {
        // Only in small-image mode; the first attachment's thumb_url must then be non-null.
        if (isSmallImgType()) {
            val firstAttach = attach[0]
            return firstAttach.thumb_url!!
        }
        return null
    }

    override fun zgetInfo(context: Context, textView: TextView): Boolean {
        // A non-empty tclassName is decorated with up to four icons and gets zero margins; an
        // empty one gets a right margin of minus 10dp. Both branches cast the layout params to
        // MarginLayoutParams.
        if (!TextUtils.isEmpty(tclassName)) {

            val technicalContentionIcon = if ("1" == isTechnicalContention) {
                R.drawable.icon_technical_contend
            } else {
                0
            }

            val hiddenIcon = if ("1" == hide) {
                R.drawable.icon_special_invisible_normal
            } else {
                0
            }

            val lockIcon = if ("1" == isLock) {
                R.drawable.icon_lock
            } else {
                0
            }

            val circleIcon = if ( this.isCircleCard()) {
                R.drawable.icon_synchronizer_flag
            } else {
                0
            }

            // Icons go in the order technical-contention, hidden, lock, circle, and each id left
            // at 0 means that flag is off.
            textView.text = XsViewUtil.appenXsTitleFlagIcon(
                context,
                tclassName,
                textView,
                technicalContentionIcon,
                hiddenIcon,
                lockIcon,
                circleIcon
            )

            (textView.getLayoutParams() as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        } else {
            (textView.getLayoutParams() as ViewGroup.MarginLayoutParams).setMargins(0, 0, -ResourceUtils.dpToPx(10f), 0)
        }
        // Returns true whether or not tclassName was empty.
        return true
    }

    override fun zgetShowType(): Int {
        // Exactly three attachments select type 4; zero, one, two or four attachments all give 0.
        return if (attach.size == 3) {
            4
        } else {
            0
        }
    }

    override fun zgetTime(): String {
        // createTime must be non-null here.
        return createTime!!
    }

    override fun zgetVideoType2(): Int {
        return 0
    }

    override fun zgetVoiceUrl(): String {
        // voiceUrl must be non-null here.
        return voiceUrl!!
    }

    override fun zsetAuthorName(context: Context, textView: TextView, iamgeview: ImageView): Boolean {
        // A null or empty maskName returns false and leaves the text view untouched.
        return if (TextUtils.isEmpty(maskName)) {
            false
        } else {
            textView.text = maskName
            true
        }
    }

    override fun zsetDescStr(context: Context, textView: TextView): Boolean {
        return false
    }

    override fun zsetRootViewStyle(context: Context, data: IListItemBaseable, rootView: View): Boolean {
        return false
    }

    override fun zsetSuperscriptData(
        mContext: Context,
        data: IListItemBaseable,
        iv_list_superscript: ImageView
    ): Boolean {

        // This is a substring check, so any sign containing "26", for example "126" or "26,3",
        // shows the vote icon; the else branch clears whatever image the view held before.
        val show = !TextUtils.isEmpty(sign) && sign!!.contains("26")
        if (show) {
            iv_list_superscript.setImageResource(R.drawable.bbs_vote_icon)
        } else {
            iv_list_superscript.setImageResource(0)
        }

        return true
    }

    override fun zsetTitleStr(context: Context, textView: TextView): Boolean {
        // Posts that HistoryType reports as already browsed get the tips colour, and all others
        // get the normal title colour.
        if (HistoryType.isBrowserCard(tid)) {
            textView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color))
        } else {
            textView.setTextColor(ResourceUtils.getColor(R.color.common_title))
        }
        textView.text = XsViewUtil.appenXsTitleFlagIcon(
            context,
            filterData(title),
            textView
        )
        return true
    }

    override fun toString(): String {
        // Prints only some of the fields; attach prints through the list's own toString.
        return ("HeatFroumBean [tid=" + tid + ", title=" + title + ", fid=" + fid + ", maskId=" + maskId
                + ", maskName=" + maskName + ", trueUserName=" + trueUserName + ", isPubUser=" + isPubUser
                + ", viewCount=" + viewCount + ", replyCount=" + replyCount + ", lastRtime=" + lastRtime
                + ", boardName=" + boardName + ", tclass=" + tclass + ", tclassName=" + tclassName
                + ", lastTidrTime=" + lastTidrTime + ", lastTidcTime=" + lastTidcTime + ", attach=" + attach
                + ", sign=" + sign + ", cTime=" + cTime + ", content=" + content + "]")
    }

    override fun getSimpleMedalDatas(): MutableList<MedalResult>? {
        return null
    }
}
