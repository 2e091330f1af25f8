package com.huawei.it.xinsheng.lib.publics.app.publics;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.BaseModeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's update check also asks the store for the offline H5 bundle (plug-in "xsh5plugin", its
 * JSON in the query); a newer bundle published there is downloaded into the app's files.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineH5Test {

    @Test
    public void aNewerH5BundleIsDownloaded() throws Exception {
        AppServer app = AppServer.start();
        Application context = RuntimeEnvironment.getApplication();
        // The store's address is the sign-in SDK's host (manifest meta-data "domain"), set to this machine.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        Bundle metaData = new Bundle();
        metaData.putString("domain", app.server.baseUrl().replaceAll("/$", ""));
        info.applicationInfo.metaData = metaData;
        java.lang.reflect.Method clear = Class.forName("com.huawei.hae.mcloud.bundle.base.util.MemoryCache")
                .getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("h5/index.html"));
            out.write("<html><body>offline</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        app.server.forum().features.putPlugin("xsh5plugin", "7", zip.toByteArray());

        Robolectric.buildActivity(BaseModeActivity.class).setup();
        File bundle = new File(context.getFilesDir(), "7.zip");
        AppServer.await(() -> bundle.length() == zip.size(), 15000);
        assertArrayEquals(zip.toByteArray(), Files.readAllBytes(bundle.toPath()));
    }
}
