/*
 * Turns a large-image list response into a LargeImageResultObject, copying the total, the current
 * index and one LargeImageObject per entry of the "imglist" array. The result object is created up
 * front and is always returned, so callers never get null.
 */
package com.huawei.it.xinsheng.app.bbs.request

import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject
import z.td.component.utils.Logger2
import org.json.JSONObject

object Parsers {
    fun getLargeImageResultObject(jo: JSONObject): LargeImageResultObject {

        val result= LargeImageResultObject()
        try {
            val code = jo.optInt("code")
            // Any code other than 1 returns the empty result with its default fields untouched.
            if (code == 1) {
                val sum = jo.optInt("sum",0)
                val currentKey = jo.optInt("currentKey")
                result.sum = sum
                result.currentIndex = currentKey
                val array = jo.optJSONArray("imglist")
                // Entries are appended in array order, so the list position of each image matches
                // its position in "imglist".
                for (i in 0 until array.length()) {
                    val largeImageInfo= LargeImageObject()
                    val imageId = array.optJSONObject(i).optString("attachId")
                    val uRL = array.optJSONObject(i).optString("url")
                    val KEY = array.optJSONObject(i).optString("key")
                    val ext = array.optJSONObject(i).optString("ext")
                    val download = array.optJSONObject(i).optString("download")
                    val size = array.optJSONObject(i).optString("size")
                    largeImageInfo.imageId = imageId
                    // The per-image "key" string is stored as imageIndex, while the top-level
                    // integer "currentKey" became currentIndex above.
                    largeImageInfo.imageIndex = KEY
                    largeImageInfo.imageUrl = uRL
                    largeImageInfo.imageType = ext
                    largeImageInfo.download = download
                    // The size arrives as a string and is converted with ParseUtils.parseInt
                    // before it is stored.
                    largeImageInfo.size = ParseUtils.parseInt(size)
                    result.largeImageInfos.add(largeImageInfo)
                }
            }
        } catch (e: Exception) {
            // If reading throws part way, only the message is logged. The images added before the
            // failure stay in the returned result.
            Logger2.error("Parsers", "---getLargeImageResultObject Exception---" + e.message)
        }

        return result
    }
}
