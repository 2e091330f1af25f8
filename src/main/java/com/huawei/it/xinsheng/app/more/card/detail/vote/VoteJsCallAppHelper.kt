/*
 * Routes messages that a web page posts to a vote card. The general helper handles each message
 * first, and then operate code 6 also goes to the vote presenter, along with the hasSelect and
 * selecd flags read from the JSON.
 */
package com.huawei.it.xinsheng.app.more.card.detail.vote

import com.alibaba.fastjson.JSONObject
import com.huawei.it.xinsheng.app.more.card.detail.GeneralJsCallAppHelper
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralJsCallApp as JsCallAppInterface

/**
 * description ：投票js交互帮助类
 */
class VoteJsCallAppHelper(
    val mCardPresenter: IVoteCardContract.IVoteCardPresenter,
    val mCardView: IVoteCardContract.IVoteCardView
) : GeneralJsCallAppHelper<IVoteCardContract.IVoteCardPresenter, IVoteCardContract.IVoteCardView>(mCardPresenter, mCardView), JsCallAppInterface {
    val clickVoteOption = 6 //点击某个投票选项

    override fun doPostMessage(parse: JSONObject, operate: Int) {
        // Runs the shared handling for every operate code before the vote-specific case below.
        super.doPostMessage(parse, operate)
        when (operate) {
            clickVoteOption ->
                //主题投票-点击投票选项，js向app发消息
                mCardPresenter.clickVoteOption(parse.getBoolean("hasSelect"), parse.getBoolean("selecd"))
        }
    }
}
