/*
 * Abstract base that looks up the system SensorManager and the default gravity sensor from a
 * Context when it is built, and exposes both as public fields along with lastState.
 */
package com.huawei.it.xinsheng.app.video.smallvideo.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 重力感应
 */
public abstract class GravityEventListener {
    /**
     * Starts at -1, and nothing shown here changes it.
     */
    public int lastState = -1;
    public SensorManager sensorManager;
    public Sensor gravitySensor;

    public GravityEventListener(Context c) {
        this(c, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public GravityEventListener(Context c, int sensorDelay) {
        sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on devices with no gravity sensor, so gravitySensor may be
        // null.
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

}
