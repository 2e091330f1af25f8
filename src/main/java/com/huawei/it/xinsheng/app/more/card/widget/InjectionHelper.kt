/*
 * Offers a static hook for putting arguments into a fragment. Currently it ignores the bundle and
 * returns the fragment unchanged.
 */
package com.huawei.it.xinsheng.app.more.card.widget

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * description ： 对于一些简单的需要注入到Fragment Arguments的内容可以直接在这边实现
 */
class InjectionHelper {
    companion object {
        /**
         * 目前直接返回传入的 fragment
         */
        fun InjectionArg(fragment: Fragment, bundle: Bundle): Fragment {
            return fragment
        }
    }
}
