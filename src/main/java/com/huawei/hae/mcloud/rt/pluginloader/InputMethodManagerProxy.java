/*
 * Wraps the system input method manager interface in a dynamic proxy that forwards every call to
 * the real manager. The real object comes from the input method service binder, turned into an
 * interface by calling the internal Stub.asInterface method through reflection. Before forwarding
 * startInput or windowGainedFocus, the proxy rewrites each EditorInfo argument so that its
 * packageName is the container application's package.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InputMethodManagerProxy {

  private static final String TAG = "InputMethodManagerProxy";

  public static String getName() {
    return Context.INPUT_METHOD_SERVICE;
  }

  /**
   * Returns null instead of throwing when the service lookup or the reflection fails, so callers
   * must check the result. The proxy implements every interface of the real object's class and is
   * defined in that class's loader.
   */
  public static Object createInputMethodManager() {
    try {
      Object realInputMethodManager = asInterface(ServiceManager.getService(getName()));
      return Proxy.newProxyInstance(realInputMethodManager.getClass().getClassLoader(),
          realInputMethodManager.getClass().getInterfaces(),
          new InputMethodHandler(realInputMethodManager));
    } catch (Exception e) {
      LogTools.getInstance().e(TAG, "createInputMethodManager failed: ", e);
    }
    return null;
  }

  /**
   * The null receiver passed to invoke works because asInterface is static. Reflection failures
   * propagate to the caller.
   */
  public static Object asInterface(IBinder obj) throws ClassNotFoundException,
      NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    Class<?> inputMethodManager = Class.forName("com.android.internal.view.IInputMethodManager$Stub");
    Method asInterface = inputMethodManager.getDeclaredMethod("asInterface", new Class[]{IBinder.class});
    asInterface.setAccessible(true);
    return asInterface.invoke(null, obj);
  }

  private static class InputMethodHandler implements InvocationHandler {
    private Object mDefaultInputMethodManager;

    public InputMethodHandler(Object manager) {
      this.mDefaultInputMethodManager = manager;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      String methodName = method.getName();
      if ("startInput".equals(methodName) || "windowGainedFocus".equals(methodName)) {
        if (args != null && args.length > 0) {
          for (Object o : args) {
            if (o instanceof EditorInfo) {
              EditorInfo editorInfo = (EditorInfo) o;
              // Only a differing name is replaced, so the forwarded EditorInfo always carries the
              // container's package.
              if (!TextUtils.equals(Plugin.getContainerApplication().getPackageName(), editorInfo.packageName)) {
                editorInfo.packageName = Plugin.getContainerApplication().getPackageName();
              }
            }
          }
        }
      }
      Object manager = null;
      try {
        // Exceptions from the real manager are logged and then rethrown to the caller.
        manager = method.invoke(mDefaultInputMethodManager, args);
      } catch (Exception e) {
        LogTools.getInstance().e(TAG, "input method invoke failed ：" + e.getStackTrace().toString());
        e.printStackTrace();
        // Unwrapping the InvocationTargetException lets the caller see the manager's own exception
        // rather than the reflection wrapper.
        throw (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
      }
      return manager;
    }

  }

}
