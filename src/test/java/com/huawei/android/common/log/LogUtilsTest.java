package com.huawei.android.common.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** mChat's log: errors go to logcat and to the day's file on external storage; info stays in logcat. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void errorsAreAppendedToTheDaysFile() throws Exception {
        LogUtils.error("XMPP_connect", "connect failed");
        LogUtils.info("XMPP_connect", "info: logcat only");

        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // the folder is fixed when the class loads (external storage + "/huawei"), maybe by an earlier test
        Field folder = LogUtils.class.getDeclaredField("logDir");
        folder.setAccessible(true);
        String dir = (String) folder.get(null);
        assertTrue(dir, dir.endsWith(File.separator + "huawei"));
        File file = new File(dir, day + "_eLog.txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("e    XMPP_connect    connect failed"));
        assertFalse(text.contains("info: logcat only"));
    }
}
