package com.huawei.it.xinsheng.app.more.card.detail

/**
 * Runs after the server accepted cancel/shareable: the card's own flag follows, as in HideTopicSetupCallback.
 */
class ShareableCancelCallback(
    val parent: ShareableCancelItemClickListener
) : Runnable {

    override fun run() {
        parent.presenter.mCardParams7DataBean.cardData.toggleCanShare()
    }

}
