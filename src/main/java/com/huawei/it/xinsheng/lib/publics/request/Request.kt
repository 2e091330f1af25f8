/*
 * Base for chained requests: callers set mod and act, add params through `put` or `putAll`,
 * optionally choose a response class, then call `execute`. Subclasses supply the method code and
 * URL, which `getProtocol` reads on every call while configuring a protocol from ProtocolFactory
 * for the current context.
 */
package com.huawei.it.xinsheng.lib.publics.request

import app.android.ThreadUtils
import protocol.ProtocolFactory
import listener.HttpListener
import protocol.DataProtocol
import java.util.HashMap

abstract class Request<T> {

    var mod: String = ""
    var act: String = ""

    private var clazz: Class<T>? = null
    var params: HashMap<String, String> = HashMap()

    constructor(mod: String, act: String) {
        this.mod = mod
        this.act = act
    }

    fun put(key: String, value: String): Request<T> {
        // A repeated key replaces the earlier value.
        params[key] = value
        return this
    }

    fun put(key: String, value: Int): Request<T> {
        return this.put(key, value.toString())
    }

    fun putAll(map: Map<String, String>): Request<T> {
        params.putAll(map)
        return this
    }


    fun appParam(): String {
        return "mobile"
    }

    /** Any class: the helpers ask for a JSONObject whatever T is. */
    @Suppress("UNCHECKED_CAST")
    fun setResponseClass(clz: Class<*>) : Request<T> {
        clazz = clz as Class<T>
        return this
    }

    fun execute(call: HttpListener<*>) {
        @Suppress("UNCHECKED_CAST")
        call.setResponseClazz((clazz ?: String::class.java) as Class<Any>)
        // The protocol is built only at this point, so the URL and, in PostRequest, the params
        // reflect the request's state when `execute` runs.
        getProtocol().setListener(call).execute()
    }

    abstract fun getReqMethod(): Int

    abstract fun getUrl(): String

    open fun getProtocol(): DataProtocol<*> {
        return ProtocolFactory.getInstance().createProtocol(ThreadUtils.getContext()).setMethod(getReqMethod()).setUrl(getUrl())
    }

}
