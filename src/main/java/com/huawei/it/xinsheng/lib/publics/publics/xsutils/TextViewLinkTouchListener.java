/*
 * Makes ClickableSpans inside a TextView respond to taps. It maps the touch point to a character
 * offset and runs the first span there on ACTION_UP. Touches on a link are consumed, so the view's
 * own touch handling does not see them. After a click, the widget is disabled for one second to
 * absorb repeated taps.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class TextViewLinkTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast assumes this listener is set only on TextViews.
        final TextView widget = (TextView) v;
        Object text = widget.getText();
        if (text instanceof Spanned) {
            Spanned buffer = (Spanned) text;
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_DOWN) {

                int x = (int) event.getX();

                int y = (int) event.getY();

                // These four steps convert view coordinates to layout coordinates. For example, a
                // touch at x=50 with left padding 10 and scrollX 0 gives layout x=40.
                x -= widget.getTotalPaddingLeft();

                y-= widget.getTotalPaddingTop();

                x += widget.getScrollX();

                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                // Before the view has been laid out there is no Layout, so the touch is not
                // consumed.
                if (layout == null) {
                    return false;
                }
                int line = layout.getLineForVertical(y);

                int off = layout.getOffsetForHorizontal(line, x);

                // A span range of (off, off) returns every ClickableSpan covering that offset;
                // only the first is clicked.
                ClickableSpan[] link = buffer.getSpans(off, off,ClickableSpan.class);

                if (link.length != 0) {
                    // ACTION_DOWN on a link is consumed without clicking, so that the matching
                    // ACTION_UP is delivered to this listener.
                    if (MotionEvent.ACTION_UP == action) {
                        link[0].onClick(widget);
                        widget.setEnabled(false);
                        widget.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                widget.setEnabled(true);
                            }
                        }, 1000);
                    }
                    return true;
                }
            }
        }
        // Moves, cancels, touches outside links, and plain text all fall through to the view's
        // normal handling.
        return false;
    }

}
