/*
 * Wraps an EditText with two overlays. ProgressEdittextUtil tracks focus and draws a character
 * counter along the bottom edge, and StarEditTextUtil draws its own layer. Both are drawn after
 * the text in dispatchDraw, the counter first and the star layer last.
 */
package com.huawei.it.xinsheng.main.ui;

import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.StarEditTextUtil;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class ProgressEdittext extends EditText {
    private ProgressEdittextUtil util;
    private StarEditTextUtil starUtil;


    public ProgressEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ProgressEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressEdittext(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        util = new ProgressEdittextUtil(context, attrs);
        starUtil = new StarEditTextUtil(this);
        // A field that its attributes make both disabled and not focusable gets the star layer
        // turned on and set up at construction.
        if (!isEnabled() && !isFocusable()) {
            setStarVisible(true);
            resetStar();
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The focus flag is updated before the superclass handles the change, so any redraw it
        // triggers already sees the new state.
        util.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        util.drawProgress(this, canvas);
        starUtil.drawStar(canvas);
    }

    public void setShowProgress(boolean showProgress) {
        util.setShowProgress(showProgress);
    }

    public void setStarVisible(boolean bShow) {
        starUtil.isStar(bShow);
    }

    public void resetStar() {
        starUtil.setStarParamer();
    }
}
