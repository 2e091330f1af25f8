/*
 * Builds the space module's maskList request and reads its reply as JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.Request
import org.json.JSONObject

class SpaceRequestHelper {
    companion object {
        fun <T> maskListRequest(
            tid: String,
            pk: String,
            type: String,
            series: String,
            sortId: String,
            infoId: String
        ): Request<T> {
            // Each of the six non-null strings is put under a parameter with the same name.
            return SpaceRequest<T>("maskList").put("tid", tid)
                .put("pk", pk)
                .put("type", type)
                .put("series", series)
                .put("sortId", sortId)
                .put("infoId", infoId)
                .setResponseClass(JSONObject::class.java)
        }
    }
}
