package com.huawei.hae.mcloud.rt.helper;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.BundleType;
import com.huawei.hae.mcloud.rt.data.JSBundle;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.SoLibUtils;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.File;

/**
 * MCloudRuntime component class for install bundle.
 */
public class BundleInstallHelper {

    private static final String TAG = "runtime";

    /**
     * add the js bundle to the bundle data manager without a native lib directory
     * @param runTime the runtime environment
     * @param jsBundle the jsbundle installed
     */
    public static boolean installJSBundle(MCloudRunTime runTime, JSBundle jsBundle) {
        return runTime.getBundleDataManager().addBundle(jsBundle, false);
    }

    /**
     * copy bundle file to local bundle folder and add infos to bundle data manager
     * @param runTime the run time object
     * @param targetBundle target bundle
     * @return true for install success or an external bundle. false for install failed
     */
    public static boolean installBundle(MCloudRunTime runTime, BaseBundle targetBundle, PackageInfo pkgInfo) {
        boolean retVal = true;
        int bundleType = targetBundle.getBundleType();
        if (bundleType == BundleType.EXTERNAL.getIndex()) {
            return retVal;
        }
        String[] bundleAlias = targetBundle.getServicesAlias();
        if (isBundleUsing(bundleAlias) &&
                runTime.getBundleDataManager().containsBundle(targetBundle.getPackageName()) &&
                isBundleLocalValid(runTime, targetBundle.getPackageName())) {
            if (!installUsingBundle(runTime, targetBundle.getBundleLocalPath())) {
                runTime.getLogTool().d(TAG, targetBundle.getPackageName() + " bundle already using, install it in upgrade folder");
                return false;
            }
        }
        try {
            runTime.getLogTool().d(TAG, targetBundle.getPackageName() + " bundle install started~");
            for (String alias : bundleAlias) {
                runTime.getGlobalDataManager().addSynchronizedBundleSet(alias);
            }
            // send bundle exit command.
            if (!runTime.getGlobalDataManager().containsExitingBundles(targetBundle.getServicesAlias())) {
                runTime.getBundleDataManager().sendExitCommand(targetBundle.getServicesAlias());
            }
            // copy bundle file from src folder to current bundle folder.
            String nativeLibPath = targetBundle.getBundleNativeLibPath();
            int copyRet = copyBundleFile(runTime, targetBundle);
            LogTools.getInstance().e(TAG, "copyBundleFile result:" + copyRet + " with path:" + targetBundle.getBundleLocalPath());
            if (copyRet == -1) {
                return false;
            }
            if (copyRet == 1) {
                // copy the bundle's so files into the native lib folder of the package
                nativeLibPath = copyBundleSOLib(runTime, targetBundle.getBundleLocalPath(), targetBundle.getPackageName(), bundleAlias);
            }
            targetBundle.setBundleNativeLibPath(nativeLibPath);

            if (runTime.getBundleDataManager().addBundle(targetBundle, copyRet != 0)) {
                runTime.getLogTool().d(TAG, targetBundle.getPackageName() + " bundle install successfully~");
            } else {
                runTime.getLogTool().w(TAG, "installBundle failed");
                return false;
            }
        } catch (Exception e) {
            runTime.getLogTool().w(TAG, "installBundle failed have an exception: ", e);
            return false;
        } finally {
            for (String alias : bundleAlias) {
                runTime.getGlobalDataManager().removeSynchronizedBundleSet(alias);
            }
        }
        return retVal;
    }

    /**
     * check bundle install in local is valid.
     * @param runTime
     * @param packageName : package name of the bundle
     * @return
     */
    private static boolean isBundleLocalValid(MCloudRunTime runTime, String packageName) {
        boolean ret = false;
        BaseBundle bundle = runTime.getBundleDataManager().getBundleByPackageName(packageName);
        if (bundle != null) {
            String bundleLocalPath = bundle.getBundleLocalPath();
            if (bundleLocalPath != null && new File(bundleLocalPath).isFile()) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * copy a bundle that is in use into the upgrade folder.
     * @param runTime the run time object
     * @param localPath the source file path
     * @return true if the file is already in the upgrade or bundle folder, otherwise false
     */
    private static boolean installUsingBundle(MCloudRunTime runTime, String localPath) {
        boolean retVal = false;
        if (localPath != null) {
            int fileNameIndex = localPath.lastIndexOf("/");
            if (fileNameIndex > 0) {
                String filePath = localPath.substring(0, fileNameIndex);
                String fileName = localPath.substring(fileNameIndex + 1, localPath.length());
                String upgradeBundleFolder = MCloudRunTimeFeature.getBundleUpgradeFolder(runTime.getAndroidContext());
                if (!upgradeBundleFolder.equals(filePath)) {
                    if (!MCloudRunTimeFeature.getBundleFolder(runTime.getAndroidContext()).equals(filePath)) {
                        File folder = new File(upgradeBundleFolder);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        String filePathOnSDcard = upgradeBundleFolder + File.separator + fileName;
                        if (!FileUtils.copyFile(runTime.getAndroidContext(), localPath, filePathOnSDcard, false)) {
                            runTime.getLogTool().w(TAG, "installUsingBundle failed because move source file to upgrade folder failed!");
                            return retVal;
                        }
                        runTime.getBundleHelper().sendUpgradeBundleMessage();
                        return retVal;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            }
        }

        runTime.getLogTool().w(TAG, "installUsingBundle failed because mBundleLocalPath is null or not valid: " + localPath);
        return retVal;
    }


    /**
     * check if any bundle alias in using
     * @param bundleAlias
     * @return if on bundle in using, return true.
     */
    private static boolean isBundleUsing(String[] bundleAlias) {
        boolean using = false;
        for (int i = 0; i < bundleAlias.length; i++) {
            String alias = bundleAlias[i];
            if ((using = MBusAccess.getInstance().isBundleUsing(alias))) {
                break;
            }
        }
        return using;
    }

    /**
     * copy the source file to the current bundle folder if it is not there yet.
     * @param runTime the runtime environment.
     * @param targetBundle the bundle to do copy operation.
     * @return -1 on failure, 0 if the file is already in the bundle folder, 1 if it was copied there.
     */
    private static int copyBundleFile(MCloudRunTime runTime, BaseBundle targetBundle) {
        int filePostion = -1;
        String bundleFolderPath = MCloudRunTimeFeature.getBundleFolder(runTime.getAndroidContext());
        String filePath = targetBundle.getBundleLocalPath();
        int lastIndex = (filePath != null) ? filePath.lastIndexOf("/") : -1;
        if (lastIndex <= 0) {
            runTime.getLogTool().w(TAG, "copyBundleFile failed because local file path is not valid");
        } else {
            String currentBundlePath = filePath.substring(0, lastIndex);
            String fileName = filePath.substring(lastIndex + 1, filePath.length());
            if (!bundleFolderPath.equals(currentBundlePath)) {
                runTime.getLogTool().d(TAG, "cache folder with : " + bundleFolderPath + " is not equal with currentBundleFolder: " + currentBundlePath);
                String filePathOnSDcard = bundleFolderPath + File.separator + fileName;
                if (!FileUtils.copyFile(runTime.getAndroidContext(), filePath, filePathOnSDcard, false)) {
                    runTime.getLogTool().w(TAG, "copyBundleFile failed because " +
                            "move source file to target folder failed!");
                } else {
                    targetBundle.setBundleLocalPath(filePathOnSDcard);
                    filePostion = 1;
                }
            } else {
                filePostion = 0;
                runTime.getLogTool().d(TAG, "cache folder is the same with current bundle folder: " + filePath);
            }
        }
        return filePostion;
    }

    public static String copyBundleSOLib(MCloudRunTime runTime, String sourceSoPath, String packageName, String[] bundleAlias) {
        String cpuFilePostfix = SoLibUtils.getSupposedCpuName(sourceSoPath, SoLibUtils.getCpuName());
        String targetNativeLibPath = MCloudRunTimeFeature.getBundleNativeLibFolder(runTime.getAndroidContext())
                + File.separator + packageName;
        LogTools.getInstance().e(TAG, "start to copy so files with path:" + sourceSoPath);
        boolean hasSo = SoLibUtils.copyPluginSoLib(sourceSoPath, targetNativeLibPath, cpuFilePostfix);
        LogTools.getInstance().e(TAG, "finish to copy so files with path:" + sourceSoPath + " and hasSo: " + hasSo);
        if (!hasSo) {
            targetNativeLibPath = "";
        }
        return targetNativeLibPath;
    }

    /**
     * 验证bundle的签名是否合法
     * @param runtime
     * @param pkg the bundle to check.
     * @return return true if signature is valid, otherwise return false;
     */
    public static boolean checkSignatureValid(MCloudRunTime runtime, BaseBundle pkg) {
        boolean isSignatureValid = false;
        try {
            PackageManager pm = runtime.getAndroidContext().getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(runtime.getAndroidContext().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] sig = pkgInfo.signatures;
            int type = pkg.getBundleType();
            String apkFile = pkg.getBundleLocalPath();
            String packageName = pkg.getPackageName();
            // 签名比较，如果是外部的bundle且没有本地文件，直接使用包名获取bundle的签名
            Signature[] installedSig;
            if (type == BundleType.EXTERNAL.getIndex() && apkFile == null) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                installedSig = info.signatures;
            } else {
                installedSig = Utils.collectCertificates(runtime.getAndroidContext(), new File(apkFile));
            }
            isSignatureValid = Utils.compareSignature(installedSig, sig);
            if (!isSignatureValid) {
                runtime.getLogTool().e(TAG, apkFile + " signature is not valid");
            }
        } catch (Exception e) {
            runtime.getLogTool().e(TAG, "Get runtime signature have Exception: ", e);
        }
        return isSignatureValid;
    }


}
