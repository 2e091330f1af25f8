/*
 * Shows a centered dialog that asks the user to agree or disagree and offers a link to the privacy
 * statement. The constructor and setters are private, so callers reach it only through the
 * companion show, which sets both listeners and shows the dialog in one chain. onCreate inflates
 * dialog_check, and init then binds the three text views. Agree and disagree both dismiss first
 * and then call their listener, while the privacy link leaves the dialog open.
 */
package com.huawei.it.xinsheng.app.login.view

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity
import com.huawei.mobile.idesk.SDK

class CheckDialog : CenterDialog {
    /**
     * A null listener makes its button only dismiss, but show always sets both.
     */
    private var mOnAgreeListener: OnAgreeListener? = null
    private var mOnDisAgreeListener: OnDisAgreeListener? = null

    private constructor(context: Context) : super(context)

    interface OnAgreeListener {
        fun onAgree()
    }

    interface OnDisAgreeListener {
        fun onDisagree()
    }

    private fun init() {
        val tvAgree: TextView = findViewById(R.id.tvDidAgree)
        val tvDisAgree: TextView = findViewById(R.id.tvDisAgree)
        val tvPrivacy: TextView = findViewById(R.id.tvPrivacy)
        tvAgree.setOnClickListener {
            dismiss()
            mOnAgreeListener?.onAgree()
        }
        tvDisAgree.setOnClickListener {
            dismiss()
            mOnDisAgreeListener?.onDisagree()
        }
        tvPrivacy.setOnClickListener {
            // Before the privacy page opens, SDK.setScreenShot is called with the hosting activity
            // and false.
            SDK.setScreenShot(appBaseActivity, false)
            ShowWebActivity.start(context, UrlManager.privacyStatementUrl())
        }
    }
    /**
     * Returns this so that show can chain both setters before show().
     */
    private fun setOnAgreeListener(listenerAgree: OnAgreeListener): CheckDialog {
        mOnAgreeListener = listenerAgree
        return this
    }
    private fun setOnDisAgreeListener(listener: OnDisAgreeListener): CheckDialog {
        mOnDisAgreeListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_check)
        init()
    }

    companion object {
        fun show(context: Context, listenerAgree: OnAgreeListener, listenerDisagree: OnDisAgreeListener) {
            CheckDialog(context).setOnAgreeListener(listenerAgree).setOnDisAgreeListener(listenerDisagree).show()
        }
    }
}
