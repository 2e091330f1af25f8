/*
 * Text field that takes over the paste menu item and inserts the clipboard text itself. By
 * default, non-breaking spaces and object-replacement characters are turned into plain spaces and
 * the result is trimmed. All other menu items and all touches go to the parent class unchanged.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.main.ui.ProgressMultiautoCompleteTextView;

/**
 * 无空格EditText，支持复制、粘贴功能
 * 
 */
public class CopyNoSpaceEditText extends ProgressMultiautoCompleteTextView
{

    public CopyNoSpaceEditText(Context context)
    {
        super(context);

        initEditor(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initEditor(context);
    }

    public CopyNoSpaceEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        initEditor(context);
    }
    
    private void initEditor(Context context)
    {
    }

    /** Whether pasted text has its non-breaking spaces and pictures turned into spaces (on by default). */
    private boolean noSpaceEnabled = true;

    public void setNoSpaceEnabled(boolean enabled)
    {
        noSpaceEnabled = enabled;
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        boolean consumed = false;
        switch (id)
        {
            case android.R.id.paste:
            {
                ClipboardManager clip = (ClipboardManager)getContext()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the older text-only clipboard API. A null or empty clip inserts nothing,
                // yet paste still counts as handled, so the default paste never runs.
                CharSequence text = clip.getText();
                if (text != null && text.length() > 0)
                {
                    // The clip is inserted at the selection start; with normalizing turned off it
                    // goes in as read.
                    this.getText().insert(
                            this.getSelectionStart(),
                            noSpaceEnabled ? normalizeText(text.toString()) : text);
                }
                consumed = true;
                break;
            }
                
            default:
                consumed = super.onTextContextMenuItem(id);
        }
        return consumed;
    }

    private CharSequence normalizeText(String selectedText)
    {
        // 替换空格符与图片
        return selectedText.replace((char)160, ' ').replace('\uFFFC', ' ')
                .trim();
    }

    /**
     * 处理TextView点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean consumed = super.onTouchEvent(event);

        return consumed;
    }

}
