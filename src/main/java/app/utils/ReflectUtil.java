package app.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reads and writes fields and calls methods by name, looking through the class and its
 * superclasses (private members included).
 */
public abstract class ReflectUtil {

    private static Field findField(Class<?> clz, String name) throws NoSuchFieldException {
        for (Class<?> c = clz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name + " in " + clz);
    }

    public static Object getFieldValue(Object target, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        return findField(target.getClass(), fieldName).get(target);
    }

    public static void setFieldValue(Object target, String fieldName, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), fieldName).set(target, value);
    }

    /** Calls a method without arguments. */
    public static Object invokeMethod(Object target, String methodName) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(methodName);
                m.setAccessible(true);
                return m.invoke(target);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(methodName + " in " + target.getClass());
    }

    /** Makes an instance of the named class with the constructor that takes these arguments. */
    public static Object invoke(String className, Object... args) throws Exception {
        Class<?> clz = Class.forName(className);
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : clz.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length != a.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = a[i] == null ? !types[i].isPrimitive() : wrap(types[i]).isInstance(a[i]);
            }
            if (fits) {
                c.setAccessible(true);
                return c.newInstance(a);
            }
        }
        throw new NoSuchMethodException("constructor of " + className + " for " + a.length + " arguments");
    }

    private static Class<?> wrap(Class<?> t) {
        if (!t.isPrimitive()) {
            return t;
        }
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == boolean.class) return Boolean.class;
        if (t == float.class) return Float.class;
        if (t == double.class) return Double.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
