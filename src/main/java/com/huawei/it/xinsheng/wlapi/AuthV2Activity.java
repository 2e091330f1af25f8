/*
 * Adds UemTracker reporting to BaseAuthV2Activity. Creation, each touch, page views and pauses are
 * reported just before the matching superclass call runs. The class changes no other behaviour.
 */
package com.huawei.it.xinsheng.wlapi;

import android.os.Bundle;
import android.view.MotionEvent;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.BaseAuthV2Activity;

public class AuthV2Activity extends BaseAuthV2Activity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        UemTracker.onCreate(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UemTracker.onEventTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        UemTracker.trackPageView((Object) this, "");
        super.onResume();
    }

    @Override
    public void onPause() {
        UemTracker.onPause(this);
        super.onPause();
    }
}
