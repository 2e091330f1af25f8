/*
 * Shows a one-button message dialog that can only be created through the companion show helpers,
 * because the constructor is private. onCreate sets the colors and the message, hands the caller's
 * listener straight to the OK view and turns off dismissal on outside touch. Nothing here
 * dismisses the dialog when OK is tapped. When extra info is given, the message view counts quick
 * taps and swaps in that text.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

import app.utils.ResourceUtils
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

class SimpleDialog private constructor(
    context: Context,
    private val mMessage: String,
    private val mExtInfo: String,
    private var mListener: View.OnClickListener
) : CenterDialog(context) {
    private val mContext: Context
    lateinit var mTvOk: TextView
    lateinit var mTvMsg: TextView
    private val mTextColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
    private val mBackgroundColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)

    private var mLastClickTime: Long = 0 // time of the last tap on the message

    private var mClickCount = 0 // number of quick successive taps on the message


    init {
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_simple)
        findViewById<View>(R.id.bg).setBackgroundColor(mBackgroundColor)
        mTvMsg = findViewById(R.id.tv_content)
        mTvOk = findViewById(R.id.tv_confirm)
        mTvMsg.text = mMessage
        mTvMsg.setTextColor(mTextColor)
        if (mExtInfo.isNotEmpty()) {
            // Four quick taps on the message reveal the extra info
            mTvMsg.setOnClickListener {
                val clickTime = System.currentTimeMillis()
                // The gap is measured from the previous tap, because mLastClickTime is updated on
                // every tap. If the timeout were 300 ms, taps at 0, 200, 400 and 550 ms would
                // count 1, 2, 3 and 4 and reveal the extra info, while a 400 ms pause would
                // restart the count at 1. The first tap always restarts the count, since
                // mLastClickTime starts at 0.
                if (clickTime - mLastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                    mClickCount++
                    mLastClickTime = clickTime
                    if (mClickCount == 4) {
                        mTvMsg.text = mExtInfo
                        mTvMsg.movementMethod = ScrollingMovementMethod.getInstance()
                        // Removing the listener stops further taps from being counted once the
                        // extra info is shown.
                        mTvMsg.setOnClickListener(null)
                    }
                } else {
                    mClickCount = 1
                    mLastClickTime = clickTime
                }
            }
        }
        mTvOk.setOnClickListener(mListener)
        setCanceledOnTouchOutside(false)
    }

    companion object {
        //静态方法，创建Dialog
        fun show(context: Context, message: String, listener: View.OnClickListener) {
            // Passes empty extra info, so the tap listener on the message is never installed.
            SimpleDialog(context, message, "", listener).show()
        }

        fun show(
            context: Context,
            message: String,
            extInfo: String,
            listener: View.OnClickListener
        ) {
            SimpleDialog(context, message, extInfo, listener).show()
        }
    }

}
