/*
 * Provides an EditText variant that shows span-formatted content, with a shared movement method
 * that turns taps on clickable spans into link clicks and hands other taps to an enclosing
 * TextWithPicView. Every constructor runs initParam, which installs a selection action-mode
 * callback whose onCreateActionMode returns false, so the selection menu is not started.
 * setSpanText is the only path here that attaches LocalLinkMovementMethod; the other text setters
 * only set content. When a link is touched, the movement method sets the public linkHit flag on
 * the view, and nothing in this class resets it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;

public class SelectableEditTextView extends EditText {
    public boolean dontConsumeNonUrlClicks = false;
    /**
     * Set to true by LocalLinkMovementMethod whenever a down or up touch lands on a clickable
     * span.
     */
    public boolean linkHit;

    public SelectableEditTextView(Context context) {
        super(context);
        initParam();
    }

    public SelectableEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    public SelectableEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initParam();
    }

    @SuppressLint("NewApi")
    private void initParam() {
        setMinLines(1);
        setBackgroundColor(Color.TRANSPARENT);
        // Returning false from onCreateActionMode aborts the selection action mode, so long-press
        // selection shows no contextual menu.
        setCustomSelectionActionModeCallback(new Callback());
    }

    public void replaceXsClickSpan(final IXsSpanOnclick listener) {
        setText(getText());
    }

    public void setConsumClicks(boolean consum) {
        this.dontConsumeNonUrlClicks = consum;
    }

    public void setSpanText(Spannable contentStr) {
        // Without this movement method, the ClickableSpans in the text would be displayed but
        // would not receive taps.
        setText(contentStr);
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    public void setTextAtFaceUrl(String contentStr) {
        setText(ContentHandleManager.handleXsContentAtFaceUrl(this.getContext(), contentStr));
    }

    /**
     * Runs the string through the same ContentHandleManager conversion as setTextAtFaceUrl.
     */
    public void setTextFaceUrl(String contentStr) {
        setText(ContentHandleManager.handleXsContentAtFaceUrl(this.getContext(), contentStr));
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Lazily created single instance, shared by every view that calls setSpanText.
         */
        public static LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // The touch point is turned into a character offset by subtracting padding and
                // adding scroll to reach layout coordinates. For example, a tap at x=120 with 20px
                // total left padding and scrollX 0 gives x=100, and the layout then maps the line
                // and horizontal position to an offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range at the offset returns the spans covering that character, and
                // only the first one is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On down, the link's whole text is selected so it shows as pressed until
                        // the up arrives.
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof SelectableEditTextView) {
                        ((SelectableEditTextView)widget).linkHit = true;
                    }

                    // Down is still passed to Touch for scroll tracking, while up on a link is
                    // consumed here so Touch does not also handle it.
                    if (action == MotionEvent.ACTION_DOWN)
                        return Touch.onTouchEvent(widget, buffer, event);
                    else
                        return true;
                } else {
                    if (action == MotionEvent.ACTION_UP) {
                        // A tap outside any link is forwarded as a click on a parent
                        // TextWithPicView, after giving that parent focus.
                        if (widget.getParent() != null && widget.getParent() instanceof TextWithPicView) {
                            ((TextWithPicView)widget.getParent()).requestFocus();
                            ((TextWithPicView)widget.getParent()).performClick();
                        }
                    }
                    // Clears any highlight left by an earlier down on a link.
                    Selection.removeSelection(buffer);
                }
            }

            // Move and cancel events, and down or up events off a link, fall through to Touch for
            // scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    @SuppressLint("NewApi")
    public class Callback implements ActionMode.Callback {
        private Callback() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }
    }

}
