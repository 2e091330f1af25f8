/*
 * Swaps this layout's own background between a pressed and a normal drawable as a touch goes down
 * and comes up, picking the night or day set from the nightMode string. The touch handler only
 * changes the background and then passes the event on to RelativeLayout, so clicks and listeners
 * still work as usual. setNightMode stores the mode and also repaints the normal state right away.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;

/**
 * 实现控件的一般状态与点击状态的背景改变效果。<br>
 * 
 */
public class ParentBgControlRelativeLayout extends RelativeLayout
{
    /**
     * Only "1" selects the night drawables; any other value, including this default "0", gives the
     * day ones.
     */
    private String nightMode = "0";
    
    public ParentBgControlRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ParentBgControlRelativeLayout(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public ParentBgControlRelativeLayout(Context context,String nightMode)
    {
        super(context);
        // This constructor stores the mode but sets no background; the layout gets one at the
        // first touch or at a setNightMode call.
        this.nightMode = nightMode;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
            	if("1".equals(nightMode)){
            		setBackgroundResource(R.drawable.choose_class_checked_night); 
            	} else {
            		setBackgroundResource(R.drawable.choose_class_checked);
            	}
                break;
            }
            // Up and cancel both restore the normal drawable, so a press that slides away or is
            // cancelled does not leave the pressed look behind.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
            	if("1".equals(nightMode)){
            		setBackgroundResource(R.drawable.choose_class_normal_night);
            	} else {
            		setBackgroundResource(R.drawable.choose_class_normal);
            	}
                break;
            }
            default:
                break;
                
        }
        return super.onTouchEvent(event);
    }
    
    /**
     * 
     * 根据参数值区分日间模式和夜间模式
     * 
     * @param nightMode
     */
    public void setNightMode(String nightMode)
    {
        this.nightMode = nightMode;
        if("1".equals(nightMode))
        {
        	setBackgroundResource(R.drawable.choose_class_normal_night);
        }else
        {
        	setBackgroundResource(R.drawable.choose_class_normal);
        }
    }
}
