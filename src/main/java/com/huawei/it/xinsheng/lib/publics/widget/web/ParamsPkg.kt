/*
 * Wraps one script argument; toString gives its text, or an empty string when params is null, and
 * ignores needQuotes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web

data class ParamsPkg(
    val needQuotes: Boolean = false, //需要为字符串加上引号
    val params: Any? //js参数
) {
    override fun toString(): String {
        return params?.toString() ?: ""
    }
}
