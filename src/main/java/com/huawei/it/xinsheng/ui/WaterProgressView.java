/*
 * Draws a bitmap (the styled drawable, or a default logo when none is given) scaled to two fifths
 * of the screen width, with a coloured wave rising inside its opaque shape. Each onDraw builds a
 * fresh frame through createWaterBitmap, which calls updateWavePath to advance the fill height
 * (fillOffset) and the wave crest (waveX), then posts a frame runnable after a short delay. In
 * level mode the water rises toward targetLevel out of level parts and stops once full. Otherwise
 * it starts again from empty each time it fills, until the listener's onWaterFull returns true.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.huawei.it.xinsheng.R;

public class WaterProgressView extends View {

	private Bitmap sourceBitmap;
	private Paint paint;
	private Path wavePath;
	private float fillOffset;
	private int viewHeight;
	private int viewWidth;
	private float waveX;
	private int waveSpeed = 30;
	private int waveScale = 2;
	private int waveAmplitude;
	private boolean movingRight = true;
    private boolean isLevelMode;
    private int level;
    private int targetLevel;
    private boolean isAnimating;
    private boolean isAccelerating;
    private OnWaterFullListener listener;
    boolean finished;

	public WaterProgressView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public WaterProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public WaterProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.WaterProgressTheme, 0, 0);
		// styleable indices: 0 = source drawable, 1 = water color, 2 = level mode
		isLevelMode = array.getBoolean(2, false);
		int waterColor = array.getColor(1, 0xffff0000);
		BitmapDrawable bd = (BitmapDrawable) array.getDrawable(0);
		array.recycle();
		// Built in code there are no attributes; the start screen's logo is drawn then.
		if (bd == null) {
			bd = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_huaweipeoplelogo_red_normal);
		}
		
		sourceBitmap = bd.getBitmap();
		viewWidth = sourceBitmap.getWidth();
		viewHeight = sourceBitmap.getHeight();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The bitmap is scaled so its width is two fifths of the screen: a 1080-pixel screen gives
		// 432, so a 144x96 bitmap gets scale 3 and becomes 432x288, and the compound assignments
		// below truncate the products back to int.
		int screenWidth = dm.widthPixels*2/5;
		waveScale = (int)(waveScale*dm.density);
		waveSpeed = (int)(waveSpeed*dm.density);
		float scale = 1.0f*screenWidth/viewWidth;
		viewWidth*=scale;
		viewHeight*=scale;
		sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, viewWidth, viewHeight, true);
		paint = new Paint();
		paint.setColor(waterColor);
		paint.setStyle(Paint.Style.FILL);

		// Integer division, so a 288-pixel view starts 14 pixels filled, and the wave crest rises
		// a quarter of the bitmap height above the water line.
		fillOffset = viewHeight/20;
		waveAmplitude = (int) (sourceBitmap.getHeight() * 0.25f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size comes only from the scaled bitmap, and the parent's measure specs are ignored.
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(isLevelMode){
			if(level > 0 && isAnimating){
				Bitmap bitmap = createWaterBitmap();
				canvas.drawBitmap(bitmap, 0, 0, null);
				// Frames come faster while accelerating: with density 3, waveScale is 6 and the
				// delay is 14/6 = 2 ms, and any waveScale above 14 gives a delay of 0.
				postDelayed(new LevelFrameRunnable(this, bitmap), isAccelerating?14/waveScale:7);
			}else if(level == 0) {
				// With level 0 the plain bitmap is drawn and no further frame is posted.
				canvas.drawBitmap(sourceBitmap, 0, 0, null);
			}else{
				canvas.drawBitmap(createWaterBitmap(), 0, 0, null);
			}
		}else{
			Bitmap bitmap = createWaterBitmap();
			canvas.drawBitmap(bitmap, 0, 0, null);
			postDelayed(new LoopFrameRunnable(this, bitmap), 7);
		}
	}

	private Path updateWavePath() {
		if (wavePath == null) {
			wavePath = new Path();
		}
		wavePath.reset();
		if(isLevelMode){
			// The target height is viewHeight/level*targetLevel in integer arithmetic, which
			// onDraw reaches only with a non-zero level. For viewHeight 300, level 4 and
			// targetLevel 3 it is 75*3 = 225. Reaching it clamps the fill and ends acceleration.
			// Animation stops and the listener is told only when the target reaches viewHeight:
			// 300/4*4 = 300 does, but 301/4*4 = 300 stays below 301.
			if (fillOffset >= viewHeight/level*targetLevel) {
				fillOffset =  viewHeight/level*targetLevel;
				isAccelerating = false;
				if (fillOffset >= viewHeight) {
					isAnimating = false;
					if(listener != null){
						listener.onWaterFull();
					}
				}
			} else {
				if(isAccelerating){
					fillOffset+=(waveScale*0.7f);
				}else{
					fillOffset+=0.7f;
				}
			}
		}else{	
			// Once the listener has returned true, the water stays pinned full. Until then, each
			// full tank drops back to empty and asks the listener whether to stop.
			if (finished) {
				fillOffset = viewHeight;
			} else if (fillOffset >= viewHeight) {
				fillOffset = 0;
				if(listener != null && listener.onWaterFull()){
					finished = true;
					fillOffset = viewHeight;
				}
			} else {
				fillOffset+=(waveScale*0.7f);
			}
		}
		if (movingRight) {
			waveX += waveSpeed;
		} else {
			waveX -= waveSpeed;
		}

		// The crest bounces between the edges. The reversal comes after the step, so waveX can
		// pass an edge by up to waveSpeed before it turns back.
		if (waveX > viewWidth || waveX < 0) {
			movingRight = !movingRight;
		}
		// Builds a closed shape: from the water line on the left, a quadratic curve bulging up by
		// waveAmplitude toward waveX, across to the right edge, then down to both bottom corners.
		wavePath.moveTo(0, viewHeight - fillOffset);
		wavePath.quadTo(waveX, viewHeight - fillOffset - waveAmplitude,
				viewWidth, viewHeight - fillOffset);
		wavePath.lineTo(viewWidth, viewHeight);
		wavePath.lineTo(0, viewHeight);
		wavePath.close();
		return wavePath;
	}

	private Bitmap createWaterBitmap() {
		Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		updateWavePath();
		canvas.drawPath(wavePath, paint);
		// DST_ATOP keeps the water where the bitmap is opaque and shows the bitmap over the rest,
		// so the wave fills only the bitmap's shape. The mode is cleared afterwards so that the
		// shared paint draws the next path normally.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		canvas.drawBitmap(sourceBitmap, 0, 0, paint);
		paint.setXfermode(null);
		return bitmap;
	}
	
	public void fillAll(){
		// In level mode the next frame clamps this back to the target height, and in loop mode it
		// counts as a full tank.
		fillOffset = viewHeight;
		invalidate();
	}
	
	/**
	 * Starts the wave animation and draws the first frame.
	 */
	public void start(){
		// isAnimating is read only in level mode, where it lets onDraw keep posting frames while
		// level is above 0.
		isAnimating = true;
		invalidate();
	}

	public void setOnWaterFullListener(OnWaterFullListener listener){
		this.listener = listener;
	}
	public interface OnWaterFullListener{
		boolean onWaterFull();
	}

}
