package com.huawei.mjet;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

import java.util.HashMap;

/**
 * EDM document service (upload and download of documents of the EDM document server), reached
 * over the message bus under the alias "EDMBundle". Progress and results come back through the
 * IMBusAccessCallback.
 */
public interface EDMBundle {
    /**
     * 服务的别名
     */
    String SERVICES_ALISA = "EDMBundle";

    void edmDownloadFileAsync(Callback<String> callback, Context context, String url, HashMap<String, Object> entityMap,
            String saveDir, IMBusAccessCallback progressCallback);

    void startEdmUploadAsync(Callback<String> callback, Context context, String filePath, String uploadType,
            String docType, IMBusAccessCallback progressCallback);

    class Proxy implements EDMBundle {
        private static final Proxy sProxy = new Proxy();
        private final String mServicesAlias = SERVICES_ALISA;

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public void edmDownloadFileAsync(Callback<String> callback, Context context, String url,
                HashMap<String, Object> entityMap, String saveDir, IMBusAccessCallback progressCallback) {
            MBusAccess.getInstance().callService(mServicesAlias, "edmDownloadFile", callback,
                    new Object[]{context, url, entityMap, saveDir, progressCallback});
        }

        @Override
        public void startEdmUploadAsync(Callback<String> callback, Context context, String filePath, String uploadType,
                String docType, IMBusAccessCallback progressCallback) {
            try {
                MBusAccess.getInstance().callService(mServicesAlias, "startEdmUpload", callback,
                        new Object[]{context, filePath, uploadType, docType, progressCallback});
            } catch (RuntimeException e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }
    }
}
