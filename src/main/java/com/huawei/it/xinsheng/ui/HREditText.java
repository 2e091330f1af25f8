/*
 * Intercepts the paste action of the text context menu: it reads the clipboard, swaps non-breaking
 * spaces and object replacement characters for plain spaces, trims the result and inserts it.
 * Every other menu action goes to the parent editor unchanged.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.main.ui.ProgressEdittext;

/**
 * 处理编辑框特殊字符
 */
public class HREditText extends ProgressEdittext
{

    public HREditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public HREditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HREditText(Context context)
    {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        boolean consumed = false;
        // A paste is reported as consumed even when the clipboard is empty, so the default paste
        // never runs for this view.
        if (id == android.R.id.paste)
        {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence paste = clipboard.getText();
            if (paste != null && paste.length() > 0)
            {
                // The cleaned text goes in at the selection start. For example, a clipboard
                // holding a non-breaking space, then ab, then another non-breaking space inserts
                // just ab.
                getText().insert(getSelectionStart(), normalizePastedText(paste.toString()));
            }
            consumed = true;

        }
        else
        {

            consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }

    /**
     * 去除特殊字符
     */
    private CharSequence normalizePastedText(String pasted)
    {
        // Both characters become plain spaces before trim, so leading and trailing ones disappear
        // and inner ones stay as ordinary spaces.
        return pasted.replace('\u00A0', ' ').replace('\uFFFC', ' ').trim();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return super.onTouchEvent(event);
    }

}
