package com.selvalio.ucommon.xlog;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The native file-logging job: LogManager opens the Xlog appender (the ucommon stand-in library)
 * on its log folder, messages land in today's .xlog file, and the last release closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void messagesLandInTodaysLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(app.getFilesDir(), "xlog");
        LogManager.setLogDir(dir.getPath());
        LogManager.init(app);
        assertTrue(LogManager.isInitialized());

        LoggerFacade.error("Player", "stalled at 12s");
        LogManager.release();

        File[] logs = dir.listFiles();
        assertTrue(logs.length == 1 && logs[0].getName().startsWith("UCloud_"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("[Player] Acme->stalled at 12s"));
    }
}
