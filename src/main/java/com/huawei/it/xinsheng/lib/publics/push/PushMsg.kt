/*
 * Carries a push message's title, text, unread count, type and link, and decodes HTML entities in
 * its string fields; a message counts as manual when its url is non-empty.
 */
package com.huawei.it.xinsheng.lib.publics.push

import android.text.TextUtils
import java.io.Serializable

class PushMsg : Serializable {
    /**
     * 消息标题
     */
    var title: String? = null

    /**
     * 消息内容
     */
    var desc: String? = null

    /**
     * 消息未读条数
     */
    var msgCount = 0

    var type: String? = null
    var url: String? = null

    /**
     * Replaces each of the four string fields with its decoded copy; null or empty values pass
     * through unchanged, and msgCount is left alone.
     */
    fun handleSpecialChar() {
        title = specialCharReplace(title)
        desc = specialCharReplace(desc)
        type = specialCharReplace(type)
        url = specialCharReplace(url)
    }

    val isManualMsg: Boolean
        get() = !TextUtils.isEmpty(url)

    companion object {
        val NOTIFY_ID = 12356

        // Example: "a &lt;b&gt; &quot;c&quot;" becomes "a <b> "c"". None of the patterns holds a
        // regex metacharacter, so each replace matches its text literally.
        private fun specialCharReplace(str: String?): String? {
            if (TextUtils.isEmpty(str)) return str
            var result = str
            result = result?.replace(Regex("&lt;"), "<")
            result = result?.replace(Regex("&gt;"), ">")
            result = result?.replace(Regex("&quot;"), "\"")
            // Runs after the lt/gt/quot passes, so "&amp;lt;" becomes "&lt;", not "<". Calling
            // handleSpecialChar twice would decode it again.
            result = result?.replace(Regex("&amp;"), "&")
            return result
        }
    }
}
