package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

import resources.AppResources;

/**
 * The status-bar notice of the audio player: shown while audio plays, showing where it paused,
 * and gone when playback stops.
 */
public abstract class AudioNotificationHelper {
    private static final String CHANNEL_ID = "audio_channel";
    private static final int NOTIFICATION_ID = 10112;

    public static void start(Context context) {
        notify(context, "\u25B6", true);
    }

    /** Paused at this many seconds into the audio. */
    public static void pause(Context context, int seconds) {
        notify(context, "\u23F8 " + time(seconds), false);
    }

    public static void stop(Context context, int seconds) {
        NotificationManager manager = manager(context);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }

    private static void notify(Context context, String text, boolean ongoing) {
        NotificationManager manager = manager(context);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Audio",
                    NotificationManager.IMPORTANCE_LOW));
        }
        CharSequence title = context.getApplicationInfo().loadLabel(context.getPackageManager());
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppResources.getSmallIcon())
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setOnlyAlertOnce(true)
                .build());
    }

    private static NotificationManager manager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String time(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
