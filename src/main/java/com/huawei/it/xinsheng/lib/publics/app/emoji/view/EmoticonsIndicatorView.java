package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

/**
 * One dot per page of the current emoticon set; the dot of the page shown is highlighted.
 */
public class EmoticonsIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF888888;

    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    public EmoticonsIndicatorView(Context context) {
        this(context, null);
    }

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            select(getChildAt(i), i == position);
        }
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        playTo(nextPosition, pageSetEntity);
    }

    /** Rebuilds the dots for the set; false when the set wants no indicator. */
    private boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity == null || !pageSetEntity.isShowIndicator() || pageSetEntity.getPageCount() <= 1) {
            setVisibility(INVISIBLE);
            return false;
        }
        setVisibility(VISIBLE);
        int count = pageSetEntity.getPageCount();
        if (getChildCount() != count) {
            removeAllViews();
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LayoutParams lp = new LayoutParams(size, size);
                lp.leftMargin = size / 2;
                lp.rightMargin = size / 2;
                addView(dot, lp);
                select(dot, false);
            }
        }
        return true;
    }

    private static void select(View dot, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        dot.setBackground(drawable);
    }
}
