/*
 * Parses a link string into routing fields. It first removes every "/#" and lets android.net.Uri
 * split the result. Only when the scheme is absent or starts with "http" and the host contains the
 * matched domain does it copy the path, query, fragment and a fixed set of named query parameters
 * into the public properties. Flags derived from the path and parameters classify the link,
 * `match` compares the app/mod/act triple or `method` without regard to case, and `toString` picks
 * a short label from whichever fields are set. All parsing happens once in `init`, so later
 * changes to `url` are not parsed again.
 */
package com.huawei.it.xinsheng.lib.publics.publics.router

import android.net.Uri
import z.td.component.utils.Logger2

class XsUri(urlStr: String) {

    /**
     * Holds the input with each "/#" removed, even when the link is rejected; `toString` falls
     * back to it.
     */
    var url: String = ""

    open var app: String? = null
    open var mod: String? = null
    open var act: String? = null
    open var action: String? = null
    var method: String? = null
    var path: String? = null

    var query: String? = null
    var fragment: String? = null

    /**
     * Stays true unless an accepted link's path contains "/en" in any case.
     */
    var isZn = true

    var isPhp = false
    var isVideo = false
    var isPaper = false

    var id: String? = null
    var uuid: String? = null
    var aid: String? = null
    var tid: String? = null
    var cityId: String? = null

    var gid: String? = null
    var type: String? = null
    var maskId: String? = null
    var sortId: String? = null
    var cateId: String? = null
    var infoId: String? = null
    var newsInfo: String? = null
    var sid: String? = null
    var p: String? = null
    var pid: String? = null
    var cid: String? = null
    var plid: String? = null
    var author: String? = null
    var auther: String? = null
    var special: String? = null
    var order: String? = null
    var sign: String? = null
    var cate: String? = null
    var classStr: String? = null
    var recordtype: String? = null
    var view: String? = null
    var domain: String? = null
    var page: String? = null
    var name: String? = null

    init {
        isZn = true
        // Removing "/#" moves hash routes into the path so their parameters become query. For
        // example, "/cn/#/detail?id=3" becomes "/cn/detail?id=3"; otherwise Uri would treat
        // everything after # as the fragment and `id` would be null.
        url = urlStr.replace("/#", "")

        val uri = Uri.parse(url)

        if (uri != null) {

            val scheme = uri.scheme
            val host = uri.host
            val uriPath = uri.path
            val uriQuery = uri.query
            val uriFragment = uri.fragment

            // A relative link has no host and fails here, leaving every parsed field null and the
            // flags at their defaults.
            if ((scheme == null || scheme.startsWith("http", true)) && host != null && host.contains("huawei.com", true)) {
                Logger2.debug("XsRouter", "$uriPath | $uriQuery $uriFragment")
                this.path = uriPath
                this.query = uriQuery
                this.fragment = uriFragment

                this.app = uri.getQueryParameter("app")
                this.mod = uri.getQueryParameter("mod")
                this.act = uri.getQueryParameter("act")
                this.action = uri.getQueryParameter("action")
                this.method = uri.getQueryParameter("method")

                isZn = uriPath?.contains("/en", true) != true

                // Needs non-empty app, mod and act plus a path containing "/cn/" or "/en/",
                // compared with case: "/cn/index.php" with all three set gives true, but
                // "/CN/index.php" gives false.
                isPhp = !app.isNullOrEmpty() && !mod.isNullOrEmpty() && !act.isNullOrEmpty() &&
                        (uriPath?.contains("/cn/") == true || uriPath?.contains("/en/") == true)

                // Unlike `isPhp`, these path checks ignore case, and they depend on `method`
                // rather than app/mod/act.
                isVideo = !method.isNullOrEmpty() && (uriPath?.contains("/video/", true) == true || uriPath?.contains("/xinshengvideo/", true) == true)
                isPaper = !method.isNullOrEmpty() && uriPath?.contains("/paper/", true) == true

                id = uri.getQueryParameter("id")
                uuid = uri.getQueryParameter("uuid")
                aid = uri.getQueryParameter("aid")
                tid = uri.getQueryParameter("tid")
                cityId = uri.getQueryParameter("cityId")
                gid = uri.getQueryParameter("gid")
                type = uri.getQueryParameter("type")
                maskId = uri.getQueryParameter("maskId")
                sortId = uri.getQueryParameter("sortId")
                cateId = uri.getQueryParameter("cateId")
                infoId = uri.getQueryParameter("infoId")

                // Falls back to the "attentionInfo.attentionId" parameter when `infoId` is absent
                // or empty.
                if (infoId.isNullOrEmpty()) {
                    infoId = uri.getQueryParameter("attentionInfo.attentionId")
                }
                newsInfo = uri.getQueryParameter("newsInfo")
                sid = uri.getQueryParameter("sid")
                p = uri.getQueryParameter("p")
                pid = uri.getQueryParameter("pid")
                cid = uri.getQueryParameter("cid")
                plid = uri.getQueryParameter("plid")
                author = uri.getQueryParameter("author")
                auther = uri.getQueryParameter("auther")
                special = uri.getQueryParameter("special")
                order = uri.getQueryParameter("order")
                sign = uri.getQueryParameter("sign")
                cate = uri.getQueryParameter("cate")
                classStr = uri.getQueryParameter("class")
                recordtype = uri.getQueryParameter("recordtype")
                view = uri.getQueryParameter("view")
                domain = uri.getQueryParameter("domain")
                page = uri.getQueryParameter("page")
                name = uri.getQueryParameter("name")
            }
        }
    }

    /**
     * True only when all three arguments equal the parsed values, ignoring case; a null parsed
     * field never matches.
     */
    fun match(app: String, mod: String, act: String): Boolean {
        return equals(app, this.app) && equals(mod, this.mod) && equals(act, this.act)
    }

    fun match(method: String): Boolean {
        return equals(method, this.method)
    }

    /**
     * Ignores case and returns false when `value2` is null, because `value1` can never be null.
     */
    fun equals(value1: String, value2: String?): Boolean {
        return value1.equals(value2, true)
    }

    /**
     * Checks mod first, then method, then action: mod "Detail" with act unset gives "Detail&null".
     */
    override fun toString(): String {
        return when {
            !mod.isNullOrEmpty() -> {
                "${mod}&${act}"
            }
            !method.isNullOrEmpty() -> {
                "method=$method"
            }
            !action.isNullOrEmpty() -> {
                "action=$action"
            }
            else -> {
                url
            }
        }
    }


}
