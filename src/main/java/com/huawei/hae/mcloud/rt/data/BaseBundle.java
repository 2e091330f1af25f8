/*
 * Holds the description of one bundle and the operations shared by every bundle kind. buildBundle
 * fills the fields from an installed package's PackageInfo and its meta-data. buildActionURL then
 * turns those fields into a "bundle" URI whose authority depends on the kind that a subclass
 * reports from getBundleType. Uninstalling checks the message bus for aliases still in use, sends
 * an exit command, deletes the bundle file and removes the record from the runtime's data manager.
 * Size information is computed on a thread pool by unzipping the bundle into a temporary folder,
 * and the result goes to a listener.
 */
package com.huawei.hae.mcloud.rt.data;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.mjet.ThreadPoolService;
import com.huawei.hae.mcloud.rt.helper.BundleInstallHelper;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.OnBundleSizeInfoListener;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BaseBundle {

	private static final String TAG = BaseBundle.class.getName();
    protected MCloudRunTime mApplication;

    protected String mPackageName;

    protected String mBundleLocalPath;

    protected String mBundleServerPath;

    protected String mBundleVersion;

    protected String mBundleVersionName;

    /**
     * Service aliases, kept index-parallel with mBundleProviderName: buildActionURL pairs
     * mServicesAlias[i] with mBundleProviderName[i].
     */
    protected String[] mServicesAlias;

    protected String[] mBundleProviderName;

    protected String mBundleNativeLibPath;

    /**
     * Set from a boolean meta-data flag in buildBundle. For internal bundles it decides the loader
     * query parameter of the action URL.
     */
    protected boolean mUseNoPrivateAPI;

    public BaseBundle(MCloudRunTime application) {
        this.mApplication = application;
    }

    public void setBundleNativeLibPath(String bundleNativeLibPath) {
        this.mBundleNativeLibPath = bundleNativeLibPath;
    }

    public String getBundleNativeLibPath() {
        return this.mBundleNativeLibPath;
    }

    public void setServicesAlias(String[] servicesAlias) {
        this.mServicesAlias = servicesAlias;
    }

    public String[] getServicesAlias() {
        return this.mServicesAlias;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public void setBundleLocalPath(String mBundleLocalPath) {
        this.mBundleLocalPath = mBundleLocalPath;
    }

    public String getBundleLocalPath() {
        return this.mBundleLocalPath;
    }

    public void setBundleServerPath(String mBundleServerPath) {
        this.mBundleServerPath = mBundleServerPath;
    }

    public String getBundleServerPath() {
        return this.mBundleServerPath;
    }

    public void setBundleVersion(String mBundleVersion) {
        this.mBundleVersion = mBundleVersion;
    }

    public String getBundleVersion() {
        return this.mBundleVersion;
    }

    public void setBundleVersionName(String mBundleVersionName) {
        this.mBundleVersionName = mBundleVersionName;
    }

    public String getBundleVersionName() {
        return this.mBundleVersionName;
    }

    public void setUseNoPrivateAPI(boolean userNoPrivateAPI) {
        this.mUseNoPrivateAPI = userNoPrivateAPI;
    }

    public boolean isUseNoPrivateAPI() {
        return this.mUseNoPrivateAPI;
    }

    public abstract Intent getBundleLaunchIntent();

    public abstract boolean stopBundle();

    public void setBundleProviderName(String[] providerName) {
        this.mBundleProviderName = providerName;
    }

    public String[] getBundleProviderName() {
        return this.mBundleProviderName;
    }

    /**
     * Unpacks the bundle into "<local path>/sizeInfoTemp", records the summed size of the unpacked
     * files as the code size, then deletes the folder. Only the code size is set; cache and data sizes stay 0.
     */
    class BundleSizeInfoRequest implements Callable<BundleSizeInfo> {

		@Override
		public BundleSizeInfo call() {

			BundleSizeInfo info = new BundleSizeInfo();
			String sizeInfoTemp = mBundleLocalPath + File.separator
					+ "sizeInfoTemp";
			FileUtils.unzipFile(mBundleLocalPath, null, sizeInfoTemp);
			File tempFile = new File(sizeInfoTemp);
			info.setCodeSize(getFolderSize(tempFile));
			FileUtils.deleteFolder(sizeInfoTemp);
			return info;
		}

		/**
		 * Recursive sum of file lengths. A path that is neither a file nor a listable directory,
		 * such as a folder that unzipping never created, makes listFiles return null and counts as
		 * 0.
		 */
		private long getFolderSize(File file) {
			if (file.isFile()) {
				return file.length();
			}
			long size = 0;
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					size += getFolderSize(child);
				}
			}
			return size;
		}
	}

	/**
	 * Runs BundleSizeInfoRequest asynchronously and reports to the listener by one of two paths.
	 * cb.onResult casts the first element of the results to BundleSizeInfo. voidCallback acts only
	 * when the task fails, and then reports an all-zero BundleSizeInfo. A null listener is
	 * allowed, and then nothing is reported.
	 */
	public void loadBundleSizeInfo(final OnBundleSizeInfoListener listener) {

		Callback<Void> voidCallback = new Callback<Void>() {
			@Override
			public void callResult(boolean success, Void result) {
				if (!success) {
					if (null != listener) {
						listener.onBundleSizeInfoReady(new BundleSizeInfo());
					}
				}
			}
		};

		IMBusAccessCallback cb = new IMBusAccessCallback() {

			@Override
			public IBinder asBinder() {
				return null;
			}

			@Override
			public void onResult(CallbackResults results) throws RemoteException {
				if (null != listener) {
					listener.onBundleSizeInfoReady((BundleSizeInfo) results.getResults()[0]);
				}
			}
		};

    	ThreadPoolService.Proxy.asInterface().submitTaskAsync(voidCallback,
    			new BundleSizeInfoRequest(), cb);
    }

    public int getBundleType() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseBundle)) {
            return false;
        }
        BaseBundle other = (BaseBundle) o;
        return mPackageName != null && mPackageName.equals(other.mPackageName);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals by hashing the package name; -1 is returned for a null name.
        return mPackageName != null ? mPackageName.hashCode() : -1;
    }

    /**
     * install bundle
     */
    public boolean installBundle(PackageInfo data) {
        return BundleInstallHelper.installBundle(mApplication, this, data);
    }

    /**
     * uninstall local bundle
     */
    public boolean uninstallBundle() {
        // The result stays false unless both the file delete and the data manager removal succeed.
        boolean result = false;
        String[] aliases = getServicesAlias();
        // If any alias is still in use on the message bus, the method returns false here, before
        // any exit command is sent or any file is deleted.
        if (aliases != null) {
            for (int i = 0; i < aliases.length; i++) {
                if (MBusAccess.getInstance().isBundleUsing(aliases[i])) {
                    return result;
                }
            }
        }

        // The exit command goes out before the file is deleted. It is sent even when aliases is
        // null, which happens when no aliases were set.
        mApplication.getBundleDataManager().sendExitCommand(aliases);

        File bundleFile = new File(mBundleLocalPath);
        // When delete fails, the data manager record is kept, the failure is logged and false is
        // returned.
        boolean isSuccess = bundleFile.delete();
        if (isSuccess) {
            result = mApplication.getBundleDataManager().removeBundle(
                    getPackageName());
        } else {
            mApplication
                    .getLogTool()
                    .e(TAG,
                            "uninstall bundle to delete file " + getPackageName() + " failed");
        }
        return result;
    }

    public boolean buildBundle(PackageInfo matchedPackageInfo, String filePath) {
        // Any exception, such as a missing metaData bundle, is caught and logged and makes the
        // result false. Fields set before the failure keep their new values, so the package name
        // and local path may already be updated.
        boolean result = true;
        try {

            setPackageName(matchedPackageInfo.packageName);
            setBundleLocalPath(filePath);
            String serviceProviderValues = matchedPackageInfo.applicationInfo.metaData
                    .getString(
                            "com.huawei.hae.mcloud.SERVICE_PROVIDER",
                            null);

            boolean isPreload = matchedPackageInfo.applicationInfo.metaData
                    .getBoolean(
                            "com.huawei.hae.mcloud.PRELOAD",
                            false);

            // The service-provider meta-data string becomes an alias-to-provider map. Both arrays
            // are taken from this same map, because buildActionURL pairs position i of one with
            // position i of the other.
            Map<String, String> alalog2ProviderMap = Utils.getDataByServiceProviderName(serviceProviderValues);

            setServicesAlias(alalog2ProviderMap.keySet().toArray(new String[0]));
            setBundleProviderName(alalog2ProviderMap.values().toArray(new String[0]));

            setBundleVersion(String.valueOf(matchedPackageInfo.versionCode));

            setBundleVersionName(matchedPackageInfo.versionName);

            setBundleNativeLibPath(MCloudRunTimeFeature.getBundleNativeLibFolder(mApplication.getAndroidContext())
                    + File.separator + matchedPackageInfo.packageName);

            setUseNoPrivateAPI(matchedPackageInfo.applicationInfo.metaData
					.getBoolean("com.huawei.hae.mcloud.BUNDLE_LOAD_WITH_NO_PRIVATE_API", false));

            // When the preload flag is set, each alias is handed to the message bus for
            // preloading, and this happens only after all fields are set.
            if (isPreload) {

				for (int j = 0; j < mServicesAlias.length; j++) {

					MBusAccess.getInstance().preLoadBundle(mServicesAlias[j]);
				}
            }

        } catch (Exception e) {
            mApplication.getLogTool().e(TAG, "buildBundle have an exception:", e);
            result = false;
        }

        return result;
    }

    /**
     * Build action url for start bundle
     */
    public String buildActionURL(String serviceAlias) {
        // Returns null for a type with no branch below and for a LIB alias that is not found.
        // getBundleType throws UnsupportedOperationException unless a subclass overrides it, so
        // this call throws for such subclasses.
        String result = null;
        int bundleType = getBundleType();

        if (bundleType == BundleType.EXTERNAL.getIndex()) {
            result = new Uri.Builder().scheme("bundle").authority("remoteapp")
                    .encodedPath(mPackageName).build().toString();

        } else if (bundleType == BundleType.INTERNAL.getIndex()) {

            // The loader parameter is NO_PRIVATE_API when the meta-data flag was set and empty
            // otherwise. The native library folder is passed along as nativelib.
            result = new Uri.Builder().scheme("bundle").authority("localapp")
                    .encodedPath(mBundleLocalPath)
                    .appendQueryParameter("loader", isUseNoPrivateAPI() ? "NO_PRIVATE_API" : "")
                    .appendQueryParameter("nativelib", mBundleNativeLibPath)
                    .build().toString();

        } else if (bundleType == BundleType.LIB.getIndex()) {
            if (mServicesAlias == null) {
                return result;
            }

            // The matching alias's position selects the provider name at the same index, which
            // becomes the URI fragment. Only the first match is used, and if none matches the
            // result stays null.
            for (int i = 0; i < mServicesAlias.length; i++) {
                if (mServicesAlias[i].equals(serviceAlias)) {
                    result = new Uri.Builder().scheme("bundle")
                            .authority("locallib").encodedPath(mBundleLocalPath)
                            .encodedFragment(mBundleProviderName[i])
                            .appendQueryParameter("nativelib", mBundleNativeLibPath)
                            .build().toString();
                    break;
                }
            }
        } else if (bundleType == BundleType.JSBUNDLE.getIndex()) {
            result = new Uri.Builder().scheme("bundle").authority("jsapp")
                    .encodedPath(mBundleLocalPath).build().toString();
        }

        return result;
    }
}
