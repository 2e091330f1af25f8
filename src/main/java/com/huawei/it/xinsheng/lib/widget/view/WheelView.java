package com.huawei.it.xinsheng.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.WheelViewAdapter;

/**
 * The picker wheel filled through a WheelAdapter (its items as text), for the date, time and
 * category dialogs.
 */
public class WheelView extends com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView {
    private com.huawei.it.xinsheng.interfaces.WheelAdapter mWheelAdapter;

    /** The listener type the dialogs implement under this class's name. */
    public interface OnWheelChangedListener extends com.huawei.it.xinsheng.interfaces.OnWheelChangedListener {
    }

    /** The adapter type the dialogs implement under this class's name. */
    public interface WheelAdapter extends com.huawei.it.xinsheng.interfaces.WheelAdapter {
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final com.huawei.it.xinsheng.interfaces.WheelAdapter adapter) {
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

    public com.huawei.it.xinsheng.interfaces.WheelAdapter getAdapter() {
        return mWheelAdapter;
    }

    public void addChangingListener(final com.huawei.it.xinsheng.interfaces.OnWheelChangedListener listener) {
        addChangingListener(new com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.OnWheelChangedListener() {
            @Override
            public void onChanged(com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView wheel,
                int oldValue, int newValue) {
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
