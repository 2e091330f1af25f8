/*
 * A centred TextView item whose text size and colour follow selection and a 0-to-1 offset. On the
 * first measure that yields a height, the base size is derived from that height. After that,
 * setItemSelected switches between the base and enlarged sizes, and setOffset interpolates size
 * and alpha between them. getItemWidth and getItemLeft report the item's bounds.
 */
package com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.item.IndicatorItem;

public class XinShengIndecatorFontSizeItemView extends TextView
		implements IndicatorItem {

	// 基础文字大小
	private float baseTextSize;
	// 文字大小变化范围
	private float textSizeDelta = 4;
	// 文字大小占高度的比例
	private final float heightRatio = 0.36666667f;
	// 文字大小变换比率
	private final float deltaRatio = 0.16666667f;
	// 选中状态
	private boolean selected;
	// 未选中颜色值
	private int unselectedColor;
	/**
	 * Alpha of the unselected colour; setOffset raises it toward 250.
	 */
	private int startAlpha = 160;

	/**
	 * Every constructor sets gravity and the unselected colour.
	 */
	public XinShengIndecatorFontSizeItemView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		unselectedColor = toAlphaColor(startAlpha);
		setTextColor(unselectedColor);
	}

	public XinShengIndecatorFontSizeItemView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		unselectedColor = toAlphaColor(startAlpha);
	}

	public XinShengIndecatorFontSizeItemView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setGravity(Gravity.CENTER);
		unselectedColor = toAlphaColor(startAlpha);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Computed only while still 0, so a measure with zero height tries again next time.
		// Example: height 105 px at scaledDensity 3 gives 105 * 0.36666667 / 3 = 12.83 sp and a
		// delta of about 2.14 sp, so the selected size is about 14.97 sp. The division is needed
		// because setTextSize(float) takes sp.
		if (baseTextSize == 0) {
			baseTextSize = (getMeasuredHeight() * heightRatio) / getResources()
					.getDisplayMetrics().scaledDensity;
			textSizeDelta = baseTextSize * deltaRatio;
			if (selected) {
				setTextSize(baseTextSize + textSizeDelta);
			} else {
				setTextSize(baseTextSize);
			}
		}
	}

	@Override
	public void setOffset(float offset) {
		// Offset 1 gives the same 12.83 that setItemSelected uses. Alpha reaches 250 at offset 1.
		float textSize = baseTextSize + textSizeDelta * offset;
		// At offset 0.5 the size is baseTextSize + textSizeDelta / 2 and the alpha is 160 + 90 *
		// 0.5 = 205. At offset 1 the size equals the selected size, baseTextSize + textSizeDelta.
		int color = toAlphaColor((int) (startAlpha + (250 - startAlpha)
				* offset));
		requestLayout();
		setTextSize(textSize);
		setTextColor(color);
	}

	private int toAlphaColor(int alpha) {
		// alpha must be 16 to 255 so that toHexString yields two digits and the string has the
		// #AARRGGBB form. For example, 160 gives #a0000000, which is black at alpha 160.
		return Color.parseColor("#" + Integer.toHexString(alpha) + "000000");
	}

	@Override
	public void setItemSelected(boolean select) {
		selected = select;
		if (select) {
			// Selection uses opaque black rather than the alpha 250 that setOffset ends at.
			setTextColor(0xff000000);
			setTextSize(baseTextSize + textSizeDelta);
		} else {
			setTextColor(unselectedColor);
			setTextSize(baseTextSize);
		}
	}

	@Override
	public int getItemWidth() {
		return getWidth();
	}

	@Override
	public int getItemLeft() {
		return getLeft();
	}

}
