/*
 * Declares a service contract for host URLs, the runtime environment, SSO cookies and device and
 * network details, and implements it with the nested Proxy. Each query comes in a blocking form
 * that returns the value and an Async form that delivers it to a Callback. Proxy forwards every
 * call by its string method name to the service registered under SERVICES_ALISA through
 * MBusAccess. Blocking calls log any exception and return null or nothing. Async calls pass the
 * callback straight to callService with no catch. The single Proxy instance holds no mutable
 * state.
 */
package com.huawei.mjet;

import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

import java.util.List;

public interface ToolBundle {
    /**
     * Alias that Proxy uses to address the service; changing it redirects every call, blocking and
     * async alike.
     */
    public static final String SERVICES_ALISA = "ToolBundle";
	
    public String getHostUrl(boolean isSecure);

    public void getHostUrlAsync(Callback<String> cb, boolean isSecure);

    /**
     * The ForJS variants forward the IBinder and ParcelableContext after the boolean, in the order
     * they are declared here.
     */
    public String getHostUrlForJS(boolean isSecure, IBinder iBinder, ParcelableContext context);

    public void getHostUrlForJSAsync(Callback<String> cb, boolean isSecure, IBinder iBinder, ParcelableContext context);

    public String getRuntimeEnvironment();

    public void getRuntimeEnvironmentAsync(Callback<String> cb);

    public String getRuntimeEnvironmentForJS(IBinder iBinder, ParcelableContext context);

    public void getRuntimeEnvironmentForJSAsync(Callback<String> cb, IBinder iBinder, ParcelableContext context);
    
    /**
     * Proxy forwards the string unchanged as the only argument to the remote "getSSOCookie".
     */
    public String getSSOCookie(String urlTail);

    public void getSSOCookieAsync(Callback<String> cb, String urlTail);

    public List<String> getSSOCookieList(String urlTail);

    public void getSSOCookieListAsync(Callback<List<String>> cb, String urlTail);

    /**
     * Proxy forwards both values, string first and then the array, and returns nothing to the
     * caller.
     */
    public void saveSSOCookie(String cookieGroup, String[] cookieList);

    public void saveSSOCookieAsync(Callback<Void> cb, String cookieGroup, String[] cookieList);

    public void removeAllSSOCookie();

    public void removeAllSSOCookieAsync(Callback<Void> cb);

    public String getDeviceId();

    public void getDeviceIdAsync(Callback<String> cb);

    public String getNetworkType();

    public void getNetworkTypeAsync(Callback<String> cb);

    public String getISP();

    public void getISPAsync(Callback<String> cb);

    public String getUUID();

    public void getUUIDAsync(Callback<String> cb);
    
    /**
     * Maps each method to a remote call whose name is a string literal that must match the service
     * side; an Async method sends the name of its blocking twin, for example getSSOCookieAsync
     * sends "getSSOCookie".
     */
    class Proxy implements ToolBundle {

        /**
         * Instance copy of the alias constant; every call in this class reads it, so they all
         * reach the same service.
         */
        private final String mServicesAlias = SERVICES_ALISA;
        /**
         * Created eagerly when the class initialises; the private constructor makes this the only
         * instance.
         */
        private static final Proxy sProxy = new Proxy();
        
        private Proxy(){
        	
        }
        
        /**
         * Returns the same shared instance on every call; no connection or other state is set up
         * here.
         */
        public static Proxy asInterface(){
        	return sProxy;
        }
		
		@Override
		public String getRuntimeEnvironment() {
		    // Stays null if the remote call throws, and the catch below returns early in that
		    // case.
		    Object result = null;
		    try {
		        result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getRuntimeEnvironment");
		    } catch (Exception e) {
		        // The exception is logged under the runtime class name and swallowed, so a failure
		        // looks the same to callers as a null reply.
		        LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
		        return null;
		    }
		    // The cast sits outside the try block, so a reply that is not a String throws
		    // ClassCastException to the caller instead of being logged.
		    return result != null ? (String) result : null;
		}

		@Override
		public void getRuntimeEnvironmentAsync(Callback<String> cb) {
		    // Argument order is alias, method name, callback, then the call's own arguments; the
		    // callback gets the result, and this method returns at once.
		    MBusAccess.getInstance().callService(mServicesAlias, "getRuntimeEnvironment", cb);
		}

		@Override
		public String getRuntimeEnvironmentForJS(IBinder iBinder, ParcelableContext context) {
		    Object result = null;
		    try {
		        // Passes the binder and context as two trailing arguments after the method name.
		        result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getRuntimeEnvironmentForJS",
		                iBinder, context);
		    } catch (Exception e) {
		        LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
		        return null;
		    }
		    return result != null ? (String) result : null;
		}

		@Override
		public void getRuntimeEnvironmentForJSAsync(Callback<String> cb, IBinder iBinder,
		        ParcelableContext context) {
		    MBusAccess.getInstance().callService(mServicesAlias, "getRuntimeEnvironmentForJS", cb, iBinder, context);
		}   
        
        @Override
        public String getSSOCookie(String url) {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getSSOCookie", url);
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getSSOCookieAsync(Callback<String> cb, String url) {
            MBusAccess.getInstance().callService(mServicesAlias, "getSSOCookie", cb, url);
        }


        @Override
        public List<String> getSSOCookieList(String url) {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getSSOCookieList", url);
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            // Unchecked cast: the list's elements are not checked here, so a list holding
            // non-strings fails only when an element is read as a String.
            return result != null ? (List<String>) result : null;
        }

        @Override
        public void getSSOCookieListAsync(Callback<List<String>> cb, String url) {
            MBusAccess.getInstance().callService(mServicesAlias, "getSSOCookieList", cb, url);
        }

        @Override
        public void saveSSOCookie(String url, String[] cookieList) {
            try {
                // The reply of the synchronous call is discarded, and a failure is only logged, so
                // callers cannot tell whether the save happened.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "saveSSOCookie", url, cookieList);
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
            }

        }

        @Override
        public void saveSSOCookieAsync(Callback<Void> cb, String url, String[] cookieList) {
            MBusAccess.getInstance().callService(mServicesAlias, "saveSSOCookie", cb, url, cookieList);
        }
    
        @Override
        public void removeAllSSOCookie() {
            try {
                // Errors are logged and swallowed in the same way as in saveSSOCookie.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllSSOCookie");
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @Override
        public void removeAllSSOCookieAsync(Callback<Void> cb) {
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllSSOCookie", cb);
        }

        @Override
        public String getDeviceId() {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getDeviceId");
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getDeviceIdAsync(Callback<String> cb) {
            MBusAccess.getInstance().callService(mServicesAlias, "getDeviceId", cb);
        }

        @Override
        public String getNetworkType() {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getNetworkType");
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getNetworkTypeAsync(Callback<String> cb) {
            MBusAccess.getInstance().callService(mServicesAlias, "getNetworkType", cb);
        }

        @Override
        public String getISP() {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getISP");
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getISPAsync(Callback<String> cb) {
            MBusAccess.getInstance().callService(mServicesAlias, "getISP", cb);
        }

        @Override
        public String getUUID() {
            Object result = null;
            try {
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getUUID");
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getUUIDAsync(Callback<String> cb) {
            MBusAccess.getInstance().callService(mServicesAlias, "getUUID", cb);
        }
        
        @Override
        public String getHostUrl(boolean isSecure) {
            Object result = null;
            try {
                // The flag is the only argument, so the service alone decides which URL each value
                // selects.
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getHostUrl", isSecure);
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getHostUrlAsync(Callback<String> cb, boolean isSecure) {
            MBusAccess.getInstance().callService(mServicesAlias, "getHostUrl", cb, isSecure);
        }

        @Override
        public String getHostUrlForJS(boolean isSecure, IBinder iBinder, ParcelableContext context) {
            Object result = null;
            try {
                // The flag goes first, then the binder and the context, matching the interface's
                // parameter order.
                result = MBusAccess.getInstance().callServiceSync(mServicesAlias, "getHostUrlForJS",
                        isSecure, iBinder, context);
            } catch (Exception e) {
                LogTools.getInstance().e(this.getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
            return result != null ? (String) result : null;
        }

        @Override
        public void getHostUrlForJSAsync(Callback<String> cb, boolean isSecure, IBinder iBinder,
                ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "getHostUrlForJS", cb, isSecure,
                    iBinder, context);
        }
    }
    /**
     * Callback shape carrying a class name, a success flag and a result object; as an interface
     * member it is implicitly public and static.
     */
    interface ResultCallback {
        void callResult(String className, boolean success, Object result);
    }
}
