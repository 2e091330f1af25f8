/*
 * Adapts a special-topic record to the list-item interface used by ListTopicItemHolder. The image,
 * title, join count and update time come from the stored fields. closeLine is set through
 * setCloseLine and read back by isCloseLine. The remaining hooks return false, null, empty or
 * fixed values.
 */
package com.huawei.it.xinsheng.app.bbs.bean

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListTopicItemHolder

import com.huawei.it.xinsheng.news.bean.BaseBean

class SpecialListItemBean : BaseBean(), ListTopicItemHolder.IListSpecialItemable {
    var img_url: String? = null// 专题图片链接
    var name: String? = null// 专题名称
    /**
     * This field is private, so it is read and written only through getmTime and setmTime.
     */
    private var mTime: String? = null// 专题更新时间
    var viewCount: Int = 0// 参加人数
    var id: String? = null// 专题 id
    var url: String? = null// h5 移动端链接
    var domain: String? = null
    var type: String? = null

    private var closeLine: Boolean = false

    fun getmTime(): String? = mTime

    fun setmTime(mTime: String?) {
        this.mTime = mTime
    }

    fun setCloseLine(closeLine: Boolean) {
        this.closeLine = closeLine
    }

    /**
     * Throws NullPointerException if img_url is still null, so img_url must be set before the
     * holder reads it.
     */
    override fun zgetImgUrl(): String = img_url!!

    /**
     * Returns false without writing to the TextView.
     */
    override fun zsetTitleStr(context: Context, textView: TextView): Boolean = false   // 专题名称
    override fun zgetVoiceUrl(): String = ""
    /**
     * Like zgetImgUrl, this throws when name is null.
     */
    override fun zgetSpecialTitle(): String = name!!   // 专题名称
    override fun zgetSpecialJoinNum(): Int = viewCount  // 参加人数

    override fun isShowArrow(): Boolean = false
    override fun getSimpleInfoDatas(): MutableList<SimpleInfoHodler.SimpleInfobean>? = null
    override fun getSimpleMedalDatas(): MutableList<MedalResult>? = null
    override fun isShowFaceIcon(): Boolean = true
    override fun zgetFaceurl(): String? = null
    override fun zgetFromurl(): String? = null
    override fun isCloseLine(): Boolean = closeLine

    override fun zsetDescStr(context: Context, textView: TextView): Boolean = false

    override fun zsetRootViewStyle(context: Context, data: IListItemBaseable, rootView: View): Boolean = false

    override fun zgetInfo(context: Context, textView: TextView): Boolean = false

    /**
     * Returns null; the update time is exposed only through zgetSpecialUpdateTime.
     */
    override fun zgetTime(): String? = null

    override fun zsetSuperscriptData(mContext: Context, data: IListItemBaseable, iv_list_superscript: ImageView): Boolean = false

    /**
     * Reads mTime through getmTime and throws if it was never set.
     */
    override fun zgetSpecialUpdateTime(): String = getmTime()!!    // 专题更新时间
    override fun zsetAuthorName(context: Context, textView: TextView, iamgeview: ImageView): Boolean = false
    /**
     * The post type is fixed at 0 for every item.
     */
    override fun returnPostType(): Long = 0
    /**
     * Always reports the default photo style.
     */
    override fun getShowStyle(): z.td.component.constant.PhotoViewStyle = z.td.component.constant.PhotoViewStyle.DEFAULT
}
