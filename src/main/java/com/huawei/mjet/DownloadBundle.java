/*
 * Defines a download service contract and a client-side proxy that forwards each operation over a
 * message bus to a service registered under the alias "DownloadBundle". Each operation comes as a
 * blocking method and an Async twin. The blocking method calls MBusAccess.callServiceSync, catches
 * any exception, logs it and returns nothing or null. The Async twin calls MBusAccess.callService
 * with the caller's Callback and does not catch anything. Both twins send the same method-name
 * string and the same positional argument array, so the remote side sees the same name and
 * arguments whichever form is used. The ForJS variants take a ParcelableContext and no Context,
 * and they box their numeric parameters as doubles.
 */
package com.huawei.mjet;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Contract shared by callers and by Proxy. Every operation has a blocking form and an Async form
 * whose first parameter is the Callback that receives the result. For Callback<Void> methods, that
 * callback only signals completion.
 */
public interface DownloadBundle
{
    /**
     * Bus alias of the download service. Proxy holds its own copy of this literal in
     * mServicesAlias, so the two must be changed together or calls will go to a different alias.
     */
    String SERVICES_ALISA = "DownloadBundle";

    /**
     * The non-JS task controls take an Android Context (or nothing) and identify the task only by
     * its taskId string.
     */
    void resumeTask(Context context, String taskId);

    void resumeTaskAsync(Callback<Void> callback, Context context, String taskId);

    void cancelTask(String taskId);

    void cancelTaskAsync(Callback<Void> callback, String taskId);

    /**
     * Its results come through Proxy as a String, or null when the blocking call fails. The Async
     * twin multiDownloadFileAsync delivers the same value through a Callback<String>.
     */
    @Deprecated
    String multiDownloadFile(Context context, String url, boolean useCookie, String saveDir, int threadNum, int secondNumber, String fileName, HashMap<String, String> extras, IBinder binder);

    /**
     * Same argument order as multiDownloadFile, with the callback placed first. threadNum and
     * secondNumber are ints here, while the ForJS form takes doubles.
     */
    void multiDownloadFileAsync(Callback<String> callback, Context context, String url, boolean useCookie, String saveDir, int threadNum, int secondNumber, String fileName, HashMap<String, String> extras, IBinder binder);

    void pauseMultiDownloadFileAsync(Callback<Void> callback, String taskId, IBinder binder);

    void pauseMultiDownloadFile(String taskId, IBinder binder);

    /**
     * Map-based variant: all download options travel in one map of String to Object, sent
     * unchanged as a single bus argument. It returns the bus result as a String.
     */
    String multiDownload(Context context, Map<String, Object> map, IBinder binder);

    void multiDownloadAsync(Callback<String> callback, Context context, Map<String, Object> map, IBinder binder);

    /**
     * Map-based download with no return value. Success or failure is visible only through the log
     * in the blocking form, or through the callback in downloadAsync.
     */
    void download(Context context, Map<String, Object> map, IBinder binder);

    void downloadAsync(Callback<Void> callback, Context context, Map<String, Object> map, IBinder binder);

    /**
     * Fixed-parameter download with a single thread count and a Map for extras. multiDownloadFile
     * instead requires a HashMap.
     */
    @Deprecated
    void normalDownload(Context context, String url, boolean useCookie, String saveDir, int threadCount, String fileName, Map<String, String> extras, IBinder binder);

    void normalDownloadAsync(Callback<Void> callback, Context context, String url, boolean useCookie, String saveDir, int threadCount, String fileName, Map<String, String> extras, IBinder binder);

    /**
     * Monitor registration takes the options map plus a binder, but removeMonitor takes only the
     * map. Any binder-based matching must therefore come from the map's contents.
     */
    void addMonitor(Map<String, Object> map, IBinder binder);

    void addMonitorAsync(Callback<Void> callback, Map<String, Object> map, IBinder binder);

    void removeMonitor(Map<String, Object> map);

    void removeMonitorAsync(Callback<Void> callback, Map<String, Object> map);

    /**
     * ForJS variants replace the Context argument with a ParcelableContext, which Proxy always
     * places last in the argument array.
     */
    void resumeTaskForJS(String taskId, IBinder binder, ParcelableContext parcelableContext);

    void resumeTaskForJSAsync(Callback<Void> callback, String taskId, IBinder binder, ParcelableContext parcelableContext);

    void cancelTaskForJS(String taskId, IBinder binder, ParcelableContext parcelableContext);

    void cancelTaskForJSAsync(Callback<Void> callback, String taskId, IBinder binder, ParcelableContext parcelableContext);

    /**
     * Parameters named first, second, third, flag, firstNumber and secondNumber are sent in
     * exactly the declared order. Both numbers are doubles and are boxed as Double, not Integer.
     */
    @Deprecated
    String multiDownloadFileForJS(String first, boolean flag, String second, double firstNumber, double secondNumber, String third, HashMap<String, String> extras, IBinder binder, ParcelableContext parcelableContext);

    void multiDownloadFileForJSAsync(Callback<String> callback, String first, boolean flag, String second, double firstNumber, double secondNumber, String third, HashMap<String, String> extras, IBinder binder, ParcelableContext parcelableContext);

    void pauseMultiDownloadFileForJS(String taskId, IBinder binder, ParcelableContext parcelableContext);

    void pauseMultiDownloadFileForJSAsync(Callback<Void> callback, String taskId, IBinder binder, ParcelableContext parcelableContext);

    String multiDownloadForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void multiDownloadForJSAsync(Callback<String> callback, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void downloadForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void downloadForJSAsync(Callback<Void> callback, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    /**
     * The string and boolean positions differ from normalDownload here: two strings come before
     * the boolean, and the single number is a double.
     */
    @Deprecated
    void normalDownloadForJS(String first, String second, boolean flag, double number, String third, Map<String, String> extras, IBinder binder, ParcelableContext parcelableContext);

    void normalDownloadForJSAsync(Callback<Void> callback, String first, String second, boolean flag, double number, String third, Map<String, String> extras, IBinder binder, ParcelableContext parcelableContext);

    void addMonitorForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void addMonitorForJSAsync(Callback<Void> callback, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void removeMonitorForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    void removeMonitorForJSAsync(Callback<Void> callback, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext);

    /**
     * Stateless client stub: its only fields are final, and every method just builds an argument
     * array and hands it to the MBusAccess singleton. One shared instance can serve all callers
     * without holding any per-call state.
     */
    public static class Proxy
            implements DownloadBundle
    {
        /**
         * Created eagerly when Proxy is first loaded, so asInterface never returns null and always
         * returns this same instance.
         */
        private static final Proxy sProxy = new Proxy();
        /**
         * Every call in Proxy is addressed to this alias, which is the same literal as
         * SERVICES_ALISA.
         */
        private final String mServicesAlias = "DownloadBundle";

        /**
         * Private so that sProxy, reached through asInterface, is the only instance.
         */
        private Proxy()
        {
        }

        /**
         * Returns the shared instance; there is nothing to bind or connect first, since
         * MBusAccess.getInstance() is looked up again on each call.
         */
        public static Proxy asInterface()
        {
            return sProxy;
        }

        @Override
        public void resumeTask(Context context, String taskId)
        {
            // Blocking form: the whole bus call sits in a try, so a failure is logged and not
            // rethrown. The caller cannot tell whether the resume happened.
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "resumeTask", new Object[] { context, taskId });
            }
            catch (Exception ex)
            {
                // Logs under the simple class name of the runtime class, which is "Proxy" for
                // sProxy. The exception itself is passed along with its message.
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        /**
         * Async form with no try: an exception thrown by callService itself reaches the caller.
         * The outcome of the remote call is delivered to cb.
         */
        @Override
        public void resumeTaskAsync(Callback<Void> cb, Context context, String taskId)
        {
            // The remote name is "resumeTask" even though this is the Async method, so the bus
            // name does not carry the Async suffix.
            MBusAccess.getInstance().callService(this.mServicesAlias, "resumeTask", cb, new Object[] { context, taskId });
        }

        @Override
        public void cancelTask(String taskId)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "cancelTask", new Object[] { taskId });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void cancelTaskAsync(Callback<Void> cb, String taskId)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "cancelTask", cb, new Object[] { taskId });
        }

        /**
         * Returns the bus result cast to String. When the call throws, or the result is not a
         * String, it returns null instead.
         */
        @Override
        public String multiDownloadFile(Context context, String url, boolean useCookie, String saveDir, int threadNum, int secondNumber, String fileName, HashMap<String, String> extras, IBinder binder)
        {
            try
            {
                // The cast sits inside the try, so a non-String result throws ClassCastException,
                // which is caught and turns into a null return. A null bus result casts to null
                // without error. The primitives are boxed: useCookie becomes Boolean, and
                // threadNum and secondNumber become Integer.
                return (String)MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "multiDownloadFile", new Object[] { context, url, Boolean.valueOf(useCookie), saveDir, Integer.valueOf(threadNum), Integer.valueOf(secondNumber), fileName, extras, binder });
            }
            catch (Exception ex)
            {
                // After logging, control falls through to the null return below.
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
            // Shared null for both a failed call and a null bus result; callers cannot tell the
            // two apart.
            return null;
        }

        /**
         * The argument array matches multiDownloadFile element by element, so the remote handler
         * receives identical positions whichever twin is used.
         */
        @Override
        public void multiDownloadFileAsync(Callback<String> cb, Context context, String url, boolean useCookie, String saveDir, int threadNum, int secondNumber, String fileName, HashMap<String, String> extras, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "multiDownloadFile", cb, new Object[] { context, url, Boolean.valueOf(useCookie), saveDir, Integer.valueOf(threadNum), Integer.valueOf(secondNumber), fileName, extras, binder });
        }

        /**
         * The Async twin is declared before the blocking one here, but both send
         * "pauseMultiDownloadFile" with taskId then binder.
         */
        @Override
        public void pauseMultiDownloadFileAsync(Callback<Void> cb, String taskId, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "pauseMultiDownloadFile", cb, new Object[] { taskId, binder });
        }

        /**
         * The binder is forwarded unchanged as the second argument; this class never reads it.
         */
        @Override
        public void pauseMultiDownloadFile(String taskId, IBinder binder)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "pauseMultiDownloadFile", new Object[] { taskId, binder });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        /**
         * Same String-or-null rule as multiDownloadFile: a thrown exception or a failed cast
         * yields null. The array is context, map, binder.
         */
        @Override
        public String multiDownload(Context context, Map<String, Object> map, IBinder binder)
        {
            try
            {
                return (String)MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "multiDownload", new Object[] { context, map, binder });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
            return null;
        }

        /**
         * The map is passed by reference into the argument array, not copied by this method.
         */
        @Override
        public void multiDownloadAsync(Callback<String> cb, Context context, Map<String, Object> map, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "multiDownload", cb, new Object[] { context, map, binder });
        }

        /**
         * Void result: whatever callServiceSync returns is ignored.
         */
        @Override
        public void download(Context context, Map<String, Object> map, IBinder binder)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "download", new Object[] { context, map, binder });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void downloadAsync(Callback<Void> cb, Context context, Map<String, Object> map, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "download", cb, new Object[] { context, map, binder });
        }

        /**
         * Blocking form; failures end in the log below with no return value.
         */
        @Override
        public void normalDownload(Context context, String url, boolean useCookie, String saveDir, int threadCount, String fileName, Map<String, String> extras, IBinder binder)
        {
            try
            {
                // Array order is context, url, useCookie, saveDir, threadCount, fileName, extras,
                // binder. The service reads the arguments by position, so it must keep this order.
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "normalDownload", new Object[] { context, url, Boolean.valueOf(useCookie), saveDir, Integer.valueOf(threadCount), fileName, extras, binder });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        /**
         * Shares the positional layout spelled out in normalDownload's comment, with cb passed
         * separately.
         */
        @Override
        public void normalDownloadAsync(Callback<Void> cb, Context context, String url, boolean useCookie, String saveDir, int threadCount, String fileName, Map<String, String> extras, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "normalDownload", cb, new Object[] { context, url, Boolean.valueOf(useCookie), saveDir, Integer.valueOf(threadCount), fileName, extras, binder });
        }

        /**
         * The array is map then binder; removeMonitor sends only the map.
         */
        @Override
        public void addMonitor(Map<String, Object> map, IBinder binder)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "addMonitor", new Object[] { map, binder });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void addMonitorAsync(Callback<Void> cb, Map<String, Object> map, IBinder binder)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "addMonitor", cb, new Object[] { map, binder });
        }

        /**
         * Single-element argument array holding only the map.
         */
        @Override
        public void removeMonitor(Map<String, Object> map)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "removeMonitor", new Object[] { map });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void removeMonitorAsync(Callback<Void> cb, Map<String, Object> map)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "removeMonitor", cb, new Object[] { map });
        }

        /**
         * Each ForJS call uses its own remote name ending in "ForJS", so these reach handlers
         * separate from the non-JS ones.
         */
        @Override
        public void resumeTaskForJS(String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                // Array order is taskId, binder, parcelableContext. This order is shared by
                // cancelTaskForJS and pauseMultiDownloadFileForJS.
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "resumeTaskForJS", new Object[] { taskId, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void resumeTaskForJSAsync(Callback<Void> cb, String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "resumeTaskForJS", cb, new Object[] { taskId, binder, parcelableContext });
        }

        @Override
        public void cancelTaskForJS(String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "cancelTaskForJS", new Object[] { taskId, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void cancelTaskForJSAsync(Callback<Void> cb, String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "cancelTaskForJS", cb, new Object[] { taskId, binder, parcelableContext });
        }

        /**
         * Same String-or-null rule as multiDownloadFile. Here the ParcelableContext is appended as
         * the ninth element instead of a leading Context.
         */
        @Override
        public String multiDownloadFileForJS(String first, boolean flag, String second, double firstNumber, double secondNumber, String third, HashMap<String, String> extras, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                // flag is boxed as Boolean, and firstNumber and secondNumber as Double. For
                // example, a JS value of 3 arrives at index 3 as Double 3.0, not Integer 3.
                return (String)MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "multiDownloadFileForJS", new Object[] { first, Boolean.valueOf(flag), second, Double.valueOf(firstNumber), Double.valueOf(secondNumber), third, extras, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
            return null;
        }

        @Override
        public void multiDownloadFileForJSAsync(Callback<String> cb, String first, boolean flag, String second, double firstNumber, double secondNumber, String third, HashMap<String, String> extras, IBinder binder, ParcelableContext parcelableContext)
        {
            // Must stay element-for-element identical to the blocking array above, so both twins
            // deliver the same positions.
            MBusAccess.getInstance().callService(this.mServicesAlias, "multiDownloadFileForJS", cb, new Object[] { first, Boolean.valueOf(flag), second, Double.valueOf(firstNumber), Double.valueOf(secondNumber), third, extras, binder, parcelableContext });
        }

        @Override
        public void pauseMultiDownloadFileForJS(String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "pauseMultiDownloadFileForJS", new Object[] { taskId, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void pauseMultiDownloadFileForJSAsync(Callback<Void> cb, String taskId, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "pauseMultiDownloadFileForJS", cb, new Object[] { taskId, binder, parcelableContext });
        }

        /**
         * Returns the bus result as a String, or null on any exception including a failed cast.
         */
        @Override
        public String multiDownloadForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                return (String)MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "multiDownloadForJS", new Object[] { map, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
            return null;
        }

        @Override
        public void multiDownloadForJSAsync(Callback<String> cb, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "multiDownloadForJS", cb, new Object[] { map, binder, parcelableContext });
        }

        /**
         * Array order is map, binder, parcelableContext, the same order used by the other
         * map-based ForJS calls.
         */
        @Override
        public void downloadForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "downloadForJS", new Object[] { map, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void downloadForJSAsync(Callback<Void> cb, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "downloadForJS", cb, new Object[] { map, binder, parcelableContext });
        }

        /**
         * Fixed-parameter ForJS download with no result.
         */
        @Override
        public void normalDownloadForJS(String first, String second, boolean flag, double number, String third, Map<String, String> extras, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                // Order is first, second, flag as Boolean, number as Double, third, extras,
                // binder, parcelableContext. This differs from normalDownload, which puts the
                // boolean second.
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "normalDownloadForJS", new Object[] { first, second, Boolean.valueOf(flag), Double.valueOf(number), third, extras, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        /**
         * Same eight-element array as normalDownloadForJS, with cb passed as a separate argument.
         */
        @Override
        public void normalDownloadForJSAsync(Callback<Void> cb, String first, String second, boolean flag, double number, String third, Map<String, String> extras, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "normalDownloadForJS", cb, new Object[] { first, second, Boolean.valueOf(flag), Double.valueOf(number), third, extras, binder, parcelableContext });
        }

        @Override
        public void addMonitorForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "addMonitorForJS", new Object[] { map, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void addMonitorForJSAsync(Callback<Void> cb, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "addMonitorForJS", cb, new Object[] { map, binder, parcelableContext });
        }

        /**
         * Unlike removeMonitor, this variant also forwards the binder and ParcelableContext.
         */
        @Override
        public void removeMonitorForJS(Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            try
            {
                MBusAccess.getInstance().callServiceSync(this.mServicesAlias, "removeMonitorForJS", new Object[] { map, binder, parcelableContext });
            }
            catch (Exception ex)
            {
                LogTools.getInstance().e(getClass().getSimpleName(), ex.getMessage(), ex);
            }
        }

        @Override
        public void removeMonitorForJSAsync(Callback<Void> cb, Map<String, Object> map, IBinder binder, ParcelableContext parcelableContext)
        {
            MBusAccess.getInstance().callService(this.mServicesAlias, "removeMonitorForJS", cb, new Object[] { map, binder, parcelableContext });
        }
    }

    /**
     * Nested callback type that reports an operation name, a success flag and a result object.
     * Proxy does not use it.
     */
    public static interface ResultCallback
    {
        /**
         * result is an untyped Object, so each receiver has to cast it according to name.
         */
        void callResult(String name, boolean success, Object result);
    }
}
