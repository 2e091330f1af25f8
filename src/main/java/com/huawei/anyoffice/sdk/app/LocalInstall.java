package com.huawei.anyoffice.sdk.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Installs an app from a download URL with the system's package installer (which asks the user).
 */
public class LocalInstall {
    private static final String TAG = "LocalInstall";
    public static final String ACTION_INSTALL_RESULT = "com.huawei.anyoffice.sdk.app.INSTALL_RESULT";
    private static final LocalInstall INSTANCE = new LocalInstall();

    public static LocalInstall getInstance() {
        return INSTANCE;
    }

    /**
     * Starts downloading and installing; true when started. The result comes as the
     * ACTION_INSTALL_RESULT broadcast to this app.
     */
    public boolean installPackage(final Context context, final String downloadUrl) {
        if (context == null || downloadUrl == null || downloadUrl.isEmpty()) {
            return false;
        }
        new Thread(() -> install(context.getApplicationContext(), downloadUrl), "LocalInstall").start();
        return true;
    }

    private void install(Context context, String downloadUrl) {
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        HttpURLConnection connection = null;
        try {
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
                try (InputStream in = connection.getInputStream();
                        OutputStream out = session.openWrite("package.apk", 0, -1)) {
                    byte[] buffer = new byte[64 * 1024];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    session.fsync(out);
                }
                Intent result = new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName());
                PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, result,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pending.getIntentSender());
            } catch (Exception e) {
                installer.openSession(sessionId).abandon();
                throw e;
            }
        } catch (Exception e) {
            Log.e(TAG, "install failed: " + e.getMessage());
            context.sendBroadcast(new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName())
                    .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                    .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
