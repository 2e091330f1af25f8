package com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;

/**
 * A wheel's items, the position it opens at, and the picker's text size and colours.
 */
public abstract class DataWheelAdapter implements WheelViewAdapter {
    protected final Context mContext;
    private PickerConfig mConfig;

    public DataWheelAdapter(Context context) {
        mContext = context;
    }

    public void setConfig(PickerConfig config) {
        mConfig = config;
    }

    public PickerConfig getConfig() {
        return mConfig;
    }

    /**
     * The item shown when the wheel is first filled.
     */
    public abstract int getCurrentShowPosition();
}
