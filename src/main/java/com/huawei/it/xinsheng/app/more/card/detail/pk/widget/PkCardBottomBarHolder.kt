/*
 * Builds the bottom bar of a PK reply card with a yes area and a no area. initView inflates the
 * layout and binds the four lateinit views. initListener sends taps on either area to
 * performHolderViewHandle, and setOptionInfo fills both labels from the PK info. The views must be
 * bound by initView before initListener or setOptionInfo touch them, or the lateinit access
 * throws.
 */
package com.huawei.it.xinsheng.app.more.card.detail.pk.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.huawei.it.xinsheng.app.more.R
import com.huawei.it.xinsheng.app.more.card.data.CardPkInfoBean

import z.td.component.holder.base.BoxBaseHolder

/**
 * <pre>
 *      PK回复卡片底部条。
 *
 * </pre>
 */
class PkCardBottomBarHolder(context: Context?) : BoxBaseHolder(context) {
    lateinit var fl_pk_yes: FrameLayout
    lateinit var tv_pk_yes: TextView
    lateinit var fl_pk_no: FrameLayout
    lateinit var tv_pk_no: TextView

    override fun initListener() {
        super.initListener()
        // Both areas pass the tapped view itself, so the handler can tell the two sides apart only
        // by that view.
        fl_pk_yes.setOnClickListener { v -> performHolderViewHandle(v) }
        fl_pk_no.setOnClickListener { v -> performHolderViewHandle(v) }
    }

    override fun initView(): View {
        val rootView = inflateByLayoutId(R.layout.holder_bottombar_pk)

        fl_pk_yes = rootView.findViewById(R.id.fl_pk_yes)
        tv_pk_yes = rootView.findViewById(R.id.tv_pk_yes)
        fl_pk_no = rootView.findViewById(R.id.fl_pk_no)
        tv_pk_no = rootView.findViewById(R.id.tv_pk_no)

        return rootView
    }

    fun initDayOrNight(isDay: Boolean) {
    }

    /**
     * 设置Pk选项内容。
     */
    fun setOptionInfo(pkInfo: CardPkInfoBean) {
        // opinion1 labels the yes side and opinion2 labels the no side.
        tv_pk_yes.text = pkInfo.pkOpinions.opinion1
        tv_pk_no.text = pkInfo.pkOpinions.opinion2
    }
}
