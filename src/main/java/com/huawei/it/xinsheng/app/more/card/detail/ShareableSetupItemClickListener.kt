/*
 * Handles a card menu tap that sets up shareable by calling the presenter's
 * adminSetCardJurisdiction with a setup action and a ShareableSetupCallback built from this
 * listener. The constructor values stay on the listener as public properties, where the callback
 * can reach them.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import com.huawei.it.xinsheng.app.more.card.data.CardDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.FloorDetailDataBean
import com.huawei.it.xinsheng.app.more.card.data.ManageRelatedDataBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardMoreMenuHelper

class ShareableSetupItemClickListener  (
    val presenter: GeneralCardPresenter<*>,
    val menuItemList: ArrayList<CardMenuItem>,
    val moreMenuHelper: CardMoreMenuHelper,
    val isLock: Boolean,
    val topicDetailDataBean: FloorDetailDataBean?,
    val cardData: CardDetailDataBean?,
    val isOwnPost: Boolean,
    val isOpenAdmin: Boolean,
    val manageRelatedDataBean: ManageRelatedDataBean?,
) : CardMenuItem.OnItemClickListener {
    override fun onItemClick(name: String) {
        // The tapped name has no effect. Only the setup action string and the callback type
        // separate this from the cancel listener.
        presenter.adminSetCardJurisdiction("setup", "shareable", ShareableSetupCallback(this))
    }

}
