package com.huawei.hae.mcloud.bundle.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.StatFs;

import com.huawei.hae.mcloud.bundle.base.Lark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The logging job: after Lark.init, MLog lines go to the day's log file with phone numbers and
 * mail addresses masked.
 */
@RunWith(RobolectricTestRunner.class)
public class MLogTest {

    @Test
    public void fileLogMasksSensitiveData() throws Exception {
        // the emulated device has 400 MB free on external storage
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
        Field statFs = LogTools.class.getDeclaredField("sStatFs");
        statFs.setAccessible(true);
        ((StatFs) statFs.get(null)).restat(storage.getPath());

        Lark.init(RuntimeEnvironment.getApplication());
        MLog.setLevel(MLog.DebugLevel.VERBOSE);
        MLog.i("MLogTest", "user 13812345678 wrote from someone@example.com");

        File logFile = waitForLogContaining("MLogTest", 10000);
        assertNotNull("no log file was written under " + MLog.getLogDir(), logFile);
        String text = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("138****78"));
        assertFalse(text.contains("13812345678"));
        assertFalse(text.contains("someone@example.com"));
    }

    private static File waitForLogContaining(String marker, long timeoutMillis) throws Exception {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            File dir = MLog.getLogDir();
            File[] files = dir != null ? dir.listFiles() : null;
            if (files != null) {
                for (File f : files) {
                    if (f.isFile() && new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(marker)) {
                        return f;
                    }
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}
