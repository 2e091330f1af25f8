/*
 * Handles package added and removed broadcasts, which arrive through BundleMonitor, on the
 * IntentService worker thread, and keeps EXTERNAL bundles in the bundle data manager in step with
 * them. A newly added package is registered only when its orgId and env metadata equal this app's.
 * A removed package is dropped only when Android reports that its data was removed too. The
 * collaborating objects are taken from the application object in onCreate, so that object must
 * implement MCloudRunTime.
 */
package com.huawei.hae.mcloud.rt;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.manager.BundleDataManager;
import com.huawei.hae.mcloud.rt.manager.GlobalDataManager;

public class MCloudRunTimeService extends IntentService {

    private static final String TAG = MCloudRunTimeService.class.getSimpleName();
    private BundleHelper mBundleHelper;
    private MCloudRunTime mApplication;
    private Handler mMainHandler;
    private LogTools mLogTool;
    private GlobalDataManager mGlobalDataManager;
    private BundleDataManager mBundleDataManager;

    public MCloudRunTimeService() {
        super("MCloudRunTimeService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast throws if the application context is not an MCloudRunTime, which would stop the
        // service from starting.
        mApplication = (MCloudRunTime) getApplicationContext();
        mBundleHelper = mApplication.getBundleHelper();
        mMainHandler = mApplication.getMainHandler();
        mLogTool = mApplication.getLogTool();
        mGlobalDataManager = mApplication.getGlobalDataManager();
        mBundleDataManager = mApplication.getBundleDataManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Package broadcasts carry a "package:<name>" URI whose scheme-specific part is the
        // package name; without data there is nothing to act on.
        if (intent == null || intent.getData() == null) {
            return;
        }

        String action = intent.getAction();
        String packageName = intent.getData().getSchemeSpecificPart();
        // Events about this app's own package are ignored.
        if (packageName.equals(getPackageName())) {
            return;
        }

        mLogTool.d(TAG, "onHandleIntent with action: " + action + "packageName is: " + packageName);
        String myPackageName = getPackageName();
        // Either array is null when the package has no metadata bundle or the lookup fails;
        // compareOrgAndEnv then returns false and an added package is ignored.
        String[] currOrgAndEnv = getOrgAndEnvString(myPackageName);
        String[] packageOrgAndEnv = getOrgAndEnvString(packageName);
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (compareOrgAndEnv(currOrgAndEnv, packageOrgAndEnv)) {
                handleExternalBundleAdded(intent, packageName);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            handleExternalBundleDeleted(intent, packageName);
        }
    }

    /**
     * Returns {orgId, env} from the package's metadata, substituting built-in defaults for a
     * missing key. For example, metadata with orgId "x" and no env key gives {"x", "pro"}. Returns
     * null when the package has no metadata at all or any exception occurs, such as the package
     * not being found.
     */
    private String[] getOrgAndEnvString(String packageName) {
        String[] orgAndEnv = null;
        try {
            PackageInfo packageInfo = mApplication.getAndroidContext().getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            if (packageInfo != null && packageInfo.applicationInfo != null
                    && packageInfo.applicationInfo.metaData != null) {
                String orgId = packageInfo.applicationInfo.metaData.getString("orgId", "com.huawei");
                String env = packageInfo.applicationInfo.metaData.getString("env", "pro");
                orgAndEnv = new String[]{orgId, env};
            }
        } catch (Exception e) {
            LogTools.getInstance().w(TAG, "getOrgAndEnvString have an exception:", e);
        }
        return orgAndEnv;
    }

    /**
     * Both arrays must be non-null, of length two, and equal element by element; for example
     * {"x","pro"} against {"x","test"} gives false because env differs.
     */
    private boolean compareOrgAndEnv(String[] currOrgAndEnv, String[] packageOrgAndEnv) {
        if (currOrgAndEnv == null || packageOrgAndEnv == null
                || currOrgAndEnv.length != packageOrgAndEnv.length || currOrgAndEnv.length != 2) {
            return false;
        }

        if (currOrgAndEnv[0].equals(packageOrgAndEnv[0]) && currOrgAndEnv[1].equals(packageOrgAndEnv[1])) {
            return true;
        }
        return false;
    }

    private void handleExternalBundleAdded(Intent intent, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // On NameNotFoundException, packageInfo stays null and is still passed to
            // createBundle; only a non-null EXTERNAL result is added below.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            mLogTool.e(TAG, "onHandleIntent getPackageInfo have exception: ", e);
        }

        BaseBundle bundle = mBundleDataManager.createBundle(packageInfo, null);
        // EXTRA_REPLACING is true when the broadcast is for an update that replaces an already
        // installed package.
        boolean isReplaceExternalBundle = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        if (bundle != null && bundle.getBundleType() == BundleType.EXTERNAL.getIndex()) {
            if (!mBundleDataManager.addBundle(bundle)) {
                mLogTool.e(TAG, "handleExternalBundleAdded failed");
            } else if (isReplaceExternalBundle) {
                // The completion flag is set on the main thread, and only after a replacing
                // install was added successfully.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mGlobalDataManager.setReplaceExternalBundleCompleted(true);
                    }
                });
            }
        }
    }


    private void handleExternalBundleDeleted(Intent intent, String packageName) {
        // EXTRA_DATA_REMOVED is false for the removal step of an update, so an update keeps the
        // bundle here, and the following added broadcast handles it.
        boolean isAllDataRemoved = intent.getBooleanExtra(Intent.EXTRA_DATA_REMOVED, false);
        if (isAllDataRemoved) {
            BaseBundle baseBundle = mBundleDataManager.getBundleByPackageName(packageName);
            if (baseBundle != null && baseBundle.getBundleType() == BundleType.EXTERNAL.getIndex()) {
                mBundleDataManager.removeBundle(packageName);
            }

        }
    }
}
