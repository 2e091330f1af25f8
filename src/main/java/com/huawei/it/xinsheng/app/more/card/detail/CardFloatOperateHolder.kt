/*
 * Shows a floating bar of three buttons inflated from one layout. The first two buttons pass their
 * clicks to performHolderViewHandle. The scroll button calls the rolling callback with the current
 * isTop, then flips its arrow. isTop and togleDirAnimFinish are shared by the click handler,
 * toggleRollingStatus and the animator callbacks, so the direction can only change after the
 * previous rotation ends or is cancelled. The views exist only after initView runs.
 */
package com.huawei.it.xinsheng.app.more.card.detail

import android.animation.Animator
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.huawei.it.xinsheng.app.more.R
import z.td.component.holder.base.BoxBaseHolder

//悬浮操作按钮
class CardFloatOperateHolder(context: Context?) : BoxBaseHolder(context), Animator.AnimatorListener {
    private lateinit var tv_operate_1: TextView
    private lateinit var iv_operate_2: ImageView
    private lateinit var iv_scroll_reverse: ImageView

    //是否在顶部
    private var isTop = false
    /**
     * Set to false by onAnimationStart and back to true by onAnimationEnd or onAnimationCancel;
     * while it is false, toggleRollingStatus does nothing.
     */
    private var togleDirAnimFinish = true
    /**
     * Because this is lateinit, clicking the scroll button before setOnStartRolling is called
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mOnStartRolling: (isTop: Boolean) -> Unit
    fun initDayOrNight(isDay: Boolean) {
        iv_scroll_reverse.setBackgroundResource(R.drawable.icon_public_top_normal)
    }

    override fun initListener() {
        super.initListener()
        tv_operate_1.setOnClickListener {
            performHolderViewHandle(tv_operate_1)
        }

        iv_operate_2.setOnClickListener {
            performHolderViewHandle(iv_operate_2)
        }

        // The callback gets the state before the flip. With isTop false, it receives false, then
        // toggleRollingStatus(true) rotates the arrow to 0 degrees. A click during the 400 ms
        // rotation still fires the callback but leaves isTop unchanged.
        iv_scroll_reverse.setOnClickListener {
            //滚动
            mOnStartRolling.invoke(isTop)
            //转向
            toggleRollingStatus(!isTop)
        }
    }

    override fun initView(): View {
        val view = inflate(R.layout.holder_floatoperate_general)
        tv_operate_1 = view.findViewById(R.id.tv_operate_1)
        iv_operate_2 = view.findViewById(R.id.iv_operate_2)
        iv_scroll_reverse = view.findViewById(R.id.iv_operate_3)
        return view
    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {
        togleDirAnimFinish = true
    }

    override fun onAnimationEnd(animation: Animator?) {
        togleDirAnimFinish = true
    }

    override fun onAnimationStart(animation: Animator?) {
        togleDirAnimFinish = false
    }

    fun setTvOperateVisibility(bgResId:Int) {
        tv_operate_1.visibility = View.VISIBLE
        tv_operate_1.setBackgroundResource(bgResId)
    }
    fun setTvOperateGone(){
        tv_operate_1.visibility = View.GONE
    }
    fun setTvOperatePVisibility(bgResId:Int) {
        iv_operate_2.visibility = View.VISIBLE
        iv_operate_2.setBackgroundResource(bgResId)
    }
    fun setTvOperatePGone(){
        iv_operate_2.visibility = View.GONE
    }
    fun showScrollBtn(visible: Boolean) {
        iv_scroll_reverse.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun toggleRollingStatus(isTop: Boolean) {
        // 转向动画结束后，才能改变方向
        if (!togleDirAnimFinish)
            return
        if (this.isTop != isTop) {
            this.isTop = isTop
            // Passing this as the listener makes the animator callbacks update togleDirAnimFinish.
            iv_scroll_reverse.animate().rotation(if (isTop) 0f else 180f).setListener(this).setDuration(400).start()
        }
    }

    fun setOnStartRolling(onStartRolling: (isTop: Boolean) -> Unit) {
        this.mOnStartRolling = onStartRolling
    }


}
