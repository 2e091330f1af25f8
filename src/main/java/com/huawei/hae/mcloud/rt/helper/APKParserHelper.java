package com.huawei.hae.mcloud.rt.helper;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginManifestUtil;
import com.huawei.hae.mcloud.rt.pluginloader.utils.XmlManifestReader;

import java.util.zip.ZipFile;

/**
 * Reads what the runtime needs from the manifest of a bundle APK file.
 */
public final class APKParserHelper {

    private APKParserHelper() {
    }

    /**
     * The activity of the bundle that answers MAIN/LAUNCHER; null when there is none or the file
     * cannot be read.
     */
    public static ActivityInfo parseInternalBundleLauncherActivity(String apkPath) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            String xml = XmlManifestReader.getManifestXMLFromAPK(zip, zip.getEntry("AndroidManifest.xml"));
            if (xml == null) {
                return null;
            }
            for (ResolveInfo ri : PluginManifestUtil.parseComponents(xml, null).get("activity")) {
                if (ri.filter != null && ri.filter.hasAction(Intent.ACTION_MAIN)
                        && ri.filter.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                    return ri.activityInfo;
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeSilently(zip);
        }
        return null;
    }
}
