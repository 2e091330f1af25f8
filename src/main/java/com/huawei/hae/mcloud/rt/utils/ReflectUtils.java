package com.huawei.hae.mcloud.rt.utils;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers for the plug-in loader. Fields and methods are looked up through the class
 * and its superclasses, private ones included. Failures are logged and give null.
 */
public final class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    public static Object getValue(Object target, String fieldName) {
        return target == null ? null : getField(target.getClass(), target, fieldName);
    }

    public static Object getStaticValue(Class<?> cls, String fieldName) {
        return getField(cls, null, fieldName);
    }

    public static void setValue(Object target, String fieldName, Object value) {
        try {
            Field field = findField(target.getClass(), fieldName);
            field.set(target, value);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "setValue failed: " + fieldName, e);
        }
    }

    /**
     * Calls a method without arguments on the object.
     */
    public static Object invoke(Object target, String methodName) {
        return call(target.getClass(), target, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeStatic(Class<?> cls, String methodName) {
        return call(cls, null, methodName, new Class[0], new Object[0]);
    }

    /**
     * Calls a method of the named class; a null target calls a static method.
     */
    public static Object invoke(String className, Object target, String methodName, Class<?>[] types, Object[] args) {
        try {
            return call(Class.forName(className), target, methodName, types, args);
        } catch (ClassNotFoundException e) {
            LogTools.getInstance().e(TAG, "class not found: " + className, e);
            return null;
        }
    }

    private static Object getField(Class<?> cls, Object target, String fieldName) {
        try {
            return findField(cls, fieldName).get(target);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "getValue failed: " + fieldName, e);
            return null;
        }
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static Object call(Class<?> cls, Object target, String methodName, Class<?>[] types, Object[] args) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "invoke failed: " + methodName, e);
                return null;
            }
        }
        LogTools.getInstance().e(TAG, "method not found: " + methodName);
        return null;
    }
}
