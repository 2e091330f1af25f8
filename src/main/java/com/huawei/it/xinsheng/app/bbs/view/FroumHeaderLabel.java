/*
 * A horizontal bar of equal-width text labels that act as tabs. setLabels rebuilds the children,
 * tags each one with its index and stores it in labelViews. onClick and setCurrentItem move the
 * selected colour between labels and track currentIndex, and onClick also notifies listener.
 * dispatchDraw adds an indicator line in mode "0" and vertical dividers between labels. model "0"
 * selects the day palette and any other value the night palette; setModel recolours unselected
 * labels and switches the divider colour.
 */
package com.huawei.it.xinsheng.app.bbs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.bbs.R;

import app.feature.module.core.ui.bbs.listener.OnLabelClickListener;

import app.utils.ResourceUtils;

/**
 * 论坛 Label
 */
public class FroumHeaderLabel extends LinearLayout implements View.OnClickListener {

    public int selectedColor;
    public int normalColor;

    public SparseArray<TextView> labelViews;
    public OnLabelClickListener listener;

    public Paint linePaint;
    public int         labelHeight;
    public int         lineWidth;
    public Paint dividerPaint;
    /**
     * Both defaults are replaced from resources in init.
     */
    public int         dividerMargin = 12;
    public int         dividerColor  = 0x1A000000;
    public int   currentIndex;
    public String model               = "0";

    public FroumHeaderLabel(Context context) {
        super(context);
        init(context);
    }

    public FroumHeaderLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FroumHeaderLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        lineWidth = (int) getResources().getDimension(R.dimen.padding_1);
        // E.g. a title margin of 40 px with lineWidth 2 gives 40 + 3 = 43 px.
        labelHeight = (int) context.getResources().getDimension(R.dimen.family_title_martop) + lineWidth * 3 / 2;
        dividerMargin = (int) getResources().getDimension(R.dimen.padding_12);
        normalColor = context.getResources().getColor(R.color.ldark_black);
        selectedColor = context.getResources().getColor(R.color.tab_text_color_selected);
        int indicatorColor = context.getResources().getColor(R.color.tab_indicator_color);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(indicatorColor);
        dividerColor = context.getResources().getColor(R.color.white_dark);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(lineWidth);
        labelViews = new SparseArray<>();

    }

    public void setLabels(String[] labelsText) {
        labelViews.clear();
        removeAllViews();
        // Label 0 is created in the selected colour, so the index restarts at 0 to match.
        currentIndex = 0;
        for (int i = 0; i < labelsText.length; i++) {
            String labelText = labelsText[i];
            addView(createLabelView(labelText, i));
        }
    }

    public final View createLabelView(String text, int position) {
        TextView labelView = (TextView) ResourceUtils.inflate(
                getContext(), R.layout.froum_label_item);

        // Zero width with weight 1 splits the bar evenly among the labels.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(0,
                        labelHeight, 1f);
        labelView.setLayoutParams(lp);
        labelView.setText(text);
        if (position == 0) {
            labelView.setTextColor(selectedColor);
        } else {
            if (model.equals("0")) {
                labelView.setTextColor(normalColor);
            } else {
                labelView.setTextColor(getResources().getColor(R.color.night_dark_black));
            }
        }
        labelView.setOnClickListener(this);
        // The tag is the index that onClick reads back to find the label in labelViews.
        labelView.setTag(position);
        labelViews.append(position, labelView);
        return labelView;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (model.equals("0")) {
            // Drawn from the left edge at height minus lineWidth to the right edge at full height,
            // with stroke width lineWidth.
            canvas.drawLine(0, getMeasuredHeight() - lineWidth,
                    getMeasuredWidth(),
                    getMeasuredHeight(), linePaint);
        }

        dividerPaint.setColor(dividerColor);
        // count is size minus one, so no divider follows the last label; e.g. 3 labels get
        // dividers at the right edges of labels 0 and 1, and no labels draw none.
        for (int i = 0, count = labelViews.size() - 1; i < count; i++) {
            View subView = labelViews.get(i);
            // Each divider is inset by dividerMargin at the top and bottom.
            canvas.drawLine(subView.getRight(), dividerMargin, subView.getRight(),
                    getMeasuredHeight() - dividerMargin, dividerPaint);
        }
    }


    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        if (model.equals("0")) {
            // The previous label is reset before the new one is coloured, so clicking the current
            // label just keeps it selected.
            labelViews.get(currentIndex).setTextColor(normalColor);
        } else {
            labelViews.get(currentIndex).setTextColor(getResources().getColor(R.color.night_dark_black));
        }
        labelViews.get(index).setTextColor(selectedColor);
        currentIndex = index;
        if (listener != null) {
            listener.onLabelClick(view, index);
        }
    }

    /**
     * Unlike onClick, this does not notify listener.
     */
    public void setCurrentItem(int position) {
        currentIndex = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                labelViews.get(i).setTextColor(selectedColor);
            } else {
                if (model.equals("0")) {
                    labelViews.get(i).setTextColor(normalColor);
                } else {
                    labelViews.get(i).setTextColor(getResources().getColor(R.color.night_dark_black));
                }
            }
        }
    }

    public void setModel(String model) {
        this.model = model;
        // The selected label keeps selectedColor in both modes; invalidate redraws the divider and
        // indicator with the new colour.
        if (model.equals("0")) {
            for (int i = 0; i < getChildCount(); i++) {
                if (i != currentIndex) {
                    TextView tv = (TextView) getChildAt(i);
                    tv.setTextColor(getResources().getColor(R.color.ldark_black));
                }
            }
            dividerColor = getContext().getResources().getColor(R.color.white_dark);
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i != currentIndex) {
                    TextView tv = (TextView) getChildAt(i);
                    tv.setTextColor(getResources().getColor(R.color.night_dark_black));
                }
            }
            dividerColor = getContext().getResources().getColor(R.color.black_dark);
        }
        invalidate();
    }
}
