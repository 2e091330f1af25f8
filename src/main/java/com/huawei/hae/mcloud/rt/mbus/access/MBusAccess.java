package com.huawei.hae.mcloud.rt.mbus.access;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterCallback;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterService;
import com.huawei.hae.mcloud.rt.pluginloader.ApkPluginManager;
import com.huawei.hae.mcloud.rt.pluginloader.CodeScanUtils;
import com.huawei.hae.mcloud.rt.pluginloader.PluginClassLoader;
import com.huawei.hae.mcloud.rt.utils.ThreadUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Handle all request from bundle, find or register bundle.
 * <br>NOTE<br>
 * Must call {@link #init(Context)} firstly, and then call {@link #registerBundle(String, String)} or {@link #registerStaticBundle(String)} register target bundle
 *
 */
public class MBusAccess implements MBusErrorCode {

	private static final String TAG = "BusAccess";
	private final static String EXTRA_RUNTIME_COMMAND = "COMMAND";
	private static final String RUNTIME_ROUTER_PACKAGE_NAME = "com.huawei.hae.mcloud.rt";
	private static final String RUNTIME_ROUTER_CLASS_NAME = "com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.BusRouterService";
	private static final String ACTION_RUNTIME_COMMAND = "com.huawei.hae.mcloud.rt.COMMAND";	
	public static final String RUNTIME_COMMAND_EXIT = "EXIT";
	
	private static final String ACTION_ADD_BUNDLE = "" +
      "com.huawei.hae.mcloud.rt" +
      ".ADD_BUNDLE";
  private static final String ACTION_UPDATE_BUNDLE = "" +
      "com.huawei.hae.mcloud.rt" +
      ".UPDATE_BUNDLE";
  private static final String ACTION_REMOVE_BUNDLE = "" +
      "com.huawei.hae.mcloud.rt" +
      ".REMOVE_BUNDLE";
	
	private static volatile MBusAccess sInstance;
	private final Map<String, BaseBundle> mBundles = new HashMap<String, BaseBundle>();
	private RemoteServiceConnector<IBusRouterService> mRouterService;
	private Set<String> mPreLoadBundleSet = Collections.synchronizedSet(new HashSet<String>());
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

	private Intent mRouterIntent;
	private Context mContext;

  private final Executor mExecutor = ThreadUtils.newAutoResizeExecutor(1, 16, 60000L);
  /**
	 * Get an instance of MBusAccess
	 * @return 
	 * 		an instance of this class
	 */
	public static MBusAccess getInstance() {
		if (sInstance == null) {
			synchronized (MBusAccess.class) {
				if (sInstance == null) {
					sInstance = new MBusAccess();
				}
			}
		}
		return sInstance;
	}

	public interface RuntimeCommandHandler {
		public void handleCommand(String command, String[] services);
	}
	
	private BundleInfoFactory mBundleFactory;

	/**
	 * Set the factory used to create bundle infos.
	 * @param factory
	 *          factory creating bundle infos
	 */
	public void setBundleInfoFactory(BundleInfoFactory factory) {
		factory.setRuntimePackageName(mRouterIntent.getComponent().getPackageName());
		mBundleFactory = factory;
	}
	
	public boolean isBundleUsing(String name){
		synchronized (mBundles) {
			return mBundles.containsKey(name);
		}
	}
	
	private RuntimeCommandHandler mRuntimeCommandHandler = new RuntimeCommandHandler() {
		
		@Override
		public void handleCommand(String command, String[] services) {
			if (command.equals(RUNTIME_COMMAND_EXIT)) {
				System.exit(0);
			}						
		}
	};
	
	/**
	 * MUST call this method when you want to use BusAccess(Eg. in Application.onCreate()).
	 * 
	 * <br>NOTE<br>
	 * If call this method more than once, the context used in first time will be cached, others will be ignored.
	 * So, if the context is released or destroyed, this class may cause error(like memory leak).
	 * @param context Context instance
	 */
	public void init(Context context) {
		if(mContext == null){
			mContext = context.getApplicationContext();
			mRouterIntent = getRouterIntent(context);
			ApkPluginManager.getInstance().setRouterIntent(mRouterIntent);
			mRouterService = new RemoteServiceConnector<IBusRouterService>(context, mRouterIntent) {
				@Override
				protected IBusRouterService createService(IBinder service) {
					return IBusRouterService.Stub.asInterface(service);
				}
			};
			
			IntentFilter filter = new IntentFilter(ACTION_RUNTIME_COMMAND);		
			CodeScanUtils.registerReceiverSafe(mContext, new BroadcastReceiver() {
				
				@Override
				public void onReceive(Context context, Intent intent) {
					String command = intent.getStringExtra(EXTRA_RUNTIME_COMMAND);
					if (mRuntimeCommandHandler == null || TextUtils.isEmpty(command)) {
						return;
					}
					String[] services = intent.getStringArrayExtra("services_alias");
					boolean found = false;
					if (services != null && services.length != 0) {
						synchronized (mBundles) {
							for (String service : services) {
								if (mBundles.containsKey(service)) {
									found = true;
									break;
								}
							}
						}
					}					
					if (found) {
						mRuntimeCommandHandler.handleCommand(command, services);
					}
				}
			}, filter);
			
			if(mBundleFactory == null){
				BundleInfoFactory bundleFactory = new BundleInfoFactory(mContext);
				setBundleInfoFactory(bundleFactory);
			}
		    registerPresetBundles();
		}
	}
	
	public void setRuntimeCommandHandler(RuntimeCommandHandler handler) {
		mRuntimeCommandHandler = handler;
	}
	
	public RuntimeCommandHandler getRuntimeCommandHandler() {
		return mRuntimeCommandHandler;
	}
	
	@Deprecated
	public Context getContext() {
		return mContext;
	}
	
	final Map<String, String> mOverridedBundleProcessNames = new HashMap<String, String>();
	
	public void forceBundleProcess(String bundleName, String processName) {
		mOverridedBundleProcessNames.put(bundleName, processName);
	}
	
	private Intent getRouterIntent(Context context) {
		String packageName = RUNTIME_ROUTER_PACKAGE_NAME;
		Intent intent = new Intent().setComponent(new ComponentName(packageName, RUNTIME_ROUTER_CLASS_NAME));
		
		try {
			PackageManager pm = context.getPackageManager();
			String appPackageName = context.getPackageName();
			PackageInfo packageInfo = pm.getPackageInfo(appPackageName, PackageManager.GET_META_DATA);
			if (packageInfo.applicationInfo.metaData != null) {
				String alternatePackageName = packageInfo.applicationInfo.metaData.getString("com.huawei.hae.mcloud.BUNDLE_USER");
				if (alternatePackageName != null) {
					PluginClassLoader.setRuntimePackageName(alternatePackageName);
					packageName = alternatePackageName;
					intent.setComponent(new ComponentName(packageName, RUNTIME_ROUTER_CLASS_NAME));
				} else {					
					PluginClassLoader.setRuntimePackageName(appPackageName);
					//without the bundle user meta-data, try the router in the current package first
					intent.setComponent(new ComponentName(appPackageName, RUNTIME_ROUTER_CLASS_NAME));
					List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
					if (services == null || services.isEmpty()) {
						//if not found in current package, fall back to com.huawei.hae.mcloud.rt
						intent.setComponent(new ComponentName(packageName, RUNTIME_ROUTER_CLASS_NAME));
					}
				}
				
			} 
		} catch (PackageManager.NameNotFoundException e) {
			LogTools.getInstance().e(TAG, e.getMessage(), e);
		}
		
		return intent;
	}
	
	private void registerPresetBundles() {
	}

	/**
	 * Register bundle Manually
	 * @param name
	 *          bundle name
	 * @param location
	 *          bundle location
	 */
	public void registerBundle(String name, String location) {
		BaseBundle bundleInfo = createBundleInfo(name, location);
		synchronized (mBundles) {
			mBundles.put(name, bundleInfo);
		}
	}

	/**
	 * Register the static bundle and cache it so that it will not being created again
	 * @param name
	 *          bundle name
	 */
	public void registerStaticBundle(String name) {
		BaseBundle bundleInfo = createBundleInfo(name, new Uri.Builder()
		                .scheme("bundle")
		                .authority("staticapp")
		                .encodedPath(name)
		                .build().toString());
		synchronized (mBundles) {
			mBundles.put(name, bundleInfo);
		}
	}
	
	/**
	 * Remove a registered bundle from the cache.
	 * Caution : If a message is sent to the input <code>bundleName</code> later, the bundle will be looked up and loaded again.
	 * @param bundleName
	 * 			a bundle name
	 */
	public void removeBundleCache(String bundleName) {
		synchronized (mBundles) {
			mBundles.remove(bundleName);
		}
	}
	
  public void initService(final String bundleName, final CallbackEx<Void> callback) {
    CallServiceArguments<Void> arguments = new CallServiceArguments<Void>(bundleName, null);
    arguments.useAsyncMode(callback);
    this.callService(arguments);
  }

  public <T> void callService(CallServiceArguments<T> arguments) {
	if(arguments.syncMode){
		try {
			if (Looper.getMainLooper() == Looper.myLooper()) {
				arguments.exception = new BusAccessException(-4, "callServiceSync cannot be called in main thread");
			} else {
				arguments.result = new SyncServiceInvoker<T>(arguments.bundle, arguments.method, arguments.args)
					.invoke(arguments.waitForLoading);
			}
		} catch (Exception e) {
			arguments.exception = e;
		}
	}else{
		new AsyncServiceInvoker<T>(arguments.bundle, arguments.method, arguments.callback, arguments.args)
			.invoke();
	}
  }
  
  /**
   * Send a message to the process that run the bundle specified with bundleName
   *
   * @param bundleName name of the bundle to receive this message
   * @param message message to send
   * @param autoLoad true to start the target bundle automatically if it is OFFLINE, otherwise the bundle won't be started.
   * @param messageCallback a callback invoked after the message sending finished.
   */
  public <T> void sendMessage(final String bundleName, final T message, boolean autoLoad, final MessageCallback<T> messageCallback) {
    AsyncServiceInvoker<Void> invoker = new AsyncServiceInvoker<Void>(bundleName, "handleMessage",
      messageCallback != null ? new CallbackEx<Void>(){
        @Override
        public void callResult(int code, Void result) {
          messageCallback.onMessageSent(bundleName, code, message);
        }
      } : null,
      message);
    invoker.ignoreIfNotExist = !autoLoad;
    invoker.invoke();
  }
  
  private static final String METHOD_NAME_HANDLE_MESSAGE = "handleMessage";
  
  /**
	 * Preload bundle.
	 * <p>Preload bundle helpful for some processing-intensive bundle to get more resources.
	 * 
	 * @param bundleName a bundle name
	 */
  public void preLoadBundle(String bundleName) {
	  if (!mPreLoadBundleSet.contains(bundleName)) {
		  LogTools.getInstance().d(TAG, "Start to preload bundle: " + bundleName);
		  mPreLoadBundleSet.add(bundleName);
		  callService(bundleName, "mcloud_preload", null);
	  }
  }

	/**
	 * Method used by runtime internal, use {@link #callServiceEx(String, String, CallbackEx, Object...)}
	 * @param bundleName
	 * @param method
	 * @param callback
	 * @param args
	 */
	@SuppressWarnings("deprecation")
	public <T> void callService(String bundleName, String method, final Callback<T> callback, Object... args) {
		callServiceEx(bundleName, method, new CallbackEx<T>(){
			@Override
			public void callResult(int code, T result) {
				if(callback != null){
					callback.callResult(code == 0, result);
				}
			}
		}, args);
	}

  public <T> void callServiceEx(String bundleName, String method, CallbackEx<T> callback, Object... args) {
    new AsyncServiceInvoker<T>(bundleName, method, callback, args).invoke();
  }

  /**
   * Invoked the target bundle's service synchronously, so this method need to be invoked under a Non-UiThread
   * 
   * @param bundleName a bundle name
   * @param method a method in the target bundle
   * @param args parameters of <code>method</code>
   * @return result object of the invoking.
   * @throws Exception  Format: Name + ":" + Description
   */
	public <T> T callServiceSync(String bundleName, String method, Object... args ) throws Exception{
		boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
		
		if (isMainThread) {//NOT allow loading of service in main thread				
			throw new BusAccessException(-4, "callServiceSync cannot be called in main thread");
		}
		
		return new SyncServiceInvoker<T>(bundleName, method, args).invoke();
	}

  /**
   * Invoked the target bundle's service synchronously, the invocation process has a result waiting internally or no to indicate
   * if the routing finished successfully. Basically, it is the 'find' process between ClientBundle & HostBundle
   * 
   * @param bundleName a bundle name
   * @param method a method in the target bundle
   * @param args parameters of <code>method</code>
   * @return result object of the invoking.
   * @throws Exception  Format: Name + ":" + Description
   */
  public <T> T callServiceSyncNoWait(String bundleName, String method, Object... args ) throws Exception{
    CallServiceArguments<T> arguments = new CallServiceArguments<T>(bundleName, method, args).useSyncMode(false);
    this.callService(arguments);
    if (arguments.exception != null) {
      throw arguments.exception;
    }
    return arguments.result;
  }

	private class SyncServiceInvoker<T> extends AbstractServiceInvoker {

		private volatile BaseBundle bundle;
		private volatile BusAccessException exception;

		public SyncServiceInvoker(String bundleName, String method, Object... args) {
			super(bundleName, method, args);
		}

		public T invoke() throws Exception {
			return invoke(true);
		}

		@SuppressWarnings("unchecked")
		public T invoke(boolean waitForLoading) throws Exception {
			loadBundleInfo();
			while (waitForLoading && bundle == null && exception == null) {
				Thread.sleep(50);
			}
			if (bundle == null && exception == null) {
				exception = new BusAccessException(-103, "bundle [" + bundleName + "] not loaded");
			}
			if (exception != null) {
				throw exception;
			} else {
				if(method != null)
					return (T) bundle.invoke(method, args);
				else
					return null;
			}
		}
		
		@Override
		protected void onBundleLoadFaild(BusAccessException e) {
			this.exception = (e != null ? e : new BusAccessException(-1, "unknown"));
		}

		@Override
		protected void onBundleLoaded(BaseBundle bundle, String method, Object... args) {
			this.bundle = bundle;
		}
	}

	private abstract class AbstractServiceInvoker {
		protected final String bundleName;
		protected final String method;
		protected final Object[] args;
		protected BaseBundle bundle;
		public boolean ignoreIfNotExist;

		public AbstractServiceInvoker(String bundleName, String method, Object... args) {
			this.bundleName = bundleName;
			this.method = method;
			this.args = args;
		}
		
		/**
		 * Looks up the cached bundle; a valid one is connected or used directly,
		 * otherwise the router is connected and asked to find the bundle.
		 */
		@SuppressWarnings("deprecation")
		protected void loadBundleInfo() {
			if (bundle == null && mBundles != null) {
				synchronized (mBundles) {
					bundle = mBundles.get(bundleName);
				}
			}
			if (bundle != null && bundle.isValidate()) {
				if (!bundle.isConnected()) {
					bundle.connect(mContext, new CallbackEx<Void>() {

						@Override
						public void callResult(int code, Void result) {
							onConnectBundleResult(code);
						}
					});
				} else {
				    if (!"mcloud_preload".equals(method)) {
				    	onBundleLoaded(bundle, method, args);
				    }
				}
			} else {
				IBusRouterService routerService = mRouterService.getService();
				if (routerService == null) {
					mRouterService.connect(new CallbackEx<IBusRouterService>() {
						@Override
						public void callResult(int code, IBusRouterService service) {
							int errorCode = 0;
							if (code != 0) {
								errorCode = -2;
							}
							onConnectRouterResult(errorCode);
						}
					});
				} else {
					try {
						IBusRouterCallback callback = new IBusRouterCallback.Stub() {
							@Override
							public void onFindServiceResult(String from, int code) throws RemoteException {
								onFindBundleFinished(from, code);
							}
						};
						routerService.findService(bundleName, !ignoreIfNotExist, callback);
					} catch (RemoteException e) {
						LogTools.getInstance().e(TAG, "failed to call findService from router", e);
						onFindBundleFinished(null, -2);
					}
				}
			}
		}

		@SuppressWarnings("deprecation")
		private void onFindBundleFinished(String from, int code) {
			if (code != 0) {
				onBundleLoadFaild(new BusAccessException(code, "failed to find bundle with name " + bundleName));
			} else {
				synchronized (mBundles) {
					bundle = mBundles.get(bundleName);
					if (bundle == null || !bundle.isValidate()) {
						LogTools.getInstance().w(TAG,"creating bundle: "+bundleName+" from: " + from + " to: "+mBundles);
						bundle = createBundleInfo(bundleName, from);
						mBundles.put(bundleName, bundle);
					}
				}

				if (bundle == null) {
					onBundleLoadFaild(new BusAccessException(-1, "failed to find bundle with name " + bundleName));
				} else {
					loadBundleInfo();
				}
			}
		}

		void onConnectRouterResult(int code) {
			if (code == 0) {
				loadBundleInfo();
			} else {
				onBundleLoadFaild(new BusAccessException(code, "failed to connect with router"));
			}
		}

		private void onConnectBundleResult(int code) {
			if (code == 0) {
				loadBundleInfo();
			} else {
				onBundleLoadFaild(new BusAccessException(code, "failed to connect with bundle: " + bundleName));
			}
		}

		protected abstract void onBundleLoadFaild(BusAccessException e);

		protected abstract void onBundleLoaded(BaseBundle bundle, final String method, final Object... args);
	}

  private class AsyncServiceInvoker<T> extends AbstractServiceInvoker {
    private final CallbackEx<T> callback;
    private boolean calledInUIThread;
    private BusAccessException exception;
    private String mCallStack;

    public AsyncServiceInvoker(String bundleName, String method, CallbackEx<T> callback, Object... args) {
      super(bundleName, method, args);
      this.callback = callback;
    }

    public AsyncServiceInvoker<T> recordCallStack() {
      StringBuilder sb = new StringBuilder();
      StackTraceElement[] stacks = new Exception().getStackTrace();
      if(stacks != null && stacks.length > 1) {
        for (int i = 1; i < stacks.length; i++) {
          sb.append("\tat ").append(stacks[i]).append('\n');
        }
      }
      mCallStack = sb.toString();
      return this;
    }

    public void invoke() {
      recordCallStack();
      calledInUIThread = (Looper.myLooper() == Looper.getMainLooper());
      loadBundleInfo();
    }

  @Override protected void onBundleLoadFaild(BusAccessException e) {
      exception = e;
      notifyCallback(e != null ? e.getErrorCode() : 0, null);
      if(mCallStack != null) {
        LogTools.getInstance().i(TAG, "Failed to call bundle caused by [" + e.getErrorMessage() + "]\nOriginal Call Stack:\n" + mCallStack);
      }
    }
		private BusAccessException recordException(Exception e){
			String bundleDesc = bundleName + (bundle != null ? "(" + bundle.getClass().getSimpleName() + ")" : "");
      if(!(exception instanceof BusAccessException)){
				exception = BusAccessException.from(e, -201, "failed to invoke method [" + method + "] in bundle: " + bundleDesc);
			}
			LogTools.getInstance().e(TAG, "failed to callService: " + bundleDesc + ":" + method, e);
			return exception;
		}

    @SuppressWarnings("unchecked")
    @Override protected void onBundleLoaded(final BaseBundle bundle, final String method, final Object... args) {
      if (bundle.hasAsyncMethod(method)) {
        try {
          Object[] appendedArgs = new Object[args.length + 1];
          appendedArgs [0] = new CallbackEx<T>() {
            public void callResult(int code, T result) {
              LogTools.getInstance().i(TAG, "callback notified by ["+bundleName+"::"+method+"]");
              notifyCallback(code, result);
            }
          };
          System.arraycopy(args, 0, appendedArgs, 1, args.length);
          bundle.invoke(method.endsWith("Async") ? method : method + "Async", appendedArgs);
        } catch (Exception e) {
					recordException(e);
          notifyCallback(exception.getErrorCode(), null);
        }
        return;
      }

      mExecutor.execute(new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
          // runs on the executor thread
          T result = null;
          try {
            if(method != null)
					    result = (T)bundle.invoke(method, args);
					} catch (Exception e) {
						recordException(e);
					}
					notifyCallback(exception != null ? exception.getErrorCode() : 0, result);
        }
      });
    }
    
    private void notifyCallback(final int codeToPost, final T resultToPost) {
      if(callback != null) {
        if(calledInUIThread) {
          mMainHandler.post(new Runnable(){
            @Override
            public void run() {
              callback.callResult(codeToPost, resultToPost);
            }
          });
        } else {
          callback.callResult(codeToPost, resultToPost); // just call the callback
        }
      }
    }
  }

  private BaseBundle createBundleInfo(String name, String location) {
		return mBundleFactory.createBundleInfo(name, location);
	}
	
	public static class CallServiceArguments <T> {
	    private Object[] args;
	    private CallbackEx<T> callback;
	    private String method;
	    private String bundle;
	    private boolean syncMode;
	    private Exception exception;
	    private T result;
	    private boolean waitForLoading;
	    
	    public CallServiceArguments(String bundle, String method, Object... args) {
	      this.bundle = bundle;
	      this.method = method;
	      this.args = args;
	    }
	    
	    public CallServiceArguments<T> useAsyncMode(CallbackEx<T> callback) {
	      this.syncMode = false;
	      this.waitForLoading = false;
	      this.callback = callback;
	      return this;
	    }
	    
	    public CallServiceArguments<T> useSyncMode(boolean waitForLoading) {
	      this.syncMode = true;
	      this.waitForLoading = waitForLoading;
	      return this;
	    }
	    
	    public T getSyncResult() throws Exception {
	      if(exception != null) {
	        throw exception;
	      }
	      return result;
	    }
	}
}
