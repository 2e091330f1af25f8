/*
 * Runs cross-process bundle calls by reflection on provider objects that are registered per bundle
 * name in a static map. A client binds to this Android service and calls executeService on the
 * returned stub with MBusAccessArguments. The service finds a public method of that name on the
 * provider's class hierarchy and caches it under a bundle and method key. It invokes the method
 * with the given args and stores the return value in arguments.result. The result code is 0 on
 * success, -200 when no method is found or the arguments don't match, and -201 for other
 * invocation failures. hasAsyncMethod reuses the same lookup for the name with "Async" appended,
 * so providers must be registered before calls arrive.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * BusRouter的提供者服务<br>
 * 通过反射将BusRouter调用分发给按bundle名称注册的{@link IServiceProvider}。
 * <br>
 * Provider service of BusRouter. <br>
 * Dispatches BusRouter calls by reflection to the {@link IServiceProvider} registered for the
 * bundle with {@link #setServiceProvider(String, IServiceProvider)}.
 */
public class MBusAccessProviderService extends Service {

    private static final String TAG = MBusAccessProviderService.class.getSimpleName();

    /**
     * 按bundle名称注册的provider<br>
     * Providers registered by bundle name.
     */
    private static final Map<String, IServiceProvider> sServiceProviders =
            Collections.synchronizedMap(new HashMap<String, IServiceProvider>());

    /** method缓存 */
    private final Map<String, Method> mMethods =
            Collections.synchronizedMap(new HashMap<String, Method>());

    /**
     * 为bundle设置提供服务的对象，已设置时忽略。<br>
     * Set the provider object of a bundle; ignored if one is already set. The provider is
     * attached to MBusAccess right away.
     */
    public static void setServiceProvider(String bundleName, IServiceProvider instance) {
        // The first registration wins: a later call with the same bundle name keeps the earlier
        // provider and does not call onAttached again.
        if (!sServiceProviders.containsKey(bundleName)) {
            sServiceProviders.put(bundleName, instance);
            instance.onAttached(MBusAccess.getInstance());
        }
    }

    public static IServiceProvider getServiceProvider(String bundleName) {
        return sServiceProviders.get(bundleName);
    }

    private IBinder mBinder =
            new IMBusAccessProviderService.Stub() {

                @Override
                public int executeService(MBusAccessArguments arguments) throws RemoteException {
                    // This stays -200 when getMethod finds nothing, and it is also kept for
                    // argument mismatches below.
                    int resultCode = -200;

                    Method method = getMethod(arguments);
                    if (method != null) {
                        try {
                            // The provider is read from the static map again at call time; a
                            // public method found on it is then invoked with arguments.args as the
                            // parameter list.
                            arguments.result =
                                    method.invoke(
                                            sServiceProviders.get(arguments.bundleName),
                                            arguments.args);
                            resultCode = 0;
                        } catch (Exception e) {
                            LogTools.getInstance()
                                    .e(TAG, "failed to invoke method: " + arguments.method, e);
                            // mismatched arguments keep the method error code
                            if (!(e instanceof IllegalArgumentException)) {
                                resultCode = -201;
                            }
                        }
                    }

                    return resultCode;
                }

                public boolean hasAsyncMethod(MBusAccessArguments arguments) {
                    String methodName = arguments.method;
                    try {
                        // For example, "login" is looked up as "loginAsync", while "loginAsync" is
                        // left as it is.
                        if (!methodName.endsWith("Async")) {
                            methodName += "Async";
                        }
                        // The name is swapped in place so getMethod and its cache key see the
                        // Async name, and finally restores it so the caller's arguments object is
                        // unchanged.
                        String originalName = arguments.method;
                        arguments.method = methodName;
                        Method method;
                        try {
                            method = getMethod(arguments);
                        } finally {
                            arguments.method = originalName;
                        }
                        // If no Async method exists, method is null and this throws; the catch
                        // below logs it and the result is false.
                        Class[] classes = method.getParameterTypes();
                        return classes != null && classes.length > 0 && classes[0].equals(CallbackEx.class);
                    } catch (Exception e) {
                        LogTools.getInstance().e(TAG, "failed to check async method: " + methodName, e);
                    }
                    return false;
                }
            };

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private Method getMethod(MBusAccessArguments arguments) {
        // For example, bundle "Login" and method "getUser" give the key "Login_getUser". Only
        // successful lookups are cached, so a miss is searched again on every call.
        String key = arguments.bundleName + "_" + arguments.method;
        Method method = mMethods.get(key);
        if (method == null) {
            method = findMethod(arguments);
            if (method != null) {
                mMethods.put(key, method);
            }
        }
        return method;
    }

    private Method findMethod(MBusAccessArguments arguments) {
        Method method = null;

        IServiceProvider provider = sServiceProviders.get(arguments.bundleName);
        if (provider != null) {
            Class<?> current = provider.getClass();
            // getDeclaredMethods lists only the methods declared by one class, so the loop climbs
            // superclasses up to but not including Object. The first public method with the
            // matching name wins whatever its parameters, and a subclass method shadows a parent
            // method of the same name.
            while (current != Object.class) {
                Method[] methods = current.getDeclaredMethods();
                if (methods != null) {
                    for (Method m : methods) {
                        if (Modifier.isPublic(m.getModifiers())
                                && m.getName().equals(arguments.method)) {
                            method = m;
                            break;
                        }
                    }
                }

                if (method != null) {
                    break;
                }
                current = current.getSuperclass();
            }

            if (method == null) {
                LogTools.getInstance()
                        .e(
                                TAG,
                                "failed to found method: "
                                        + arguments.bundleName
                                        + "."
                                        + arguments.method
                                        + " in provider: "
                                        + provider.getClass().getName());
            }
        } else {
            LogTools.getInstance().e(TAG, "provider cannot be found for: " + arguments.bundleName);
        }

        return method;
    }

}
