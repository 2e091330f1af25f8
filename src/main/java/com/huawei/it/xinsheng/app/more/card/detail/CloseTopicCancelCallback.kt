package com.huawei.it.xinsheng.app.more.card.detail

/**
 * Runs after the server accepted cancel/closeTopic: the card's own flag follows, as in HideTopicSetupCallback.
 */
class CloseTopicCancelCallback(
    val parent: CloseTopicCancelItemClickListener
) : Runnable {

    override fun run() {
        parent.presenter.mCardParams7DataBean.cardData.toggleLockCard()
    }

}
