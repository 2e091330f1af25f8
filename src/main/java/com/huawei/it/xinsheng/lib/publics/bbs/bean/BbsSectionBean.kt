/*
 * Models a forum section (fid, name, attachment limits, title length, required-subclass flag) and
 * the BbsTypeBean subclasses listed under it. Instances are built from a JSON row or a database
 * cursor; neither path fills subClass or cityList. Posting permission combines the section's own
 * POST_THREAD check with its types' checks when subclasses are required. The two clone methods
 * give copies with their own list of cloned types, and one keeps only the types a given
 * BbsAuthority allows. Equality and hashing use fid and name only.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean

import android.database.Cursor
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority
import com.huawei.it.xinsheng.lib.publics.publics.manager.roomdb.SelectionCity
import java.io.Serializable
import org.json.JSONObject

class BbsSectionBean : Serializable, Cloneable {
    var fid = ""
    var name = ""
    var parent_id = 0
    var attach_maxSize: Long = 0
    var attach_maxNum = 0
    var attach_allowType = ""
    var titleLength = 0
    var userAuth = ""
    var subClass = mutableListOf<BbsTypeBean>()
    var cityList: List<SelectionCity>? = null
    var subclass_required = 1

    var defaultSort = ""

    /**
     * Any index at or past the end falls back to the first type, so index 5 with three types
     * returns subClass[0]. An empty list or a negative index still throws.
     */
    fun getTypeByIndex(index: Int): BbsTypeBean {
        @Suppress("NAME_SHADOWING") var index = index
        if (index >= subClass.size) {
            index = 0
        }
        return subClass[index]
    }

    /**
     * Scans in order and returns the first type whose id equals typeId, or null if none does. A
     * null typeId matches a type whose id is null.
     */
    fun getTypeById(typeId: String?): BbsTypeBean? {
        for (subBean in subClass) {
            if (subBean.id == typeId) {
                return subBean
            }
        }
        return null
    }

    val firstType: BbsTypeBean?
        get() = if (subClass.isEmpty()) {
            null
        } else subClass[0]

    /**
     * Any nonzero value counts as required. valueOf(JSONObject) stores optInt's 0 when the key is
     * missing, which replaces the field default of 1.
     */
    fun isSubclassRequired(): Boolean {
        return subclass_required != 0
    }

    fun clone(authority: BbsAuthority): BbsSectionBean {
        try {
            val bean = super.clone() as BbsSectionBean
            // super.clone copies fields shallowly, so without a fresh list the copy would share
            // the original's subClass and adding to it would change both. cityList stays shared
            // with the original.
            bean.subClass = mutableListOf()
            for (type in subClass) {
                // Types the authority rejects are left out, so the copy can end up with an empty
                // subClass.
                if (!authority.isAllowable(type)) {
                    continue
                }
                bean.subClass.add(type.clone())
            }
            return bean
        } catch (e: CloneNotSupportedException) {
            // Object.clone only throws this when Cloneable is absent, and this class implements
            // it. Wrapping keeps the method free of a checked exception.
            throw RuntimeException(e)
        }
    }

    public override fun clone(): BbsSectionBean {
        try {
            val bean = super.clone() as BbsSectionBean
            bean.subClass = mutableListOf()
            for (type in subClass) {
                bean.subClass.add(type.clone())
            }
            return bean
        } catch (e: CloneNotSupportedException) {
            throw RuntimeException(e)
        }
    }

    fun isServiceWindow(): Boolean {
        return ConfigInfoManager.isAdmin(fid)
    }

    /**
     * Returns false if the section itself refuses POST_THREAD. If subclasses are not required, the
     * section check is enough. Otherwise at least one type must allow posting, so a
     * required-subclass section with an empty subClass returns false.
     */
    fun isAllowablePost(): Boolean {
        if (!BbsAuthority.POST_THREAD.isAllowable(this)) {
            return false
        }
        if (!isSubclassRequired()) {
            return true
        }
        for (type in subClass) {
            if (BbsAuthority.POST_THREAD.isAllowable(type)) {
                return true
            }
        }
        return false
    }

    val isRegion: Boolean
        get() = "Region" == name
    val value: IdNameBean
        get() = IdNameBean(fid, name)

    constructor()
    constructor(fid: String, name: String) {
        this.fid = fid
        this.name = name
    }

    override fun equals(other: Any?): Boolean {
        return if (other == null) {
            false
        } else if (other is BbsSectionBean) {
            fid == other.fid && name == other.name
        } else {
            // other is not a BbsSectionBean here, so Object.equals compares identity and yields
            // false.
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Combines fid and name as equals does, so equal sections hash alike.
        var result = fid.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "BbsSectionBean(fid='$fid', name='$name', parent_id=$parent_id, attach_maxSize=$attach_maxSize, attach_maxNum=$attach_maxNum, attach_allowType='$attach_allowType', titleLength=$titleLength, userAuth='$userAuth', subClass=$subClass, subclass_required=$subclass_required, defaultSort='$defaultSort')"
    }


    companion object {
        /**
         * The fid given to videoSection.
         */
        val VIDEO_ID = "12316"
        /**
         * Missing keys become optString's empty string and optInt/optLong's 0.
         */
        fun valueOf(rowObj: JSONObject): BbsSectionBean {
            val sectionBean = BbsSectionBean()
            sectionBean.fid = rowObj.optString("fid")
            sectionBean.name = rowObj.optString("name")
            sectionBean.parent_id = rowObj.optInt("parent_id")
            sectionBean.userAuth = rowObj.optString("userAuth")
            sectionBean.attach_maxNum = rowObj.optInt("attach_maxNum")
            sectionBean.titleLength = rowObj.optInt("titleLength")
            sectionBean.attach_maxSize = rowObj.optLong("attach_maxSize")
            sectionBean.attach_allowType = rowObj.optString("attach_allowType")
            sectionBean.subclass_required = rowObj.optInt("subclass_required")
            sectionBean.defaultSort = rowObj.optString("defaultSort")
            return sectionBean
        }

        /**
         * Columns are looked up by name. defaultSort comes from the column sort. attach_maxSize is
         * read as an int and then widened, so it is limited to the Int range.
         */
        fun valueOf(cursor: Cursor): BbsSectionBean {
            val sectionBean = BbsSectionBean()
            sectionBean.fid = cursor.getString(cursor.getColumnIndex("fid"))
            sectionBean.name = cursor.getString(cursor.getColumnIndex("name"))
            sectionBean.parent_id = cursor.getInt(cursor.getColumnIndex("parent_id"))
            sectionBean.userAuth = cursor.getString(cursor.getColumnIndex("userAuth"))
            sectionBean.attach_maxNum = cursor.getInt(cursor.getColumnIndex("attach_maxNum"))
            sectionBean.titleLength = cursor.getInt(cursor.getColumnIndex("titleLength"))
            sectionBean.attach_maxSize =
                cursor.getInt(cursor.getColumnIndex("attach_maxSize")).toLong()
            sectionBean.attach_allowType = cursor.getString(cursor.getColumnIndex("attach_allowType"))
            sectionBean.defaultSort = cursor.getString(cursor.getColumnIndex("sort"))
            sectionBean.subclass_required =
                cursor.getInt(cursor.getColumnIndex("subclass_required"))
            return sectionBean
        }

        val videoSection: BbsSectionBean
            get() = BbsSectionBean(VIDEO_ID, "视频")
    }
}
