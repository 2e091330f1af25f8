package com.huawei.his.mcloud.core.internal.logupload;

import android.content.Intent;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.log.IWriterLister;
import com.huawei.his.mcloud.core.internal.MCloudManager;
import com.huawei.his.mcloud.core.internal.util.HandlerUtils;

/**
 * Description Log writing operation
 */

public class UploadOperationLogListener implements IWriterLister {
    /**
     * Time elapsed since the last recorded write
     **/
    private long intervalTime;
    /**
     * Whether an upload has already been triggered recently
     **/
    private boolean isRepeat;

    /**
     * Called after each log write to decide whether to start the log upload
     **/
    @Override
    public void isWriter() {
        // A missing timestamp defaults to 0, so the first call sees the whole current epoch time
        // as the interval and passes the check.
        intervalTime =  System.currentTimeMillis() - (Long) SPUtils.get("MCloudCore",
                "getWriteTime", 0L);

        // 600000 ms is 10 minutes. Both conditions must hold: upload enabled and the interval
        // exceeded.
        if (MCloudManager.getMCloudConfig().isEnableUploadLog() && intervalTime > 600000) {

            // The timestamp is saved before the repeat check, so a skipped round still restarts
            // the 10-minute window.
            SPUtils.put("MCloudCore", "getWriteTime",
                    System.currentTimeMillis());

            synchronized (this) {
                isRepeat = (Boolean) SPUtils.get("MCloudCore", "isRepeat", false);

                // When the flag is found set, it is cleared 5000 ms later on the UI thread, and
                // this round starts no upload.
                if (isRepeat) {
                    HandlerUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            SPUtils.put("MCloudCore", "isRepeat", false);
                        }
                    }, 5000);
                    return;

                }

                // The flag is set before the service starts and cleared 5000 ms after the start.
                SPUtils.put("MCloudCore", "isRepeat",
                        true);

                Intent intent = new Intent(AppUtils.getContext(), UploadOperationLogService.class);
                AppUtils.getContext().startService(intent);
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.put("MCloudCore", "isRepeat", false);
                    }
                }, 5000);
            }
        }
    }
}
