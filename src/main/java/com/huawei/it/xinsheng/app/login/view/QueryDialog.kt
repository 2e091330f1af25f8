/*
 * A confirmation dialog that shows a query text, an optional hint line, and cancel and confirm
 * buttons. The constructors take text directly or as string resource ids. The chained setters,
 * each returning the same dialog, only store labels, hint gravity, extra info and the listener in
 * fields. onCreate reads those fields when it inflates the layout, so they must be set before the
 * dialog is first shown. The companion show helpers construct the dialog, attach the listener and
 * show it in one call. Either button dismisses the dialog first and then notifies the listener.
 * Subclasses may override initQuery.
 */
package com.huawei.it.xinsheng.app.login.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.huawei.it.xinsheng.app.login.R

open class QueryDialog : Dialog {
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

    private lateinit var queryView: TextView
    /**
     * Applied only when a non-empty hint exists.
     */
    private var hintGravity = Gravity.CENTER
    private var query: String? = null
    private var hint: String? = null
    private var cancelText: String? = null
    private var confirmText: String? = null
    /**
     * While this stays empty, initQuery installs no tap handler and no scrolling.
     */
    private var extInfo = ""
    private var mOnQueryListener: OnQueryListener? = null
    /**
     * Used for the query, hint and cancel text. The confirm button keeps the color from the
     * layout.
     */
    private val textColor = Color.parseColor("#333333")

    companion object {
        fun show(context: Context, queryId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId).setOnQueryListener(listener).show()
        }

        fun show(context: Context, queryStr: String, listener: OnQueryListener) {
            QueryDialog(context, queryStr).setOnQueryListener(listener).show()
        }

        fun show(context: Context, queryId: Int, hintId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId, hintId).setOnQueryListener(listener).show()
        }
    }

    /**
     * A null or empty cancelText leaves the label defined in the layout.
     */
    private fun initCancel() {
        val left = findViewById<TextView>(R.id.cancel)
        left.setTextColor(textColor)
        if (!TextUtils.isEmpty(cancelText)) {
            left.text = this.cancelText
        }
        // dismiss runs before onCancel, so the listener always sees a closed dialog.
        left.setOnClickListener {
            dismiss()
            mOnQueryListener?.onCancel()
        }
    }

    private fun initConfirm() {
        val right = findViewById<TextView>(R.id.confirm)
        if (!TextUtils.isEmpty(confirmText)) {
            right.text = this.confirmText
        }
        right.setOnClickListener {
            dismiss()
            mOnQueryListener?.onConfirm()
        }
    }

    /**
     * Without a hint, the view's text and visibility are left as the layout defines them.
     */
    private fun initHint() {
        if (!TextUtils.isEmpty(hint)) {
            val tvHint = findViewById<TextView>(R.id.tv_hint)
            tvHint.text = hint
            tvHint.setTextColor(textColor)
            tvHint.visibility = View.VISIBLE
            tvHint.gravity = this.hintGravity
        }
    }

    open fun initQuery() {
        queryView = findViewById(R.id.query)
        queryView.text = query
        queryView.setTextColor(textColor)
        // TextView.setMaxHeight takes pixels, which caps how tall a long query can grow.
        queryView.maxHeight = 800
        if (!TextUtils.isEmpty(extInfo)) {
            // mHits keeps the uptimes of the last four taps. Each tap shifts the array left,
            // dropping the oldest time, and stores the current time at the end. The text switches
            // to extInfo only when the oldest of the four falls within 666 ms of now. For example,
            // taps at 1000, 1150, 1300 and 1450 ms give 1000 >= 1450 - 666 = 784, so extInfo is
            // shown. Before four taps are recorded, mHits[0] is still 0.
            val mHits = LongArray(4)
            queryView.setOnClickListener {
                System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1).also {
                    mHits[mHits.size - 1] = SystemClock.uptimeMillis()
                    if (mHits[0] >= SystemClock.uptimeMillis() - 666) {
                        queryView.text = extInfo
                    }
                }
            }
            // Lets a long extInfo scroll inside the capped height.
            queryView.movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.publics_dialog_query)

        val bg = findViewById<View>(R.id.bg)
        bg.setBackgroundColor(Color.WHITE)

        // These calls must come after setContentView, because each one looks up views in the
        // inflated layout.
        initQuery()
        initHint()
        initCancel()
        initConfirm()
    }

    fun setExtInfo(ext: String): QueryDialog {
        this.extInfo = ext
        return this
    }

    fun setHintGravity(gravity: Int): QueryDialog {
        this.hintGravity = gravity
        return this
    }

    fun setLeftBtn(resId: Int): QueryDialog {
        this.cancelText = context.getString(resId)
        return this
    }

    fun setOnQueryListener(listener: OnQueryListener): QueryDialog {
        this.mOnQueryListener = listener
        return this
    }

    fun setRightBtn(resId: Int): QueryDialog {
        this.confirmText = context.getString(resId)
        return this
    }

    fun setLeftBtn(text: String): QueryDialog {
        this.cancelText = text
        return this
    }

    fun setRightBtn(text: String): QueryDialog {
        this.confirmText = text
        return this
    }

    /**
     * Implementers must provide onConfirm. onCancel defaults to doing nothing.
     */
    abstract class OnQueryListener {
        open fun onCancel() {}
        abstract fun onConfirm()
    }
}
