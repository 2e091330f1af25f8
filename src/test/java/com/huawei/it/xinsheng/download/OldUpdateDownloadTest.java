package com.huawei.it.xinsheng.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The older version's update download (MulThreadDownloader): the release is fetched to the SD card and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class OldUpdateDownloadTest {

    @Test
    public void theReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        AppServer app = AppServer.start();
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        app.server.forum().features.putFile("xinsheng_2.0.apk", apk);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "xinsheng");
        folder.mkdirs();
        ShadowStatFs.registerStats(folder, 100000, 100000, 100000);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MulThreadDownloader.class)
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_VERSION", "2.0")
                .putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPDATE_URL",
                        app.server.baseUrl() + "files/xinsheng_2.0.apk");
        MulThreadDownloader screen = Robolectric.buildActivity(MulThreadDownloader.class, intent).setup().get();
        AppServer.await(screen::isFinishing, 15000);

        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
