/*
 * A started service that relaunches an app after a delay. onStartCommand reads the "PackageName"
 * and "Delayed" extras and posts a task on handler. That task starts the package's launch activity
 * with FLAG_ACTIVITY_CLEAR_TOP and then stops the service. A null intent stops the service at
 * once.
 */
package z.td.component.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class RestartAppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService.
        return null;
    }

    /**
     * 延迟重启
     */
    public Handler handler = new Handler();

    /**
     * @param intent  包含包名数据
     * @param flags   位图表示如何处理请求 0没有额外的东西
     * @param startId 代表启动请求的值
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            stopSelf(startId);
            // A null intent arrives when the system restarts the service, and there is no package
            // to launch then.
            return START_NOT_STICKY;
        }
        // The delay is in milliseconds and defaults to 1000 when the extra is absent.
        long delayed = intent.getLongExtra("Delayed", 1000L);
        final String packageName = intent.getStringExtra("PackageName");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // getLaunchIntentForPackage gives the activity the package declares as its
                // launcher entry.
                Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(launchIntent);
                stopSelf();
            }
        }, delayed);
        return super.onStartCommand(intent, flags, startId);
    }
}
