/*
 * Shows a centered message dialog with one confirm button. Callers reach it only through the
 * companion show overloads or the Type.show shortcuts, because the constructor and setters are
 * private. Each overload builds a new dialog, chains the setters it needs and calls show. The
 * settings wait in fields until onCreate, which picks the layout from isNew and then fills the
 * background, icon, text and confirm button in turn. Tapping confirm dismisses the dialog and then
 * calls the optional OnPromptListener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.utils.ResourceUtils
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.CenterDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo

class PromptDialog private constructor(context: Context) : CenterDialog(context) {
    private var prompt: String? = null
    private var type = Type.DEFAULT
    /**
     * Both colors are fixed when the dialog is built, from the day or night mode at that moment,
     * so a mode switch while it is open does not recolor it.
     */
    private val textColor = ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.gray_light_night else R.color.common_title_night)
    private val bgColor = ResourceUtils.getColor(if (ModeInfo.isDay()) R.color.white else R.color.pic_wrapper_bg)
    private var mOnPromptListener: OnPromptListener? = null
    /**
     * Only the show(context, s, isNew) overload sets this.
     */
    private var isNew = false // 对话框是否是新的设计风格

    /**
     * The icon style. Its show shortcuts forward to the companion with this constant as the type,
     * so Type.WARNING.show(ctx, id) equals show(ctx, Type.WARNING, id).
     */
    enum class Type {
        DEFAULT, PROMPT, WARNING, LIKE;

        fun show(context: Context, resId: Int) {
            PromptDialog.show(context, this, resId)
        }

        fun show(context: Context, s: String?) {
            PromptDialog.show(context, this, s)
        }

        fun show(context: Context, resId: Int, onPromptListener: OnPromptListener) {
            // Resolves to the companion's four-argument overload, since Type has no show that
            // takes a Type.
            show(context, this, resId, onPromptListener)
        }
    }

    private fun setPrompt(resId: Int): PromptDialog {
        prompt = getContext().getString(resId)
        return this
    }

    private fun setPrompt(s: String?): PromptDialog {
        prompt = s
        return this
    }

    private fun setType(type: Type): PromptDialog {
        this.type = type
        return this
    }

    private fun isNew(isNew: Boolean): PromptDialog {
        this.isNew = isNew
        return this
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first because every init step below looks up views in it. Both
        // layouts need the flag, prompt and confirm views, and only the old one needs bg.
        setContentView(if (isNew) R.layout.dialog_prompt_new_design else R.layout.dialog_prompt)
        initBgColor()
        initFlag()
        initPrompt()
        initConfirm()
    }

    private fun initBgColor() { // 新的风格对话框不需要设置
        if (!isNew) findViewById<View>(R.id.bg).setBackgroundColor(bgColor)
    }

    private fun initFlag() {
        val flagImg = findViewById<ImageView>(R.id.flag)
        when (type) {
            // Overloads that take no Type keep DEFAULT, so their dialogs show no icon.
            Type.DEFAULT -> flagImg.visibility = View.GONE
            Type.PROMPT -> flagImg.setImageResource(R.drawable.prompt)
            Type.WARNING -> flagImg.setImageResource(R.drawable.warning)
            Type.LIKE -> flagImg.setImageResource(R.drawable.like)
        }
    }

    private fun initPrompt() {
        val promptTxt = findViewById<TextView>(R.id.prompt)
        // A null prompt shows as empty text.
        promptTxt.text = prompt
        promptTxt.setTextColor(textColor)
    }

    private fun initConfirm() {
        val confirmBtn = findViewById<TextView>(R.id.confirm)
        confirmBtn.setOnClickListener {
            // The dialog is dismissed before the callback runs, so the listener runs while it is
            // already closing.
            dismiss()
            if (null != mOnPromptListener) mOnPromptListener!!.onConfirm()
        }
    }

    interface OnPromptListener {
        fun onConfirm()
    }

    private fun setOnPromptListener(onPromptListener: OnPromptListener): PromptDialog {
        mOnPromptListener = onPromptListener
        return this
    }

    companion object {
        fun show(context: Context, type: Type, resId: Int) {
            PromptDialog(context).setType(type).setPrompt(resId).show()
        }

        fun show(context: Context, type: Type, s: String?) {
            PromptDialog(context).setType(type).setPrompt(s).show()
        }

        fun show(context: Context, type: Type, resId: Int,
                 onPromptListener: OnPromptListener) {
            PromptDialog(context).setType(type).setPrompt(resId).setOnPromptListener(
                    onPromptListener).show()
        }

        fun show(context: Context, s: String?) {
            PromptDialog(context).setPrompt(s).show()
        }

        fun show(context: Context, s: String?, isNew: Boolean) {
            PromptDialog(context).setPrompt(s).isNew(isNew).show()
        }

        fun show(context: Context, s: String?, onPromptListener: OnPromptListener) {
            PromptDialog(context).setPrompt(s).setOnPromptListener(onPromptListener).show()
        }

        /**
         * canTouchCancell controls both back-key cancel and outside-touch cancel. Cancelling
         * either way never calls onConfirm.
         */
        fun show(context: Context, s: String?, canTouchCancell: Boolean, onPromptListener: OnPromptListener) {
            val promptDialog = PromptDialog(context).setPrompt(s)
            promptDialog.setCancelable(canTouchCancell)
            promptDialog.setCanceledOnTouchOutside(canTouchCancell)
            promptDialog.setOnPromptListener(onPromptListener).show()
        }

        fun show(context: Context, resId: Int) {
            PromptDialog(context).setPrompt(resId).show()
        }

        fun show(context: Context, resId: Int, onPromptListener: OnPromptListener) {
            PromptDialog(context).setPrompt(resId).setOnPromptListener(onPromptListener).show()
        }
    }
}
