/*
 * An EditText that draws two overlays after its normal drawing: a length progress bar handled by
 * ProgressEdittextUtil and a star mark handled by StarEditTextUtil. Progress, limit, open flag and
 * focus changes are all forwarded to the progress helper, which holds that state.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class ProgressEdittext extends EditText {
    private ProgressEdittextUtil progressEdittextUtil;
    private StarEditTextUtil starEditTextUtil;

    public ProgressEdittext(Context context) {
        super(context);
        // With no attributes the helper keeps its default limit of 100 instead of reading
        // maxLength.
        initView(context, null);
    }

    public ProgressEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ProgressEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public ProgressEdittext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        progressEdittextUtil = new ProgressEdittextUtil(context, attrs);
        starEditTextUtil = new StarEditTextUtil(this);
        // A field that is both disabled and not focusable turns the star overlay on as soon as it
        // is built.
        if (!isEnabled() && !isFocusable()) {
            isStar(true);
            setStarParamer();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The helpers draw after super, so their marks sit on top of the text.
        super.dispatchDraw(canvas);
        progressEdittextUtil.drawProgress(this, canvas);
        starEditTextUtil.drawStar(canvas);
    }

    public int getCurrentProgress() {
        return progressEdittextUtil.getCurrentProgress();
    }

    public int getMaxProgress() {
        return progressEdittextUtil.getMaxProgress();
    }

    public void isStar(boolean isStar) {
        starEditTextUtil.isStar(isStar);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The helper must see every focus change, because it draws only while focused.
        progressEdittextUtil.onFocusChanged(focused, direction, previouslyFocusedRect);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setCurrentProgress(int progress) {
        progressEdittextUtil.setCurrentProgress(progress);
    }

    public void setMaxProgress(int maxProgress) {
        // Besides storing it, the helper applies the limit to this view's input length.
        progressEdittextUtil.setMaxProgress(this, maxProgress);
    }

    public void setOpen(boolean open) {
        progressEdittextUtil.setOpen(open);
    }

    public void setStarParamer() {
        starEditTextUtil.setStarParamer();
    }

}
