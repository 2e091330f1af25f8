/*
 * Represents a bundle built from a zipped script project. buildBundle unpacks the archive into a
 * per-project folder, locates the project file through BundleHelper, and fills the version, alias,
 * package name and local path from it. It has no launch intent and stopping returns false, and its
 * action URL points at the folder that holds the project file.
 */
package com.huawei.hae.mcloud.rt.data;

import android.content.Intent;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.helper.BundleHelper;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;

import java.io.File;
import java.io.FileInputStream;

public class JSBundle extends BaseBundle {

    private static final String TAG = "JSBundle";

    public JSBundle(MCloudRunTime application) {
        super(application);
    }

    @Override
    public boolean uninstallBundle() {
        return super.uninstallBundle();
    }

    @Override
    public Intent getBundleLaunchIntent() {
        return null;
    }

    @Override
    public boolean stopBundle() {
        return false;
    }

    @Override
    public int getBundleType() {
        return BundleType.JSBUNDLE.getIndex();
    }

    public boolean buildBundle(String filePath, boolean isReplace) {
        // Returns false without changing any field when filePath is not an existing file. Any
        // exception while unpacking or parsing is logged and also gives false.
        boolean result = false;
        try {
            File jsBundlePath = new File(filePath);
            if (jsBundlePath.isFile()) {
                String fileName = jsBundlePath.getName();
                // The project name is the file name up to its first dot, so demo.v2.zip gives
                // demo. A name without a dot makes substring throw, and the catch turns that into
                // false.
                String projectName = fileName.substring(0, fileName.indexOf("."));
                String unpackFolder = MCloudRunTimeFeature.getJSBundleFolder(mApplication.getAndroidContext())
                        + File.separator + projectName;
                File projectFolder = new File(unpackFolder);

                // An existing unpacked folder is reused unless isReplace is set. Replacing deletes
                // the old folder first, so files from an earlier extraction do not mix with the
                // new ones.
                if (isReplace || !projectFolder.exists()) {
                    FileUtils.deleteFolder(unpackFolder);
                    FileUtils.extractZipFile(filePath, unpackFolder);
                }

                mApplication.getBundleHelper();
                File projectFile = BundleHelper.getMMLProjectFile(projectFolder);
                // The local path becomes the directory that holds the project file, not
                // necessarily the unpack folder itself.
                String bundleRootPath = projectFile.getParent();

                mApplication.getBundleHelper();
                MMLProjectData projectData = BundleHelper.parseStream(new FileInputStream(projectFile));

                setBundleVersion(projectData.versionCode);
                setBundleVersionName(projectData.versionName);
                // The project name serves as both the only service alias and the package name, so
                // equality between bundles follows it.
                setServicesAlias(new String[]{projectName});
                setPackageName(projectName);
                setBundleLocalPath(bundleRootPath);
                result = true;
            }
        } catch (Exception e) {
            mApplication
                    .getLogTool()
                    .e(TAG,
                            "buildBundle have an exception:", e);
            result = false;
        }
        return result;
    }

    /**
     * Values parsed from the project file; only versionCode and versionName are read here.
     */
    public static class MMLProjectData {
        public String id;
        public String name;
        public String icon;
        public String startPage;
        public boolean lockApp;
        public String versionCode;
        public String versionName;
    }
}
