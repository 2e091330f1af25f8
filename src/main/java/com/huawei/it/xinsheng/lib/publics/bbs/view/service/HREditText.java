/*
 * EditText subclass that handles the context-menu paste action itself. It reads the clipboard,
 * replaces non-breaking spaces and object-replacement characters with plain spaces, trims the
 * result and inserts it at the cursor. Every other menu action goes to the parent class.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.ProgressEdittext;

public class HREditText extends ProgressEdittext {

    public HREditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HREditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed;

        switch (id) {

        case android.R.id.paste:
            // Returning true marks paste as handled, so the parent's own paste never runs.
            onTextPaste();
            consumed = true;
            break;
        default:
            consumed = super.onTextContextMenuItem(id);
            break;
        }
        return consumed;
    }

    /**
     * 从剪切板读取文本，过滤后插入到光标位置
     */
    private void onTextPaste() {
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(
                Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboardManager.getText();
        // An empty or null clipboard leaves the text unchanged; insertion at the selection start
        // leaves any selected text in place instead of replacing it.
        if (text != null && text.length() > 0) {
            getText().insert(getSelectionStart(), normalizeText(text.toString()));
        }
    }

    /**
     * 粘贴文本的过滤方法
     */
    private CharSequence normalizeText(String text) {
        return text.replace('\u00A0', ' ').replace('\uFFFC', ' ').trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

}
