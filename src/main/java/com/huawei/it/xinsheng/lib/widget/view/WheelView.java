package com.huawei.it.xinsheng.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.interfaces.OnWheelChangedListener;
import com.huawei.it.xinsheng.interfaces.WheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.WheelViewAdapter;

/**
 * The picker wheel filled through a WheelAdapter (its items as text), for the date, time and
 * category dialogs.
 */
public class WheelView extends com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView {
    private WheelAdapter mWheelAdapter;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelAdapter adapter) {
        mWheelAdapter = adapter;
        setViewAdapter(adapter == null ? null : new WheelViewAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public CharSequence getItemText(int index) {
                return adapter.getItem(index);
            }
        });
    }

    public WheelAdapter getAdapter() {
        return mWheelAdapter;
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        addChangingListener(new com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView wheel,
                int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
