/*
 * Declares the client-side contract for a login service reached through MBusAccess under the alias
 * "LoginBundle", plus a singleton Proxy that implements it by forwarding each call by method name.
 * Most operations come in four forms: a blocking call, an Async form that takes a Callback first,
 * and ForJS forms of both that append a ParcelableContext. Blocking forms use callServiceSync, log
 * and swallow any Exception, and return null where a Map is declared. Async forms use callService
 * and catch nothing. Arguments travel in an Object[] whose order must match the remote method's
 * parameters.
 */
package com.huawei.mjet;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

public interface LoginBundleService {
    
    /**
     * Service alias passed as the first argument to every MBusAccess call that Proxy makes. As an
     * interface field it is implicitly public static final.
     */
    String SERVICES_ALISA = "LoginBundle";

    /**
     * Callback shape that pairs a component id and a success flag with an untyped result object.
     */
    interface ResultCallback {
        void callResult(String compId, boolean isSuccess, Object result);
    }
    
    /**
     * Stateless forwarder. Each method builds an Object[] from its parameters in declared order
     * and hands it, with the alias and a fixed method name, to the MBusAccess instance fetched on
     * every call. The blocking and Async forms of one operation send the same name string; for
     * example, both autoLogin and autoLoginAsync send "autoLogin". Renaming a remote method
     * therefore means changing both literals.
     */
    class Proxy implements LoginBundleService {
    
        /**
         * Created eagerly when Proxy is initialized. With the private constructor below, it is the
         * only instance this code creates, so it is shared by all callers and threads.
         */
        private static final Proxy sProxy = new Proxy();
        /**
         * Per-instance copy of SERVICES_ALISA. It is final and set from a constant, so it never
         * changes and needs no synchronization.
         */
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        /**
         * Returns the shared instance rather than building a new one, so nothing passed by one
         * caller is held for the next.
         */
        public static Proxy asInterface() {
            return sProxy;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLogin(java.util.Map<String,Object>  params, android.os.IBinder resultCallback) {
            try {
                // Blocks until callServiceSync returns and discards its return value. The caller
                // receives no result from this method itself; only resultCallback is handed on.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "autoLogin",
                        new Object[] { params, resultCallback});
            } catch (Exception e) {
                // Any Exception is logged with the simple class name as its tag and then dropped,
                // so the caller sees a normal return whether or not the call worked.
                // e.getMessage() may be null, which is why the exception itself is also passed to
                // the logger.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLoginAsync(Callback<Void> _callback, java.util.Map<String,Object>  params, android.os.IBinder resultCallback) {
            // There is no try/catch here, so an exception thrown by callService reaches the
            // caller, unlike in the blocking form. The remote name is "autoLogin", not
            // "autoLoginAsync"; only the dispatch call differs.
            MBusAccess.getInstance().callService(mServicesAlias, "autoLogin", _callback,
                    new Object[] { params, resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLoginForCookieExpired(int scheme, java.util.Map<String,Object>  params, android.os.IBinder resultCallback) {
            try {
                // scheme is autoboxed to Integer in the array. For example, scheme 2 travels as
                // Integer 2 in the first slot, ahead of params and resultCallback, and that
                // position must match the remote parameter order.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "autoLoginForCookieExpired",
                        new Object[] { scheme, params, resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLoginForCookieExpiredAsync(Callback<Void> _callback, int scheme, java.util.Map<String,Object>  params, android.os.IBinder resultCallback) {
            // Same three-element layout as the blocking form, with _callback passed separately to
            // callService instead of inside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "autoLoginForCookieExpired", _callback,
                    new Object[] { scheme, params, resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLoginForJS(java.util.Map<String,Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // The ForJS form targets its own remote name, "autoLoginForJS", and appends the
                // context after resultCallback as the third element.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "autoLoginForJS",
                        new Object[] { params, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void autoLoginForJSAsync(Callback<Void> _callback, java.util.Map<String,Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            // Any exception from callService propagates, as in every Async form in this class.
            MBusAccess.getInstance().callService(mServicesAlias, "autoLoginForJS", _callback,
                    new Object[] { params, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  getIMAuthedInfo(java.util.Map<java.lang.String,java.lang.Object>  params) {
            try {
                // The cast checks only that the result is a Map. A non-Map result throws
                // ClassCastException here, and the catch turns it into null. The String,String
                // type arguments are unchecked, so wrong key or value types surface later, where
                // entries are read.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getIMAuthedInfo",
                        new Object[] { params});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // A null return means the call failed. A null coming back from callServiceSync
                // also passes the cast unchanged, so null alone does not identify which case
                // occurred.
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void getIMAuthedInfoAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params) {
            // Callback is typed Map<String,String> to mirror the blocking return type. Dispatch
            // failures propagate here instead of becoming null.
            MBusAccess.getInstance().callService(mServicesAlias, "getIMAuthedInfo", _callback,
                    new Object[] { params});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  getIMAuthedInfoForJS(java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // Unlike getIMAuthedInfo, this form also forwards resultCallback and the context
                // after params. It still returns the map through the same unchecked cast.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getIMAuthedInfoForJS",
                        new Object[] { params, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Same failure rule as the other Map-returning calls: log, then return null.
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void getIMAuthedInfoForJSAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "getIMAuthedInfoForJS", _callback,
                    new Object[] { params, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  getLastLoginTime(java.util.Map<java.lang.String,java.lang.Object>  params) {
            try {
                // Same pattern as getIMAuthedInfo: a single-element argument array, an unchecked
                // Map cast, and null on any Exception.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getLastLoginTime",
                        new Object[] { params});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void getLastLoginTimeAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params) {
            // The remote name is "getLastLoginTime", shared with the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "getLastLoginTime", _callback,
                    new Object[] { params});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  getLastLoginTimeForJS(java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // Three arguments are sent in order: params, resultCallback, context. The remote
                // "getLastLoginTimeForJS" method must accept them in that order.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getLastLoginTimeForJS",
                        new Object[] { params, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void getLastLoginTimeForJSAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            // Mirrors the blocking ForJS call, with the result delivered to _callback instead of
            // being returned.
            MBusAccess.getInstance().callService(mServicesAlias, "getLastLoginTimeForJS", _callback,
                    new Object[] { params, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void initEx(java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback) {
            try {
                // As with the other void blocking calls, a failure leaves only a log entry. The
                // caller has no return value or exception to check.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "initEx",
                        new Object[] { params, resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void initExAsync(Callback<Void> _callback, java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback) {
            MBusAccess.getInstance().callService(mServicesAlias, "initEx", _callback,
                    new Object[] { params, resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void initExForJS(java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // ForJS form of initEx with the context appended as the third element.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "initExForJS",
                        new Object[] { params, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void initExForJSAsync(Callback<Void> _callback, java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "initExForJS", _callback,
                    new Object[] { params, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  isLogined(java.util.Map<java.lang.String,java.lang.Object>  params) {
            try {
                // A null here is ambiguous between a failed call and a null service result. It
                // does not by itself say anything about login state.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isLogined",
                        new Object[] { params});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void isLoginedAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params) {
            // The result arrives through _callback typed as Map<String,String>. No cast happens in
            // this class.
            MBusAccess.getInstance().callService(mServicesAlias, "isLogined", _callback,
                    new Object[] { params});
        }

        @SuppressWarnings("unchecked")
        @Override
        public java.util.Map<java.lang.String,java.lang.String>  isLoginedForJS(java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // Follows the same null-on-failure rule as isLogined, with resultCallback and
                // context appended to the argument array.
                return (java.util.Map<java.lang.String,java.lang.String>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isLoginedForJS",
                        new Object[] { params, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void isLoginedForJSAsync(Callback<java.util.Map<java.lang.String,java.lang.String> > _callback, java.util.Map<java.lang.String,java.lang.Object>  params, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "isLoginedForJS", _callback,
                    new Object[] { params, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void login(android.os.IBinder resultCallback) {
            try {
                // Only the binder is sent, so the argument array has a single element.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "login",
                        new Object[] { resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginAsync(Callback<Void> _callback, android.os.IBinder resultCallback) {
            // The _callback passed here is separate from resultCallback. _callback goes to
            // callService while resultCallback goes inside the argument array.
            MBusAccess.getInstance().callService(mServicesAlias, "login", _callback,
                    new Object[] { resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginForJS(android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // ForJS form sends two elements, resultCallback then context.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "loginForJS",
                        new Object[] { resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginForJSAsync(Callback<Void> _callback, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "loginForJS", _callback,
                    new Object[] { resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginWithNamePwd(java.lang.String userName, java.lang.String pwd, android.os.IBinder resultCallback) {
            try {
                // userName and pwd travel as plain String elements of the argument array. On
                // failure the logger receives only the exception and its message, not these
                // arguments.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "loginWithNamePwd",
                        new Object[] { userName, pwd, resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginWithNamePwdAsync(Callback<Void> _callback, java.lang.String userName, java.lang.String pwd, android.os.IBinder resultCallback) {
            // Same four-argument order as the blocking form: userName, pwd, resultCallback, and
            // then _callback outside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "loginWithNamePwd", _callback,
                    new Object[] { userName, pwd, resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginWithNamePwdForJS(java.lang.String userName, java.lang.String pwd, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // Four array elements are sent; the context is last.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "loginWithNamePwdForJS",
                        new Object[] { userName, pwd, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void loginWithNamePwdForJSAsync(Callback<Void> _callback, java.lang.String userName, java.lang.String pwd, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "loginWithNamePwdForJS", _callback,
                    new Object[] { userName, pwd, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void logout(boolean clearUserInfo, android.os.IBinder resultCallback) {
            try {
                // clearUserInfo is autoboxed to Boolean and must stay first in the array. For
                // example, logout(true, b) sends {Boolean.TRUE, b}.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "logout",
                        new Object[] { clearUserInfo, resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void logoutAsync(Callback<Void> _callback, boolean clearUserInfo, android.os.IBinder resultCallback) {
            // Exceptions from callService are not caught here.
            MBusAccess.getInstance().callService(mServicesAlias, "logout", _callback,
                    new Object[] { clearUserInfo, resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void logoutForJS(boolean clearUserInfo, android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // The context is appended after the boxed flag and the binder.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "logoutForJS",
                        new Object[] { clearUserInfo, resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void logoutForJSAsync(Callback<Void> _callback, boolean clearUserInfo, android.os.IBinder resultCallback, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "logoutForJS", _callback,
                    new Object[] { clearUserInfo, resultCallback, context});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void startLoginActivity(android.os.IBinder resultCallback) {
            try {
                // Single-element array holding only the binder. Any Exception is logged and
                // swallowed.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startLoginActivity",
                        new Object[] { resultCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void startLoginActivityAsync(Callback<Void> _callback, android.os.IBinder resultCallback) {
            // Uses the same remote name, "startLoginActivity", as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "startLoginActivity", _callback,
                    new Object[] { resultCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public void startLoginActivityForJS(android.os.IBinder resultCallback, ParcelableContext context) {
            try {
                // ForJS form sends the context as the second and last element.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "startLoginActivityForJS",
                        new Object[] { resultCallback, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void startLoginActivityForJSAsync(Callback<Void> _callback, android.os.IBinder resultCallback, ParcelableContext context) {
            // Last Async form. Like the others, it lets dispatch exceptions reach the caller.
            MBusAccess.getInstance().callService(mServicesAlias, "startLoginActivityForJS", _callback,
                    new Object[] { resultCallback, context});
        }
    }
    
    /**
     * Every blocking declaration below has an Async sibling that takes a Callback as its first
     * parameter and otherwise keeps the same parameters in the same order.
     */
    void autoLogin(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    void autoLoginAsync(final Callback<Void> _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    /**
     * This operation has only blocking and Async forms, with no ForJS form.
     */
    void autoLoginForCookieExpired(int scheme, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    void autoLoginForCookieExpiredAsync(final Callback<Void> _callback, int scheme, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    void autoLoginForJS(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    void autoLoginForJSAsync(final Callback<Void> _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * Proxy returns null from this on any failure.
     */
    java.util.Map<String,String>  getIMAuthedInfo(java.util.Map<String,Object>  params);

    void getIMAuthedInfoAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params);

    java.util.Map<String,String>  getIMAuthedInfoForJS(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    void getIMAuthedInfoForJSAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    java.util.Map<String,String>  getLastLoginTime(java.util.Map<String,Object>  params);

    void getLastLoginTimeAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params);

    java.util.Map<String,String>  getLastLoginTimeForJS(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    void getLastLoginTimeForJSAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * Declares no return value, so failures of the Proxy implementation are visible only in logs.
     */
    void initEx(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    void initExAsync(final Callback<Void> _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback);

    void initExForJS(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    void initExForJSAsync(final Callback<Void> _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * The result is a String map rather than a boolean, so any state must be read from its
     * entries.
     */
    java.util.Map<String,String>  isLogined(java.util.Map<String,Object>  params);

    void isLoginedAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params);

    java.util.Map<String,String>  isLoginedForJS(java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    void isLoginedForJSAsync(final Callback<java.util.Map<String,String> > _callback, java.util.Map<String,Object>  params,final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * The operations from here on return void and report through the binder or the Callback.
     */
    void login(final android.os.IBinder resultCallback);

    void loginAsync(final Callback<Void> _callback, final android.os.IBinder resultCallback);

    void loginForJS(final android.os.IBinder resultCallback, ParcelableContext context);

    void loginForJSAsync(final Callback<Void> _callback, final android.os.IBinder resultCallback, ParcelableContext context);

    void loginWithNamePwd(java.lang.String userName, java.lang.String pwd,final android.os.IBinder resultCallback);

    void loginWithNamePwdAsync(final Callback<Void> _callback, java.lang.String userName, java.lang.String pwd,final android.os.IBinder resultCallback);

    void loginWithNamePwdForJS(java.lang.String userName, java.lang.String pwd,final android.os.IBinder resultCallback, ParcelableContext context);

    void loginWithNamePwdForJSAsync(final Callback<Void> _callback, java.lang.String userName, java.lang.String pwd,final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * The flag precedes the binder in every logout form.
     */
    void logout(boolean clearUserInfo,final android.os.IBinder resultCallback);

    void logoutAsync(final Callback<Void> _callback, boolean clearUserInfo,final android.os.IBinder resultCallback);

    void logoutForJS(boolean clearUserInfo,final android.os.IBinder resultCallback, ParcelableContext context);

    void logoutForJSAsync(final Callback<Void> _callback, boolean clearUserInfo,final android.os.IBinder resultCallback, ParcelableContext context);

    void startLoginActivity(final android.os.IBinder resultCallback);

    void startLoginActivityAsync(final Callback<Void> _callback, final android.os.IBinder resultCallback);

    void startLoginActivityForJS(final android.os.IBinder resultCallback, ParcelableContext context);

    /**
     * Takes the Callback first, like all Async declarations.
     */
    void startLoginActivityForJSAsync(final Callback<Void> _callback, final android.os.IBinder resultCallback, ParcelableContext context);
}
