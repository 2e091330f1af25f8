/*
 * Builds one photo album bean from a JSON object through valueOf, renaming keys as it goes:
 * coverImage becomes coverUrl, id becomes albumId and photoCount becomes photoNum.
 */
package com.huawei.it.xinsheng.app.circle.bean

import kotlin.jvm.JvmStatic
import org.json.JSONObject
import com.huawei.it.xinsheng.news.bean.BaseBean

class PhotoAlbumResult : BaseBean() {
    //相册封面地址
    var coverUrl: String? = null

    //相册的id
    var albumId: String? = null

    //创建相册的时间
    var createDate: String? = null

    //相册的名字
    var albumName: String? = null

    //相册的图片数量
    var photoNum = 0

    //游客封面地址
    var coverImageGuest: String? = null

    //修改时间
    private var mTime: String? = null

    //是否隐藏
    var hide = "0"

    fun getmTime(): String? = mTime

    fun setmTime(mTime: String?) {
        this.mTime = mTime
    }

    companion object {
        /**
         * Lets Java call PhotoAlbumResult.valueOf directly. A missing photoCount gives 0 and a
         * missing hide gives "0". mTime goes through setmTime because the field is private.
         */
        @JvmStatic
        fun valueOf(jo: JSONObject): PhotoAlbumResult {
            val result = PhotoAlbumResult()
            result.coverUrl = jo.optString("coverImage")
            result.albumId = jo.optString("id")
            result.albumName = jo.optString("name")
            result.createDate = jo.optString("createDate")
            result.photoNum = jo.optInt("photoCount")
            result.coverImageGuest = jo.optString("coverImageGuest")
            result.setmTime(jo.optString("mTime"))
            result.hide = jo.optString("hide", "0")
            return result
        }
    }
}
