/*
 * Builds a proxy around the clipboard service's binder interface so clipboard calls carry the host
 * application's package name. createClipBoardManager fetches the clipboard binder from
 * ServiceManager, turns it into an IClipboard through asInterface and wraps it in a
 * NotificationHandler. If any step fails, it logs the error and returns null.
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

public class ClipBoardManagerProxy {
	private static final String TAG = "ClipBoardManagerProxy";

	public static Object createClipBoardManager() {
		Object objClipBoardManagerProxy = null;
		try {
			Object objservice = asInterface(ServiceManager.getService(Context.CLIPBOARD_SERVICE));
			objClipBoardManagerProxy = Proxy.newProxyInstance(objservice.getClass().getClassLoader(), objservice
					.getClass().getInterfaces(), new NotificationHandler(objservice));
		} catch (Exception e) {
			LogTools.getInstance().e(TAG, "createClipBoardManager failed: ", e);
		}
		return objClipBoardManagerProxy;
	}

	public static String getName() {
		return Context.CLIPBOARD_SERVICE;
	}

	/**
	 * Calls the generated IClipboard.Stub.asInterface through reflection to get the interface
	 * object for the raw binder.
	 */
	public static Object asInterface(IBinder binder) throws ClassNotFoundException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		Class<?> cStub = Class.forName("android.content.IClipboard$Stub");
		Method mInterface = cStub.getDeclaredMethod("asInterface", IBinder.class);
		mInterface.setAccessible(true);
		Object objIBinderInterface = mInterface.invoke(null, binder);
		return objIBinderInterface;
	}

	private static class NotificationHandler implements InvocationHandler {
		private Object mDefaultNotificationManager;

		public NotificationHandler(Object notificationManager) {
			mDefaultNotificationManager = notificationManager;
		}

		/**
		 * For the listed clipboard methods, a String in the last argument position is taken as the
		 * calling package and replaced by the host package when it differs. Other calls and
		 * arguments pass through unchanged.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String action = method.getName();
			if (("setPrimaryClip".equals(action) || "getPrimaryClip".equals(action)
					|| "getPrimaryClipDescription".equals(action) || "hasPrimaryClip".equals(action)
					|| "addPrimaryClipChangedListener".equals(action)
					|| "removePrimaryClipChangedListener".equals(action) || "hasClipboardText".equals(action))
					&& args != null && args.length > 0 && (args[args.length - 1] instanceof String)) {
				if (!TextUtils.equals((String) args[args.length - 1], Plugin.getContainerApplication()
						.getPackageName())) {
					args[args.length - 1] = Plugin.getContainerApplication().getPackageName();
				}
			}
			// The target exception is rethrown so callers see the service's own exception instead
			// of InvocationTargetException.
			try {
				return method.invoke(mDefaultNotificationManager, args);
			} catch (InvocationTargetException e) {
				throw e.getTargetException();
			}
		}

	}
}
