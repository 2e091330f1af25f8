/*
 * Shows queued live-stream asks one at a time as popups over the top of a parent view. add
 * enqueues an ask and calls loop, which returns while isShowing is set; otherwise it polls the
 * next ask, shows it and sets isShowing. Each popup closes itself after ten seconds, and its
 * dismiss listener clears isShowing and calls loop again, so the queue drains in order. stopLoop
 * ends this chain by clearing that listener, dismissing the current popup and leaving isShowing
 * true, so later adds only queue.
 */
package com.huawei.it.xinsheng.app.video.controller

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import com.huawei.it.xinsheng.app.video.bean.VideoLiveCommentBean
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow

import java.util.ArrayDeque

class XsVideoAskController(val mContext: Context, private val liveId:String, private val parentView: View) {
    private val queue by lazy { ArrayDeque<VideoLiveCommentBean.LiveStatusBean.Ask>() }
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Holds the popup currently on screen so stopLoop can dismiss it.
     */
    private var nowAlsoAskWindow: SimplePopupWindow? =null

    private var isShowing=false

    private fun loop(){
        if(isShowing){
            return
        }
        // When showAskWindow returns null, the polled ask is dropped and isShowing stays false, so
        // the remaining asks wait until the next add.
        val poll = queue.poll()

        if (poll != null) {
            val ask = showAskWindow(poll)

            this.nowAlsoAskWindow=ask

            ask?.let { x ->

                isShowing =true
                x.setOnDismissListener {
                    isShowing =false
                    loop()
                }
                // auto-dismiss the popup after 10 seconds
                handler.postDelayed({
                    PopupWindowUtil.safeDimssPopupWindow(
                        mContext,
                        x
                    )
                },10000)
            }

        }
    }

    fun add(mAsk: VideoLiveCommentBean.LiveStatusBean.Ask){
        queue.add(mAsk)
        loop()
    }

    fun equalsX(other: Any?): Boolean {
        if (other is XsVideoAskController){
            // Controllers match by liveId alone, and a String matches when it equals liveId;
            // anything else falls back to identity equality.
            return other.liveId==this.liveId
        }else if (other is String){
            return other == liveId
        }
        return super.equals(other)
    }

    fun stopLoop(){
        nowAlsoAskWindow?.setOnDismissListener { }
        PopupWindowUtil.safeDimssPopupWindow(
            mContext,
            nowAlsoAskWindow
        )
        isShowing=true
        handler.removeMessages(0)
    }

    /**
     * Shows the ask's text in a popup over the top of parentView. Returns null when the popup
     * can't be shown safely (e.g. the activity is gone).
     */
    private fun showAskWindow(ask: VideoLiveCommentBean.LiveStatusBean.Ask): SimplePopupWindow? {
        val text = TextView(mContext)
        text.text = ask.content
        // 12 dp in pixels, e.g. a density of 2.0 gives 24.
        val padding = (12 * mContext.resources.displayMetrics.density).toInt()
        text.setPadding(padding, padding, padding, padding)
        val window = PopupWindowUtil.createSimplePopupWindow(mContext)
            .zsetContentView(text)
            .zsetWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .zsetHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        if (!PopupWindowUtil.checkSafeShowPopupWindow(mContext, window)) {
            return null
        }
        window.showAtLocation(parentView, Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
        return window
    }
}
