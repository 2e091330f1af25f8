/*
 * Adapts one donation project to the list item callbacks. Each zget/zset method either fills the
 * TextView or ImageView it is given and returns true, or returns false, an empty string or null
 * for a slot the project does not supply. Only the title, description, image and info line carry
 * data. The title color depends on the day or night mode and on whether this item is recorded as
 * browsed. The nested WarpBean and WarpResultBean model the response whose result.list holds these
 * projects.
 */
package com.huawei.it.xinsheng.app.more.lovechannel.bean

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder
import app.utils.ResourceUtils
import com.huawei.it.xinsheng.news.bean.BaseBean

/**
 * As a data class, equality and hashing use the five constructor values, so two projects with the
 * same fields compare equal; url falls back to a fixed default when it is not passed.
 */
data class LoveChannelProjectBean(
    val title: String,
    val description: String,
    val smallImg: String,
    val donPersonNum: Int,
    val url: String? = "http://beta.example/cn/index.php?app=mobile&mod=Donation&act=LoveActivityDetails") : BaseBean(), BaseListItemHolder.IListItemable {
    override fun zgetInfo(context: Context?, tv: TextView): Boolean {
        // Fills the donation_num format with the count, so a donPersonNum of 12 shows that
        // template with 12 in place.
        tv.text = ResourceUtils.getString(R.string.donation_num, donPersonNum)
        return true
    }

    override fun zgetFaceurl(): String {
        return ""
    }

    override fun zgetFromurl(): String {
        return ""
    }

    override fun zgetImgUrl(): String {
        return smallImg
    }

    override fun zgetImgBottomRightRes(context: Context?, mImageView: ImageView?, mTextView: TextView?): Boolean {
        return false
    }

    override fun zgetTime(): String {
        return ""
    }

    override fun zgetVoiceUrl(): String {
        TODO("not implemented")
    }

    override fun zsetAuthorName(context: Context?, tv: TextView?, iv_list_author_name_flag: ImageView?): Boolean {
        return false
    }

    override fun zsetDescStr(context: Context?, mTextView: TextView): Boolean {
        mTextView.visibility = View.VISIBLE
        // The description is first converted by ContentHandleManager, then turned into a plain
        // String and trimmed, so any styling in the converted result is not kept.
        var text = ContentHandleManager.handleXsContentAtFaceUrl(context, description).toString().trim()
        mTextView.text = text
        return true
    }

    override fun zsetRootViewStyle(context: Context?, data: IListItemBaseable?, rootView: View?): Boolean {
        return false
    }

    override fun zsetSuperscriptData(mContext: Context?, mData: IListItemBaseable?, iv_list_superscript: ImageView?): Boolean {
        return false
    }

    override fun zsetTitleStr(context: Context?, titleTextView: TextView): Boolean {
        titleTextView.visibility = View.VISIBLE
        titleTextView.text = XsViewUtil.appenXsTitleFlagIcon(context, title, titleTextView)
        // This gives four colors: day and unbrowsed uses common_title, day and browsed
        // tips_text_color, night and unbrowsed common_title_night, night and browsed
        // night_ldark_black.
        val isBrowser = HistoryType.isBrowser(this)
        if (ModeInfo.isDay()) {
            if (isBrowser) {
                titleTextView.setTextColor(ResourceUtils.getColor(R.color.tips_text_color))
            } else {
                titleTextView.setTextColor(ResourceUtils.getColor(R.color.common_title))
            }
        } else {
            if (isBrowser) {
                titleTextView.setTextColor(ResourceUtils.getColor(R.color.night_ldark_black))
            } else {
                titleTextView.setTextColor(ResourceUtils.getColor(R.color.common_title_night))
            }
        }
        return true
    }

    override fun getSimpleInfoDatas(): MutableList<SimpleInfoHodler.SimpleInfobean>? {
        return null
    }

    override fun getSimpleMedalDatas(): MutableList<MedalResult>? {
        return null
    }

    /**
     * This is the only mutable field. It sits outside the constructor, so equals and copy ignore
     * it; it is false until set, and isCloseLine reports it.
     */
    var isCloseLineX = false
    override fun isCloseLine(): Boolean {
        return isCloseLineX
    }

    override fun isShowFaceIcon(): Boolean {
        return true
    }

    override fun isShowArrow(): Boolean {
        return false
    }

    override fun isShowSubject(subject: TextView?, data: IListItemBaseable?): Boolean {
        TODO("Not yet implemented")
    }

    class WarpBean : BaseBean() {
        var result = WarpResultBean()
    }

    class WarpResultBean : BaseBean() {
        /**
         * Starts empty rather than null, so reading result.list on a fresh WarpBean gives zero
         * projects.
         */
        var list: MutableList<LoveChannelProjectBean> = mutableListOf()
    }
}
