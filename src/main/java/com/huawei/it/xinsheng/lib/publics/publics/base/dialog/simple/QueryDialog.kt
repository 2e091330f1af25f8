/*
 * Shows a centered dialog with a query text, an optional hint and two buttons: cancel and confirm.
 * The constructors and builder-style setters only store strings, the hint gravity and the listener
 * in fields. onCreate runs when the dialog is first shown and reads those fields through
 * initQuery, initHint, initCancel and initConfirm, so all configuration must happen before show.
 * Either button dismisses the dialog first and then calls the matching OnQueryListener method, if
 * a listener was set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView

import app.utils.ResourceUtils
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

open class QueryDialog : CenterDialog {
    private lateinit var queryView: TextView
    private var query: String? = null
    private var hint: String? = null
    private var hintGravity = Gravity.CENTER
    private var mOnQueryListener: OnQueryListener? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var extInfo = ""
    /**
     * Chosen once, when the dialog is constructed, from the current day or night mode, so a later
     * mode switch does not recolor an existing instance.
     */
    private val textColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
    private val bgColor =
        ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)

    /**
     * Resolves the resource string right away with the dialog's context; an empty string keeps the
     * layout's default label.
     */
    fun setLeftBtn(resId: Int): QueryDialog {
        cancelText = context.getString(resId)
        return this
    }

    fun setRightBtn(resId: Int): QueryDialog {
        confirmText = context.getString(resId)
        return this
    }

    fun setLeftBtn(str: String): QueryDialog {
        cancelText = str
        return this
    }

    fun setRightBtn(str: String): QueryDialog {
        confirmText = str
        return this
    }

    constructor(context: Context, queryId: Int) : super(context) {
        this.query = context.getString(queryId)
    }

    constructor(context: Context, queryStr: String) : super(context) {
        this.query = queryStr
    }

    constructor(context: Context, queryId: Int, hintId: Int) : super(context) {
        this.query = context.getString(queryId)
        this.hint = context.getString(hintId)
    }

    constructor(context: Context, queryStr: String, hintStr: String) : super(context) {
        this.query = queryStr
        this.hint = hintStr
    }

    /**
     * Keeps the layout's own label when no cancel text was set, and calls dismiss before onCancel,
     * so the listener runs with the dialog already closing.
     */
    private fun initCancel() = findViewById<TextView>(R.id.cancel).apply {
        setTextColor(textColor)
        if (!TextUtils.isEmpty(cancelText)) {
            text = cancelText
        }
        setOnClickListener {
            dismiss()
            mOnQueryListener?.onCancel()
        }
    }

    private fun initConfirm() {
        findViewById<TextView>(R.id.confirm).apply {
            if (!TextUtils.isEmpty(confirmText)) {
                text = confirmText
            }
            setOnClickListener {
                dismiss()
                mOnQueryListener?.onConfirm()
            }
        }
    }

    private fun initHint() {
        // With no hint, the hint view is left untouched and keeps whatever visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(hint)) {
            findViewById<TextView>(R.id.hint).apply {
                text = hint
                setTextColor(textColor)
                visibility = View.VISIBLE
                gravity = hintGravity
            }
        }
    }

    open fun initQuery() {
        queryView = findViewById(R.id.query)
        queryView.text = query
        queryView.setTextColor(textColor)
        // Caps the query height in pixels; when extra info is present, the scrolling movement
        // method below lets longer text be read inside that cap.
        queryView.maxHeight = 800
        if (!TextUtils.isEmpty(extInfo)) {
            // Four quick taps on the query text reveal the extra info
            val ls = LongArray(4)
            queryView.setOnClickListener {
                // Shifts the four most recent tap times left and stores the new one last, so ls[0]
                // holds the tap from three taps back. Taps at 0, 200, 400 and 600 ms leave ls[0] =
                // 0, which is within 666 ms of 600, so the text switches. Until four taps have
                // happened, the unused slots hold 0 and fail the check.
                System.arraycopy(ls, 1, ls, 0, ls.size - 1)
                ls[ls.size - 1] = SystemClock.uptimeMillis()
                if (ls[0] >= SystemClock.uptimeMillis() - 666) {
                    queryView.text = extInfo
                }
            }
            queryView.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.publics_dialog_query)
        // Neither the back key nor a touch outside closes the dialog, so the buttons are the
        // user's way out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.bg).setBackgroundColor(bgColor)
        initQuery()
        initHint()
        initCancel()
        initConfirm()
    }

    fun setHintGravity(gravity: Int): QueryDialog {
        this.hintGravity = gravity
        return this
    }

    fun setOnQueryListener(listener: OnQueryListener): QueryDialog {
        this.mOnQueryListener = listener
        return this
    }

    /**
     * onConfirm must be implemented, while onCancel does nothing unless overridden.
     */
    abstract class OnQueryListener {
        abstract fun onConfirm()
        open fun onCancel() {}
    }

    companion object {
        /**
         * Each helper builds the dialog, attaches the listener and shows it in one call.
         */
        fun show(context: Context, queryId: Int, listener: OnQueryListener) =
            QueryDialog(context, queryId).setOnQueryListener(listener).show()

        fun show(context: Context, queryStr: String, listener: OnQueryListener) =
            QueryDialog(context, queryStr).setOnQueryListener(listener).show()

        fun show(context: Context, queryId: Int, hintId: Int, listener: OnQueryListener) =
            QueryDialog(context, queryId, hintId).setOnQueryListener(listener).show()
    }
}
