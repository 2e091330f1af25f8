package com.huawei.anyoffice.sdk.service.screenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the screenshot service's own events: an activity came up (wrap its views), a
 * screenshot starts, a GL surface is to be captured.
 */
public class ActivitySwitchReceiver extends BroadcastReceiver {
    private static final String ACTIVITY_SWITCH = ScreenShotService.class.getName();
    private static final String SCREEN_SHOT_START = ScreenShotService.class.getName() + ".start";
    private static final String SCREEN_SHOT_VIDEO = ScreenShotService.class.getName() + ".glsurfaceview";

    private ScreenShotService service;

    public void setMonitorScreenTouchService(ScreenShotService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service == null || intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        if (ACTIVITY_SWITCH.equals(action)) {
            service.addMyViewGroupToDecorView();
        } else if (SCREEN_SHOT_START.equals(action)) {
            service.doScreenShot();
        } else if (SCREEN_SHOT_VIDEO.equals(action)) {
            service.doScreenShotForGLSurfaceView();
        }
    }
}
