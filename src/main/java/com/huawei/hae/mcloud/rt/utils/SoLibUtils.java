package com.huawei.hae.mcloud.rt.utils;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Copies the native libraries (lib/&lt;abi&gt;/*.so) out of a bundle APK, for the ABI that fits
 * this device best.
 */
public final class SoLibUtils {

    private static final String TAG = "SoLibUtils";

    private SoLibUtils() {
    }

    /**
     * The device's preferred ABI, e.g. "arm64-v8a".
     */
    public static String getCpuName() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 ? abis[0] : Build.CPU_ABI;
    }

    /**
     * The ABI folder of the APK to take libraries from: the device's own if the APK has it, else
     * the next one the device can run (arm64-v8a, armeabi-v7a, armeabi; x86_64, x86). Null when
     * the APK has no library this device can load.
     */
    public static String getSupposedCpuName(String apkPath, String cpuName) {
        String[] candidates;
        if (cpuName != null && cpuName.startsWith("arm64")) {
            candidates = new String[] {cpuName, "armeabi-v7a", "armeabi"};
        } else if (cpuName != null && cpuName.startsWith("armeabi-v7a")) {
            candidates = new String[] {cpuName, "armeabi"};
        } else if ("x86_64".equals(cpuName)) {
            candidates = new String[] {cpuName, "x86"};
        } else {
            candidates = new String[] {cpuName};
        }
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            for (String abi : candidates) {
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith("lib/" + abi + "/") && name.endsWith(".so")) {
                        return abi;
                    }
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "cannot read " + apkPath, e);
        } finally {
            IOUtils.closeSilently(zip);
        }
        return null;
    }

    /**
     * Extracts lib/&lt;abi&gt;/*.so of the APK into targetDir; true when at least one was copied.
     */
    public static boolean copyPluginSoLib(String apkPath, String targetDir, String abi) {
        if (abi == null) {
            return false;
        }
        boolean copied = false;
        ZipFile zip = null;
        try {
            zip = new ZipFile(apkPath);
            File dir = new File(targetDir);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!name.startsWith("lib/" + abi + "/") || !name.endsWith(".so") || name.contains("..")) {
                    continue;
                }
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return false;
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new FileOutputStream(new File(dir, name.substring(name.lastIndexOf('/') + 1)));
                try {
                    IOUtils.dumpStream(in, out);
                    copied = true;
                } finally {
                    IOUtils.closeSilently(in);
                    IOUtils.closeSilently(out);
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "copy so from " + apkPath + " failed", e);
            copied = false;
        } finally {
            IOUtils.closeSilently(zip);
        }
        return copied;
    }
}
