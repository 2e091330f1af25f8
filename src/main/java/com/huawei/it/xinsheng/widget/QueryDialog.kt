/*
 * Shows a question dialog with an optional hint line and cancel and confirm buttons that report to
 * an OnQueryListener. Setters only store values and return the dialog so calls can chain. onCreate
 * inflates the layout and runs the init methods, which read those values only then, so setter
 * calls made after the first show do not change the views. Either button dismisses the dialog and
 * then calls the matching listener method.
 */
package com.huawei.it.xinsheng.widget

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
import com.huawei.it.xinsheng.R

/**
 * 询问框
 */
open class QueryDialog : Dialog {
    /**
     * 询问监听
     *
     */
    abstract class OnQueryListener {
        /**
         * Does nothing by default, so a listener only has to implement onConfirm.
         */
        open fun onCancel() {
        }

        abstract fun onConfirm()
    }

    private var cancelText: String? = null
    private var confirmText: String? = null
    /**
     * Stays empty until setExtInfo is called, and while it is empty initQuery adds no click
     * handler to the query text.
     */
    private var extInfo = ""
    private var hint: String? = null
    /**
     * Used only when a hint is set, because initHint returns early otherwise.
     */
    private var hintGravity: Int = Gravity.CENTER
    private var mOnQueryListener: OnQueryListener? = null
    private val textColor = Color.parseColor("#333333")
    private var query: String? = null

    /**
     * Assigned in initQuery, and the click handler there also reads it to swap in extInfo.
     */
    private lateinit var queryView: TextView

    constructor(context: Context, queryStr: String) : super(context) {
        query = queryStr
    }

    constructor(context: Context, queryId: Int) : super(context) {
        query = context.getString(queryId)
    }

    constructor(context: Context, queryStr: String, hintStr: String) : super(context) {
        query = queryStr
        hint = hintStr
    }

    constructor(context: Context, queryId: Int, hintId: Int) : super(context) {
        query = context.getString(queryId)
        hint = context.getString(hintId)
    }

    companion object {
        /**
         * 构建询问框
         *
         * @param context
         * @param queryStr
         * @param listener
         */
        fun show(context: Context, queryStr: String, listener: OnQueryListener) {
            QueryDialog(context, queryStr).setOnQueryListener(listener).show()
        }

        /**
         * 构建询问框
         *
         * @param context
         * @param queryId
         * @param listener
         */
        fun show(context: Context, queryId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId).setOnQueryListener(listener).show()
        }

        /**
         * 构建询问框
         *
         * @param context
         * @param queryId
         * @param hintId
         */
        fun show(context: Context, queryId: Int, hintId: Int, listener: OnQueryListener) {
            QueryDialog(context, queryId, hintId).setOnQueryListener(listener).show()
        }
    }

    private fun initCancel() {
        findViewById<TextView>(R.id.ic_cancel).let {
            it.setTextColor(textColor)
            // A null or empty cancelText keeps whatever text the layout gives the button.
            if (!TextUtils.isEmpty(cancelText)) {
                it.text = cancelText
            }
            it.setOnClickListener {
                // The dialog is dismissed before onCancel runs, so the listener sees it already
                // closed.
                dismiss()
                mOnQueryListener?.onCancel()
            }
        }
    }

    private fun initConfirm() {
        findViewById<TextView>(R.id.ic_confirm).let {
            if (!TextUtils.isEmpty(confirmText)) {
                it.text = confirmText
            }
            it.setOnClickListener {
                dismiss()
                mOnQueryListener?.onConfirm()
            }
        }
    }

    private fun initHint() {
        // With no hint the view is left untouched and keeps its visibility from the layout.
        if (!TextUtils.isEmpty(hint)) {
            findViewById<TextView>(R.id.tv_hint).let {
                it.text = hint
                it.setTextColor(textColor)
                it.visibility = View.VISIBLE
                it.gravity = hintGravity
            }
        }
    }

    /**
     * Open so a subclass can replace how the query text is set up, but it is still called from
     * onCreate after setContentView.
     */
    open fun initQuery() {
        queryView = findViewById(R.id.tv_query)
        queryView.run {
            text = query
            setTextColor(textColor)
            maxHeight = 800
            if (!TextUtils.isEmpty(extInfo)) {
                // 快速连击四次后显示附加信息
                val hits = LongArray(4)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        // Shifts every entry one place left, dropping the oldest time to make room
                        // for the newest.
                        System.arraycopy(hits, 1, hits, 0, hits.size - 1)
                        hits[hits.size - 1] = SystemClock.uptimeMillis()
                        // True only if four clicks fall within 666 ms: clicks at 1000, 1200, 1400
                        // and 1600 leave hits[0] at 1000, which is at least about 1600 − 666 =
                        // 934. After fewer than four clicks hits[0] is still zero and the test
                        // fails.
                        if (hits[0] >= SystemClock.uptimeMillis() - 666) {
                            queryView.text = extInfo
                        }
                    }
                })
                // Set only when extInfo is present, so the query text scrolls only in that case.
                setMovementMethod(ScrollingMovementMethod.getInstance())
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any findViewById call, since all the views come from this layout.
        setContentView(R.layout.dialog_query)
        findViewById<View>(R.id.ll_bg).let {
            it.setBackgroundColor(Color.WHITE)
        }
        initQuery()
        initHint()
        initCancel()
        initConfirm()
    }

    /**
     * To take effect, call this before the dialog is first shown.
     */
    fun setExtInfo(ext: String): QueryDialog {
        extInfo = ext
        return this
    }

    /**
     * 设置提示位置
     *
     * @param gravity
     */
    fun setHintGravity(gravity: Int): QueryDialog {
        this.hintGravity = gravity
        return this
    }

    /**
     * 设置左（取消）按钮
     *
     * @param resId
     */
    fun setLeftBtn(resId: Int): QueryDialog {
        // The string is looked up right away with the dialog's context.
        this.cancelText = context.getString(resId)
        return this
    }

    /**
     * 设置左（取消）按钮
     *
     * @param text
     */
    fun setLeftBtn(text: String): QueryDialog {
        this.cancelText = text
        return this
    }

    /**
     * 设置询问监听
     *
     * @param listener
     */
    fun setOnQueryListener(listener: OnQueryListener): QueryDialog {
        mOnQueryListener = listener
        return this
    }

    /**
     * 设置右（确认）按钮
     *
     * @param resId
     */
    fun setRightBtn(resId: Int): QueryDialog {
        this.confirmText = context.getString(resId)
        return this
    }

    /**
     * 设置右（确认）按钮
     *
     * @param text
     */
    fun setRightBtn(text: String): QueryDialog {
        this.confirmText = text
        return this
    }
}
