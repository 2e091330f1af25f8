/*
 * Bottom bar whose reply view forwards taps through performHolderViewHandle and switches between
 * day and night backgrounds. tv_reply is lateinit and set only in initView, so initListener and
 * initDayOrNight work only after initView has run.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import com.huawei.it.xinsheng.app.more.R

import z.td.component.holder.base.BoxBaseHolder

class CardBottomBarHolder(context: Context?) : BoxBaseHolder(context) {
    lateinit var tv_reply: TextView

    override fun initView(): View {
        val v = inflateByLayoutId(R.layout.holder_bottombar_general)
        tv_reply = v.findViewById(R.id.tv_reply)
        return v
    }

    override fun initListener() {
        super.initListener()
        tv_reply.setOnClickListener {
            performHolderViewHandle(tv_reply)
        }
    }

    fun initDayOrNight(isDay: Boolean) {
        tv_reply.setBackgroundResource(if (isDay) R.drawable.bg_round_reect_gray_board else R.drawable.bg_round_reect_gray_board_night)
    }
}
