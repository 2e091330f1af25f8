/*
 * Makes links in a TextView respond to taps by finding the ClickableSpan under the finger itself.
 * A press on a link selects its text, and a release on it fires the link's onClick and disables
 * the TextView for one second. A press or release that hits no link clears the selection, and it
 * is passed to LinkMovementMethod along with every other action.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Description:TextView如果设置setMovementMethod会嵌套了wisedemo的LinkLongClickMethod导致文本无法长按复制。所以使用LinkMovementMethod
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch point moves from view to layout coordinates by removing padding and adding
            // scroll before it is mapped to a line and character offset; e.g. x 50 with left
            // padding 10 and scrollX 0 gives 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP ) {
                    //WiseDemo有长按事件，导致获取不到点击事件，需手动调用，也解决全局长按复制问题
                    links[0].onClick(widget);
                    //点击后短暂禁用，防止重复触发
                    widget.setEnabled(false);
                    widget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            widget.setEnabled(true);
                        }
                    }, 1000);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }
                // A press or release on a link is consumed here and never reaches super.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

}
