/*
 * Models one subclass of a forum section, filled from a JSON object or a cursor row. The shared
 * NullType instance, whose id is NullTypeId and whose name comes from the string resource all,
 * stands apart from real types via isNullType. Posting permission goes through
 * BbsAuthority.POST_THREAD, and BbsSectionBean clones and filters lists of these beans.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import android.database.Cursor
import app.utils.ResourceUtils
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority
import java.io.Serializable
import org.json.JSONObject

class BbsTypeBean : Serializable, Cloneable {
    var type: Int? = null
    var fid: String? = null
    var id: String? = null
    var name: String? = null
    var template: String? = null
    var authority: String? = null

    val isForumType: Boolean
        get() = type != null && type == 0

    fun isNullType(): Boolean {
        return NullTypeId == id
    }

    /**
     * A shallow copy is enough here because every field is an immutable String or boxed Int, so
     * reassigning fields on the copy leaves the original unchanged.
     */
    public override fun clone(): BbsTypeBean {
        try {
            return super.clone() as BbsTypeBean
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }
    }


    val value: IdNameBean
        get() = IdNameBean(id, name)

    fun isAllowablePost(): Boolean {
        return BbsAuthority.POST_THREAD.isAllowable(this)
    }

    constructor() {}
    constructor(id: String, name: String) {
        this.id = id
        this.name = name
    }

    override fun toString(): String {
        return "BbsTypeBean(type=$type, fid=$fid, id=$id, name=$name, template=$template, authority=$authority)"
    }


    companion object {
        /**
         * fid is not read from JSON and stays null. Missing keys give empty strings and type 0, so
         * an absent type makes isForumType true.
         */
        fun valueOf(jo: JSONObject): BbsTypeBean {
            val typeBean = BbsTypeBean()
            typeBean.id = jo.optString("id")
            typeBean.name = jo.optString("name")
            typeBean.template = jo.optString("template")
            typeBean.authority = jo.optString("authority")
            typeBean.type = jo.optInt("type")
            return typeBean
        }

        /**
         * Unlike the JSON path, id and name come from the columns tclass and tclassName, and fid
         * is filled.
         */
        fun valueOf(cursor: Cursor): BbsTypeBean {
            val typeBean = BbsTypeBean()
            typeBean.fid = cursor.getString(cursor.getColumnIndex("fid"))
            typeBean.id = cursor.getString(cursor.getColumnIndex("tclass"))
            typeBean.name = cursor.getString(cursor.getColumnIndex("tclassName"))
            typeBean.template = cursor.getString(cursor.getColumnIndex("template"))
            typeBean.authority = cursor.getString(cursor.getColumnIndex("authority"))
            typeBean.type = cursor.getInt(cursor.getColumnIndex("type"))
            return typeBean
        }
    

        val NullTypeId = "-1"

        /**
         * Evaluated once when the companion object is initialised, not on each access.
         */
        val NullTypeName = ResourceUtils.getString(R.string.all)

        /**
         * One shared instance, so changing its fields affects every user of NullType.
         */
        val NullType = BbsTypeBean(NullTypeId, NullTypeName)

    }
}
