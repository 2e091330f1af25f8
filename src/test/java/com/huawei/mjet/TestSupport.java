package com.huawei.mjet;

import android.os.Looper;

import com.huawei.mjet.system.AppConfiguration;

import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * What mjet's tests share: settings of assets/mjet.properties changed for a test (e.g. the server
 * address pointed at the test's local server), work run off the main thread (the bus refuses
 * blocking calls from it), and waiting while the main looper runs posted work.
 */
public final class TestSupport {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    private TestSupport() {
    }

    public static void setConfig(String key, String value) throws Exception {
        Field field = AppConfiguration.class.getDeclaredField("systemProperties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(AppConfiguration.getInstance());
        if (properties == null) {
            properties = new Properties();
            field.set(AppConfiguration.getInstance(), properties);
        }
        properties.setProperty(key, value);
    }

    public static <T> T offMainThread(Callable<T> call) throws Exception {
        return WORKER.submit(call).get(20, TimeUnit.SECONDS);
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper's posted work until the condition holds (or 20 s pass). */
    public static boolean await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.met();
    }
}
