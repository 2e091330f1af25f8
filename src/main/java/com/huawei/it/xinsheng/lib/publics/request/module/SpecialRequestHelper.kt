/*
 * Builds Special-module requests that fetch a domain's list info or one page of its list, each
 * parsed as a JSONObject.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.Request
import org.json.JSONObject

class SpecialRequestHelper {
    companion object{
        /**
         * Only this companion can change the value.
         */
        var ROW_COUNT = 30
            private set

        fun <T> listInfoRequest(domain:String): Request<T> {
            return  SpecialRequest<T>("listsInfo")
                .put("domain",domain)
                .setResponseClass(JSONObject::class.java) as Request<T>
        }

        /**
         * Each page asks for ROW_COUNT rows, so with 30 rows, currentPage 2 covers the next 30
         * items.
         */
        fun <T> listRequest(domain:String,sortBy:String,currentPage: Int): Request<T> {
            return  SpecialRequest<T>("lists")
                .put("domain",domain)
                .put("currentPage",currentPage)
                .put("rowCount",ROW_COUNT)
                .put("sortBy",sortBy)
                .setResponseClass(JSONObject::class.java) as Request<T>
        }
    }
}
