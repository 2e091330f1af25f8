/*
 * Runs toggleVisitorHide on the presenter's card data, the same step that HideTopicCancelCallback
 * takes.
 */
package com.huawei.it.xinsheng.app.more.card.detail

class HideTopicSetupCallback  (
  val  parent: HideTopicSetupItemClickListener
) : Runnable {


    override fun run() {
        parent. presenter.mCardParams7DataBean.cardData.toggleVisitorHide()
    }

}
