package com.huawei.anyoffice.sdk.service.screenshot;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.SDKContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * In-app screenshot monitoring (SDKContext.initMDMScreenShot / startMDMScreenShot): on a
 * whitelisted screen, a two-finger hold of 1.6 s captures the screen and hands it to the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenShotServiceTest {

    @Test
    public void twoFingerHoldCapturesTheScreen() throws Exception {
        final Object[] shot = new Object[2];
        SDKContext.initMDMScreenShot((bitmap, activity) -> {
            shot[0] = bitmap;
            shot[1] = activity;
        }, RuntimeEnvironment.getApplication());
        SDKContext.startMDMScreenShot();

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity screen = controller.get();
        TextView text = new TextView(screen);
        text.setText("salary table");
        text.setClickable(true);
        screen.setContentView(text);
        SDKContext.addToScreenShotWhiteList(screen.toString());
        controller.start().resume().visible();
        // the switch event goes out from a timer; its receiver lays the touch watcher over the screen
        for (int i = 0; i < 200 && screen.findViewById(android.R.id.content).findViewWithTag(ScreenShotService.class.getName()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + 50 * i;
            coords[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        View content = screen.findViewById(android.R.id.content);
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 0; i < 200 && shot[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(shot[0]);
        assertSame(screen, shot[1]);
    }
}
