/*
 * Shows a full-screen dialog that asks the user to confirm a login with a code sent either by SMS
 * to phoneNumber or by e-mail to email. onCreate inflates the layout, binds the views, fills the
 * title, hint and account for the current channel, and then wires the listeners, in that order,
 * because initData and initListener read lateinit views that initView assigns. The shared
 * isPhoneNumber flag picks the channel for the shown texts, the contact passed to
 * SsoLoginManager.getVerifyCode and the check type sent to SsoLoginManager.verify. The result
 * reaches the caller through OnVerifyListener.
 */
package com.huawei.it.xinsheng.app.login

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.huawei.hae.mcloud.bundle.base.Lark
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog
import toast.ToastUtils

class VerifyDialog(
    context: Context, private val phoneNumber: String?, private val email: String?, listener: OnVerifyListener
) : FullScreenDialog(context, R.style.MyBackDialog) {

    /**
     * Starts on SMS whenever a phone number is given and on e-mail otherwise: for example, a null
     * or empty phoneNumber gives false.
     */
    private var isPhoneNumber = !TextUtils.isEmpty(phoneNumber)
    private lateinit var mTvTitle: TextView
    private lateinit var mTvHint: TextView
    private lateinit var mTvAccount: TextView
    private lateinit var mEtCode: EditText
    private lateinit var mBtnConfirm: Button
    private lateinit var mSendVCode: View
    private lateinit var mIvBack: ImageView
    private lateinit var mTvSkip: TextView
    /**
     * Assigned in initView, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLlSwitch: LinearLayout
    internal var onVerifyListener: OnVerifyListener = listener

    /**
     * Returns the phone number or the e-mail for the chosen channel, which can be null when that
     * argument was null.
     */
    private fun getContact(isPhoneNumber: Boolean): String? {
        return if (isPhoneNumber) phoneNumber else email
    }

    /**
     * Runs at creation and again on each channel switch, so the title, hint and shown account
     * always match the flag passed in.
     */
    private fun initData(isPhoneNumber: Boolean) {
        mTvTitle.setText(
            if (isPhoneNumber) R.string.title_verify_sms
            else R.string.title_verify_email
        )
        mTvHint.setText(
            if (isPhoneNumber) R.string.sms_verification_code_will_send_to
            else R.string.mailbox_verification_code_will_send_to
        )
        mTvAccount.text = getContact(isPhoneNumber)
    }

    private fun initListener() {
        mEtCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The confirm button is enabled only while the code field holds at least one
            // character; a null Editable leaves it as it was.
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let {
                    mBtnConfirm.isEnabled = it.isNotEmpty()
                }
            }
        })
        // The caller hears onCancel before the dialog closes.
        mIvBack.setOnClickListener {
            onVerifyListener.onCancel()
            dismiss()
        }
        mSendVCode.setOnClickListener {
            // Loading is shown until either callback runs, and both callbacks end it.
            startLoading()
            // Sends to the contact of the current channel, so after a switch the code goes to the
            // other address.
            SsoLoginManager.getVerifyCode(getContact(isPhoneNumber), object : SsoLoginManager.OnVerifyListener {
                override fun onSucceed() {
                    endLoading()
                    ToastUtils.showToast(R.string.verification_code_has_sent)
                }

                override fun onFailed(msg: String?) {
                    endLoading()
                    ToastUtils.showToast(msg)
                }
            })
        }

        mBtnConfirm.setOnClickListener {
            startLoading()
            // "1" verifies by SMS, "2" by e-mail
            val checkType = if (isPhoneNumber) "1" else "2"
            // The code is sent exactly as typed, with no trimming.
            SsoLoginManager.verify(checkType, mEtCode.text.toString(), object : SsoLoginManager.OnVerifyListener {
                override fun onSucceed() {
                    // On success the loading ends and the dialog closes, then
                    // Lark.setIsJustVerified(true) runs, and only after that is onVerify called.
                    endLoading()
                    dismiss()
                    Lark.setIsJustVerified(true)
                    onVerifyListener.onVerify()
                }

                override fun onFailed(msg: String?) {
                    endLoading()
                    ToastUtils.showToast(msg)
                }
            })
        }

        // Each tap flips the channel and redraws its texts.
        mLlSwitch.setOnClickListener {
            isPhoneNumber = !isPhoneNumber
            initData(isPhoneNumber)
        }
    }

    private fun initView() {
        mIvBack = findViewById(R.id.iv_back)
        mTvTitle = findViewById(R.id.tv_title)
        mTvHint = findViewById(R.id.tv_hint)
        mTvAccount = findViewById(R.id.tv_account)
        mEtCode = findViewById(R.id.et_code)
        mSendVCode = findViewById(R.id.send_v_code_btn)
        mLlSwitch = findViewById(R.id.ll_switch)
        // Without a phone number the switch row is hidden, so the flag stays on e-mail for the
        // dialog's whole life.
        if (TextUtils.isEmpty(phoneNumber)) {
            mLlSwitch.visibility = View.GONE
        }
        mBtnConfirm = findViewById(R.id.btn_confirm)
        mTvSkip = findViewById(R.id.tv_skip)
    }

    /**
     * Asks first through a QueryDialog. Only a confirm reports onCancel and closes this dialog;
     * declining leaves it open.
     */
    private fun skip() {
        context.let {
            QueryDialog.show(it, R.string.skip_auth_hint_text, object : QueryDialog.OnQueryListener() {
                override fun onConfirm() {
                    onVerifyListener.onCancel()
                    dismiss()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_base)
        initView()
        initData(isPhoneNumber)
        initListener()
    }

    /**
     * Gives the outcome to the caller: onVerify after a successful check, and onCancel on back or
     * a confirmed skip.
     */
    interface OnVerifyListener {
        fun onVerify()
        fun onCancel()
    }
}
