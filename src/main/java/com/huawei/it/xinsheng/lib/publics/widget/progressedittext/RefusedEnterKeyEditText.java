package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class RefusedEnterKeyEditText extends ProgressEdittext {
    public RefusedEnterKeyEditText(Context context) {
        super(context);
    }

    public RefusedEnterKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both down and up events of Enter and D-pad center are consumed here, so these keys never
        // reach the normal key handling and no line break is typed from them.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste inserts the clipboard as a plain string at the selection start, and any selected
        // text stays. Returning true stops the default paste, even when the clipboard is null or
        // empty.
        if (id == android.R.id.paste) {
            ClipboardManager cmb = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence content = cmb.getText();
            if (content != null && content.length() > 0) {
                getText().insert(getSelectionStart(), cmb.getText().toString());
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
