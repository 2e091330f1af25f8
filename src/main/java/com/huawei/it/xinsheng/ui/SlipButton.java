/*
 * Toggle switch drawn from three bitmaps: an on or off background with a thumb on top. Attributes
 * choose the drawables, loadBitmaps decodes them and fixes the thumb's two rest positions, and the
 * view sizes itself from the on bitmap. onTouch tracks the finger so onDraw can place the thumb
 * while sliding. On release, it picks the new state from which half the finger lifted in and
 * notifies the listener only on a change.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.listener.OnToggleChangeListener;
import com.huawei.it.xinsheng.main.util.Logger;

/** 
 * 自定义滑动开关按钮 
 * 
 */  
public class SlipButton extends View implements View.OnTouchListener{  
  
    /**
     * While true, onDraw follows currentX instead of the rest rectangles.
     */
    private boolean isSlipping = false;// 是否正在滑动
    private boolean checked = false;// 是否是打开
    /**
     * Set by setOnChangedListener; onTouch only notifies when it is true.
     */
    private boolean hasListener = false; // 是否有事件监听  
    private Bitmap onBitmap; // 开启时的bitmap  
    private Bitmap offBitmap; // 关闭时的bitmap  
    private Bitmap thumbBitmap;//滑动时的bitmap  
    /**
     * Rest position at the right edge of the off bitmap; onDraw reads only its left edge.
     */
    private Rect thumbOnRect;// 打开时滑动按钮所在的区域  
    /**
     * Rest position at the left edge.
     */
    private Rect thumbOffRect;// 关闭时滑动按钮所在的区域  
    private OnToggleChangeListener onChangedListener;  
  
    private float downX, currentX; 
    
    private int onResId = R.drawable.board_setting_on;
    private int offResId = R.drawable.board_setting_off;
    private int thumbResId = R.drawable.board_setting_head;
    
    
    public SlipButton(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initAttributes(context, attrs);  
    }  
  
    public SlipButton(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        initAttributes(context, attrs);  
    }  
  
    public SlipButton(Context context) {  
        super(context);  
        initAttributes(context, null);  
    }  
   
    /**
     * The resource ids are read in the SlipButton styleable order, and they always replace the
     * field defaults. The XML attributes are read, with the theme as fallback.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
    
    	// Missing attributes fall back to the _post on and off drawables, not to the field
    	// initialisers.
    	final TypedArray  a =  context.obtainStyledAttributes(attributeSet, R.styleable.SlipButton);
        this.onResId = a.getResourceId(0, R.drawable.board_setting_on_post);
        this.offResId = a.getResourceId(1, R.drawable.board_setting_off_post);
        this.thumbResId = a.getResourceId(2, R.drawable.board_setting_head);
        a.recycle();
        loadBitmaps(onResId, offResId, thumbResId); 
        setOnTouchListener(this);  
    }
    
     
    
    // 加载bitmap
    public void loadBitmaps(int switch_on_bkg, int switch_off_bkg, int slip_btn) {  
    	onBitmap = BitmapFactory.decodeResource(getResources(), switch_on_bkg);
        offBitmap = BitmapFactory.decodeResource(getResources(), switch_off_bkg);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), slip_btn); 
        // With an off width of 100 and a thumb width of 40, the on rectangle spans x 60 to 100.
        thumbOnRect = new Rect(offBitmap.getWidth() - thumbBitmap.getWidth(), 0, offBitmap.getWidth(), thumbBitmap.getHeight());  
        thumbOffRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());  
    } 

  
    /**
     * Notifies the listener even when the state does not change, and does not redraw.
     */
    public void setChecked(boolean checked) {  
        this.checked = checked;  
        if (onChangedListener != null) {  
            onChangedListener.onToggleChanged(this.checked);  
        }  
    }  
    
    /**
     * Redraws without notifying.
     */
    public void setCheckedQuiet(boolean checked){
        this.checked = checked;  
        this.invalidate();
    }  
    
    public boolean isChecked() {  
        return checked;  
    }  
  
	/**
	 * Notifies the listener and redraws.
	 */
	public void setCheckedAndRefresh(boolean checked) { 	 
    	this.checked = checked; 
    	if (onChangedListener != null) {  
            onChangedListener.onToggleChanged(this.checked);  
        }  
    	invalidate(); 	  
    }

	@Override  
    protected void onDraw(Canvas canvas) {  
        
    	super.onDraw(canvas);  
       
    	Matrix matrix = new Matrix();  
        Paint paint = new Paint(); 
        float thumbLeft;
        
        if(this.checked){
        	canvas.drawBitmap(onBitmap, matrix, paint);
        }else{
        	canvas.drawBitmap(offBitmap, matrix, paint);
        }        
        if (isSlipping) {
        	Logger.d("TEST", "isSlipping currentX:" + currentX);
        	Logger.d("TEST", "isSlipping switch_on_Bkg.getWidth():" + onBitmap.getWidth());
        	Logger.d("TEST", "isSlipping slip_Btn.getWidth():" + thumbBitmap.getWidth());
            // A finger past the right edge pins the thumb to its rightmost position.
            if (currentX > onBitmap.getWidth()){// 如果移出了范围  
            	thumbLeft = onBitmap.getWidth() - thumbBitmap.getWidth();  
            }else {  
            	// Otherwise the finger sits a third of the way into the thumb; a thumb width of 40
            	// with currentX 50 gives 50 - 13 = 37 after integer division.
            	thumbLeft = currentX - thumbBitmap.getWidth() / 3; 
            }  
        } else {
            if (checked) {
            	thumbLeft = thumbOnRect.left;  
            }else {  
            	thumbLeft = thumbOffRect.left;  
            }  
        }  
        
        Log.i("TEST", "onDraw::::"+thumbLeft);
        // Clamps to 0 .. width - thumbWidth; for example, currentX 5 gives -8, which is drawn at
        // 0.
        if (thumbLeft < 0){
        	thumbLeft = 0;  
        }else if (thumbLeft >= onBitmap.getWidth()
        		- thumbBitmap.getWidth()) {  
        	thumbLeft = onBitmap.getWidth()
        			- thumbBitmap.getWidth();  
        }  
        canvas.drawBitmap(thumbBitmap, thumbLeft, 0, paint);  
    }  
    
	@Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){  
		// Both measure specs are ignored, and the height gets 20 % extra over the bitmap, so 50
		// becomes 60.
		setMeasuredDimension(onBitmap.getWidth(), (int)(onBitmap.getHeight()*1.2f));  
    }  
    
	@Override  
    public boolean onTouch(View v, MotionEvent event) {  
		// Shadows the field; only the up branch sets it and copies it back.
		boolean checked = false;  
        switch (event.getAction()) {  
        	case MotionEvent.ACTION_MOVE:  
	            currentX = event.getX();  
	            break;  
	        case MotionEvent.ACTION_DOWN:
	        	// Touches outside the on bitmap are refused, so this listener does not consume
	        	// that gesture.
	        	if (event.getX() > onBitmap.getWidth() || event.getY() > onBitmap.getHeight()) {  
	        		return false;  
	        	}  
                isSlipping = true;  
                downX = event.getX(); 
                currentX = downX;  
                Logger.d("TEST", "previousX::" + downX);
                break;  
	        // A cancel ends the slide and keeps the state.
	        case MotionEvent.ACTION_CANCEL:  	
                isSlipping = false;  
                break;  
	        case MotionEvent.ACTION_UP:  
                isSlipping = false;  
                boolean lastChecked = this.checked;
                Logger.d("TEST", "action up getX()::" + event.getX());
                Logger.d("TEST", "switch_on_Bkg.getWidth()::" + onBitmap.getWidth());
                // The release position alone decides the state: with width 100, the switch turns
                // on at x 50 or more, whether the thumb was dragged or tapped.
                if (event.getX() >= (onBitmap.getWidth() / 2)){  
                	 checked = true; 
                }else {  
                	 checked = false;  
                } 
                this.checked = checked;
                // The listener is called only when the state actually changed.
                if (hasListener && lastChecked != this.checked) {
                	if(onChangedListener != null){
                		onChangedListener.onToggleChanged(this.checked);
                	}
                }   
                break;  
	        default:  
	        	break;  
        }  
        // Each handled event triggers a redraw and is consumed.
        invalidate();  
        return true;  
    }  
	
    public void setOnChangedListener(OnToggleChangeListener onChangedListener) {  
        this.onChangedListener = onChangedListener;  
        // Set even when null is passed; the null check in onTouch covers that case.
        this.hasListener = true; 
    }  
    
}
