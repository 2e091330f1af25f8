/*
 * Defines POST requests whose module defaults to "space" when only an action is given.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class SpaceRequest<T> : PostRequest<T> {
    constructor(act: String) : this("space", act)

    constructor(mod: String, act: String) : super(mod, act)
}
