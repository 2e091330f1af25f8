package com.garmevel.horizonSDK.Utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.TypedValue;
import android.view.Surface;

/**
 * Device facts and conversions of the SDK.
 */
public class Utils {
    public static boolean isGravitySensorAvailable(SensorManager sensorManager) {
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
    }

    public static boolean isNexus5() {
        return "hammerhead".equalsIgnoreCase(Build.DEVICE);
    }

    public static boolean isNexus6p() {
        return "angler".equalsIgnoreCase(Build.DEVICE);
    }

    /** Kindle Fire HD 6 and 7 (2014). */
    public static boolean isKindleFireHD67() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
                && ("KFARWI".equals(Build.MODEL) || "KFASWI".equals(Build.MODEL));
    }

    /**
     * A float kept as a dimen resource (<item type="dimen" format="float">).
     */
    public static float getFloatFromDimension(Context context, int resId) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        return value.type == TypedValue.TYPE_FLOAT ? value.getFloat()
                : value.getDimension(context.getResources().getDisplayMetrics());
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Degrees of a Surface.ROTATION_* constant.
     */
    public static int degreesFromRotation(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
