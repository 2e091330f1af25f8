/*
 * Serializable photo record filled from JSON in two ways. initData overwrites only the URL, status
 * and id fields of an existing instance. valueOf builds a new instance from a different key set
 * that also covers name, time, download, size and creation time.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

import z.td.component.utils.TimeFormat

class PhotoResult : Serializable {
    // 图片高分辨率原图地址
    var hdPhotoUrl: String? = null

    // 图片显示的低分辨率图片即缩略图地址
    var ldPhotoUrl: String? = null

    // 图片状态
    var status: String? = null

    // 图片Id
    var photoId: String? = null

    // 图片名称
    var photoName: String? = null
    var timeId: Long = 0
    var time: String? = null
    var download: String? = null
    var size: String? = null
    var createTime: String? = null

    /**
     * getString throws JSONException when a key is missing, and fields assigned before that key
     * keep their new values.
     */
    @Throws(JSONException::class)
    fun initData(photoJo: JSONObject) {
        ldPhotoUrl = photoJo.getString("photoThumb")
        hdPhotoUrl = photoJo.getString("photoSelf")
        status = photoJo.getString("status")
        photoId = photoJo.getString("photoId")
    }

    companion object {
        private const val serialVersionUID = 6939041819720190558L

        @JvmStatic
        fun valueOf(jo: JSONObject): PhotoResult {
            val photo = PhotoResult()
            // Appends a midnight time so that a date-only cTime fits the full date-time pattern.
            // An absent cTime yields an empty string here, because optString returns empty for
            // missing keys.
            val time: Long = TimeFormat.yyyy_MM_dd_HH_mm_ss.toLong(jo.optString("cTime") + " 00:00:00")
            photo.status = jo.optString("status")
            photo.hdPhotoUrl = jo.optString("imgsrc")
            photo.ldPhotoUrl = jo.optString("imgsrcL")
            photo.photoId = jo.optString("id")
            photo.photoName = jo.optString("name")
            photo.timeId = time
            photo.time = jo.optString("cTime")
            photo.download = jo.optString("download")
            photo.size = jo.optString("size")
            photo.createTime = jo.optString("createTime")
            return photo
        }
    }
}
