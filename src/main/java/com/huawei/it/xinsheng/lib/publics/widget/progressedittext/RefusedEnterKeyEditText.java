/*
 * An EditText built on ProgressEdittext that, while enterRefused is true, swallows Enter and D-pad
 * centre key events and can strip line breaks from other input. Context-menu paste is handled here
 * and inserts the clipboard as a plain string at the cursor.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.text.InputFilter;
import android.text.Spanned;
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

    /**
     * The filter reads this on each key event and each call, so a change takes effect at once
     * without reapplying the filter.
     */
    private boolean enterRefused = true;

    /** Whether Enter (and the D-pad centre) is refused; it is unless turned off. */
    public void setEnterRefused(boolean enterRefused) {
        this.enterRefused = enterRefused;
    }

    /** Line breaks that come in other ways than the keys (typed by an input method) are dropped while Enter is refused. */
    public void applyInputFilter() {
        // The new filter is appended to the current ones, so existing length or other filters are
        // kept; calling this twice adds a second, identical filter.
        InputFilter[] filters = getFilters();
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (!enterRefused) {
                    return null;
                }
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the input unchanged; otherwise every newline is removed,
                // e.g. "ab\ncd" becomes "abcd".
                return text.indexOf('\n') < 0 ? null : text.replace("\n", "");
            }
        };
        setFilters(all);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both key-down and key-up are consumed here, so the base class never receives them.
        if (enterRefused && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The clip is inserted as a plain string at the selection start, so styling is dropped and
        // selected text is not replaced; the insert still passes through the field's input
        // filters. An empty or missing clip inserts nothing, yet the item still counts as handled.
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
