/*
 * Builds emoji requests with method code 0, whose URL comes from UrlManager: act "emojiList"
 * selects one package's list by `packageId`, and any other act selects the package list.
 */
package com.huawei.it.xinsheng.lib.publics.request

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager

/**
 * 表情
 */
class GetRequest<T>: Request<T> {

    var packageId: String

    constructor(packageId: String, mod: String, act: String): super(mod, act) {
        this.packageId = packageId
    }

    /**
     * The mod defaults to "Emoji".
     */
    constructor(packageId: String, act: String): this(packageId, "Emoji", act)

    override fun getReqMethod(): Int {
        return 0
    }

    override fun getUrl(): String {
        if ("emojiList" == act) {
            return UrlManager.getEmojiList(this.packageId)
        }
        return UrlManager.getEmojiPackages()
    }


}
