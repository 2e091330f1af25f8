/*
 * A LinearLayout that can paint a watermark bitmap behind its children. The bitmap is decoded from
 * a drawable at a sample size chosen from the view height. It is loaded when the watermark is
 * enabled and the view has a height, on a layout change, on enabling or on attach. It is recycled
 * when disabled or detached. dispatchDraw paints it before the children, either once in the center
 * when it is taller than a third of the view or repeated down the center column.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;

public class WaterMarkLinearLayout extends LinearLayout {

	public WaterMarkLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public WaterMarkLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WaterMarkLinearLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Reloaded when bounds change, because the sample size depends on the view height.
		if (changed && watermarkEnabled) {
			loadWatermark();
		}
	}

	/**
	 * Frees any previous bitmap, reads only the drawable's size in a first pass, then decodes it
	 * in RGB_565 at the computed sample size.
	 */
	private void loadWatermark() {
		if (watermark != null) {
			watermark.recycle();
			watermark = null;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(),
				R.drawable.xinsheng_watermark_icon, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;

		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;

		opts.inSampleSize = calcSampleSize(width, height);

		watermark = BitmapFactory.decodeResource(getResources(),
				R.drawable.xinsheng_watermark_icon, opts);
	}

	/**
	 * Picks a power-of-two reduction from the bitmap height and the view height. With a 900 px
	 * view: a 1000 px bitmap gives 2000/900 ≈ 2.2, rounded up to 4; 400 px gives 0.89, so 2; 200
	 * px gives 200/900 = 0 in integer arithmetic, so 1.
	 */
	private int calcSampleSize(int width, int height) {

		int currentH = getHeight();

		float scale = 1.0f;
		if (height > currentH / 3) {
			scale = height * 2.0f / currentH;
		} else {
			scale = height / currentH;
		}

		if (scale >= 1.0f) {
			for (int i = 1; i < 100; i++) {
				if (scale < Math.pow(2, i)) {
					scale = (int)Math.pow(2, i);
					break;
				}
			}
		} else { // <1
			scale = height > currentH / 3 ? 2 : 1;
		}

		return (int)scale;
	}

	// watermark areas
	private boolean watermarkEnabled = false;
	private Bitmap watermark;

	/**
	 * Disabling frees the bitmap. Enabling loads it only if none exists and the view already has a
	 * height; otherwise onLayout or onAttachedToWindow loads it later.
	 */
	public void setWatermarkEnabled(boolean watermark) {
		this.watermarkEnabled = watermark;
		if (!watermarkEnabled) {
			if (this.watermark != null) {
				this.watermark.recycle();
				this.watermark = null;
			}
		} else if (this.watermark == null && getHeight() > 0) {
			loadWatermark();
		}
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (watermarkEnabled && this.watermark == null && getHeight() > 0) {
			loadWatermark();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (this.watermark != null) {
			this.watermark.recycle();
			this.watermark = null;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (watermarkEnabled && watermark != null) {
			int currentH = getHeight();
			// A bitmap taller than a third of the view is drawn once in the center. Otherwise
			// copies are drawn one bitmap height apart, starting half a height down; with a 100 px
			// bitmap in a 900 px view the tops are 50, 250, 450 and 650, and the next copy would
			// reach 950 and stops the loop.
			if (watermark.getHeight() > currentH / 3) {
				canvas.drawBitmap(watermark,
						(getWidth() - watermark.getWidth()) / 2,
						(currentH - watermark.getHeight()) / 2, null);
			} else {
				int top;
				int h_span = watermark.getHeight() / 2;
				// 画水印
				for (int i = 0; i < Integer.MAX_VALUE; i++) {
					top = h_span + watermark.getHeight() * i * 2;
					int bottom = top;
					if (i != 0) {
						bottom += watermark.getHeight();
					}
					if (bottom > currentH) {
						break;
					}
					canvas.drawBitmap(watermark,
							(getWidth() - watermark.getWidth()) / 2, top, null);
				}
			}
		}

		// The children are drawn after the watermark, so they appear on top of it.
		super.dispatchDraw(canvas);
	}

}
