package com.huawei.it.xinsheng.paper.activity.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.WheelViewAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView;

/**
 * The paper search's date wheel: the current picker wheel filled through this package's
 * WheelAdapter, each item shown with the wheel's label (year, month, day).
 */
public class WheelViewScond extends WheelView {
    private WheelAdapter adapter;

    private String label = "";

    public WheelViewScond(Context context) {
        super(context);
    }

    public WheelViewScond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setViewAdapter(adapter == null ? null : new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return WheelViewScond.this.adapter.getItemsCount();
            }

            @Override
            public CharSequence getItemText(int index) {
                return WheelViewScond.this.adapter.getItem(index) + label;
            }
        });
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void addListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                listener.onChanged(WheelViewScond.this, oldValue, newValue);
            }
        });
    }
}
