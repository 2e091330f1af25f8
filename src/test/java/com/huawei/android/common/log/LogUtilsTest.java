package com.huawei.android.common.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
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
        LogUtils.info("XMPP_connect", "connecting");

        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "huawei", day + "_eLog.txt");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("e    XMPP_connect    connect failed"));
        assertFalse(text.contains("connecting"));
    }
}
