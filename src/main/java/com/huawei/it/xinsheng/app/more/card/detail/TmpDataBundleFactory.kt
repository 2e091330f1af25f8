/*
 * Singleton function object; each invoke call builds a new, empty Bundle.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.os.Bundle

object TmpDataBundleFactory:()-> Bundle{
    override fun invoke(): Bundle {
        return Bundle()
    }

}
