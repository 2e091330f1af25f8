/*
 * Renders content processed by ContentHandleManager with clickable spans, sends touches through a
 * shared link movement method and blocks the text-selection action mode. The movement method finds
 * the clickable span under a touch, highlights it on press, fires it on release and sets linkHit
 * on this view. onTouchEvent clears linkHit before dispatch and, when setConsumClicks(true) was
 * called, returns it, so touches that miss links go to parents. Most setText helpers install the
 * movement method after setting text; setTextWithOnTouchListener installs a touch listener
 * instead.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import html.HtmlUtils;

/**
 * 可选中文本的TextView
 */
public class SelectableTextView extends AppCompatTextView {
    /**
     * When true, onTouchEvent reports a touch as consumed only if it landed on a link.
     */
    boolean dontConsumeNonUrlClicks = false;
    /**
     * LocalLinkMovementMethod sets this during super.onTouchEvent, and it is cleared at the start
     * of each touch event.
     */
    boolean linkHit;

    public SelectableTextView(Context context) {
        super(context);
        initParam();
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParam();
    }

    public SelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParam();
    }

    @SuppressLint("NewApi")
    private void initParam() {
        // Installed from every constructor, so no instance shows the selection menu.
        setCustomSelectionActionModeCallback(new Callback());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        // Returning false hands taps that missed every link to the parent, after the view's own
        // handling has already run.
        if (dontConsumeNonUrlClicks)
            return linkHit;
        return res;
    }

    /**
     * Wraps each XsClickSpan in the current text in a new span that carries the given callback,
     * then sets the text again so the view shows the replaced spans.
     */
    public void replaceXsClickSpan(final IXsSpanOnclick xsSpanOnclick) {
        CharSequence text = getText();
        ContentHandleManager.replaceSpan(text, ContentHandleManager.XsClickSpan.class, new SpanReplaceFactory<ContentHandleManager.XsClickSpan>() {
            @Override
            public Object createNewSpan(ContentHandleManager.XsClickSpan originSpan) {
                return new ContentHandleManager.XsClickSpan(originSpan, xsSpanOnclick);
            }
        });
        setText(text);
    }

    /**
     * Passing true leaves taps outside links unconsumed; the field is checked on every touch.
     */
    public void setConsumClicks(boolean consumClicks) {
        dontConsumeNonUrlClicks = consumClicks;
    }

    public void setSpanText(Spannable spannable) {
        setText(spannable);
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    /**
     * The textView argument goes to the content parser, but image sizing comes from this view's
     * own text size through the "textSize" bundle entry.
     */
    public void setTextAtFaceUrl(final TextView textView, String content, final boolean callableImage) {
        HtmlUtils.SimpleSpanDataGetter xsImageParams = new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", getTextSize());
                return bundle;
            }
        };
        Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(
                textView, getContext(), content, callableImage, xsImageParams);
        ExpressionManager.setText(getContext(), this, spannable);
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    /** Text with @-mentions, faces and links, sized to this view (as setTextFaceUrl). */
    public void setTextAtFaceUrl(String content) {
        setTextFaceUrl(content);
    }

    /**
     * 设置包含表情的文本,包含url文本信息的
     *
     * @param content 文本
     */
    public void setTextFaceUrl(String content) {
        setText(ContentHandleManager.handleXsContentAtFaceUrl(getContext(), this, content));
        setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    /**
     * 设置包含表情的文本，点击由触摸监听处理
     *
     * @param faceContent   原文
     */
    public void setTextWithOnTouchListener(final TextView contentTv, final String faceContent, boolean callableImage) {
        HtmlUtils.SimpleSpanDataGetter xsImageParams = new HtmlUtils.SimpleSpanDataGetter() {
            @Override
            public Bundle getArgument() {
                Bundle bundle = new Bundle();
                bundle.putFloat("textSize", getTextSize());
                return bundle;
            }
        };
        Spannable spannable = ContentHandleManager.handleXsContentAllSpanable(
                contentTv, getContext(), faceContent, callableImage, xsImageParams);
        ExpressionManager.setText(getContext(), this, spannable);

        // Uses a touch listener built over the same spannable instead of LocalLinkMovementMethod,
        // which the other setters install.
        setOnTouchListener(new TextViewTouchListener(spannable));
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        /**
         * Volatile plus the double check in getInstance give one instance shared by all views; it
         * keeps no per-view state.
         */
        static volatile LocalLinkMovementMethod sInstance;

        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                synchronized (LocalLinkMovementMethod.class) {
                    if (sInstance == null) {
                        sInstance = new LocalLinkMovementMethod();
                    }
                }
            }

            return sInstance;
        }

        private LocalLinkMovementMethod() {

        }

        /**
         * Maps a touch to a text offset by subtracting the total left and top padding, adding the
         * scroll, then asking the layout. Example: x 130 with 30 px padding and no scroll gives
         * layout x 100. Returns every clickable span covering that offset, possibly none.
         */
        private ClickableSpan[] getLink(TextView widget, Spannable buffer, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            return buffer.getSpans(off, off, ClickableSpan.class);
        }

        private void handleActionUpDown(int action, final TextView widget, final Spannable buffer, final ClickableSpan[] link) {
            if (action == MotionEvent.ACTION_UP) {
                // When spans overlap, only the first one is clicked.
                link[0].onClick(widget);
                // block repeated clicks for a second
                widget.setEnabled(false);
                // Re-enables the view after 1000 ms, so a second tap within that time reaches a
                // disabled view.
                widget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        widget.setEnabled(true);
                    }
                },1000);

            } else if (action == MotionEvent.ACTION_DOWN) {
                // On press, the span's range is selected to highlight it until a release or a miss
                // clears it.
                Selection.setSelection(buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]));
            }
            if (widget instanceof SelectableTextView)
                ((SelectableTextView) widget).linkHit = true;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                ClickableSpan[] link = getLink(widget, buffer, event);

                if (link.length != 0) {
                    handleActionUpDown(action, widget, buffer, link);
                    // A press on a link still goes to Touch so scrolling can follow; a release on
                    // a link is consumed outright.
                    if (action == MotionEvent.ACTION_DOWN) {
                        return Touch.onTouchEvent(widget, buffer, event);
                    } else {
                        return true;
                    }
                } else {
                    // 1 is MotionEvent.ACTION_UP: a release that misses every link is passed on as
                    // a click to an enclosing TextWithPicView, which is given focus first.
                    if (1 == action && null != widget.getParent() && widget.getParent() instanceof TextWithPicView) {
                        ((TextWithPicView) widget.getParent()).requestFocus();
                        ((TextWithPicView) widget.getParent()).performClick();
                    }
                    Selection.removeSelection(buffer);
                }
            }
            // Moves and other actions get only the default Touch scrolling.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    @SuppressLint("NewApi")
    public class Callback implements ActionMode.Callback {

        private Callback() {
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false cancels the action mode before it starts, so no copy or select menu
            // appears.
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
