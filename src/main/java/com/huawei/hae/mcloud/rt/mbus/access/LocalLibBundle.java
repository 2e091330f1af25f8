/*
 * Loads a service provider from a library file on disk and routes calls to it by method name
 * through reflection. connect builds one class loader per instance, lazily and under the instance
 * lock, creates the configured main class as an IServiceProvider and attaches it to the MBusAccess
 * singleton. invoke and hasAsyncMethod both resolve names through getMethod, so they find methods
 * only after connect has set mService.
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.Context;
import android.net.Uri;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.pluginloader.PluginClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Maintains the lifecycle and services of a LOCAL type bundle, which is loaded from a library file
 * through its own class loader.
 */
public class LocalLibBundle extends BaseBundle {
    private static final String TAG = "LocalLib";
    protected IServiceProvider mService;
    /**
     * Name-to-method cache filled by getMethod; misses are not stored, so an unknown name is
     * searched again on every call.
     */
    private Map<String, Method> mMethods = Collections.synchronizedMap(new HashMap<String, Method>());
    private File mLibFile;
    private final String mMainClassName;
    private final String mNativeLibFolder;
    private PluginClassLoader mClassLoader;

    public LocalLibBundle(String path, String mainClassName, String nativeLibFolder) {
        super(Uri.parse(path).getPath());
        mLibFile = new File(mPath);
        mMainClassName = mainClassName;
        mNativeLibFolder = nativeLibFolder;
    }

    @Override
    public boolean isValidate() {
        // A connected bundle stays valid even if its file is later removed.
        return isConnected() || mLibFile.isFile();
    }

    @Override
    public boolean isConnected() {
        return mService != null;
    }

    @Override
    public void connect(final Context context, final CallbackEx<Void> callback) {
        if (!mLibFile.isFile()) {
            // Without the file, an already loaded service still reports 0; otherwise the result is
            // -100.
            callback.callResult(mService != null ? 0 : -100, null);
            return;
        }

        try {
            // The lock lets concurrent connects create only one class loader and one service
            // instance.
            synchronized (this) {
                if (mClassLoader == null) {
                    File dexFolder = context.getDir("lib_dex", Context.MODE_PRIVATE);
                    dexFolder.mkdirs();// make folder
                    mClassLoader = new PluginClassLoader(context, "lib_" + mLibFile.getName(), mPath,
                            dexFolder.getAbsolutePath(), ClassLoader.getSystemClassLoader()) {
                        @Override
                        public Class<?> loadClass(String className) throws ClassNotFoundException {
                            return this.loadClass(className, false);
                        }

                        @Override
                        public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                            Class<?> cls = null;
                            // Classes in this access package always come from the host loader, so
                            // types such as IServiceProvider are the same Class objects on both
                            // sides and the cast below succeeds. Other classes are tried in the
                            // plugin first, then in the host loader.
                            if (className == null || !className.startsWith("com.huawei.hae.mcloud.rt.mbus.access")) {
                                try {
                                    cls = super.loadClass(className, resolve);
                                } catch (Exception e) {
                                    // ignore
                                }
                                if (cls == null) {
                                    cls = getClass().getClassLoader().loadClass(className);
                                }
                            } else {
                                cls = getClass().getClassLoader().loadClass(className);
                            }
                            return cls;
                        }
                    };
                    if (mNativeLibFolder != null) {
                        mClassLoader.addLibPath(mNativeLibFolder);
                    }
                }

                if (mService == null) {
                    Class<?> cls = mClassLoader.loadClass(mMainClassName);
                    // The service is created only once and reused by later connects; the main
                    // class needs a public no-argument constructor for newInstance.
                    IServiceProvider service = (IServiceProvider) cls.newInstance();
                    service.onAttached(MBusAccess.getInstance());
                    mService = service;
                }

            }

        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "failed to load bundle: " + mPath, e);
        }

        // Any failure inside the try leaves mService null, so the result is -102 after the
        // exception is logged.
        callback.callResult(mService != null ? 0 : -102, null);
    }

    @Override
    public boolean hasAsyncMethod(String method) {
        try {
            // Both "sync" and "syncAsync" are checked as "syncAsync".
            if (!method.endsWith("Async")) {
                method += "Async";
            }

            Method m = getMethod(method);
            Class<?>[] parameters = m != null ? m.getParameterTypes() : null;
            // A method counts as async only if its first parameter type is exactly CallbackEx.
            if (parameters != null && parameters.length > 0) {
                Class<?> cls = parameters[0];
                return cls == CallbackEx.class;
            }

        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "failed to check async method: " + method, e);
        }
        return false;
    }

    @Override
    public Object invoke(String method, Object... params) throws BusAccessException {
        try {
            Method m = getMethod(method);
            if (m == null) {
                throw new BusAccessException(-200, "method not found: " + method);
            }
            return m.invoke(mService, params);
        } catch (BusAccessException e) {
            throw e;
        } catch (IllegalArgumentException e1) {
            throw new BusAccessException(-200,
                    "bundle method arguments not matched with " + method, e1);
        } catch (Exception e) {
            throw new BusAccessException(-201, "failed to invoke localbundle method: "
                    + method, e);
        }
    }

    private Method getMethod(String name) {
        Method m = mMethods.get(name);
        if (m == null) {
            m = findMethod(name);
            if (m != null) {
                mMethods.put(name, m);
            }
        }
        return m;
    }

    /**
     * Walks from the service's concrete class up through its superclasses and returns the first
     * declared method with a matching name. Parameter types are not compared, so among overloads
     * the first one reflection lists wins.
     */
    private Method findMethod(String name) {
        if (mService != null) {
            Class<?> serviceCls = mService.getClass();
            while (serviceCls != Object.class) {
                for (Method m : serviceCls.getDeclaredMethods()) {
                    if (m.getName().equals(name)) {
                        return m;
                    }
                }
                serviceCls = serviceCls.getSuperclass();
            }
        }
        return null;
    }

}
