/*
 * Models a circle home page on three levels: each CircleHomeBean section holds a list of
 * CircleHomeHeadItemBean heads, and each head holds CircleHomeItemBean entries. Each level
 * implements a list-holder interface, so holders read titles, colors, icons and item content
 * through these overrides rather than through the fields directly. Color strings are parsed on
 * demand and fall back to one fixed red when parsing fails. Getters that use !! throw if their
 * field was never set, and CircleHomeWapperBean carries the top-level list of sections.
 */
package com.huawei.it.xinsheng.app.circle.bean

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHeadItemHolder
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListMulItemHolder

import app.utils.TimeUtils

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleHomeBean:BaseBean(), ListMulItemHolder.IListMulItemable {
    var type: String?=null
    /**
     * Starts as an empty list, so a section that is never filled has zero heads rather than null.
     */
    var list: List<CircleHomeHeadItemBean> = ArrayList(0)
    var title:String? = null
    var color:String? = null
    var icon:String? = null
    class CircleHomeWapperBean:BaseBean(){
        @JvmField
        var result: List<CircleHomeBean> = ArrayList(0)
    }

    /**
     * Throws if icon is null, so every section must carry an icon before a holder asks for it.
     */
    override fun getIconUrl(): String {
        return icon!!
    }


    class CircleHomeHeadItemBean:BaseBean(),ListHeadItemHolder.IListHeadItemable{

        /**
         * Starts empty, so a head without entries yields zero items instead of null.
         */
        var data: List<CircleHomeItemBean> = ArrayList(0)
        var title:String? = null
        var type:String? = null
        var color:String? = null
        var icon:String? = null

        override fun zgetHeadTitleName(): String {
            return title!!
        }

        override fun zgetHeadTitleLogo(): String {
            return icon!!
        }


        /**
         * Any exception from parsing, whether from a null or a malformed string such as "red",
         * yields the fixed fallback color instead of propagating.
         */
        override fun zgetHeadLine7TextColor(): Int {
            return try {
                Color.parseColor(color)
            } catch (e: Exception) {
                Color.parseColor("#e70012")
            }

        }
    }

    class CircleHomeItemBean:BaseBean(),ListItemHolder2.IListItemable2,IAttachListable{
        var rTime: String? = null
        var gid: String? = null
        var img: String? =null
        var faceUrl: String? = null
        var color: String? = null
        var maskName: String? = null
        var name: String? = null
        var url: String? = null
        var title: String? = null

        override fun returnPostType(): Long = 0

        /**
         * Every entry uses the default photo style, whatever its content.
         */
        override fun getShowStyle(): z.td.component.constant.PhotoViewStyle = z.td.component.constant.PhotoViewStyle.DEFAULT

        /**
         * Throws if faceUrl is null; isShowFaceIcon always returns true, so the face URL is
         * expected to be set.
         */
        override fun zgetFaceurl(): String {
            return faceUrl!!
        }

        override fun zgetVoiceUrl(): String {
            return ""
        }

        override fun zgetVideoType2(): Int {
            return 0
        }

        override fun zgetFromurl(): String? {
            return null
        }



        override fun zgetInfo(context: Context, textView: TextView): Boolean {
            return false
        }

        /**
         * A null or empty rTime gives "" without formatting. Any exception from the formatting also gives
         * "".
         */
        override fun zgetTime(): String {
            return try {
             if( TextUtils.isEmpty(rTime)){
                 ""
             }else{TimeUtils.formatDateString(rTime)}
            } catch (e: Exception) {
                ""
            }

        }

        override fun isShowFaceIcon(): Boolean {
            return true
        }

        override fun zsetSuperscriptData(context: Context, item: IListItemBaseable, rightTextView: ImageView): Boolean {
            return false
        }

        override fun isShowSubject(subject: TextView, item: IListItemBaseable): Boolean {
            return false
        }

        /**
         * Always returns true and writes title into the view, even when title is null.
         */
        override fun zsetTitleStr(context: Context, textView: TextView): Boolean {
            textView.text = title
            return true
        }

        override fun zsetDescStr(context: Context, descTxv: TextView): Boolean {
            return false
        }

        /**
         * Writes maskName only when it is non-empty; otherwise the view is left untouched and
         * false is returned.
         */
        override fun zsetAuthorName(context: Context, nameTxv: TextView, typeIcon: ImageView): Boolean {
            return if(TextUtils.isEmpty(maskName)){
                false
            }else{
                nameTxv.text = maskName
                true
            }
        }

        override fun zgetAttachImageList(): MutableList<ImageBean>? {
            return null
        }

        override fun zgetAttachInfoText(): String? {
            return null
        }

        /**
         * Gives 2 when an image URL is present and 0 otherwise. zgetImageUrlList uses the same
         * empty check, so the show type and the URL list always agree.
         */
        override fun zgetShowType(): Int {
            return if( TextUtils.isEmpty(img)){
                0
            }else{2}
        }

        override fun zsetRootViewStyle(context: Context, item: IListItemBaseable, targetView: View): Boolean {
            return false
        }

        override fun isShowArrow(): Boolean {
            return false
        }

        /**
         * An img of "a.jpg" gives a one-element array ["a.jpg"], while null or "" gives null.
         */
        override fun zgetImageUrlList(): Array<String>? {
            return if( TextUtils.isEmpty(img)){
                null
            }else{arrayOf(img!!)}
        }

        override fun isCloseLine(): Boolean {
            return false
        }

        override fun isAdsTypeImage(): Boolean {
            return false
        }

        override fun getSimpleInfoDatas(): MutableList<SimpleInfoHodler.SimpleInfobean>? {
            return null
        }

        override fun getSimpleMedalDatas(): MutableList<MedalResult>? {
            return null
        }

    }

    /**
     * Throws if title is null.
     */
    override fun zgetMulItemName(): String {
        return title!!
    }

    /**
     * Delegates to zgetMulItemColor, so the line and the item share one color and fall back
     * together.
     */
    override fun zgetmulitemLineColor(): Int {
        return zgetMulItemColor()
    }

    /**
     * A valid string such as "#00ff00" is parsed as given. A null or unparsable value falls back
     * to the same red that the head items use.
     */
    override fun zgetMulItemColor(): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.parseColor("#e70012")
        }
    }
        override fun getOperateViewResId(): Int {
            return 0
        }

    override fun zgetbackGroundColor(): Drawable? {
        return null
    }

    override fun zInvisibleLine(): Boolean {
        return false
    }

    override fun zIsVideo(): Boolean {
        return false
    }

}
