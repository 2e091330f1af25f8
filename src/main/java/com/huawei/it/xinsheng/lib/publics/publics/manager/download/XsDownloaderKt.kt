/*
 * Derives a file name from a URL by decoding it as UTF-8 and taking the text after the last "/".
 * It falls back to a random UUID plus suffix only if decoding throws.
 */
@file:JvmName("XsDownloaderKt")

package com.huawei.it.xinsheng.lib.publics.publics.manager.download

import java.net.URLDecoder
import java.util.UUID

/**
 * 通过url获取文件名
 *
 * 尝试从URL获取文件名，不能保证一定是合法的文件名
 * @param url URL链接
 * @param suffix 默认扩展名
 */
fun getFileNameByUrl(url: String, suffix: String = ""): String {
    try {
        URLDecoder.decode(url, "utf-8").split("/").run {
            if (this.isNotEmpty()) {
                return this[this.size - 1]
            }
        }
    } catch (e: Exception) {
        // 解析失败时使用随机文件名
    }
    return "${UUID.randomUUID()}$suffix"
}
