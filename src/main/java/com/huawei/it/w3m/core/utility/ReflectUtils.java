/*
 * Reads a field value by name, including private and inherited fields. It walks from the object's
 * runtime class up through its superclasses, stopping before Object, and reads the first
 * declaration found. It returns null when no class declares the field or when any error occurs,
 * including a null obj, and logs the error. The unchecked cast means a type mismatch surfaces as a
 * ClassCastException at the caller.
 */
package com.huawei.it.w3m.core.utility;

import android.util.Log;

import com.huawei.it.w3m.core.log.LogTool;

import java.lang.reflect.Field;

public class ReflectUtils {
    public static <T> T getFieldValue(Object obj, String field) {
        Object result = null;
        try {
            Class target = obj.getClass();
            Field fieldUrl = null;
            // 沿继承链向上查找，在第一个声明该字段的类处停止
            while (target != null && target != Object.class) {
                try {
                    fieldUrl = target.getDeclaredField(field);
                    break;
                } catch (Exception e) {
                    // 当前类未声明该字段，继续查找父类
                }
                target = target.getSuperclass();
            }
            if (fieldUrl != null) {
                fieldUrl.setAccessible(true);
                result = fieldUrl.get(obj);
            }
        } catch (Exception e) {
            LogTool.failure("ReflectUtils", "[getValue] error " + Log.getStackTraceString(e));
        }

        return (T) result;
    }
}
