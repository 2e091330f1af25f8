/*
 * Builds requests for the common module. The four report kinds share one private builder and
 * differ only in their type number; the reply request is built on its own. Every request reads its
 * response as JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import android.os.Build
import app.utils.AndroidUtils
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.request.Request
import org.json.JSONObject

class CommonRequestHelper {
    companion object {
        /**
         * Adds the app version code, mask id and name, device model and OS release, all read at
         * call time.
         */
        private fun <T> suggestRequest(typeId: Int): Request<T> {
            return CommonRequest<T>("suggest")
                .setResponseClass(JSONObject::class.java)
                .put("versionCode", "${AndroidUtils.getVersionCode()}")
                .put("maskId", NickInfo.getMaskId())
                .put("maskName", NickInfo.getMaskName())
                .put("type", typeId)
                .put("deviceType", Build.MODEL)
                .put("deviceSystem", Build.VERSION.RELEASE)
        }

        fun <T> crashLogRequest(): Request<T> {
            // Crash logs send type 2, feedback 0, plugin logs 1 and screenshots 3.
            return suggestRequest(2)
        }

        fun <T> feedBackRequest(): Request<T> {
            return suggestRequest(0)
        }

        fun <T> pluginLogRequest(): Request<T> {
            return suggestRequest(1)
        }

        fun <T> screenShotLogRequest(): Request<T> {
            return suggestRequest(3)
        }

        fun <T> suggestReplyRequest(): Request<T> {
            return CommonRequest<T>("dosuggestReply")
                .setResponseClass(JSONObject::class.java)
        }
    }
}
