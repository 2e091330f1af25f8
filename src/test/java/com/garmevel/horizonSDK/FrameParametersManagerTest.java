package com.garmevel.horizonSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.garmevel.horizonSDK.events.SensorRespondedEvent;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizon levelling, behind the SDK's API-key check (HVTCamera needs a signed key, which is not
 * made here): the gravity sensor's samples of a phone rolled by 30 degrees give the frames a
 * rotation that levels the horizon (with a crop that zooms in), and the camera hears that the sensor responds.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameParametersManagerTest {

    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void on(SensorRespondedEvent event) {
        events.add(event);
    }

    @Test
    public void rolledPhoneGivesLevellingRotation() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        EventBus bus = new EventBus();
        bus.register(this);
        FrameParametersManager manager = new FrameParametersManager(app, null, bus);
        manager.setSensor(Sensor.TYPE_GRAVITY, null);
        manager.startRunning();

        double roll = Math.toRadians(30);
        long now = System.currentTimeMillis() * 1000000L;
        for (int i = 0; i < 200; i++) {
            SensorEvent event = SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_GRAVITY))
                    .setTimestamp(now + i * 10000000L)
                    .setValues(new float[]{(float) (9.81 * Math.sin(roll)), (float) (9.81 * Math.cos(roll)), 0})
                    .build();
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
        float[] params = null;
        for (int i = 0; i < 100; i++) {
            params = manager.getFrameParamsForTimestamp(now + 199 * 10000000L);
        }
        assertEquals(1, events.size());
        // the frame turns by the roll less the back camera's 90-degree mount
        assertEquals(roll - Math.PI / 2, params[0], 0.01);
        assertTrue(params[1] > 1);
        manager.release();
    }
}
