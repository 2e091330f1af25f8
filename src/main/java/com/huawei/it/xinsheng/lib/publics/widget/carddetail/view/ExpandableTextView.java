package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/**
 * A text that shows its first lines while collapsed, with a mark below it that expands or
 * collapses it again.
 */
public class ExpandableTextView extends LinearLayout {

    /**
     * Lines shown while collapsed.
     */
    private static final int COLLAPSED_LINES = 6;

    private final TextView mContentView;
    private final TextView mMarkView;
    private boolean mCollapsed = true;
    private OnExpandStateChangeListener mListener;
    private OnClickListener mClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentView = new TextView(context);
        mMarkView = new TextView(context);
        mMarkView.setTextColor(getResources().getColor(R.color.blue));
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mMarkView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        });
        mMarkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMarkText(!mCollapsed);
                if (mListener != null) {
                    mListener.onExpandStateChanged(mCollapsed);
                }
            }
        });
        setMarkText(true);
    }

    public TextView getContentTextView() {
        return mContentView;
    }

    public void setListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Folds (true) or unfolds the text, and labels the mark with the opposite action.
     */
    public void setMarkText(boolean collapsed) {
        mCollapsed = collapsed;
        mContentView.setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mMarkView.setText(collapsed ? R.string.expand : R.string.fold);
    }

    public boolean isCollapsed() {
        return mCollapsed;
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isCollapsed);
    }
}
