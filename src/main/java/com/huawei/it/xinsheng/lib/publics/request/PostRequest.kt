/*
 * Targets the URL UrlManager builds from mod and act, with method code 1, and adds the params map
 * encoded by `RequestParams.encode` to the protocol the base class builds.
 */
package com.huawei.it.xinsheng.lib.publics.request

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import protocol.DataProtocol
import http.RequestParams

open class PostRequest<T>(mod: String, act: String) : Request<T>(mod, act) {

    override fun getReqMethod(): Int {
        return 1
    }

    override fun getUrl(): String {
        return UrlManager.phpUrlMobile(mod, act)
    }

    override fun getProtocol(): DataProtocol<*> {
        return super.getProtocol().setParams(RequestParams.encode(params))
    }


}
