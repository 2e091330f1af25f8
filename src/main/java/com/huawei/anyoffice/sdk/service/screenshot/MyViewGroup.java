package com.huawei.anyoffice.sdk.service.screenshot;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The group put between an activity's content view and its children, so the screenshot service
 * sees every touch of the window first.
 */
public class MyViewGroup extends FrameLayout {
    private ScreenShotService service;

    public MyViewGroup(Context context) {
        super(context);
    }

    public void setMonitorScreenTouchService(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (service != null) {
            service.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
