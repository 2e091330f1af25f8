package com.huawei.it.xinsheng.app.more.card.detail

import com.huawei.it.xinsheng.app.more.card.data.FloorDetailDataBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem

/**
 * Menu action quoting the host floor. The page is asked for the host's quote data first;
 * QuoteMenuCallBack, which receives this listener, then quotes it through the presenter, with
 * topicDetailDataBean filling what the page doesn't give.
 */
class QuoteMenuItemClickListener(
    val presenter: GeneralCardPresenter<*>,
    val cardView: IGeneralCardContract.IGeneralCardViewX,
    val topicDetailDataBean: FloorDetailDataBean?,
) : CardMenuItem.OnItemClickListener {

    override fun onItemClick(name: String) {
        cardView.getHostQuoteData(QuoteMenuCallBack(this))
    }

}
