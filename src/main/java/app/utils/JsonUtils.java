/*
 * Serializes objects to JSON with fastjson or Gson and parses JSON text into objects or lists with
 * fastjson. Every exception becomes a log entry and a fallback value. The serializers return an
 * empty string on failure. parseObject falls back to a new instance, then to null;
 * parseObjectOrNull returns null; parseArray returns an empty ArrayList.
 */
package app.utils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonUtils {
    public static final String TAG = "i";

    public static String toJsonFast(Object obj) {
        try {
            return JSON.toJSONString(obj);
        } catch (Exception e) {
            Logger2.error(TAG, "toJSONString Exception:" + e.toString());
            return "";
        }
    }

    public static String toJsonGson(Object obj) {
        try {
            return new Gson().toJson(obj);
        } catch (Exception e) {
            Logger2.error(TAG, "toJSONStringGson Exception:" + e.toString());
            return "";
        }
    }

    public static <T> T parseObject(byte[] bytes, Class<T> t) {
        // Null bytes become the empty string, and other bytes are decoded as UTF-8.
        return parseObject(bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8), t);
    }

    public static <T> T parseObject(String sObject, Class<T> t) {
        // sObject must not be null, because this check runs before the try. Text starting with //
        // is swapped for the literal error before parsing.
        sObject = sObject.startsWith("//") ? "error" : sObject;
        try {
            return JSON.parseObject(sObject, t);
        } catch (Exception e) {
            Logger2.error(TAG, "parseObject Exception:" + e.toString());
            try {
                // Class.newInstance needs an accessible no-argument constructor. If it fails, the
                // method returns null.
                return t.newInstance();
            } catch (Exception e1) {
                Logger2.error(TAG, e1.toString());
                return null;
            }
        }
    }

    public static Object parseObjectOrNull(String sObject, Class t) {
        // Unlike parseObject, text starting with // returns null at once.
        if (sObject.startsWith("//")) {
            return null;
        }
        try {
            return JSON.parseObject(sObject, t);
        } catch (Exception e) {
            Logger2.error(TAG, "parseObjectCanNull Exception:" + e.toString());
            return null;
        }
    }

    public static List parseArray(String text, Class clazz) {
        List t = null;
        try {
            t = JSON.parseArray(text, clazz);
        } catch (Exception e) {
            Logger2.error(TAG, "parseArray Exception1:" + e.toString());
            try {
                // A parse failure gives an empty mutable list instead of null.
                t = new ArrayList();
            } catch (Exception e1) {
                Logger2.error(TAG, "parseArray Exception2:" + e1.toString());
            }
        }
        return t;
    }

}
