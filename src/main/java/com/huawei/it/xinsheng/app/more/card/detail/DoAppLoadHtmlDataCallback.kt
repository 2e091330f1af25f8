package com.huawei.it.xinsheng.app.more.card.detail

import android.webkit.ValueCallback
import com.huawei.it.xinsheng.app.more.card.data.CardParams7DataBean
import z.td.component.utils.Logger2

/**
 * The page's answer to appLoadHtmlData: once the page has taken the content, complete runs (the
 * caller's follow-up, such as recording the history and applying the font size).
 */
class DoAppLoadHtmlDataCallback(
    val parent: GeneralAppCallJsHelper<*>,
    val complete: Runnable?,
    val htmlContentData: String,
    val cardParams7DataBean: CardParams7DataBean,
    val isInsertTop: Boolean?
) : ValueCallback<String> {

    override fun onReceiveValue(value: String?) {
        Logger2.debug("appLoadHtmlData done, tid " + cardParams7DataBean.tid + ", insertTop " + isInsertTop)
        complete?.run()
    }
}
