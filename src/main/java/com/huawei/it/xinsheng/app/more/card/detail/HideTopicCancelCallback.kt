/*
 * When run, calls toggleVisitorHide on the card data held by its parent listener's presenter.
 */
package com.huawei.it.xinsheng.app.more.card.detail

class HideTopicCancelCallback  (
 val parent: HideTopicCancelItemClickListener
) : Runnable  {

    override fun run() {
        parent. presenter.mCardParams7DataBean.cardData.toggleVisitorHide()
    }

}
