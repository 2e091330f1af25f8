// Stand-in for MobTools' ReflectHelper (ShareSDK's utility library, which no registry serves):
// the one call the code makes, reading an object's field by name (declared in its class or a
// superclass, private ones too).
package com.mob.tools.utils;

import java.lang.reflect.Field;

public final class ReflectHelper {
    private ReflectHelper() {
    }

    public static Object getInstanceField(Object receiver, String fieldName) throws Throwable {
        for (Class<?> type = receiver.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(receiver);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
