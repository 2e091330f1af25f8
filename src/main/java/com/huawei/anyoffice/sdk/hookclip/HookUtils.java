/*
 * Swaps this process's cached clipboard binder for a dynamic IBinder proxy backed by ProxyBinder.
 * The real binder is fetched reflectively from ServiceManager.getService, wrapped, and stored in
 * ServiceManager's static sCache map under the same name, so lookups served from that cache get
 * the proxy.
 */
package com.huawei.anyoffice.sdk.hookclip;

import android.content.Context;
import android.os.IBinder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class HookUtils {

    public static void hookclip(Context context) throws Exception {
        Class<?> mServiceManagerClass = Class.forName(
                "android.os.ServiceManager", false, context.getClassLoader());

        String name = "clipboard";

        Method name_object = mServiceManagerClass.getDeclaredMethod("getService", new Class<?>[] {String.class});

        IBinder rawBinder = (IBinder) name_object.invoke(null, name);

        IBinder hookedBinder = null;

        ProxyBinder pb = new ProxyBinder(rawBinder, context);

        hookedBinder = (IBinder) Proxy.newProxyInstance(context.getClassLoader(),
                new Class<?>[] {IBinder.class}, pb);

        // replace the cached clipboard binder with the proxy
        Field mCache = mServiceManagerClass.getDeclaredField("sCache");
        // sCache is a private static field, so access must be forced and get(null) reads the
        // static value.
        mCache.setAccessible(true);
        ((Map<String, IBinder>) mCache.get(null)).put(name, hookedBinder);
    }
}
