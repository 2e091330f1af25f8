/*
 * Gives a MultiAutoCompleteTextView the same overlays as ProgressEdittext. ProgressEdittextUtil
 * tracks focus and draws the character counter, and StarEditTextUtil draws its layer. Unlike
 * ProgressEdittext, construction never turns the star layer on, so callers use setStarVisible and
 * resetStar for that.
 */
package com.huawei.it.xinsheng.main.ui;

import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.StarEditTextUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class ProgressMultiautoCompleteTextView extends MultiAutoCompleteTextView {
    private ProgressEdittextUtil util;
    private StarEditTextUtil starUtil;
    public ProgressMultiautoCompleteTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        util = new ProgressEdittextUtil(context, attrs);
        starUtil = new StarEditTextUtil(this);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        // Focus is recorded before the superclass reacts, so a redraw it causes already uses the
        // new state.
        util.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The overlays come after the text is drawn, the counter first and the star layer above
        // it.
        util.drawProgress(this, canvas);
        starUtil.drawStar(canvas);
    }

    public void setStarVisible(boolean bShow) {
        starUtil.isStar(bShow);
    }

    public void resetStar() {
        starUtil.setStarParamer();
    }

    public void setShowProgress(boolean showProgress) {
        util.setShowProgress(showProgress);
    }
}
