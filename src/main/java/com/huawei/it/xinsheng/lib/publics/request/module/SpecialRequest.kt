/*
 * A POST request whose module defaults to Special when only an action is given.
 */
package com.huawei.it.xinsheng.lib.publics.request.module

import com.huawei.it.xinsheng.lib.publics.request.PostRequest

class SpecialRequest<T> : PostRequest<T> {

    constructor(mod: String, act: String) : super(mod, act) {}

    constructor(act: String) : this("Special", act)

}
