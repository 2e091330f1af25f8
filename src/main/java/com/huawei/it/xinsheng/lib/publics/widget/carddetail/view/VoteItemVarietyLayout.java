/*
 * Draws a vote option's container: setType stores the option kind and resizes the height, setState
 * picks an orange or gray border for that kind, and while setFinish(true) is set, onDraw paints a
 * bottom bar whose length is the stored fraction of the width. setType must run before setState,
 * because setState switches on the stored type. setType also needs layout params to be attached
 * already, since it edits getLayoutParams() in place. setPercent only stores the fraction, and the
 * bar takes the new length on the next draw.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

/**
 * 多样化VoteViewItem底的实现类
 */
public class VoteItemVarietyLayout extends RelativeLayout {

    /**
     * Option kinds taken by setType; setState matches the same values as the literals 1 to 3.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_VIDEO = 3;
    /**
     * 投了选项
     */
    public static final int HAVE_VOTE = 2;
    /**
     * 还没投
     */
    public static final int HAVE_NO_VOTE = 1;
    private int color_line;
    private Paint linePaint;
    /**
     * Fraction of the width the bottom bar covers; 0.5 on a 300 px wide view draws from x 0 to x
     * 150.
     */
    private float mPercent;
    private int type;
    /**
     * 4 dp in pixels, used both as the stroke width and to place the bar against the bottom edge.
     */
    private int dp4;

    /**
     * The bottom bar is drawn only while this is true.
     */
    private boolean isFinish;

    public VoteItemVarietyLayout(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Scales dp by the display density and truncates; 60 dp at density 3 gives 180 px.
     */
    private int dip2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public VoteItemVarietyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoteItemVarietyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Shared by all three constructors; attrs is not read here.
     */
    private void init(Context context, AttributeSet attrs) {
        dp4 = ResourceUtils.dpToPx(4);
        color_line = context.getResources().getColor(R.color.vote_indicator_color);

        /**
         * 画笔
         */
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A 4 dp stroke, centred on the line's y, gives the bar its thickness.
        linePaint.setStrokeWidth(dp4);
        linePaint.setColor(color_line);// 画线颜色
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isFinish) {
            // The centre sits 4 dp minus 2 dp (about 2 dp) above the bottom, so the 4 dp stroke
            // fills roughly the last 4 dp of the view.
            float y = getMeasuredHeight() - dp4 + ResourceUtils.dpToPx(2);
            float startX = 0;//绘制初始坐标
            float endX = getMeasuredWidth() * mPercent;//绘制终点坐标
            canvas.drawLine(startX, y, endX, getMeasuredHeight() - dp4 + ResourceUtils.dpToPx(2), linePaint);//绘制横线
        }
    }

    /**
     * Only stores the value read by onDraw; nothing here triggers a redraw.
     */
    public void setPercent(float percent, boolean animate) {
        mPercent = percent;
    }


    /**
     * A state other than HAVE_VOTE or HAVE_NO_VOTE, or a type outside 1 to 3, leaves the
     * background unchanged.
     */
    public void setState(int haveVote) {
        if (haveVote == HAVE_VOTE) {
            switch (type) {
                case 1:
                    setBackgroundResource(R.drawable.vote_text_reect_orange_border);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.vote_text_reect_orange_border_img);
                    break;
                case 3:
                    setBackgroundResource(R.drawable.vote_text_reect_orange_border_img);
                    break;
                default:
                    break;
            }
        } else if (haveVote == HAVE_NO_VOTE) {
            switch (type) {
                case 1:
                    setBackgroundResource(R.drawable.vote_text_reect_gray_border);
                    break;
                case 2:
                    setBackgroundResource(R.drawable.vote_text_reect_gray_border_img);
                    break;
                case 3:
                    setBackgroundResource(R.drawable.vote_text_reect_gray_border_img);
                    break;
                default:
                    break;
            }
        }
    }

    public void setType(int type) {
        this.type = type;
        // The params are dereferenced for the three known types, so the view must already have
        // layout params. Other values store the type and keep the height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (type == TYPE_TEXT) {
            // Text options are 60 dp tall, while image and video options are 79 dp.
            params.height = dip2px(getContext(), 60f);
            setLayoutParams(params);
        } else if (type == TYPE_IMG) {
            params.height = dip2px(getContext(), 79f);
            setLayoutParams(params);
        } else if (type == TYPE_VIDEO) {
            params.height = dip2px(getContext(), 79f);
            setLayoutParams(params);
        }
    }

}
