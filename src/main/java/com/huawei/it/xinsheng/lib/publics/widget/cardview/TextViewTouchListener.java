/*
 * Fires and highlights ClickableSpan links inside a TextView's Spannable from raw touch events. On
 * down or up, the touch point is moved into text-layout coordinates, mapped to a character offset,
 * and the spans at that offset are looked up. Down tints the view and selects the first span's
 * range. Up calls that span's onClick and clears the tint. A touch outside any span clears tint
 * and selection and returns false, so the view keeps its normal handling.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

public class TextViewTouchListener implements View.OnTouchListener {

    Spannable spannable;

    public TextViewTouchListener(Spannable spannable) {
        this.spannable = spannable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (!(v instanceof TextView)) {
            return false;
        }

        TextView textView = (TextView) v;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added so that x and y match Layout coordinates, even
            // when the text is padded or scrolled.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();

            x += textView.getScrollX();
            y += textView.getScrollY();

            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(offset, offset, ClickableSpan.class);

            // No span at the offset: undo any tint or selection left from an earlier down.
            if (link.length == 0) {
                textView.setBackground(null);
                Selection.removeSelection(spannable);
                return false;
            }

            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(textView);
                textView.setBackground(null);
            } else if (action == MotionEvent.ACTION_DOWN) {
                textView.setBackgroundColor(textView.getResources().getColor(R.color.color_33004ee1));
                Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]));
            }

            return true;
        }

        // Cancel only clears the tint; the selection stays.
        if (action == MotionEvent.ACTION_CANCEL) {
            textView.setBackground(null);
        }


        return false;
    }
}
