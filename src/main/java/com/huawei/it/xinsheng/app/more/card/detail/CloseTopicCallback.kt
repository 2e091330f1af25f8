package com.huawei.it.xinsheng.app.more.card.detail

/**
 * Runs after the server accepted setup/closeTopic: the card's own flag follows, as in HideTopicSetupCallback.
 */
class CloseTopicCallback(
    val parent: CloseTopicSetupItemClickListener
) : Runnable {

    override fun run() {
        parent.presenter.mCardParams7DataBean.cardData.toggleLockCard()
    }

}
