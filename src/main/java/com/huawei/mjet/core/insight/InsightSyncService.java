/*
 * Uploads locally stored usage records to a server and deletes each record once its upload
 * succeeds. checkAndStartSync starts the service only when the store holds rows for the given
 * class, and passes that class name in the intent. onStartCommand then works on a background
 * thread: it loads the stored items, turns each into a parameter map by calling its getters
 * through reflection, adds device, language and user entries, and posts the map. The field
 * insightClassName is read by getParams and is set under the service lock at the start of each
 * run.
 */
package com.huawei.mjet.core.insight;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.ServiceUrl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Upload the called data model.
 */
public class InsightSyncService extends Service {
    private final String LOG_TAG = InsightSyncService.class.getSimpleName();
    private String insightClassName;

    /**
     * Start the upload service upon starting the service
     * 
     * @param context 
     *            caller context
     * @param insightClass 
     *            Data model .class to call
     */
    public static void checkAndStartSync(Context context, Class<?> insightClass) {
        // A count of zero starts nothing, and so does the 0 that getCount returns when counting
        // fails.
        if (InsightManager.getInstance(context).getCount(insightClass) > 0) {
            Intent intent = new Intent(context, InsightSyncService.class);
            intent.putExtra("insightClassName", insightClass.getName());
            context.startService(intent);
        }
    }

    /**
     * For each declared field except serialVersionUID and id, the first letter is upper-cased to
     * form both the map key and the getter name, so the field userName gives key UserName, read
     * through getUserName().
     */
    private Map<String, String> getParams(String insightClassName, Object object) {
        Map<String, String> params = new HashMap<String, String>();
        try {
            Class<?> clss = Class.forName(insightClassName);
            Field[] fields = clss.getDeclaredFields();
            StringBuffer getMethod = new StringBuffer();
            for (int i = 0; i < fields.length; i++) {
                getMethod.setLength(0);
                String key = fields[i].getName();
                if (key.equals("serialVersionUID") || key.equals("id")) {
                    continue;
                }
                key = key.replaceFirst(key.substring(0, 1), key.substring(0, 1).toUpperCase(Locale.getDefault()));
                getMethod.append("get");
                getMethod.append(key);
                Method method = clss.getMethod(getMethod.toString());
                // String.valueOf turns a null return into the text null, which the next check
                // drops, so null fields are left out of the map.
                String value = String.valueOf(method.invoke(object));
                if (value != null && !value.equals("null")) {
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a field with no public getter, stops the loop, and the entries
            // gathered so far are returned.
            LogTools.e(LOG_TAG, "", e);
        }
        return params;
    }

    private boolean sendInsightItem(Object object) {
        String urlString = ServiceUrl.getInsightUrl(this);
        Map<String, String> params = getParams(insightClassName, object);
        params.put("deviceType", "" + AppConfiguration.getInstance().getDeviceType());
        params.put("lang", Commons.getLanguage(getApplicationContext()));
        params.put("uid", MPUtils.getCurrentUser(this));
        // True only when the POST response carries no HTTP error.
        return !MPHttpErrorHandler.hasHttpError(MPHttpRequest.requestPost(getApplicationContext(), urlString, params,
                null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Copied into the field that getParams reads once this run holds the lock, so runs do not overlap.
        final String className = intent.getStringExtra("insightClassName");
        new Thread() {
            @Override
            public void run() {
                synchronized (InsightSyncService.this) {
                    insightClassName = className;
                    List<?> list = InsightManager.getInstance(InsightSyncService.this).getAllItems(InsightItem.class);
                    for (int i = 0; i < list.size(); i++) {
                        // An item is deleted only after its own upload succeeds, so items that
                        // fail stay stored for a later run.
                        if (sendInsightItem(list.get(i))) {
                            InsightManager.getInstance(InsightSyncService.this).deleteItem(list.get(i));
                        }
                    }
                    // stopSelf(startId) stops the service only if no newer start request has
                    // arrived in the meantime.
                    stopSelf(startId);
                }
            }
        }.start();
        // The system does not restart the service if it is killed; the next checkAndStartSync call
        // starts it again.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
