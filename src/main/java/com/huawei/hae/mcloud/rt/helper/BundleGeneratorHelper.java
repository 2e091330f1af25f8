/*
 * Turns bundle files from a local path, from the app's "bundles" asset folder or from any stream
 * into runtime bundles, and every entry point ends up in generateBundleByStream. That method
 * claims the package name in the global data manager's synchronized set under sLock, waits while
 * another thread holds the same name, and releases it in a finally block. In normal mode the
 * stream goes to a temp folder, or an upgrade-folder path is picked, and a "zip" name goes to the
 * JS builder while any other extension goes to the native builder. Each builder first compares the
 * file against the copy in its target folder. In install mode the file already in the bundle
 * folders is installed directly.
 */
package com.huawei.hae.mcloud.rt.helper;

import android.content.pm.PackageInfo;
import android.content.res.AssetManager;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.data.JSBundle;
import com.huawei.hae.mcloud.rt.manager.GlobalDataManager;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BundleGeneratorHelper {

    private static final String TAG = "runtime";

    /**
     * Held only while checking and adding a name in the synchronized bundle set, so two threads
     * can't both see a name as free and both claim it. The wait loop polls outside this lock.
     */
    private static final Object sLock = new Object();

    /**
     * The text after the last "/" becomes the bundle name, so "/data/x/Foo.apk" gives "Foo.apk",
     * and a path with no slash is used whole. Any exception, including a missing file, is logged
     * and gives false. The stream is closed in every case.
     */
    public static boolean generateLocalBundle(MCloudRunTime runTime, String filepath, boolean force) {
        boolean ret = false;
        FileInputStream in = null;
        try {
            int filenamePos = filepath.lastIndexOf("/");
            String fileName = filepath.substring(filenamePos + 1, filepath.length());
            in = new FileInputStream(filepath);
            ret = BundleGeneratorHelper.generateBundleByStream(runTime, fileName,
                    in, false, force);
        }catch (Exception e) {
            LogTools.getInstance().e(TAG, "scanLocalBundle have Exception: ", e);
        } finally {
            IOUtils.closeSilently(in);
        }
        return ret;
    }

    /**
     * If listing the asset folder fails, the error is logged and nothing is generated. Each listed
     * name is generated in turn, and the individual results are ignored.
     */
    public static void generateAllAssetsBundles(MCloudRunTime runTime) {
        AssetManager assetManager = runTime.getAndroidContext().getAssets();
        String[] list = null;
        try {
            list = assetManager.list("bundles");
        } catch (IOException e) {
            LogTools.getInstance().e(TAG, "extractAllAssetsBundles have IOException: ", e);
        }

        if (null != list) {
            List<String> sortedFileNameList = new ArrayList<String>();
            for (String filename : list) {
                // Puts the "ConfigBundle.<ext>" entry first so it is generated before the others.
                // "ConfigBundle.apk" has its last dot at index 12, the length of "ConfigBundle",
                // so it matches. "ConfigBundle.v2.apk" has its last dot at 15, so it keeps its
                // listing position. Each match is inserted at index 0, so if several match, the
                // last one listed runs first.
                if (filename.startsWith("ConfigBundle.") && filename.lastIndexOf(".") == "ConfigBundle".length()) {
                    sortedFileNameList.add(0, filename);
                } else {
                    sortedFileNameList.add(filename);
                }
            }
            for (String filename : sortedFileNameList) {
                generateBundleFromAssets(runTime, filename);
            }
        }
    }

    public static boolean generateBundleFromAssets(MCloudRunTime runTime, String bundleName) {
        return generateBundleFromAssets(runTime, bundleName, true);
    }

    /**
     * Reads "bundles/<bundleName>" from the assets with override and force both off. isExtract
     * only controls whether an exception, such as a missing asset, is logged; false is returned
     * either way.
     */
    public static boolean generateBundleFromAssets(MCloudRunTime runTime, String bundleName, boolean isExtract) {
        boolean ret = false;
        InputStream inputStream = null;
        try {
            inputStream = runTime.getAndroidContext().getAssets().open("bundles"
                    + File.separator + bundleName);
            ret = generateBundleByStream(runTime, bundleName, inputStream, false, false);
        }catch (Exception e) {
            if(isExtract) {
                LogTools.getInstance().e(TAG, "installBundleFromAssets have an exception:", e);
            }
        } finally {
            IOUtils.closeSilently(inputStream);
        }
        return ret;
    }

    public static boolean generateBundleByStream(MCloudRunTime runTime, String bundleName, InputStream inputStream, boolean isOverride, boolean force) {
        // Defaults isInstall to false, so the stream is extracted and built rather than installed
        // from the bundle folders.
        return generateBundleByStream(runTime, bundleName, inputStream, isOverride, force ,false);
    }

    public static boolean generateBundleByStream(MCloudRunTime runTime, String bundleName, InputStream inputStream, boolean isOverride, boolean force,boolean isInstall) {
        boolean result = false;
        GlobalDataManager globalDataManager = runTime.getGlobalDataManager();
        // The package name is the text before the last dot and the category is the text after it:
        // "com.a.b.zip" gives "com.a.b" and "zip". A name with no dot, or with its only dot at
        // index 0 such as ".zip", skips everything and returns false without claiming anything.
        int index = bundleName.lastIndexOf(".");
        if(index > 0) {
            String packageName = bundleName.substring(0, index);
            String fileCategory = bundleName.substring(index + 1);
            boolean isJsbundle = "zip".equals(fileCategory);
            boolean isCurrentBundle = false;
            // Checking and adding in one locked step means exactly one caller claims the name. A
            // caller that finds it taken enters the wait loop below.
            synchronized (sLock) {
                isCurrentBundle = globalDataManager.containsSynchronizedBundleSet(packageName);
                if(!isCurrentBundle) {
                    globalDataManager.addSynchronizedBundleSet(packageName);
                }
            }
            // Wait until another thread has finished with the same bundle
            while (isCurrentBundle) {
                // Polls every 100 ms without the lock. When the name is gone it retries the claim
                // under sLock, and if another waiter got there first, isCurrentBundle stays true
                // and polling resumes.
                if(globalDataManager.containsSynchronizedBundleSet(packageName)) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        LogTools.getInstance().e(TAG, "generateBundleByStream have an exception:", e);
                        // Restores the interrupt flag and gives up. This return comes before the
                        // try, so the name, which this thread never claimed, is left in the set
                        // for its owner to remove.
                        Thread.currentThread().interrupt();
                        return false;
                    }
                }else{
                    synchronized (sLock) {
                        isCurrentBundle = globalDataManager.containsSynchronizedBundleSet(packageName);
                        if(!isCurrentBundle) {
                            globalDataManager.addSynchronizedBundleSet(packageName);
                        }
                    }
                }
            }
            // From here this thread owns the package name. The finally removes it on every exit,
            // including the early returns in the install branch and exceptions from the builders.
            try {
                if(!isInstall){
                    // When force is true, no copy is made and a path in the upgrade folder is
                    // used. Otherwise the stream is copied to the temp folder, and the path is
                    // null if that copy fails.
                    String filePath = getBundlePathByStream(runTime,bundleName, inputStream, force);
                    if(isJsbundle){
                        result = buildJSBundle(runTime,filePath);
                    } else {
                        result = buildBundle(runTime, filePath, isOverride);
                    }
                } else {
                    if(isJsbundle){
                        // Install mode ignores inputStream and uses the file already named
                        // bundleName in the JS bundle folder.
                        String filePath = MCloudRunTimeFeature.getJSBundleFolder(runTime.getAndroidContext())
                                + File.separator + bundleName;
                        result = BundleInstallHelper.installJSBundle(runTime, runTime.getBundleDataManager()
                                .createJSBundle(filePath, false));
                    } else {
                        String bundleFilePath = MCloudRunTimeFeature.getBundleFolder(runTime.getAndroidContext())
                                + File.separator + bundleName;
                        PackageInfo packageInfo = runTime.getBundleHelper().getPackageInfo(bundleFilePath);
                        if(packageInfo == null){
                            LogTools.getInstance().e(TAG, "getPackageInfo got null");
                            return  false;
                        }
                        BaseBundle currentBaseBundle = runTime.getBundleDataManager().getBundleByPackageName(packageInfo.packageName);
                        if(currentBaseBundle != null){
                            // The registered version string is parsed as an int. A non-numeric
                            // value makes Integer.valueOf throw NumberFormatException, which
                            // propagates after the finally releases the name.
                            int currentVersionCode = Integer.valueOf(currentBaseBundle.getBundleVersion()).intValue();
                            // A registered bundle newer than the file rejects it: registered 12
                            // against file 10 gives 2 > 0, so the file is deleted and false
                            // returned. An equal or higher incoming version goes on to install.
                            if(currentVersionCode-packageInfo.versionCode>0){
                                if(bundleFilePath !=null){
                                    File file = new File(bundleFilePath);
                                    file.delete();
                                }
                                return  false;
                            }
                        }
                        BaseBundle baseBundle = runTime.getBundleDataManager().createBundle(packageInfo, bundleFilePath);
                        if (baseBundle != null) {
                            return  BundleInstallHelper.installBundle(runTime, baseBundle, packageInfo);
                        }else{
                            return  false;
                        }
                    }
                }

            } finally {
                globalDataManager.removeSynchronizedBundleSet(packageName);
            }
        }
        return result;
    }

    /**
     * With updateFlag false, the whole stream is copied to the temp folder under fileName and that
     * path is returned, or null after an IOException. With updateFlag true, the stream is not
     * read, and the returned path in the upgrade folder is assumed to hold the file. A null stream
     * gives null in both cases.
     */
    public static String getBundlePathByStream(MCloudRunTime runTime,String fileName , InputStream in, boolean  updateFlag){
        String filePath = null;
        if (in == null) {
            LogTools.getInstance().e(TAG, "extractBundleByStream failed inputstream is null!");
            return filePath;
        }
        if(!updateFlag){
            filePath = MCloudRunTimeFeature.getBundleTempFolder(runTime.getAndroidContext())
                    + File.separator + fileName;
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(new File(filePath));
                IOUtils.dumpStream(in, out);
            } catch (IOException e) {
                LogTools.getInstance().e(TAG, "extractBundle with fileName: " + fileName + " have IOException", e);
                filePath = null;
            } finally {
                IOUtils.closeSilently(out);
            }
        }else {
            filePath = MCloudRunTimeFeature.getBundleUpgradeFolder(runTime.getAndroidContext())
                    + File.separator + fileName;
        }
        return filePath;
    }

    /**
     * checkJSBundleVersion decides the result. -1 gives false, 1 gives true because the existing
     * copy was registered, and 0 creates a JS bundle from filePath and installs it. Any exception
     * is logged and gives false.
     */
    private static boolean buildJSBundle(MCloudRunTime runTime, String filePath) {
        boolean isSuccess = false;
        try {

            JSBundle.MMLProjectData projectData = runTime.getBundleHelper().getMMLProjectData(filePath);

            int checkResult = checkJSBundleVersion(runTime, filePath, projectData);
            if (checkResult == -1) { // has error
                isSuccess = false;
            } else if (checkResult == 1) { // same file
                isSuccess = true;
            } else {
                JSBundle jsbundle = runTime.getBundleDataManager()
                        .createJSBundle(filePath, true);

                isSuccess = BundleInstallHelper.installJSBundle(runTime, jsbundle);
                if(!isSuccess)
                    runTime.getLogTool().w(TAG, "buildJSBundle failed with: " + filePath);
                else
                    runTime.getLogTool().w(TAG, "buildJSBundle success with: " + filePath);
            }
        }catch (Exception e){
            runTime.getLogTool().e(TAG, "buildJSBundle have an exception:", e);
        }
        return isSuccess;
    }

    private static boolean buildBundle(MCloudRunTime runTime, String filePath, boolean isOverride) {
        boolean isSuccess = false;
        runTime.getLogTool().v(TAG, "buildBundle with fileName: " + filePath + " start");
        // A null path means extraction failed, so nothing is parsed.
        if(filePath == null){
            runTime.getLogTool().v(TAG, "buildBundle with fileName failed, filePath is null");
            return isSuccess;
        }

        PackageInfo packageInfo = runTime.getBundleHelper().getPackageInfo(filePath);

        // 0 leads to createBundle and installBundle on the new file, while 1 counts as success
        // with no install.
        int checkResult = checkLocalBundleVersion(runTime, filePath, packageInfo);
        if (checkResult == -1) { // has error
            isSuccess = false;
        } else if (checkResult == 1) { // same file
            isSuccess = true;
        } else {
            BaseBundle bundle = runTime.getBundleDataManager().createBundle(packageInfo, filePath);

            if (bundle != null) {
                isSuccess = bundle.installBundle(packageInfo);
                if(!isSuccess)
                    runTime.getLogTool().w(TAG, "buildBundle failed with: " + filePath);
                else
                    runTime.getLogTool().w(TAG, "buildBundle success with: " + packageInfo.packageName);
            } else {
                // createBundle gave no bundle, so the file is checked only to log whether it is
                // missing or empty. The result stays false.
                File file = new File(filePath);
                if (!file.exists()) {
                    runTime.getLogTool().w(TAG, "buildBundle failed because file is not existed with file name:"+filePath);
                } else if (file.length() == 0) {
                    runTime.getLogTool().w(TAG, "buildBundle failed because file size is 0 with file name:"+filePath);
                }
                runTime.getLogTool().v(TAG, "buildBundle with fileName: " + filePath + " end");
            }
        }
        return isSuccess;
    }

    /**
     * 检查包版本
     *
     * @param filepath
     * @param packageInfo
     * @return -1表示有错，1表示相同文件，0表示不相同
     */
    private static int checkLocalBundleVersion(MCloudRunTime runTime, String filepath,
                                               PackageInfo packageInfo) {
        int result = -1;

        String targeBundleFolder = MCloudRunTimeFeature.getBundleFolder(runTime.getAndroidContext());
        int filenamePos = filepath.lastIndexOf("/")+1;
        // A path with no "/" gives -1 + 1 = 0 and is rejected with -1.
        if(filenamePos <= 0) {
            runTime.getLogTool().v(TAG, "checkLocalBundleVersion with filePath is not valid with:"+filepath);
            return result;
        }
        String fileName = filepath.substring(filenamePos, filepath.length());
        String targteFileName = targeBundleFolder + File.separator + fileName;

        File file = new File(filepath);
        File targteFile = new File(targteFileName);

        // Reads the installed copy in the bundle folder. If there is none, or either package info
        // is null, the file is treated as different and result is 0.
        PackageInfo targetPackageInfo = runTime.getBundleHelper().getPackageInfo(targteFileName);

        boolean isDifferent;
        if (targetPackageInfo != null && packageInfo != null) {
            // Versions are compared numerically. Incoming 5 against installed 7 gives -2, which is
            // rejected with -1. Equal versions fall back to an MD5 comparison, where a null MD5
            // for the incoming file counts as different.
            int versionCompare = packageInfo.versionCode - targetPackageInfo.versionCode;
            if (versionCompare < 0) {
                runTime.getLogTool().e(TAG, "extractBundle with fileName: " + fileName + " have the low version, ignore it!");
                return result;
            } else if (versionCompare == 0) {
                isDifferent = true;
                String md5 = Utils.calculateMD5(file);
                String targetMd5 = Utils.calculateMD5(targteFile);
                if (md5 != null && md5.equals(targetMd5)) {
                    isDifferent = false;
                }
            } else {
                isDifferent = true;
            }
        } else {
            isDifferent = true;
        }

        if (isDifferent) {
            result = 0;
        } else {
            // Even an identical file returns 0 and is reinstalled while getPrevious() is below 1.
            // Only otherwise is the existing copy reused.
            if(runTime.getGlobalDataManager().getPrevious()<1){
               return 0;
            }
            runTime.getLogTool().e(TAG, "extractBundle with fileName: " + fileName + " have the same file, ignore it!");

            // Registers the copy already in the bundle folder, if not yet present, instead of
            // reinstalling, then returns 1.
            BaseBundle bundle = runTime.getBundleDataManager().createBundle(targetPackageInfo, targteFile.getAbsolutePath());
            if (!runTime.getBundleDataManager().containsBundle(bundle.getPackageName())) {
                runTime.getBundleDataManager().addBundle(bundle, false);
            }
            result = 1;
        }

        return result;
    }

    /**
     * 检查包版本
     *
     * @param filepath
     * @param packageInfo
     * @return -1表示有错，1表示相同文件，0表示不相同
     */
    private static int checkJSBundleVersion(MCloudRunTime runTime, String filepath,
                                             JSBundle.MMLProjectData packageInfo) {
        int result = -1;

        String targeBundleFolder = MCloudRunTimeFeature.getJSBundleFolder(runTime.getAndroidContext());
        int filenamePos = filepath.lastIndexOf("/")+1;
        // Same path rule as the native check: with no "/", filenamePos is 0 and -1 is returned.
        if(filenamePos <= 0) {
            runTime.getLogTool().v(TAG, "checkJSBundleVersion with filePath is not valid with:"+filepath);
            return result;
        }
        String fileName = filepath.substring(filenamePos, filepath.length());
        String targteFileName = targeBundleFolder + File.separator + fileName;

        File file = new File(filepath);
        File targteFile = new File(targteFileName);

        // Read the target's project data before the source is copied there
        JSBundle.MMLProjectData targetPackageInfo = runTime.getBundleHelper().getMMLProjectData(targteFileName);

        // If no file exists at the target path, the source is copied there. Because the target
        // data was read before the copy, a first-time bundle still has null target data, counts as
        // different, and returns 0.
        File parent = new File(targteFileName);
        if (!parent.isFile()) {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(filepath);
                outputStream = new FileOutputStream(targteFileName);
                IOUtils.dumpStream(inputStream, outputStream);
            } catch (Exception e) {
                LogTools.getInstance().e(TAG, "checkJSBundleVersion have an exception:", e);
            } finally {
                IOUtils.closeSilently(inputStream);
                IOUtils.closeSilently(outputStream);
            }
        }

        boolean isDifferent;
        if (targetPackageInfo != null && packageInfo != null) {

            // Version names are compared with Utils.compareVersion, and a lower incoming version
            // returns -1.
            int versionCompare = Utils.compareVersion(packageInfo.versionName, targetPackageInfo.versionName);
            if (versionCompare < 0) {
                runTime.getLogTool().e(TAG, "extractJSBundle with fileName: " + fileName + " have the low version, ignore it!");
                return result;
            } else if (versionCompare == 0) {
                isDifferent = true;
                // Equal versions count as the same file when both sizes match and are nonzero.
                // Unlike the native check, no content hash is compared.
                if(file.length() != 0 && file.length() == targteFile.length()){
                    isDifferent = false;
                }
            } else {
                isDifferent = true;
            }
        } else {
            isDifferent = true;
        }

        if (isDifferent) {
            result = 0;
        } else {
            runTime.getLogTool().e(TAG, "extractJSBundle with fileName: " + fileName + " have the same file, ignore it!");

            // Registers the target-folder copy, if not yet present, without reinstalling, then
            // returns 1.
            BaseBundle bundle = runTime.getBundleDataManager().createJSBundle(targteFile.getAbsolutePath(), false);
            if (!runTime.getBundleDataManager().containsBundle(bundle.getPackageName())) {
                runTime.getBundleDataManager().addBundle(bundle, false);
            }
            result = 1;
        }

        return result;
    }

}
