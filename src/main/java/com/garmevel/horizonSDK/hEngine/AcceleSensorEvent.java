/*
 * Copies a SensorEvent's timestamp, values and sensor type into a plain object, cloning the values
 * array so later in-place edits to one copy never reach another.
 */
package com.garmevel.horizonSDK.hEngine;

import android.hardware.SensorEvent;

/**
 * Copy of the data of a SensorEvent, decoupled from the Android SDK class
 */
public class AcceleSensorEvent implements Cloneable{
    public long timestamp;
    public float[] values;
    public int sensorType;

    public AcceleSensorEvent() {}

    public AcceleSensorEvent( final SensorEvent se) {
        timestamp = se.timestamp;
        values = se.values.clone();
        sensorType = se.sensor.getType();
    }

    @Override
    public AcceleSensorEvent clone() {
        try {
            AcceleSensorEvent cloned = (AcceleSensorEvent) super.clone();
            // super.clone() shares the values array, so it is copied again here; a null values
            // array throws NullPointerException.
            cloned.values = values.clone();
            return cloned;
        } catch(CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
