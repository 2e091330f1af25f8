/*
 * A FrameLayout that lazily adds a badge child, a ContentWatcher built on this layout, pinned top
 * right on the first setTipText or setTipBackground call. The text is kept in the name field, and
 * the badge is hidden when the text is empty or exactly "0". tipSize is a third of the
 * layout_width given in XML, and stays 0 when no fixed width is given.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;

public class NumberTipLayout extends FrameLayout {

    int tipSize;

    private FrameLayout tipView;
    String name;

    /**
     * A one-entry id array, so index 0 in getDimension refers to layout_width.
     */
    private int[] layoutWidthAttr = {
            android.R.attr.layout_width
    };

    public NumberTipLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public NumberTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NumberTipLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * 读取布局上设置的宽度
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // 界面上自定义控件设置宽度时，可通过该方法获取。
        if (attrs == null)
            return;
        // obtainAttributes reads the raw XML values without theme or style resolution.
        TypedArray a = this.getResources().obtainAttributes(attrs, layoutWidthAttr);
        float width = 0F;
        try
        {
            // getDimension returns pixels. Example: 48dp at density 2 is 96 px, giving a tipSize
            // of 32.
            width = a.getDimension(0, 0);
        }
        catch (Exception ex)
        {
            // xml中宽度设置为wrap_content或者match_parent时，不能获取到该属性。
        }
        a.recycle();

        if (width > 0)
            tipSize = (int) (width / 3);
    }

    private void createTipView() {
        tipView = new ContentWatcher(this, getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Horizontal gravity only, so the badge sits at the default top edge on the right.
        params.gravity = Gravity.RIGHT;
        tipView.setLayoutParams(params);
        tipView.setBackgroundResource(R.drawable.number_bg_focuse);
        addView(tipView);
    }

    /**
     * 设置根布局背景
     */
    public void setRootBackground(int id) {
        this.setBackgroundResource(id);
    }

    public void setTipText(String text) {
        if (tipView == null)
        {
            createTipView();
        }
        // The text is stored before invalidate so the badge's next draw sees it.
        this.name = text;
        tipView.invalidate();

        // Example: "3" shows the badge, while "0" or an empty string hides it. "00" still shows.
        if ((!TextUtils.isEmpty(text)) && (!text.equals("0")))
        {
            tipView.setVisibility(View.VISIBLE);
        }
        else
        {
            tipView.setVisibility(View.GONE);
        }
    }

    public void setTipBackground(int id) {
        if (tipView == null)
        {
            createTipView();
        }
        tipView.setBackgroundResource(id);
    }

}
