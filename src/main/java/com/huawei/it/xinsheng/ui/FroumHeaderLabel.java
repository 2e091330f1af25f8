/*
 * Row of equal-width text tabs with one selected tab, and an indicator line under the row in day
 * mode. setLabels rebuilds every tab and resets the selection to the first. Clicks or
 * setSelectedIndex move the selection, and a click also reports to the listener. The night mode
 * string is read when tabs are created, recolored, clicked and drawn, which is why setNightMode
 * recolors the unselected tabs and redraws. Children must be exactly the label views in order,
 * since the index loops pair getChildAt and labelViews by position.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 标签控件
 *
 */
public class FroumHeaderLabel extends LinearLayout implements View.OnClickListener {

    private Paint indicatorPaint;
    private int indicatorColor;
    private int selectedColor;
    private int normalColor;
    private int labelHeight;
    private int padding;
    /**
     * Index of the tab shown in the selected color; setLabels resets it to 0.
     */
    private int selectedIndex;

    private OnLabelSelectedListener listener;
    /**
     * Tabs keyed by their position, which is also stored as each view's tag.
     */
    private SparseArray<TextView> labelViews;
    private LayoutInflater inflater;
    
    /**
     * "0" means day and any other value is treated as night. It must not be null, since it is
     * compared with nightMode.equals.
     */
    private String nightMode = "0";

    public FroumHeaderLabel(Context context) {
        super(context);
        init(context);
	}

    public FroumHeaderLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
	}

    public FroumHeaderLabel(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        setOrientation(HORIZONTAL);
        padding = (int) getResources().getDimension(R.dimen.padding_1);
        labelHeight = (int) context.getResources()
                .getDimension(R.dimen.family_title_martop) + (padding * 3 / 2);
        normalColor = context.getResources().getColor(R.color.ldark_black);
        selectedColor = context.getResources().getColor(R.color.tab_text_color_selected);
        indicatorColor = context.getResources().getColor(R.color.tab_indicator_color);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        indicatorPaint.setStrokeWidth(padding);
        indicatorPaint.setColor(indicatorColor);
        labelViews = new SparseArray<TextView>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置标签名称
     * @param labelNames
     */
    public void setLabels(String[] labelNames) {
        // Clearing both the map and the children keeps their positions in step.
        labelViews.clear();
        removeAllViews();
        selectedIndex = 0;
        for (int i = 0; i < labelNames.length; i++) {
            addView(createLabel(labelNames[i], i));
        }
    }

    private View createLabel(String labelName, int position) {
        TextView labelView = (TextView) inflater.inflate(R.layout.froum_label_item, null,
                false);
        LayoutParams params = new LayoutParams(0, labelHeight, 1.0f);
        labelView.setLayoutParams(params);
        labelView.setText(labelName);
        // The first tab starts selected; the others take the normal color for the mode in force at
        // this moment.
        if (position == 0) {
            labelView.setTextColor(selectedColor);
        } else {
            if (nightMode.equals("0")) {
                labelView.setTextColor(normalColor);
            } else {

                labelView.setTextColor(getResources().getColor(R.color.night_dark_black));
            }
        }
        labelView.setOnClickListener(this);
        labelView.setTag(position);
        labelViews.append(position, labelView);
        return labelView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (nightMode.equals("0")) {
            // Drawn after the children, so it sits on top. Its stroke is as wide as padding, and
            // it runs from the left edge, padding above the bottom, to the bottom-right corner. In
            // night mode nothing is drawn.
            canvas.drawLine(0, getMeasuredHeight() - padding, getMeasuredWidth(), getMeasuredHeight(),
                    indicatorPaint);
        }
    }

    /**
     * 设置处于选中状态的标签序号
     * @param selectedIndex
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Each child index must have a label in labelViews, since labelViews.get(i) is
        // dereferenced directly.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == selectedIndex) {
                labelViews.get(i).setTextColor(selectedColor);
            } else {
                if (nightMode.equals("0")) {
                    labelViews.get(i).setTextColor(normalColor);
                } else {

                    labelViews.get(i).setTextColor(getResources().getColor(R.color.night_dark_black));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (nightMode.equals("0")) {
            // The previous tab is reset before the new one is colored, so clicking the selected
            // tab leaves it selected; the listener is called either way.
            labelViews.get(selectedIndex).setTextColor(normalColor);
        } else {
            labelViews.get(selectedIndex).setTextColor(getResources().getColor(R.color.night_dark_black));
        }
        labelViews.get(position).setTextColor(selectedColor);
        selectedIndex = position;
        if (listener != null) {
            listener.onLabelSelected(v, selectedIndex);
        }
    }
    
    
    
    /**
     * 
     * 设置是否为夜间模式
     * 
     * @param nightMode
     */
    public void setNightMode(String nightMode) {
        this.nightMode = nightMode;
        // Only unselected tabs change color; the selected tab keeps selectedColor in both modes.
        // invalidate redraws so the indicator line appears or disappears.
        if (nightMode.equals("0")) {
            for(int i =0;i<this.getChildCount();i++){
                if(i!=selectedIndex){
                    TextView textView = (TextView) this.getChildAt(i);
                    textView.setTextColor(getResources().getColor(R.color.ldark_black));
                }
            }
        }else {
            for(int i =0;i<this.getChildCount();i++){
                if(i!=selectedIndex){
                    TextView textView = (TextView) this.getChildAt(i);
                    textView.setTextColor(getResources().getColor(R.color.night_dark_black));
                }
            }
        }
        invalidate();
    }

    /**
     * 设置OnLabelSelectedListener
     * @param listener
     */
    public void setOnLabelSelectedListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 定义用于处理点击事件的回调
     *
     */
    public interface OnLabelSelectedListener {
        /**
         * 处理标签被点击的事件
         * @param view
         * @param position
         */
        void onLabelSelected(View view, int position);
    }
}
