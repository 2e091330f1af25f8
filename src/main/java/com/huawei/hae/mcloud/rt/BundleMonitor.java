/*
 * Keeps the runtime's bundle list in step with the outside world through two classes. The
 * broadcast receiver forwards each intent it receives to MCloudRunTimeService, which handles
 * package install and removal. The nested FileObserver watches one bundle directory. Created or
 * moved-in files are passed to BundleGeneratorHelper, and deleted or moved-out files remove the
 * matching bundle. If the watched directory itself goes away, every listed bundle is removed. In
 * all of these paths, bundles of the EXTERNAL type are skipped.
 */
package com.huawei.hae.mcloud.rt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.helper.BundleGeneratorHelper;

import java.io.File;

public class BundleMonitor extends BroadcastReceiver {
    private static final String TAG = "BundleMonitor";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is reused with only its target class changed, so the service still
        // sees the original action, data and extras.
        intent.setClass(context, MCloudRunTimeService.class);
        context.startService(intent);
    }

    public static class BundleFileObserver extends FileObserver {

        private final MCloudRunTime mApplication;
        /**
         * The watched directory; event paths are relative to it and are joined onto it to match
         * the bundle file paths that are stored.
         */
        private String mParentFath;

        public BundleFileObserver(MCloudRunTime application, String path) {
            // Only these event kinds are subscribed to; anything else reaching onEvent falls to
            // the default case.
            super(path, MOVED_FROM | MOVED_TO | CREATE | DELETE | DELETE_SELF | MOVE_SELF);
            mParentFath = path;
            mApplication = application;
            mApplication.getLogTool().d(TAG, mParentFath + " is observer!");
        }

        @Override
        public void onEvent(int event, String path) {
            String newPath = mParentFath + File.separator + path;
            mApplication.getLogTool().d(TAG, "onEvent : " + event + " path is: " + newPath);
            // The switch compares the whole event value, so an event is handled only when it
            // equals exactly one of these constants.
            switch (event) {
                case MOVED_TO:
                    // A file moved in can take the place of one already tracked at the same path,
                    // so the old entry is dropped before the new one is generated.
                    handleBundleDeleted(newPath);
                    handleBundleAdded(newPath);
                    break;
                case CREATE:
                    handleBundleAdded(newPath);
                    break;
                case DELETE:
                case MOVED_FROM:
                    handleBundleDeleted(newPath);
                    break;
                case DELETE_SELF:
                case MOVE_SELF:
                    handleAllBundleDeleted();
                    break;
                default:
                    break;
            }
        }

        private void handleBundleAdded(String newPath) {
            BundleGeneratorHelper.generateLocalBundle(mApplication, newPath, false);
        }

        private void handleBundleDeleted(String newPath) {
            BaseBundle baseBundle = mApplication.getBundleDataManager().getBundleByFilePath(newPath);
            if (baseBundle == null)
                return;
            // EXTERNAL bundles are left in place here; MCloudRunTimeService removes those when
            // their package is uninstalled.
            if (baseBundle.getBundleType() != BundleType.EXTERNAL.getIndex()) {
                mApplication.getBundleDataManager().removeBundle(baseBundle.getPackageName());
            }
        }

        private void handleAllBundleDeleted() {
            // Null names are skipped, as are names with no bundle found, and only non-EXTERNAL
            // bundles are removed.
            for (String name : mApplication.getBundleDataManager().listBundles()) {
                if (name != null) {
                    BaseBundle baseBundle = mApplication.getBundleDataManager().getBundleByPackageName(name);
                    if (baseBundle == null)
                        continue;
                    if (baseBundle.getBundleType() != BundleType.EXTERNAL.getIndex()) {
                        mApplication.getBundleDataManager().removeBundle(baseBundle.getPackageName());
                    }
                }
            }
        }
    }
}
