/*
 * Runs a one-time, blocking MDM initialisation. isInitMdmSuccess double-checks a static flag under
 * the class lock and calls toInitMdm. toInitMdm starts initMDM, whose background thread fires a
 * TunnelCallBack, then waits on LOCK_OBJECT until that callback clears the wait flag and marks
 * success. After that the share group is set, and callers stay blocked until the callback arrives.
 */
package com.huawei.hae.lark.mdm;

import com.huawei.hae.mcloud.bundle.log.MLog;

/**
 * 初始化MDM
 *
 */
public class MDMUtils {
    private static final String TAG = "MDMUtils";

    /**
     * Monitor shared by the callback thread and the waiting caller; isMdmInitSuccess is set to
     * true only while holding it.
     */
    private static final Object LOCK_OBJECT = new Object();
    private static boolean isMdmInitSuccess = false;

    private static void initMDM(TunnelCallBack callBack) {
        // 在后台线程中回调初始化结果
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onResult();
                }
            }
        }).start();
    }

    /**
     * 初始化MDM是否成功。<br>
     * 该方法需要同步调用，耗时长。因此请勿在主线程初始化，以免造成卡顿。<br>
     *
     * @return 是否成功
     */
    public static boolean isInitMdmSuccess() {
        MLog.p(TAG, "MDMUtils.isInitMdmSuccess");
        if (!isMdmInitSuccess) {
            synchronized (MDMUtils.class) {
                // Re-checked under the class lock so a caller that waited behind another's
                // initialisation returns its result instead of initialising again.
                if (!isMdmInitSuccess) {
                    toInitMdm();
                    // MDM初始化成功后再设置shareGroup
                    if (isMdmInitSuccess) {
                        // Only the caller that ran the initialisation gets here, so this runs once.
                        MDMShareStorageUtils.setGroupByEnv();
                    }
                }
            }
        }

        return isMdmInitSuccess;
    }

    private static void toInitMdm() {
        // One-element array so the anonymous callback can clear the flag that the wait loop reads.
        final boolean[] needLock = {true};
        long millisStart = System.currentTimeMillis();
        initMDM(new TunnelCallBack() {
            @Override
            public void onResult() {
                MLog.p(TAG, "MDMUtils.initMDM onResult");
                synchronized (LOCK_OBJECT) {
                    needLock[0] = false;
                    isMdmInitSuccess = true;
                    LOCK_OBJECT.notifyAll();
                }
            }
        });

        synchronized (LOCK_OBJECT) {
            // Checked before each wait, so if the callback already ran, the caller never waits and
            // the notify is not lost.
            while (needLock[0]) {
                try {
                    // 阻塞等待初始化回调
                    MLog.p(TAG, "MDMUtils.initMDM waiting for MDM init");
                    LOCK_OBJECT.wait();
                } catch (InterruptedException e) {
                    MLog.w(TAG, "", e);
                }
            }
        }
        long millisEnd = System.currentTimeMillis();
        MLog.p(TAG, "MDMUtils.initMDM end. Total time sum:" + (millisEnd - millisStart) + "ms");
    }

    @FunctionalInterface
    public interface TunnelCallBack {
        void onResult();
    }
}
