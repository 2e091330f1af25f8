/*
 * Puts a dynamic proxy in front of the system notification service interface so that notification
 * and toast calls carry the container application's package name. createNotificationManager
 * fetches the service binder, turns it into the interface object with asInterface, and wraps that
 * in NotificationHandler. It returns null if any reflective step fails.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NotificationManagerProxy {


	private static final String TAG = "NotificationManagerProxy";

	public static String getName() {
		return Context.NOTIFICATION_SERVICE;
	}

	/**
	 * Calls the hidden static INotificationManager.Stub.asInterface by reflection to turn the raw
	 * binder into the service interface object.
	 */
	public static Object asInterface(IBinder obj) throws ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		Class<?> clazz = Class.forName("android.app.INotificationManager$Stub");
		Method asInterface = clazz.getDeclaredMethod("asInterface", IBinder.class);
		asInterface.setAccessible(true);
		Object sNotificationManager = asInterface.invoke(null, obj);
		return sNotificationManager;
	}

	public static Object createNotificationManager() {

		try {
			Object oldNotifiactionManager = NotificationManagerProxy.asInterface(ServiceManager.getService(getName()));
			// The proxy implements every interface of the stub's class, so it can be used wherever
			// the original object was.
			Class[] interfaces = oldNotifiactionManager.getClass().getInterfaces();
			NotificationHandler invocationHandler = new NotificationHandler(oldNotifiactionManager);

			// Proxy.newProxyInstance()方法创建一个代理实现的接口，这里android.app.INotificationManager
			Object newNotificationManager = Proxy.newProxyInstance(oldNotifiactionManager.getClass().getClassLoader()
					, interfaces, invocationHandler);
			return newNotificationManager;
		} catch (Exception e) {
			LogTools.getInstance().e("NotificationManagerProxy", "createNotificationManager failed: ", e);
			return null;
		}
	}

	/**
	 * 用于动态代理
	 * The interface used to be link with aidl{@link INotificationManager.Stub}
	 */
	private static class NotificationHandler implements InvocationHandler {

		private Object mDefaultNotificationManager;

		public NotificationHandler(Object defaultNotificationManager) {
			mDefaultNotificationManager = defaultNotificationManager;
		}

		/**
		 * For the listed methods, when the first argument is a String that differs from the
		 * container's package name, it is overwritten in place before forwarding. For example,
		 * enqueueToast sent with a plugin's package name reaches the service with the container's
		 * name. Every other call is forwarded unchanged.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

			// 对通知相关的调用，将包名参数替换为容器应用的包名
			String methodName = method.getName();
			try {

			if ("enqueueToast".equals(methodName) || "cancelToast".equals(methodName)
					|| "enqueueNotification".equals(methodName) || "cancelNotification".equals(methodName)
					|| "cancelAllNotifications".equals(methodName)
					|| "enqueueNotificationWithTag".equals(methodName)
					|| "enqueueNotificationWithTagPriority".equals(methodName)
					|| "cancelNotificationWithTag".equals(methodName)
					|| "setNotificationsEnabledForPackage".equals(methodName)
					|| "areNotificationsEnabledForPackage".equals(methodName)) {
				if (args != null && args.length > 0 && args[0] instanceof String) {
					String hostPkgName = (String) args[0];
					// 说明不用处理
					if (TextUtils.equals(hostPkgName, Plugin.getContainerApplication().getPackageName())) {
						return method.invoke(mDefaultNotificationManager, args);
					} else {
						hostPkgName = Plugin.getContainerApplication().getPackageName();
						args[0] = hostPkgName;

						Object ret = method.invoke(mDefaultNotificationManager, args);
						return ret;
					}
				}
			}
			return method.invoke(mDefaultNotificationManager, args);
			} catch (InvocationTargetException e) {
				// Rethrows the real service's exception rather than the reflective wrapper, so
				// callers see what the service threw.
				throw e.getTargetException();
			}
		}
	}
}
