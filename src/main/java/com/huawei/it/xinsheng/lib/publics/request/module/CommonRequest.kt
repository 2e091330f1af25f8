/*
 * Defines POST requests whose module defaults to "common" when only an action is given.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class CommonRequest<T> : PostRequest<T> {
    constructor(act: String) : this("common", act)

    constructor(mod: String, act: String) : super(mod, act)
}
