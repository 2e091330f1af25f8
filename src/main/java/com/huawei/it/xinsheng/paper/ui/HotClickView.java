/*
 * Shows one bitmap through imageMatrix and turns taps on polygonal click areas into opening
 * ArticleDetailsActivity. setData must come first: it resets the view, stores the areas, the
 * bitmap and the article context, and then lays the bitmap out by centring and scaling it against
 * the static screen size. A press highlights the area under the finger. A release that moved less
 * than 30 px horizontally from the press runs a fresh hit test, starts the activity with that
 * area's id plus the stored cateId, sortId, userId and isOffline, and then notifies the listener.
 * Drawing and hit testing share one mapping: screen = scale × bitmap point + translation, both
 * read back from the matrix.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.it.xinsheng.main.util.Logger;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.bean.ClickArea;
import com.huawei.it.xinsheng.paper.bean.ClickAreaGroup;

import java.util.ArrayList;

public class HotClickView extends View {

	private static final String TAG = HotClickView.class.getName();

	private int sortId;
	private int cateId;
	private String userId;
	private boolean isOffline;

	/**
	 * Shared by all instances and zero until assigned; while either is zero, centerBitmap and
	 * fitBitmap leave the matrix as it is.
	 */
	static int screenWidth = 0;
	static int screenHeight = 0;

	/**
	 * Static, so they hold the size of whichever bitmap any instance laid out last; updateLayout
	 * refreshes them before every layout.
	 */
	private static int bitmapWidth = 0;
	private static int bitmapHeight = 0;

	private Matrix baseMatrix;
	private float maxScale;
	private float scale;
	Matrix imageMatrix;
	/**
	 * Scratch buffer that getScale and getTranslation overwrite on each call.
	 */
	private float[] matrixValues;
	private ClickAreaGroup articleGroup;
	private ArrayList<ClickArea> clickAreas;
	private ClickArea selectedArea;
	private OnHotClickListener listener;
	Bitmap sourceBitmap = null;
	protected boolean disabled;
	private PointF downPoint;
	private PointF lastPoint;
	private RectF bounds = new RectF();
	private boolean touchEnabled = true;
	private boolean zoomEnabled = true;
	boolean isFirstLayout = true;

	private short imageMode=0;

	public interface OnHotClickListener{
		void onHotAreaClick(ClickArea ca);
	}

	public HotClickView(Context context) {
		super(context);
		init();
	}

	public HotClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HotClickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected boolean clickable = true;
	private boolean pressed = false;

	@SuppressLint("HandlerLeak")
	protected Handler handler = new ClickHandler(this);

	/**
	 * Called by every constructor, so all the fields reset touches exist before any setData call.
	 */
	protected void init() {
		clickAreas = new ArrayList<ClickArea>();
		articleGroup = new ClickAreaGroup();
		selectedArea = new ClickArea();
		downPoint = new PointF();
		lastPoint = new PointF();
		baseMatrix = new Matrix();
		imageMatrix = new Matrix();
		matrixValues = new float[9];
		maxScale = 4f;
		scale = 1.0f;

		getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this));
	}

	/**
	 * Clears everything tied to the previous page but keeps the bitmap, listener and article
	 * context. clickAreas becomes an empty list rather than null, so findHitArea finds nothing
	 * until new areas arrive.
	 */
	public void reset() {
		imageMode = 0;
		articleGroup = null;
		clickAreas = new ArrayList<ClickArea>();
		selectedArea = null;
		downPoint.x = 0;
		downPoint.y = 0;
		lastPoint.x = 0;
		lastPoint.y = 0;
		baseMatrix.reset();
		scale = 1.0f;
		maxScale = 4f;
		imageMatrix.reset();
		for(int i = 0; i < 9; i++) {
			matrixValues[i] = 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
			// A null bitmap draws nothing and only logs; any exception while drawing is printed
			// and not rethrown.
			if (sourceBitmap != null) {
				canvas.drawBitmap(sourceBitmap, imageMatrix, null);
				drawHotAreas(canvas);

			} else {
				Logger.error(TAG, "mSourceBitmap is null !");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Paints the selected area only while a press is held. The fill 0x55000000 is black at alpha
	 * 85 of 255. Each bitmap point maps as scale × p + translation; with scale 2 and translation
	 * (10, 20), the point (5, 7) lands at (20, 34). points must have even length.
	 */
	private void drawHotAreas(Canvas canvas) {
		if (pressed && selectedArea != null) {
			Paint paint = new Paint();
			int color = 0x55000000;
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);

			float[] trans = getTranslation();
			float scale = getScale();

			// points are stored as consecutive x, y pairs in bitmap coordinates
			int[] points = selectedArea.getPoints();
			Path path = new Path();
			for (int i = 0; i < points.length;) {
				if (i == 0) {
					path.moveTo(scale * points[i++] + trans[0],
							scale * points[i++] + trans[1]);
				} else {
					path.lineTo(scale * points[i++] + trans[0],
							scale * points[i++] + trans[1]);
				}
			}

			canvas.drawPath(path, paint);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if(sourceBitmap == null) {
			return result;
		}

		// Without a bitmap, or while disabled, the event goes only to the default View handling.
		if (disabled)
			return result;
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			long time = System.currentTimeMillis();
			downPoint.set(event.getX(), event.getY());
		}

		// Gestures with more than one pointer, or any touch while touchEnabled is false, are not
		// handled here and fall back to the default result.
		if (event.getPointerCount() == 1 && touchEnabled) {
			handleTouch(event);
			return true;
		}
		return result;
	}

	/**
	 * MOVE is ignored, so the highlight stays on the area found at the press even if the finger
	 * slides away.
	 */
	protected void handleTouch(MotionEvent event) {
		int action = event.getAction();
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			pressed = true;
			findHitArea(event);
			requestLayout();
			invalidate();
			break;

		// selectedArea is cleared and pressed is reset before handleClick, so the highlight
		// disappears and handleClick decides the target on its own.
		case MotionEvent.ACTION_UP:
			selectedArea = null;
			invalidate();
			pressed = false;
			handleClick(event);
			break;

		// selectedArea stays set after a cancel, but drawHotAreas no longer paints it because
		// pressed is now false.
		case MotionEvent.ACTION_CANCEL:
			invalidate();
			pressed = false;
			break;
		}
	}

	/**
	 * Only horizontal drift is checked. If the press was at x 100, a release at x 125 (25 px)
	 * counts as a click, but one at x 131 does not. Vertical movement is never checked, and the
	 * area opened is the one under the release point.
	 */
	protected void handleClick(MotionEvent event) {
		if(Math.abs(downPoint.x - event.getX()) < 30) {
			findHitArea(event);
		} else {
			return;
		}
		if (selectedArea != null) {
			Intent intent = new Intent();
			intent.setClass(getContext(), ArticleDetailsActivity.class);
			intent.putExtra("infoId",selectedArea.getId());
			intent.putExtra("cateId", cateId);
			intent.putExtra("sortId", sortId);
			intent.putExtra("userId",userId);
			intent.putExtra("isOffline",isOffline);
			getContext().startActivity(intent);

			if (listener != null) {
				listener.onHotAreaClick(selectedArea);
			}
		}
	}

	public void setListener(OnHotClickListener listener) {
		this.listener = listener;
	}

	public float getScale() {
		imageMatrix.getValues(matrixValues);
		// Index 0 is the x scale; when it is zero (a 90° rotation, for example), index 1, the x
		// skew, carries the magnitude instead. The absolute value keeps flipped images positive.
		float s = (matrixValues[0] == 0 ? matrixValues[1]
				: matrixValues[0]);
		return Math.abs(s);
	}

	public float[] getTranslation() {
		imageMatrix.getValues(matrixValues);
		// Indices 2 and 5 are the x and y translations; a new array is returned on each call.
		return new float[] { matrixValues[2], matrixValues[5] };
	}

	/**
	 * Reverses the drawing mapping: with scale 2 and translation (10, 20), a touch at (30, 54)
	 * tests bitmap point (10, 17). The first matching area in list order wins where areas overlap.
	 */
	protected void findHitArea(MotionEvent event) {
		selectedArea = null;
		float trans[] = getTranslation();
		float scale = getScale();
		for(ClickArea ca : clickAreas){
			if(ca.contains(bounds, (event.getX() - trans[0]) / scale, (event.getY() - trans[1]) / scale)){
				selectedArea = ca;
				break;
			}
		}

	}

	public void setData(ClickAreaGroup clickAreaGroup, Bitmap bitmap,short mode,String userId,int cateId,int sortId,boolean isOffline) {
		// Resetting first drops the previous page's areas and scale before the new ones are
		// applied.
		reset();
		this.imageMode = mode;
		this.articleGroup = clickAreaGroup;
		this.sortId=sortId;
		this.cateId=cateId;
		this.userId=userId;
		this.isOffline=isOffline;
		// A null group keeps the empty list from reset, so the bitmap is still shown but has no
		// clickable areas.
		if(this.articleGroup != null) {
			clickAreas = articleGroup.getClickAreas();
		}
		this.sourceBitmap = bitmap;
		updateLayout();
	}

	/**
	 * Centring must come before fitting, because the scale is applied about the screen centre
	 * after the translation. With a 1080×1920 screen and a 540×960 bitmap in fit-both mode, the
	 * translation is (270, 480) and the scale is 2, so the bitmap's left edge maps to 540 + (270 −
	 * 540) × 2 = 0 and the image fills the screen.
	 */
	protected void updateLayout() {
		try {
			if (sourceBitmap != null) {
				bitmapHeight = sourceBitmap.getHeight();
				bitmapWidth = sourceBitmap.getWidth();
			}
			centerBitmap(sourceBitmap);
			fitBitmap(sourceBitmap);
			invalidate();
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	}

	protected void centerBitmap(Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		if (screenHeight == 0 || screenWidth == 0) {
			return;
		}
		// setTranslate replaces the whole matrix, and integer division can drop half a pixel.
		imageMatrix.setTranslate((screenWidth - bitmapWidth) / 2,
				(screenHeight - bitmapHeight) / 2);
	}

	protected void fitBitmap(Bitmap bmp) {
		if (bmp == null) {
			return;
		}
		if(screenHeight==0||screenWidth==0){
			return;
		}

			// Starts from the current scale, which is 1 after reset. In mode 1 or 2 only one axis
			// is recomputed, and min caps the result at that start value. For example, with a 1080
			// px wide screen, mode 1 scales a 2160 px wide bitmap to 0.5 but leaves a 540 px wide
			// one at 1 instead of 2.
			float xScale = scale;
			float yScale = scale;

			// imageMode 1: fit width, 2: fit height, 3: fit both
			if(imageMode==1||imageMode==3){
				xScale = screenWidth*1.0f/bitmapWidth;
			}
			if(imageMode==2||imageMode==3){
				yScale = screenHeight*1.0f/bitmapHeight;
			}
			scale = Math.min(xScale,yScale);
			// The result is stored back in scale and multiplied into the matrix around the screen
			// centre, so a centred bitmap stays centred.
			imageMatrix.postScale(scale, scale,screenWidth / 2,screenHeight / 2);
	}


}
