package com.huawei.his.mcloud.core.internal.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.his.mcloud.core.internal.MCloudManager;
import com.huawei.his.mcloud.core.internal.entity.CrashInfo;
import com.huawei.his.mcloud.core.internal.util.DeviceUtils;
import com.huawei.his.mcloud.core.internal.util.MetaDataUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Installed by MCloudManager when the crash handler is enabled: turns an uncaught exception into a
 * CrashInfo and hands it to CrashReportService, which reports it and then ends the process.
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter log = new StringWriter();
        throwable.printStackTrace(new PrintWriter(log));

        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setApplicationId(MCloudManager.getInstance().getAppId());
        crashInfo.setAppVersionName(MetaDataUtils.getVersionName());
        crashInfo.setRuntimeVersionName(MetaDataUtils.getVersionName());
        crashInfo.setDevice(DeviceUtils.getManufacturerAndModel());
        crashInfo.setCrashLog(log.toString());
        crashInfo.setOsType("1");
        crashInfo.setOsVersion(Build.VERSION.RELEASE);

        Context context = AppUtils.getContext();
        Intent intent = new Intent(context, CrashReportService.class);
        intent.putExtra("crash_info", crashInfo);
        context.startService(intent);
    }
}
