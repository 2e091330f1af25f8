package app.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The settings screen's "clear cache": the cache folder is emptied on a worker, then the handler hears 1. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {
    @Test
    public void clearInBackgroundEmptiesTheCacheAndReportsDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "img/old.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        List<Integer> heard = new ArrayList<>();
        new CacheCleaner(context, new Handler(Looper.getMainLooper(), msg -> heard.add(msg.what))).clearInBackground();

        long end = System.currentTimeMillis() + 15000;
        while (!heard.contains(1) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(heard.toString(), heard.contains(1));
        assertFalse(cached.exists());
    }
}
