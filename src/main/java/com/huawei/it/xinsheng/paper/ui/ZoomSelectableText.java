/*
 * Steps a SelectableTextView among three text sizes when ZoomView calls zoomOut or zoomIn. The
 * chosen step is saved under "front_size" in "com.huawei.setting": 0 for small, 1 for middle, 2
 * for large. Each step compares the view's current size exactly to the min, mid and max
 * thresholds. New sizes come from dimen resources and are applied in sp.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.res.Resources;
import android.util.TypedValue;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.xscomponent.data.XSPreferences;

public class ZoomSelectableText extends ZoomView<SelectableTextView> {
	private float _min_text_size = 10f;
	private float _mid_text_size = 50f;
	private float _max_text_size = 100f;
	/**
	 * Only stored and exposed through getScale and setScale.
	 */
	float scale;
	float textSize;

	public ZoomSelectableText(SelectableTextView _view, float scale) {
		super(_view);
		this.scale = scale;
		// Holds the size at construction, in pixels as getTextSize returns it.
		textSize = view.getTextSize();
	}

	@Override
	protected void zoomOut() {
		float sizePx = view.getTextSize();
		// Moves up one step. At 50 it sets the large size and saves 2; at 10 it sets the middle
		// size and saves 1. At 100, or at any size equal to no threshold, nothing changes.
		if (sizePx != this._max_text_size) {
			if (sizePx == this._mid_text_size) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(R.dimen.menu_front_large_size));
				XSPreferences.save(view.getContext(), "com.huawei.setting", "front_size", 2);
			} else if (sizePx == this._min_text_size) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(R.dimen.menu_front_middle_size));
				XSPreferences.save(view.getContext(), "com.huawei.setting", "front_size", 1);
			}
		}
	}

	@Override
	protected void zoomIn() {
		float sizePx = view.getTextSize();
		// Moves down one step. At 50 it sets the small size and saves 0; at 100 it sets the middle
		// size and saves 1. At 10, or at any unmatched size, nothing changes.
		if (sizePx != this._min_text_size) {
			if (sizePx == this._mid_text_size) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(R.dimen.menu_front_small_size));
				XSPreferences.save(view.getContext(), "com.huawei.setting", "front_size", 0);
			} else if (sizePx == this._max_text_size) {
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getFontSize(R.dimen.menu_front_middle_size));
				XSPreferences.save(view.getContext(), "com.huawei.setting", "front_size", 1);
			}
		}
	}

	/**
	 * 读取dimension资源中声明的数值本身（不换算为px）
	 * @param fontResource
	 * @return
	 */
	private float getFontSize(int fontResource) {
		Resources resources = this.view.getResources();
		TypedValue typedValue = new TypedValue();
		// Passing true follows references, so a dimen that points to another dimen still resolves.
		// complexToFloat then yields the declared number, so a dimen of 18sp returns 18, which
		// zoomOut and zoomIn apply as sp.
		resources.getValue(fontResource, typedValue, true);
		return TypedValue.complexToFloat(typedValue.data);
	}

	public float get_min_text_size() {
		return _min_text_size;
	}

	public void set_min_text_size(float _min_text_size) {
		this._min_text_size = _min_text_size;
	}

	public float get_mid_text_size() {
		return _mid_text_size;
	}

	public void set_mid_text_size(float _mid_text_size) {
		this._mid_text_size = _mid_text_size;
	}

	public float get_max_text_size() {
		return _max_text_size;
	}

	public void set_max_text_size(float _max_text_size) {
		this._max_text_size = _max_text_size;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
