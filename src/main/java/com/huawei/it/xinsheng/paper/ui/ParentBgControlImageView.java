/*
 * Image view that, while it is being touched, swaps a separate parent view's background between
 * pressed and normal drawables, picking the set according to displayMode. When no parent view has
 * been set, it behaves like a plain ImageView. The background swap never changes whether the event
 * is consumed, because the result always comes from the superclass.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;

public class ParentBgControlImageView extends ImageView {
	/**
	 * Stays null until setParentView is called, and onTouchEvent skips every background change
	 * while it is null.
	 */
	private View parentView;
	private String displayMode;

	public ParentBgControlImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParentBgControlImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The view whose background shows this button pressed (its tile). */
	public void setParentView(View parentView) {
		this.parentView = parentView;
	}

	/**
	 * Both UP and CANCEL restore the normal drawable, so an aborted gesture does not leave the
	 * tile looking pressed. MOVE is ignored, so sliding off the view keeps the pressed look until
	 * the gesture ends.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (parentView == null) {
			return super.onTouchEvent(ev);
		}
		// "1" selects the night backgrounds
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if ("1".equals(displayMode)) {
				parentView.setBackgroundResource(R.drawable.last_newspaper_press_night);
			} else {
				parentView.setBackgroundResource(R.drawable.last_newspaper_press);
			}
			break;
		case MotionEvent.ACTION_UP:
			if ("1".equals(displayMode)) {
				parentView.setBackgroundResource(R.drawable.last_newspaper_normal_night);
			} else {
				parentView.setBackgroundResource(R.drawable.last_newspaper_normal);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if ("1".equals(displayMode)) {
				parentView.setBackgroundResource(R.drawable.last_newspaper_normal_night);
			} else {
				parentView.setBackgroundResource(R.drawable.last_newspaper_normal);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

}
