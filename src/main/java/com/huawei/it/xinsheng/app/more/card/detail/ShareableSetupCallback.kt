package com.huawei.it.xinsheng.app.more.card.detail

/**
 * Runs after the server accepted setup/shareable: the card's own flag follows, as in HideTopicSetupCallback.
 */
class ShareableSetupCallback(
    val parent: ShareableSetupItemClickListener
) : Runnable {

    override fun run() {
        parent.presenter.mCardParams7DataBean.cardData.toggleCanShare()
    }

}
