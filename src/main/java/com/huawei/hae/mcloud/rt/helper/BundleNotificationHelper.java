/*
 * Posts and clears Android status-bar notifications for bundle downloads and bundle upgrades. Each
 * package gets its own download-progress notification, under a random ID below 1000 that is kept
 * in a static map. Updates for a package are throttled to one every five seconds through a second
 * static map, and both maps are touched only inside the synchronized download method. Upgrade
 * notices share the fixed ID 1000, which the random IDs never reach. Tapping an upgrade notice
 * opens DialogActivity with the package names and bundle paths.
 */
package com.huawei.hae.mcloud.rt.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.text.format.Formatter;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.activity.DialogActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BundleNotificationHelper {

    private static final String TAG = "BundleNotificationHelper";
    /**
     * Seeded with the start time; nextInt(1000) yields 0 to 999, so download IDs stay clear of the
     * upgrade ID 1000.
     */
    private static final Random ID_RANDOMER = new Random(System.currentTimeMillis());
    /**
     * Last time a progress notification was posted for each package; a missing entry or 0 lets the
     * next update post at once.
     */
    private static Map<String, Long> mPreviousTimeMap = new HashMap<String, Long>();
    /**
     * Keeps one ID per package for the process lifetime, so each update replaces the same
     * notification and cancel removes it.
     */
    private static Map<String, Integer> mNotificationIDMap = new HashMap<String, Integer>();

    public static synchronized void showDownloadBundleNotification(MCloudRunTime runtime, String packageName, boolean downloading, long totalSize, long currentSize) {

        Context context = runtime.getAndroidContext();
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);

        Integer notificationID = mNotificationIDMap.get(packageName);
        if(null == notificationID){
            notificationID = ID_RANDOMER.nextInt(1000);
            mNotificationIDMap.put(packageName,notificationID);
        }

        // A finished or stopped download resets the throttle to 0, so a later download shows its
        // first update immediately, and then removes the notification.
        if(!downloading) {
            mPreviousTimeMap.put(packageName,0L);
            notificationManager.cancel(notificationID);
        }else {
            long previousTime = (mPreviousTimeMap.get(packageName) == null)? 0 : mPreviousTimeMap.get(packageName);
            long now = System.currentTimeMillis();
            // Drops updates that come too soon: with a previous post at 10000 ms, a call at 13000
            // is skipped, and one at 15000 posts and stores 15000.
            if((now-previousTime) < 5000) {
                return;
            }else {
                mPreviousTimeMap.put(packageName,now);
            }

            String title = "Download "+packageName;

            // Despite its name, this holds a drawable resource ID for the small icon. It is the
            // app's own icon, falling back to the system default when the icon is 0 or the package
            // lookup fails.
            int notificationId = android.R.drawable.sym_def_app_icon;
            try {
                Context applicationContext = context;
                PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
                if (packageInfo != null && packageInfo.applicationInfo.icon != 0) {
                    notificationId = packageInfo.applicationInfo.icon;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogTools.getInstance().e(TAG,"can't find packageInfo by its own with: " + runtime.getAndroidContext().getPackageName() + " in showNotification method",e);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(runtime.getAndroidContext())
                    .setSmallIcon(notificationId)
                    .setOngoing(false);

            builder.setContentTitle(title);
            builder.setTicker(title);
            // Integer percent: 512 of 2048 bytes gives 51200/2048 = 25. A zero total yields 0
            // instead of dividing by zero.
            long percentLong = totalSize == 0 ? 0 : currentSize*100/totalSize;
            builder.setContentText(percentLong+"%");
            builder.setContentInfo(String.format("%1s/%2s" , Formatter.formatFileSize(context,currentSize),Formatter.formatFileSize(context, totalSize)));
            builder.setProgress((int)totalSize, (int)currentSize, false);

            Notification mNotification = builder.build();
            notificationManager.notify(notificationID, mNotification);

        }
    }


    public static void showUpgradeNotification(Context context, String[] packageNames, String[] bundlePaths, boolean fromMessage){
        // A null or empty name array posts nothing.
        if(null == packageNames || packageNames.length <= 0){
            return;
        }
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(ns);
        // Removes any earlier upgrade notice before posting the new one under the same ID.
        notificationManager.cancel(1000);

        StringBuffer packageNameRes = new StringBuffer();
        int len = packageNames.length;
        // Joins the names with commas and no trailing separator: {"a","b"} becomes "a,b".
        for(int i = 0; i < len - 1; i++){
            packageNameRes.append(packageNames[i]).append(",");
        }
        packageNameRes.append(packageNames[len - 1]);

        String tickerText;
        if(fromMessage) {
            tickerText = packageNameRes.toString() +" bundle have new version, please upgrade it.";
        }else {
            tickerText = packageNameRes.toString() +" bundle hava a new version, please download it.";
        }

        int notificationId = android.R.drawable.sym_def_app_icon;
        try {
            Context applicationContext = context;
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            if (packageInfo != null && packageInfo.applicationInfo.icon != 0) {
                notificationId = packageInfo.applicationInfo.icon;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogTools.getInstance().e(TAG, "showNotification  have an exception: ", e);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(notificationId)
                .setOngoing(false);
        builder.setContentTitle("Upgrade Bundles");
        builder.setContentInfo(tickerText);
        builder.setTicker(tickerText);


        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra("upgrade",fromMessage);
        intent.putExtra("serviceAlias",packageNames);
        intent.putExtra("bundlePath",bundlePaths);

        // The action is derived from the joined names, so each package set gets its own
        // PendingIntent. Repeating the same set reuses it with request code 0, and
        // FLAG_UPDATE_CURRENT replaces its extras.
        String actionName = "com.huawei.hae."+packageNameRes.toString();
        intent.setAction(actionName);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification mNotification = builder.build();
        notificationManager.notify(1000, mNotification);

    }
}
