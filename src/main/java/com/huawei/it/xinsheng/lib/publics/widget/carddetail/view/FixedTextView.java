/*
 * On finger-up or cancel, a selectable text with no active selection briefly turns selection off
 * and restores it after 1000 ms. The event always continues to the normal TextView handling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 去掉文本有些关闭下选中内容的问题
 */
public class FixedTextView extends AppCompatTextView {
    public FixedTextView(Context context) {
        super(context);
    }

    public FixedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL){
            int selectStart = getSelectionStart();
            int selectEnd = getSelectionEnd();
            // Both ends at -1 means there is no selection range, so the toggle runs only in that
            // state.
            if (selectStart == selectEnd && selectEnd == -1 && isTextSelectable()){
                setTextIsSelectable(false);
                // Each qualifying touch posts its own restore, and every posted runnable sets
                // selectable back to true when it runs.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTextIsSelectable(true);
                    }
                },1000);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
