/*
 * A toggle switch drawn from three bitmaps: an on background, an off background and a handle. init
 * decodes the bitmaps and computes the handle's left and right resting rectangles. onTouch tracks
 * the finger x in nowX and the sliding flag, decides the new state on release, and requests a
 * redraw. onDraw places the handle from the live finger x while sliding, or from nowChoose
 * otherwise. Only touch changes fire the listener; setState changes the state silently.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.safebrowser.R;

public class SlidButton extends View implements View.OnTouchListener{
    public boolean nowChoose=false; //记录当前按钮是否打开,true为打开,false为关闭
    private OnChangedListener changedLis;//对应的监听事件
    private boolean onSlip=false; //记录用户是否在滑动的变量
    private float downX, nowX;//按下时的x,当前的x
    private Rect btn_on,btn_off; //打开和关闭状态下,游标的Rect
    /**
     * Set once a listener is registered; onTouch checks it before calling the listener.
     */
    private boolean isChgLsnOn=false;
    private Bitmap bg_on,bg_off,slip_btn;
    private long timeUp;
    private long timeDown;

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidButton(Context context) {
        super(context);
        init();
    }

    public void init(){
        bg_on=BitmapFactory.decodeResource(getResources(), R.mipmap.browser_switchon_bg);
        bg_off=BitmapFactory.decodeResource(getResources(), R.mipmap.browser_switchoff_bg);
        slip_btn=BitmapFactory.decodeResource(getResources(), R.mipmap.browser_switch_handle);
        // btn_on rests at the left edge and is used for the off state. btn_off rests at the right
        // edge and is used for the on state: a 100 px background and a 40 px handle put it at
        // 60..100.
        btn_on=new Rect(0,0,slip_btn.getWidth(),slip_btn.getHeight());
        btn_off=new Rect(bg_off.getWidth()-slip_btn.getWidth(),0,bg_off.getWidth(),slip_btn.getHeight());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix matrix=new Matrix();
        Paint paint=new Paint();
        float x = 0;
        // The background follows the finger: x below half the width shows off. When not sliding,
        // the branch below paints over it with the background that matches nowChoose.
        if (nowX < (bg_on.getWidth()/2f)) {
            canvas.drawBitmap(bg_off, matrix, paint);// 画出关闭时的背景
        } else {
            canvas.drawBitmap(bg_on, matrix, paint);// 画出打开时的背景
        }
        if (onSlip) { //是否是在滑动状态,
            // While sliding, the handle is centred on the finger; e.g. a 40 px handle at nowX 70
            // gives x = 50.
            if (nowX >= bg_on.getWidth()){
                x = bg_on.getWidth() - slip_btn.getWidth() /2f;// 减去游标1/2的长度....
            } else{
                x = nowX - slip_btn.getWidth() / 2f;
            }

        } else {//非滑动状态
            if (nowChoose){//根据现在的开关状态设置画游标的位置
                x = btn_off.left;
                canvas.drawBitmap(bg_on, matrix, paint);// 画出打开时的背景
            } else {
                x = btn_on.left;
                canvas.drawBitmap(bg_off, matrix, paint);// 画出关闭时的背景
            }
        }

        // Keeps the handle inside the background, e.g. between 0 and 60 for a 100 px background
        // and a 40 px handle.
        if (x < 0) {//对游标位置进行异常判断
            x = 0;
        } else if (x > bg_on.getWidth() - slip_btn.getWidth()) {
            x = bg_on.getWidth() - slip_btn.getWidth();
        }
        canvas.drawBitmap(slip_btn, x, 0, paint);//画出游标
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean isDown = false;
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://滑动设置
                    timeDown = System.currentTimeMillis();
                    // A touch below the background's height returns false, so this gesture is not
                    // handled here.
                    if(event.getY()>bg_on.getHeight()){
                        return false;
                    }
                    onSlip = true;
                    downX = event.getX();
                    nowX = downX;
                    break;

                case MotionEvent.ACTION_MOVE:
                    nowX = event.getX();//随着滑动改变x的坐标
                    break;

                case MotionEvent.ACTION_UP:
                    timeUp = System.currentTimeMillis();
                    // A release within 500 ms of the press counts as a tap. It flips the state
                    // wherever the finger is and notifies any registered listener. Longer presses
                    // fall through to the position check below.
                    if (timeUp - timeDown < 500) {
                      nowChoose = !nowChoose;
                        if (isChgLsnOn)
                            changedLis.onChanged(nowChoose);
                        onSlip = false;
                        break;
                    }
                    onSlip = false;
                    boolean lastChoose = nowChoose;

                    // Releasing at or past the midpoint means on: with a 100 px background, 50
                    // gives on and 49 gives off. The listener is told only when this changes the
                    // state.
                    isDown = event.getX()>= (bg_on.getWidth()/2f);
                    if (isDown)
                        nowChoose = true;//根据x坐标设置开关的状态
                    else
                        nowChoose = false;

                    if (isChgLsnOn && lastChoose != nowChoose) {
                        changedLis.onChanged(nowChoose);//监听存在,且当前状态与原状态不一致时
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onSlip = false;
                    break;
                default:
                    break;
            }
            //重画开关
            invalidate();
        }
        // Returns true even when disabled, so the touch stays consumed but nothing changes.
        return true;
    }


    public void setOnChangedListener(OnChangedListener l) {
        isChgLsnOn = true;
        changedLis=l;
    }

    /**
     * Redraws only when the state actually changes, and never calls the listener.
     */
    public void setState(boolean checked){
        if (nowChoose != checked) {
            nowChoose=checked;
            invalidate();
        }
    }

    public boolean isChecked() {
        return nowChoose;
    }

    public interface OnChangedListener{
        public void onChanged(boolean checkState);
    }

}
