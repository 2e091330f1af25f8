/*
 * Defines POST requests whose module defaults to "Emoji" when only an action is given.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class EmojiRequest<T> : PostRequest<T> {
    constructor(act: String) : this("Emoji", act)

    constructor(mod: String, act: String) : super(mod, act)
}
