package com.huawei.hae.mcloud.rt;

import android.content.Context;
import android.os.Handler;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.helper.BundleDialogHelper;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.manager.BundleDataManager;
import com.huawei.hae.mcloud.rt.manager.GlobalDataManager;
import com.huawei.hae.mcloud.rt.manager.MagManager;

/**
 * The bundle runtime as its helpers see it: the host's context and main handler, its managers
 * and helpers, and its logger. The host Application implements it (usually by handing each call
 * to an MCloudRuntimeAppProxy).
 */
public interface MCloudRunTime {

    BundleHelper getBundleHelper();

    GlobalDataManager getGlobalDataManager();

    MagManager getMagManager();

    BundleDataManager getBundleDataManager();

    BundleDialogHelper getBundleDialogHelper();

    Context getAndroidContext();

    Handler getMainHandler();

    int getRandomNumber();

    LogTools getLogTool();
}
