package com.huawei.anyoffice.sdk.hookclip;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Stands for the clipboard service's binder: when the framework asks it for its local interface,
 * it hands out the real clipboard interface wrapped in BinderHook; every other call goes to the
 * real binder.
 */
public class ProxyBinder implements InvocationHandler {
    private static final String CLIPBOARD = "android.content.IClipboard";
    private final IBinder base;
    private final Context context;

    public ProxyBinder(IBinder base, Context context) {
        this.base = base;
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("queryLocalInterface".equals(method.getName())) {
            ClassLoader loader = context.getClassLoader();
            Class<?> stub = Class.forName(CLIPBOARD + "$Stub", true, loader);
            Object clipboard = stub.getDeclaredMethod("asInterface", IBinder.class).invoke(null, base);
            Class<?> clipboardInterface = Class.forName(CLIPBOARD, true, loader);
            return Proxy.newProxyInstance(loader, new Class<?>[] {IBinder.class, IInterface.class, clipboardInterface},
                    new BinderHook(clipboard, context));
        }
        try {
            return method.invoke(base, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
