/*
 * Switches an Activity between translucent and opaque by calling hidden Activity methods through
 * reflection. makeActivityOpaque invokes convertFromTranslucent. setActivityTranslucent picks a
 * path by SDK level: on API 35 and above it calls setTranslucent(true). Below that it reads the
 * activity's options through getActivityOptions and passes them to convertToTranslucent with a
 * null listener. Non-public methods are made accessible inside a privileged action before they are
 * invoked. Failures are caught and logged or printed, so callers never receive an exception.
 */
package app.translucent;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.log.XLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

public abstract class ActivityTranslucencyHelper {

    /**
     * convertActivityFromTranslucent
     */
    public static void makeActivityOpaque(Activity activity) {
        try {
            // getDeclaredMethod finds non-public methods declared on Activity itself, which
            // getMethod would not return.
            final Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                method.setAccessible(true);
                return null;
            });
            method.invoke(activity);
        } catch (Throwable t) {
            // Catching Throwable also absorbs errors such as the hidden method being absent on the
            // running platform.
            t.printStackTrace();
        }
    }

    /**
     * convertActivityToTranslucent
     */
    public static void setActivityTranslucent(Activity activity) {
        // VANILLA_ICE_CREAM is API level 35.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            setTranslucentAfter35(activity);
        } else {
            setTranslucentLegacy(activity);
        }
    }

    /**
     * convertActivityToTranslucentAfter35
     */
    public static void setTranslucentAfter35(Activity activity) {
        try {
            // getMethod is enough here because it resolves public methods only, and no
            // accessibility change is made on this path.
            Method method = Activity.class.getMethod("setTranslucent", boolean.class);
            method.invoke(activity, true);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            XLog.e("X_LOG", "convertActivityToTranslucentAfter35 error: " + e);
        }
    }

    /**
     * convertActivityToTranslucentLegacy
     */
    public static void setTranslucentLegacy(Activity activity) {
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                getActivityOptions.setAccessible(true);
                return null;
            });
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is a nested class of Activity found by name; if several simple
            // names match, the last one in the array is kept.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                convertToTranslucent.setAccessible(true);
                return null;
            });
            // With a null listener no conversion callback is registered; the options passed were
            // read from this same activity.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
