package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first tipCount lines with an arrow when it is longer; a tap expands it
 * (and the arrow turns), another tap collapses it.
 */
public class CollapsedTextView extends TextView implements View.OnClickListener {

    private int mTipCount = Integer.MAX_VALUE;

    private Drawable mCollapsedDrawable;

    private Drawable mExpandedDrawable;

    private boolean mExpanded;

    /** False while TextView's constructor sets the first text, before these fields exist. */
    private boolean mReady;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
        setOnClickListener(this);
        mReady = true;
    }

    /** How many lines show while collapsed. */
    public void setTipCount(int tipCount) {
        mTipCount = tipCount;
        update();
    }

    /** The arrow shown while collapsed, at width x height pixels. */
    public void setCollapsedDrawableRes(int resId, int width, int height) {
        mCollapsedDrawable = sized(resId, width, height);
        update();
    }

    /** The arrow shown while expanded, at width x height pixels. */
    public void setExpandedDrawableRes(int resId, int width, int height) {
        mExpandedDrawable = sized(resId, width, height);
        update();
    }

    private Drawable sized(int resId, int width, int height) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        mExpanded = false;
        if (mReady) {
            update();
        }
    }

    @Override
    public void onClick(View v) {
        if (isCollapsible()) {
            mExpanded = !mExpanded;
            update();
        }
    }

    /** Whether the collapsed text leaves some of it out. */
    private boolean isCollapsible() {
        android.text.Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        return mExpanded ? layout.getLineCount() > mTipCount : layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
    }

    private void update() {
        setMaxLines(mExpanded || mTipCount == Integer.MAX_VALUE ? Integer.MAX_VALUE : mTipCount);
        // the arrow depends on the new layout, which is there after the next pass
        post(new Runnable() {
            @Override
            public void run() {
                Drawable arrow = isCollapsible() ? (mExpanded ? mCollapsedDrawable : mExpandedDrawable) : null;
                setCompoundDrawables(null, null, null, arrow);
            }
        });
    }
}
