/*
 * Declares a client for a remote task-pool service reached through MBusAccess under the alias
 * "ThreadPoolBundle", with a singleton Proxy that forwards each call by method name. Callable
 * tasks and, for some methods, an IMBusAccessCallback listener are packed into an Object[] and
 * sent with callServiceSync for blocking forms, or with callService for Async forms that take a
 * Callback first. Blocking forms log and swallow any Exception, and getTaskCount returns 0 on
 * failure. Async forms catch nothing.
 */
package com.huawei.mjet;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface ThreadPoolService {
    
    /**
     * Alias sent as the first argument of every MBusAccess call that Proxy makes.
     */
    String SERVICES_ALISA = "ThreadPoolBundle";

    interface ResultCallback {
        void callResult(String compId, boolean isSuccess, Object result);
    }
    
    class Proxy implements ThreadPoolService {
    
        /**
         * Single eagerly created instance, returned by asInterface and shared by every caller.
         */
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void cancelTask(java.util.concurrent.Callable<T> task) {
            try {
                // Passes the Callable reference as given. This class keeps no record of submitted
                // tasks and does no matching of its own.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "cancelTask",
                        new Object[] { task});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void cancelTaskAsync(Callback<Void> _callback, java.util.concurrent.Callable<T> task) {
            MBusAccess.getInstance().callService(mServicesAlias, "cancelTask", _callback,
                    new Object[] { task});
        }

        @SuppressWarnings("unchecked")
        @Override
        public int getTaskCount() {
            try {
                // The (int) cast on the Object result unboxes through Integer. A null result
                // throws NullPointerException and a non-Integer throws ClassCastException, and the
                // catch below handles both.
                return (int) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getTaskCount",
                        new Object[] { });
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // The result 0 therefore means either a zero count or a failed call, and the
                // return value alone cannot tell them apart.
                return 0;
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void getTaskCountAsync(Callback<Integer> _callback) {
            // An empty argument array is still sent. The Callback is typed Integer to match the
            // blocking return type.
            MBusAccess.getInstance().callService(mServicesAlias, "getTaskCount", _callback,
                    new Object[] { });
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTask(java.util.concurrent.Callable<T> task, IMBusAccessCallback taskCallback) {
            try {
                // The task and taskCallback are sent as two elements, in that order. This call
                // returns nothing about the task's own outcome.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "submitTask",
                        new Object[] { task, taskCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTaskAsync(Callback<Void> _callback, java.util.concurrent.Callable<T> task, IMBusAccessCallback taskCallback) {
            MBusAccess.getInstance().callService(mServicesAlias, "submitTask", _callback,
                    new Object[] { task, taskCallback});
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTaskToLast(java.util.concurrent.Callable<T> task) {
            try {
                // Unlike submitTask and submitTaskUrgent, no IMBusAccessCallback is sent, only the
                // task.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "submitTaskToLast",
                        new Object[] { task});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTaskToLastAsync(Callback<Void> _callback, java.util.concurrent.Callable<T> task) {
            MBusAccess.getInstance().callService(mServicesAlias, "submitTaskToLast", _callback,
                    new Object[] { task});
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTaskUrgent(java.util.concurrent.Callable<T> task, IMBusAccessCallback taskCallback) {
            try {
                // Same argument layout as submitTask; only the remote method name differs.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "submitTaskUrgent",
                        new Object[] { task, taskCallback});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> void submitTaskUrgentAsync(Callback<Void> _callback, java.util.concurrent.Callable<T> task, IMBusAccessCallback taskCallback) {
            MBusAccess.getInstance().callService(mServicesAlias, "submitTaskUrgent", _callback,
                    new Object[] { task, taskCallback});
        }
    }
    
    <T> void cancelTask(java.util.concurrent.Callable<T> task);

    <T> void cancelTaskAsync(final Callback<Void> _callback, java.util.concurrent.Callable<T> task);

    /**
     * Proxy returns 0 from this on any failure.
     */
    int getTaskCount();

    void getTaskCountAsync(final Callback<Integer> _callback);

    <T> void submitTask(java.util.concurrent.Callable<T> task, final IMBusAccessCallback taskCallback);

    <T> void submitTaskAsync(final Callback<Void> _callback, java.util.concurrent.Callable<T> task, final IMBusAccessCallback taskCallback);

    <T> void submitTaskToLast(java.util.concurrent.Callable<T> task);

    <T> void submitTaskToLastAsync(final Callback<Void> _callback, java.util.concurrent.Callable<T> task);

    <T> void submitTaskUrgent(java.util.concurrent.Callable<T> task, final IMBusAccessCallback taskCallback);

    <T> void submitTaskUrgentAsync(final Callback<Void> _callback, java.util.concurrent.Callable<T> task, final IMBusAccessCallback taskCallback);
}
