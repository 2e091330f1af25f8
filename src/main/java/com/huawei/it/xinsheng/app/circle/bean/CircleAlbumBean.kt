/*
 * Holds one album's fields and exposes them through the album-item interface that a list holder
 * reads, while the nested wrapper carries a whole result list of albums. Getters that use !! throw
 * when their field is still null.
 */
package com.huawei.it.xinsheng.app.circle.bean

import android.content.Context

import com.huawei.it.xinsheng.app.circle.R
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListAlbumItemHolder

import com.huawei.it.xinsheng.news.bean.BaseBean

class CircleAlbumBean : BaseBean(),ListAlbumItemHolder.IListAlbumItemable {
    override fun getHide(): String {
        return hide!!
    }
    fun setHide(hide:String?)  {
        this.hide=hide
    }
    private var hide: String? = null
    var id: String? = null
    var name: String? = null
    var coverImage: String? = null
    var photoCount: String? = null
    var mTime:String? = null

    class CircleAlbumWapperBean : BaseBean() {
        @JvmField
        var result: List<CircleAlbumBean> = ArrayList(0)
    }

    override fun zgetAlbumImg(): String {
        return coverImage!!
    }

    override fun zgetAlbumName(): String {
        return name!!
    }

    override fun zgetAlbumPhotosCount(): String {
        // A photoCount of "12" gives "12P", and a null count gives "nullP".
        return photoCount + "P"
    }

    /**
     * Returns the resource prefix followed by mTime. If the resource lookup throws, the empty
     * string is returned instead.
     */
    override fun zgetAlbumTime(context: Context):String {
        var date = ""
        try {
            date =
                context.resources.getString(R.string.last_up_data_time) + mTime
        } catch (e: Exception) {

        }

        return date
    }

}
