/*
 * Makes a text view that, on each click, runs the caller's handler and then disables itself for 60
 * seconds, showing the seconds left in the resend format string, before it returns to the send
 * text. The deadline is kept as an absolute time in mFinishTime, so each run of the countdown task
 * works out the remaining seconds from the clock instead of counting ticks. The task reposts
 * itself every second through the view; detaching stops it, and attaching restarts it if a
 * countdown left the button disabled.
 */
package com.huawei.it.xinsheng.app.login.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.huawei.it.xinsheng.app.login.R
import app.utils.ResourceUtils

class SendVerificationCodeButton : AppCompatTextView {
    private val normalTextColor = ResourceUtils.getColor(R.color.button_color)
    private val disableTextColor = ResourceUtils.getColor(R.color.common_title_night)

    /**
     * 60,000 ms is added to the clock when a countdown starts.
     */
    private val countdownTime = 60 * 1000
    private lateinit var mSendHintText: String
    private lateinit var mResendHintTextFormat: String
    /**
     * 0 means no countdown has ever started, and onAttachedToWindow checks this before it restarts
     * the task.
     */
    private var mFinishTime = 0L
    private var mDetached = false

    // Updates the remaining seconds once a second until the countdown ends
    private val mCountdownTask: Runnable = object : Runnable {
        override fun run() {
            if (mDetached) return
            // Integer division truncates: the first run sees about 59,999 ms left and shows 59;
            // with 900 ms left, remain is 0 and the button re-enables at once.
            val remain = ((mFinishTime - System.currentTimeMillis()) / 1000).toInt()
            if (remain > 0) {
                text = getHintText(remain)
                postDelayed(this, 1000L)
            } else {
                text = mSendHintText
                isEnabled = true
                setTextColor(normalTextColor)
            }
        }
    }

    private fun getHintText(remainSecond: Int): String {
        // The resend string is used as a format with the seconds as its only argument, so it must
        // hold exactly one integer placeholder.
        return String.format(mResendHintTextFormat, remainSecond)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        mSendHintText = context.getString(R.string.get_the_verification_code)
        mResendHintTextFormat = context.getString(R.string.resend_verification_code)
        setTextColor(normalTextColor)
    }

    private fun startCountdown() {
        mFinishTime = System.currentTimeMillis() + countdownTime
        isEnabled = false
        setTextColor(disableTextColor)
        // A delay of 0 makes the first update happen on the next pass of the message loop rather
        // than a second later.
        postDelayed(mCountdownTask, 0L)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mDetached = true
        removeCallbacks(mCountdownTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mDetached = false
        // Runs only for a countdown that was started and has not ended. Removing the callback
        // first keeps two copies of the task from reposting side by side; if the deadline passed
        // while the button was detached, the single run re-enables it.
        if (!isEnabled && mFinishTime > 0L) {
            removeCallbacks(mCountdownTask)
            postDelayed(mCountdownTask, 0L)
        }
    }

    /**
     * The caller's handler runs before the countdown starts, and the countdown starts on every
     * click whatever the handler does. Passing null does nothing, so any wrapper set earlier stays
     * in place.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        listener?.run {
            super.setOnClickListener { v ->
                this.onClick(v)
                startCountdown()
            }
        }
    }
}
