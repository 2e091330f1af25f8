/*
 * Paints pressed and normal backgrounds onto a separate target view while this text view is
 * touched, picking night or day drawables from the nightMode string. Both the mode and the target
 * are set from outside. With no target the view acts as a plain TextView, and every event still
 * reaches TextView's own handler.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 实现目标控件的一般状态与点击状态的背景改变效果。<br>
 * 
 */
public class ParentBgControlTextView extends TextView
{
    /**
     * Starts null, and "1".equals treats null as not night, so day drawables are used until
     * setNightMode is called with "1".
     */
    private String nightMode;
    
    private View targetView;
    
    public void setNightMode(String nightMode)
    {
        this.nightMode = nightMode;
    }
    
    public void setTargetView(View targetView)
    {
        this.targetView = targetView;
    }
    
    public ParentBgControlTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ParentBgControlTextView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a target there is nothing to recolor, so the event goes straight to normal
        // handling.
        if(this.targetView == null){
            return super.onTouchEvent(event);
        }
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
            	if("1".equals(nightMode)){
            		targetView.setBackgroundResource(R.drawable.last_newspaper_press_night);
            	}else{
            		targetView.setBackgroundResource(R.drawable.last_newspaper_press);
            	}
                break;
            }
            // Cancel is handled like up, so the target returns to its normal drawable even when
            // the gesture is taken away.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
            	if("1".equals(nightMode)){
            		targetView.setBackgroundResource(R.drawable.last_newspaper_normal_night);
            	}else{
            		targetView.setBackgroundResource(R.drawable.last_newspaper_normal);
            	}
                break;
            }
            default:
                break;
                
        }
        return super.onTouchEvent(event);
    }
    
    
}
