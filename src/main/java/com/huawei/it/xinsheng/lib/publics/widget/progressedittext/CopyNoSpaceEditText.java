/*
 * Takes over the paste action of an editable text view. It reads plain text from the clipboard,
 * turns non-breaking spaces and object replacement characters into ordinary spaces, trims the ends
 * and inserts the result at the cursor. Every other context menu action goes to the parent class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CopyNoSpaceEditText extends ProgressMultiautoCompleteTextView {


    public CopyNoSpaceEditText(Context context) {
        super(context);
        initView(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
    }

    private CharSequence cleanPastedText(String text) {
        // 将不换行空格 (U+00A0) 和对象替换符 (U+FFFC) 替换为普通空格
        text = text.replace((char) 160, ' ');
        text = text.replace('\uFFFC', ' ');
        // trim also drops leading and trailing whitespace, so a clip made only of such characters
        // inserts an empty string.
        return text.trim();
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            CharSequence paste = clipboardManager.getText();
            if (paste != null && paste.length() > 0) {
                // Inserts at the selection start itself. Returning true below marks paste as
                // handled, so the parent's own paste never runs, even when the clipboard is empty.
                getText().insert(getSelectionStart(), cleanPastedText(paste.toString()));
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
