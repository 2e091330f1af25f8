package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.BaseModeActivity;
import com.huawei.it.xinsheng.lib.publics.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check of the home screen (basic mode): the store offers a newer release, the user takes it, it is downloaded, checked and installed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void newerReleaseIsOfferedDownloadedAndChecked() throws Exception {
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
        // The release that the store hands out: a package the host can read (the build's resource package).
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        app.server.forum().features.putFile("xinsheng_2.0.apk", apk);

        // The basic-mode home checks for an update when it opens.
        BaseModeActivity home = Robolectric.buildActivity(BaseModeActivity.class).setup().get();
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.confirm).performClick();
        Intent update = AppServer.awaitStarted(AppUpdateActivity.class, 5000);
        assertTrue(home.isFinishing());

        // The system's part: the download service that the screen starts and binds.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class),
                service.onBind(null));
        shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
        Intent start;
        do {
            start = shadowOf(context).getNextStartedService();
        } while (!DownloadService.class.getName().equals(start.getComponent().getClassName()));
        assertEquals("action_download_apk", start.getAction());
        service.onStartCommand(start, 0, 1);
        AppServer.await(screen::isFinishing, 15000);

        File downloaded = new File(context.getFilesDir(), "xinsheng_2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // the checked package is handed to the system's installer
        Intent install = shadowOf(context).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install == null ? null : install.getType());
    }
}
